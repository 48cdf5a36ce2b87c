/*
 * Posts runnables to a Handler on the main Looper, so they run later and in the order they were
 * posted.
 */
package com.sdk.leoapplication.model.remote.net;

import android.os.Handler;
import android.os.Looper;

/**
 * 把任务交给主线程执行
 */
public class ThreadUtil {

    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    public static void runOnUiThread(Runnable runnable) {
        MAIN_HANDLER.post(runnable);
    }
}
