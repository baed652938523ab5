/*
 * Shows a "lucky draw" overlay on the Unity player. A tap checks the "prizeCount" value stored
 * through SDCard. If at least one draw remains, it starts the prize video ad through AdManager.
 * Otherwise it shows a dialog saying no draws are left. initView attaches the overlay, and
 * closeView detaches it if it was attached.
 */
package com.pelnorio.hcrYC.mi;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.zenmerel.custom.CustomDialog;
import com.zenmerel.custom.OnNoOnclickListener;
import com.zenmerel.custom.OnYesOnclickListener;
import com.unity3d.player.UnityPlayer;

public class StartToLucky implements View.OnClickListener {
    private Context context;
    private UnityPlayer mUnityPlayer;
    private View view;

    public StartToLucky(Context context, UnityPlayer mUnityPlayer) {
        this.context = context;
        this.mUnityPlayer = mUnityPlayer;
    }

    public void initView() {
        // Inflates with the constructor's context, while onClick uses UnityPlayer.currentActivity
        // for the preferences and the dialog.
        view = LayoutInflater.from(context).inflate(R.layout.start_reward, null);
        mUnityPlayer.addView(view);
        FrameLayout layout = view.findViewById(R.id.start_to_lucky);
        layout.setOnClickListener(this);
    }

    public void closeView() {
        if (view != null && mUnityPlayer != null) {
            mUnityPlayer.removeView(view);
        }
    }

    @Override
    public void onClick(View v) {
        // This code only reads the count and never lowers it. A key that was never stored reads as
        // 0, so the dialog shows.
        if (SDCard.getInt("prizeCount", UnityPlayer.currentActivity) >= 1) {
            AdManager.getInstance().prizeShowVideoAd();
        } else {
            CustomDialog dialog = CustomDialog.builder(UnityPlayer.currentActivity);
            dialog.setTitle("战警联萌:");
            dialog.setMessage("你的抽奖次数已使用完，请胜利通关一局游戏之后再来吧！");
            // Both buttons only dismiss the dialog and leave the draw count unchanged.
            dialog.setYesOnclickListener("好的", new OnYesOnclickListener() {
                @Override
                public void onYesClick(CustomDialog dialog) {
                    dialog.dismiss();
                }
            });
            dialog.setNoOnclickListener("确定", new OnNoOnclickListener() {
                @Override
                public void onNoClick(CustomDialog dialog) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

}
