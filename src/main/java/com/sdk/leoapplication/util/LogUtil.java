/*
 * Writes debug lines through android.util.Log under the fixed tag LeoSdk.
 */
package com.sdk.leoapplication.util;

import android.util.Log;

/**
 * SDK日志
 */
public class LogUtil {

    private static final String TAG = "LeoSdk";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }
}
