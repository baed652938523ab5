package com.pelnorio.hcrYC.mi;

import android.os.Bundle;

import com.unity3d.player.UnityPlayerActivity;

/**
 * Launcher: the Unity player with the splash on it.
 */
public class MainActivity extends UnityPlayerActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UtilsApp.getInstance().addSplash(mUnityPlayer, this);
        UtilsApp.backCode = getResources().getInteger(R.integer.back_code);
    }
}
