/*
 * Instance-based wrapper over the app's default SharedPreferences, the same file
 * SharedPreferencesUtil uses through its sp field, so each sees the other's values. Callers get
 * the single instance from init and call the typed puts and gets on it; puts use apply and write
 * to disk in the background.
 */
package com.sdk.leoapplication.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.Set;

public class SpUtil {
    private static SharedPreferences sp = null;
    private static SpUtil mSpUtil = null;

    /**
     * sp and the instance are set together on the first call only; a later Context is ignored.
     */
    public static SpUtil init(Context context) {
        if (sp == null) {
            sp = PreferenceManager.getDefaultSharedPreferences(context);
            mSpUtil = new SpUtil();
        }
        return mSpUtil;
    }

    private SpUtil() {
    }

    public void putInt(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    public int getInt(String key, int value) {
        return sp.getInt(key, value);
    }

    public void putLong(String key, long value) {
        sp.edit().putLong(key, value).apply();
    }

    /**
     * The default is a boxed Long that is unboxed for the call.
     */
    public long getLong(String key, Long value) {
        return sp.getLong(key, value);
    }

    public void putFloat(String key, float value) {
        sp.edit().putFloat(key, value).apply();
    }

    public Float getFloat(String key, Float value) {
        return sp.getFloat(key, value);
    }


    public void putBoolean(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }


    public Boolean getBoolean(String key, boolean value) {
        return sp.getBoolean(key, value);
    }


    public void putString(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public void putStringSet(String key, Set<String> value) {
        sp.edit().putStringSet(key, value).apply();
    }

    public Set<String> getStringSet(String key, Set<String> defValues) {
        return sp.getStringSet(key, defValues);
    }

    public String getString(String key, String value) {
        return sp.getString(key, value);
    }


    /**
     * Checks contains first, so a missing key makes no edit at all.
     */
    public void remove(String key) {
        if (isExist(key)) {
            SharedPreferences.Editor edit = sp.edit();
            edit.remove(key);
            edit.apply();
        }
    }

    public boolean isExist(String key) {
        return sp.contains(key);
    }
}
