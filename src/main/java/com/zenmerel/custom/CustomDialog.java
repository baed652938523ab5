/*
 * A dialog with a title, a message and optional yes and no buttons, created through builder.
 * Setters store text and listeners in fields, and onCreate, which runs when the dialog is first
 * shown, inflates the layout and copies the stored text into the views. Text therefore has to be
 * set before the first show. Listeners are read at click time, so they can be replaced later. Each
 * listener receives the dialog it belongs to.
 */
package com.zenmerel.custom;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelnorio.hcrYC.mi.R;

public class CustomDialog extends Dialog {
    /**
     * These view fields are assigned in initView during onCreate.
     */
    private Button yes, no;//确定按钮和取消按钮
    private TextView title, message;//消息标题和消息内容
    private String yesStr, noStr;//确定和取消按钮的内容
    private String titleStr, messageStr;//标题消息和提示消息内容
    private OnNoOnclickListener noOnclickListener;//取消按钮的点击事件
    private OnYesOnclickListener yesOnclickListener;//确定按钮的点击事件
     private LinearLayout linearLayout;

    //设置取消按钮
    public void setNoOnclickListener(String str, OnNoOnclickListener onNoOnclickListener) {
        // If either argument is null, the no button is hidden. The text and listener are still
        // stored, so a null listener makes its click do nothing.
        if (str == null || onNoOnclickListener == null) {
            no.setVisibility(View.GONE);
        }
        noStr = str;
        noOnclickListener = onNoOnclickListener;
    }

    //设置确定按钮
    public void setYesOnclickListener(String str, OnYesOnclickListener onYesOnclickListener) {
        // Unlike the no setter, nothing is stored unless both arguments are non-null.
        if (str != null && onYesOnclickListener != null) {
            yesStr = str;
            yesOnclickListener = onYesOnclickListener;
        }else{
            yes.setVisibility(View.GONE);
        }
    }
    /**
     * Each call makes a new dialog; its click handlers pass listeners that dialog.
     */
    public static CustomDialog builder(Context context) {
        return new CustomDialog(context);
    }
    private CustomDialog(Context context) {
        // The constructor is private, so builder is the only way to create one.
        super(context, R.style.MyDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.customlayout);
        //声明不让点击屏幕的时候取消显示
        setCanceledOnTouchOutside(false);
        initView();
        initData();
        // Must follow initView, which assigns the buttons it attaches handlers to.
        initEvent();
        // If neither button's text was set, the whole button row is hidden.
        if (noStr == null && yesStr == null){
            linearLayout.setVisibility(View.GONE);
        }

    }

    private void initView() {
        yes = findViewById(R.id.yes);
        no = findViewById(R.id.no);
        title = findViewById(R.id.title);
        message = findViewById(R.id.message);
        linearLayout = findViewById(R.id.linear);
    }

    private void initData() {
        if (title != null) {
            // A null titleStr shows as empty text; the same holds for the message and button
            // labels below.
            title.setText(titleStr);
        } else {
            title.setVisibility(View.GONE);
        }
        if (message != null) {
            message.setText(messageStr);
        } else {
            message.setVisibility(View.GONE);
        }
        //如果设置按钮的文字
        if (yes != null) {
            yes.setText(yesStr);
        }
        if (no != null) {
            no.setText(noStr);
        }
    }

    private void initEvent() {
        //设置确定按钮被点击后，向外界提供监听
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (yesOnclickListener != null) {
                    yesOnclickListener.onYesClick(CustomDialog.this);
                }
            }
        });
        //设置取消按钮被点击后，向外界提供监听
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (noOnclickListener != null) {
                    noOnclickListener.onNoClick(CustomDialog.this);
                }

            }
        });
    }

    /**
     * 从外界Activity为Dialog设置标题
     *
     * @param title
     */
    public void setTitle(String title) {
        // A String argument selects this overload over Dialog.setTitle(CharSequence), so only the
        // title view is changed and not the window title. The value is applied by initData, so it
        // has no effect after the first show.
        titleStr = title;
    }

    /**
     * 从外界Activity为Dialog设置dialog内容
     *
     * @param message
     */
    public void setMessage(String message) {
        // This is only stored; initData copies it into the view, so a call after the first show
        // has no effect.
        messageStr = message;
    }

}
