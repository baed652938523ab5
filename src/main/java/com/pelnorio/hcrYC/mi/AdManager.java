package com.pelnorio.hcrYC.mi;

import android.app.Activity;

import com.bridaro.lucky.Luckyfragment;
import com.sdk.pub.Game;
import com.standin.ads.AdNetwork;
import com.unity3d.player.UnityPlayer;

/**
 * Eager singleton in front of the ad network: interstitials and the reward videos that pay out
 * the lucky draw and the daily diamonds.
 */
public class AdManager {

    private static AdManager manager = new AdManager();

    /**
     * Diamonds for the day's six claims, by mall count 0 to 5. The strings diamonds..diamonds5
     * show the same numbers.
     */
    private final int[] dailyDiamonds = new int[]{50, 100, 150, 200, 250, 300};

    private AdManager() {
    }

    public static AdManager getInstance() {
        return manager;
    }

    public void showInteraction() {
        AdNetwork.showInterstitial(UnityPlayer.currentActivity);
    }

    /**
     * After the video, one stored prize is used and the lucky wheel opens.
     */
    public void prizeShowVideoAd() {
        Activity activity = UnityPlayer.currentActivity;
        AdNetwork.showRewardVideo(activity, () -> {
            SDCard.putInt("prizeCount", SDCard.getInt("prizeCount", activity) - 1, activity);
            new Luckyfragment().show(activity.getFragmentManager(), "Lucky");
        });
    }

    /**
     * After the video, claim number count of the day pays its diamonds and the count goes up.
     * At 6 or more the day's rewards are all taken, and no video is shown.
     */
    public void showRewardAd(int count) {
        if (count >= dailyDiamonds.length) {
            return;
        }
        Activity activity = UnityPlayer.currentActivity;
        AdNetwork.showRewardVideo(activity, () -> {
            Game.addGold(dailyDiamonds[count]);
            SDCard.putMallCount(count + 1, activity);
        });
    }
}
