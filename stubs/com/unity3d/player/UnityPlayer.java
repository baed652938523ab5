package com.unity3d.player;

import android.app.Activity;
import android.util.Log;
import android.widget.FrameLayout;

/**
 * Stand-in for the Unity engine's player view; Unity itself is not rebuilt. The view is an empty
 * full-screen FrameLayout, and UnitySendMessage only logs what Unity would receive.
 */
public class UnityPlayer extends FrameLayout {
    public static Activity currentActivity;

    public UnityPlayer(Activity activity) {
        super(activity);
        currentActivity = activity;
    }

    public static void UnitySendMessage(String obj, String method, String text) {
        Log.i("UnitySendMessage", obj + "." + method + "(" + text + ")");
    }
}
