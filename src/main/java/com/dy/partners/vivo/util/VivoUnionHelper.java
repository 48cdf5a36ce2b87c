/*
 * Forwards each call unchanged to the same-named static method of VivoUnionSDK and keeps no state
 * of its own, so callers get whatever ordering and threading rules VivoUnionSDK itself has.
 */
package com.dy.partners.vivo.util;

import android.app.Activity;
import android.content.Context;

import com.vivo.unionsdk.open.VivoRoleInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;

/**
 * vivo联运SDK的调用入口
 */
public class VivoUnionHelper {

    public static void initSdk(Context context, String appId, boolean isDebug) {
        VivoUnionSDK.initSdk(context, appId, isDebug);
    }

    public static void login(Activity activity) {
        VivoUnionSDK.login(activity);
    }

    /**
     * roleInfo goes through exactly as the caller built it; nothing here checks it.
     */
    public static void reportRoleInfo(VivoRoleInfo roleInfo) {
        VivoUnionSDK.reportRoleInfo(roleInfo);
    }

    /**
     * 发货完成后上报vivo交易号
     */
    public static void reportOrderComplete(String transNo) {
        VivoUnionSDK.reportOrderComplete(transNo);
    }
}
