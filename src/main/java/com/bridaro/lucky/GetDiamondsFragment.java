/*
 * A full-screen dialog that reads a stored count once in onCreate and then, in onCreateView, uses
 * it to choose which text resources to show. Tapping the yes image passes the same count to
 * AdManager's showRewardAd and closes the dialog. Tapping the no image only closes it. The count
 * is not re-read, so a change to the stored value after onCreate is not reflected in an open
 * dialog.
 */
package com.bridaro.lucky;

import android.app.DialogFragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnorio.hcrYC.mi.AdManager;
import com.pelnorio.hcrYC.mi.SDCard;
import com.unity3d.player.UnityPlayer;

public class GetDiamondsFragment extends DialogFragment implements View.OnClickListener {

    private TextView thisTime;// 对应的hint1
    private TextView next;// 对应的hint2
    private TextView dSize;// 对应的日益金币
    private TextView mall_title;

    /**
     * Set only in onCreate from SDCard.getMallCount; it selects the text in diamondsNumber and is
     * the argument to showRewardAd.
     */
    private int count;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //一个全屏的style
        setStyle(STYLE_NO_TITLE, R.style.myStyle);
        // onCreate runs before onCreateView, so diamondsNumber sees this value when the view is
        // built. The context is UnityPlayer.currentActivity rather than getActivity().
        count = SDCard.getMallCount(UnityPlayer.currentActivity);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.getgold_layout, container, false);
        ImageView yes_ido = view.findViewById(R.id.yes_ido);
        ImageView no_thanks = view.findViewById(R.id.no_thanks);
        thisTime = view.findViewById(R.id.addition);
        next = view.findViewById(R.id.promote);
        dSize = view.findViewById(R.id.gold_size);
        mall_title = view.findViewById(R.id.mall_title);

        yes_ido.setOnClickListener(this);//看视频领取奖励
        no_thanks.setOnClickListener(this);//取消
        // Must come after the findViewById calls above, because diamondsNumber writes to the
        // fields they assign.
        diamondsNumber(count);

        Log.w("lucky", "onCreateView: MallCount--" + count);
        return view;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.yes_ido) {// 看视频领取奖励
            Log.w("lucky", "onClick: " + count);
            // This passes the same count that chose the text, so the reward request matches what
            // the dialog showed.
            AdManager.getInstance().showRewardAd(count);
            dismiss();
        } else if (id == R.id.no_thanks) {// 取消
            dismiss();
        }
    }

    /**
     * 不同的签到展示不同的数量
     *
     * @param count
     */
    public void diamondsNumber(int count) {
        // Values 0 to 5 each load a matching numbered triple; for example, 3 loads this_time3,
        // next3 and diamonds3. A value of 6 leaves those three views untouched and rewrites only
        // the title. Any other value, negative or above 6, matches no case, so the layout's
        // default text stays.
        switch (count) {
            case 0:
                thisTime.setText(R.string.this_time);
                next.setText(R.string.next);
                dSize.setText(R.string.diamonds);
                break;
            case 1:
                thisTime.setText(R.string.this_time1);
                next.setText(R.string.next1);
                dSize.setText(R.string.diamonds1);
                break;
            case 2:
                thisTime.setText(R.string.this_time2);
                next.setText(R.string.next2);
                dSize.setText(R.string.diamonds2);
                break;
            case 3:
                thisTime.setText(R.string.this_time3);
                next.setText(R.string.next3);
                dSize.setText(R.string.diamonds3);
                break;
            case 4:
                thisTime.setText(R.string.this_time4);
                next.setText(R.string.next4);
                dSize.setText(R.string.diamonds4);
                break;
            case 5:
                thisTime.setText(R.string.this_time5);
                next.setText(R.string.next5);
                dSize.setText(R.string.diamonds5);
                break;
            case 6:
                mall_title.setText("今日奖励已领完！");
                mall_title.setTextSize(24);
                mall_title.setTextColor(getResources().getColor(R.color.diamonds));
                break;
        }
    }

}
