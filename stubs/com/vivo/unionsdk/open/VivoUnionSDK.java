/*
 * Stand-in for the vivo union SDK (vivo's sign-in and billing service), which is not served here.
 * Only the members that the app calls. Login signs in at once with an account made from the device
 * and calls the registered account callback; payV2 answers unpaid unless a test's own call to
 * setPaid(true) made it answer paid; exit shows a plain dialog; the real-name and channel calls
 * answer as on a phone that is not vivo's, with no channel package.
 */
package com.vivo.unionsdk.open;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.provider.Settings;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class VivoUnionSDK {

    /** Any code but 0 (paid), -1 (cancelled) and -100 (no answer): the payment did not go through. */
    private static final int UNPAID = -2;

    private static String appId;
    private static VivoAccountCallback accountCallback;
    private static boolean paid;
    private static VivoPayInfo lastPayInfo;
    private static VivoRoleInfo lastRoleInfo;
    private static final List<String> completedOrders = new ArrayList<>();

    public static void initSdk(Context context, String appId, boolean isDebug) {
        // Only the app id is kept; the context and debug flag are ignored, whereas vivo's SDK uses
        // them to initialize itself.
        VivoUnionSDK.appId = appId;
    }

    public static String getAppId() {
        return appId;
    }

    public static void registerAccountCallback(Activity activity, VivoAccountCallback callback) {
        accountCallback = callback;
    }

    /** The callback that vivo's account service answers through, as the app registered it. */
    public static VivoAccountCallback getAccountCallback() {
        return accountCallback;
    }

    public static void login(Activity activity) {
        String androidId = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
        String openId = UUID.nameUUIDFromBytes((appId + ":" + androidId).getBytes(StandardCharsets.UTF_8))
                .toString().replace("-", "");
        accountCallback.onVivoAccountLogin("vivo_" + openId.substring(0, 8), openId, UUID.randomUUID().toString());
    }

    /** Only a test's own call makes the billing stand-in answer paid. */
    public static void setPaid(boolean isPaid) {
        paid = isPaid;
    }

    public static void payV2(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback) {
        lastPayInfo = payInfo;
        if (paid) {
            callback.onVivoPayResult(0, new OrderResultInfo("VT" + payInfo.getCpOrderNo()));
        } else {
            callback.onVivoPayResult(UNPAID, new OrderResultInfo(null));
        }
    }

    public static VivoPayInfo getLastPayInfo() {
        return lastPayInfo;
    }

    public static void reportOrderComplete(String transNo) {
        completedOrders.add(transNo);
    }

    public static List<String> getCompletedOrders() {
        return completedOrders;
    }

    public static void reportRoleInfo(VivoRoleInfo roleInfo) {
        lastRoleInfo = roleInfo;
    }

    public static VivoRoleInfo getLastRoleInfo() {
        return lastRoleInfo;
    }

    public static void exit(Activity activity, final VivoExitCallback callback) {
        new AlertDialog.Builder(activity)
                .setMessage("确定要退出游戏吗？")
                .setPositiveButton("退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onExitConfirm();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onExitCancel();
                    }
                })
                .show();
    }

    public static void getRealNameInfo(Activity activity, VivoRealNameInfoCallback callback) {
        callback.onGetRealNameInfoFailed();
    }

    /** 5: real-name filling is not supported off a vivo phone. */
    public static void fillRealNameInfo(Activity activity, FillRealNameCallback callback) {
        callback.onRealNameStatus(5);
    }

    public static void getChannelInfo(ChannelInfoCallback callback) {
        callback.onReadResult(null);
    }
}
