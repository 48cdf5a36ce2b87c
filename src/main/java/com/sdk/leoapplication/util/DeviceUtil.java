/*
 * Reads device and app facts through the Application held by SDK.getInstance(), fetched again on
 * each call rather than cached. getImei, getOneDeviceId, getOaid and the version getters turn a
 * missing value into an empty string, while getDeviceName returns Build.MODEL as it is.
 */
package com.sdk.leoapplication.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.sdk.leoapplication.SDK;

import java.util.Random;

/**
 * 设备信息，作为公参上报；读不到的值为空字符串
 */
public class DeviceUtil {

    private static final String SESSION_CHARS = "abcdefghijklmnopqrstuvwxyz0123456789";

    private static Context context() {
        return SDK.getInstance().getApplication();
    }

    /**
     * 需要READ_PHONE_STATE权限，未授权或系统不允许时为空
     */
    public static String getImei() {
        try {
            // Only SecurityException is caught, which is what the platform throws when
            // READ_PHONE_STATE is not granted; a null id from the platform also becomes "".
            TelephonyManager tm = (TelephonyManager) context().getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm.getDeviceId();
            return imei == null ? "" : imei;
        } catch (SecurityException e) {
            return "";
        }
    }

    public static String getOneDeviceId() {
        String androidId = Settings.Secure.getString(context().getContentResolver(), Settings.Secure.ANDROID_ID);
        return androidId == null ? "" : androidId;
    }

    /**
     * PkApplication通过MSA获取后保存的oaid
     */
    public static String getOaid() {
        // This reads the SdkOaid preference and defaults to "". AppStartTest finds a 36-character
        // value there once the Application has started.
        return SharedPreferencesUtil.getString(context(), "SdkOaid", "");
    }

    public static boolean isEmulator() {
        // The checks are ORed: a FINGERPRINT prefix or substring, a MODEL substring, or the
        // goldfish and ranchu HARDWARE names used by emulator kernels. Any one match returns true.
        return Build.FINGERPRINT.startsWith("generic")
                || Build.FINGERPRINT.contains("emulator")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for")
                || Build.HARDWARE.contains("goldfish")
                || Build.HARDWARE.contains("ranchu");
    }

    public static String getDeviceName() {
        return Build.MODEL;
    }

    public static String getVersionName() {
        PackageInfo info = getPackageInfo();
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static String getVersionCode() {
        PackageInfo info = getPackageInfo();
        // versionCode is an int turned into text, so 12 becomes "12". A missing PackageInfo gives
        // "".
        return info == null ? "" : String.valueOf(info.versionCode);
    }

    private static PackageInfo getPackageInfo() {
        try {
            // Flags 0 asks for no extra sections. NameNotFoundException for the app's own package
            // yields null, which both callers map to "".
            return context().getPackageManager().getPackageInfo(context().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * 随机会话id，由小写字母和数字组成
     */
    public static String getSessionId(int length) {
        // A new Random is made on each call. Each of length positions picks one of the 36
        // characters in SESSION_CHARS, so length 8 gives 8 characters, and 0 or a negative length
        // gives "" because the loop never runs.
        Random random = new Random();
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < length; i++) {
            builder.append(SESSION_CHARS.charAt(random.nextInt(SESSION_CHARS.length())));
        }
        return builder.toString();
    }
}
