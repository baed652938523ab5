package com.standin.ads;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for the ad network behind AdManager, which is not rebuilt: an interstitial is only
 * logged, and a reward video reports "finished" at once, on the UI thread.
 */
public class AdNetwork {
    private static final String TAG = "AdNetwork";

    public static void showInterstitial(Activity activity) {
        Log.i(TAG, "interstitial shown");
    }

    public static void showRewardVideo(Activity activity, Runnable onFinished) {
        Log.i(TAG, "reward video finished");
        activity.runOnUiThread(onFinished);
    }
}
