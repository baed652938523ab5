/*
 * Puts a tappable overlay on top of the Unity player, and a tap opens a GetDiamondsFragment dialog
 * tagged "free". initView inflates the view and attaches it, and closeView detaches it. The owner
 * calls the two methods in pairs.
 */
package com.pelnorio.hcrYC.mi;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.bridaro.lucky.GetDiamondsFragment;
import com.unity3d.player.UnityPlayer;

public class StartToFreeReward implements View.OnClickListener{

    private UnityPlayer mUnityPlayer;
    private View view;

    public StartToFreeReward(UnityPlayer mUnityPlayer) {
        this.mUnityPlayer = mUnityPlayer;
    }

    public void initView(){
        // With a null parent, the layout_* attributes on the root of the layout are not applied.
        view = LayoutInflater.from(UnityPlayer.currentActivity).inflate(R.layout.free_recive_diamonds, null);
        // A second initView call without closeView replaces the stored reference, and closeView
        // can then remove only the newest view.
        mUnityPlayer.addView(view);
        FrameLayout layout = view.findViewById(R.id.free_fl);
        layout.setOnClickListener(this);
    }

    public void closeView(){
        if (view != null && mUnityPlayer != null){
            mUnityPlayer.removeView(view);
        }
    }

    @Override
    public void onClick(View v) {
        GetDiamondsFragment fragment = new GetDiamondsFragment();
        fragment.show(UnityPlayer.currentActivity.getFragmentManager(), "free");
    }
}
