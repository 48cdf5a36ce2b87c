/*
 * A modal progress dialog: because setCancelable(false) stops back presses from dismissing it, the
 * code that shows it must also dismiss it.
 */
package com.sdk.leoapplication;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

/**
 * 游戏页面加载中的进度框
 */
public class Loading extends Dialog {

    public Loading(Context context, int theme) {
        super(context, theme);
        setCancelable(false);
        setContentView(new ProgressBar(context));
    }
}
