/*
 * Static wrapper over the app's default SharedPreferences: init stores that instance once in a
 * static field, and every typed put or get reads or writes through it. init must run before any
 * method that uses sp, because sp stays null until then. Puts use apply, which updates memory at
 * once and writes to disk in the background. The putString and getString overloads that take a
 * Context bypass sp and use a separate private file named SdkData, written with commit.
 */
package com.sdk.leoapplication.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.Set;

public class SharedPreferencesUtil {

    private static final String NAME = "SdkData";
    private static SharedPreferences sp = null;
    private static SharedPreferencesUtil mSpUtil = null;

    /**
     * Only the first call does work; later calls, even with another Context, return the same
     * instance.
     */
    public static SharedPreferencesUtil init(Context context) {
        if (sp == null) {
            sp = PreferenceManager.getDefaultSharedPreferences(context);
            mSpUtil = new SharedPreferencesUtil();
        }
        return mSpUtil;
    }

    private SharedPreferencesUtil() {
    }

    public static void putInt(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    public static int getInt(String key, int value) {
        return sp.getInt(key, value);
    }

    public static void putLong(String key, long value) {
        sp.edit().putLong(key, value).apply();
    }

    public static long getLong(String key, Long value) {
        return sp.getLong(key, value);
    }

    public static void putFloat(String key, float value) {
        sp.edit().putFloat(key, value).apply();
    }

    public static Float getFloat(String key, Float value) {
        return sp.getFloat(key, value);
    }


    public static void putBoolean(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }


    public static Boolean getBoolean(String key, boolean value) {
        return sp.getBoolean(key, value);
    }


    public static void putString(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public static void putStringSet(String key, Set<String> value) {
        sp.edit().putStringSet(key, value).apply();
    }

    public static Set<String> getStringSet(String key, Set<String> defValues) {
        return sp.getStringSet(key, defValues);
    }


    /**
     * commit writes synchronously, so the value is on disk when this returns.
     */
    public static void putString(Context context, String key, String value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit();
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * Reads from SdkData, so it never sees values stored through sp.
     */
    public static String getString(Context context, String key, String defValue) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getString(key, defValue);
    }

    public static String getString(String key, String value) {
        return sp.getString(key, value);
    }


    /**
     * An instance method, unlike the rest, so it needs the object returned by init; a missing key
     * is a no-op.
     */
    public void remove(String key) {
        if (isExist(key)) {
            SharedPreferences.Editor edit = sp.edit();
            edit.remove(key);
            edit.apply();
        }
    }

    public static boolean isExist(String key) {
        return sp.contains(key);
    }
}
