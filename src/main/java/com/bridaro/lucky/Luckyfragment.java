/*
 * A full-screen dialog with a LuckyPanView. Tapping start picks a prize index by weighted random
 * draw, hands it to luckyStart and then luckyEnd, and at once sends the matching levelReward
 * amount to Game.addGold. The local isStart flag, together with the view's own isStart(), allows
 * one draw per fragment instance. The close image dismisses the dialog.
 */
package com.bridaro.lucky;

import android.app.Activity;
import android.app.DialogFragment;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.sdk.pub.Game;

import java.util.Random;

public class Luckyfragment extends DialogFragment implements View.OnClickListener {
    private LuckyPanView mLuckyPanView;
    private boolean isStart = false;
    /**
     * These are cumulative thresholds against a random value from 0 to 999: index i wins at the
     * first i where the value is at most chanceAll[i]. The entries must stay ascending and line up
     * with levelReward by index.
     */
    private int[] chanceAll = new int[]{1, 2, 5, 20, 200, 500};
    private int[] levelReward = new int[]{5000, 2500, 1250, 500, 250, 100};


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs on the host activity's window, not the dialog's own window.
        NavigationBarStatusBar(getActivity(), true);
        // 底部栏隐藏
        //一个全屏的style
        setStyle(STYLE_NO_TITLE, R.style.myStyle);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.luckyfragment, container, false);
        mLuckyPanView = view.findViewById(R.id.luckyPan);
        ImageView close = view.findViewById(R.id.close);

        ImageView startImage = view.findViewById(R.id.start);
        startImage.setOnClickListener(this);
        close.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.start) {
            // The local flag stays true after the first draw, so later taps do nothing even once
            // the view has stopped turning.
            if (!mLuckyPanView.isStart() && !isStart) {
                // 如果没在转动，点击就会开始转动
                // 获取奖励，例如金币
                int rewardIndex = prize(chanceAll);
                Log.w("lucky", "onClick: index-" + rewardIndex);
                mLuckyPanView.luckyStart(rewardIndex);
                mLuckyPanView.luckyEnd();
                // The gold is sent right after the spin is started, not when it finishes.
                Game.addGold(levelReward[rewardIndex]);
                isStart = true;
            }
        }
        if (id == R.id.close) {
            dismiss();
        }

    }

    /**
     * 转盘的概率,参数chances表示各等级的概率。
     *
     * @return 抽取获得的奖励的角标
     */
    private int prize(int[] chances) {
        // The default covers every random value above the last threshold.
        int rewardIndex = 5;
        // Traced through the loop: 0 and 1 give index 0 (5000); 2 gives 1; 3 to 5 give 2; 6 to 20
        // give 3; 21 to 200 give 4; 201 to 999 give 5, either through the loop or through the
        // default.
        int random = new Random().nextInt(1000);
        Log.w("lucky", "prize: random-" + random);
        for (int i = 0; i < chances.length; i++) {
            if (random <= chances[i]) {
                rewardIndex = i;
                Log.w("lucky", "prize: rewardIndex-" + rewardIndex);
                break;
            }
        }
        return rewardIndex;
    }


    /**
     * 全屏的方法，底部栏自动隐藏
     */
    public static void NavigationBarStatusBar(Activity context, boolean hasSoftKeys) {
        // With hasSoftKeys false this does nothing. On KitKat and later it hides the status and
        // navigation bars, and IMMERSIVE_STICKY lets them reappear briefly on a swipe.
        if (hasSoftKeys && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            context.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

}
