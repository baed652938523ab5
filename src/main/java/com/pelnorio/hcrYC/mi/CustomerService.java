package com.pelnorio.hcrYC.mi;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.zenmerel.custom.CustomDialog;
import com.unity3d.player.UnityPlayer;

/**
 * Customer-service entry on the player. init and removeView may be called any number of times
 * in any order; at most one entry is on the player.
 */
public class CustomerService implements View.OnClickListener {
    private Context context;
    private UnityPlayer mUnityPlayer;
    private View view;

    public CustomerService(Context context, UnityPlayer mUnityPlayer) {
        this.context = context;
        this.mUnityPlayer = mUnityPlayer;
    }

    public void init() {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.customer_service, null);
            view.findViewById(R.id.customer_service).setOnClickListener(this);
        }
        if (view.getParent() == null) {
            mUnityPlayer.addView(view);
        }
    }

    public void removeView() {
        if (view != null && view.getParent() != null) {
            mUnityPlayer.removeView(view);
        }
    }

    @Override
    public void onClick(View v) {
        CustomDialog dialog = CustomDialog.builder(UnityPlayer.currentActivity);
        dialog.setTitle("客服:");
        dialog.setMessage(context.getString(R.string.customer_service_text));
        dialog.setYesOnclickListener("确定", d -> d.dismiss());
        dialog.show();
        // The no button exists only once the dialog is shown; this hides it.
        dialog.setNoOnclickListener(null, null);
    }
}
