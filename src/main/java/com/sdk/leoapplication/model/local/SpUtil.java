/*
 * Wraps the app's default SharedPreferences in a lazily created singleton with typed put and get
 * methods. The preferences object and the instance are both static and are created together on the
 * first getInstance call. Each write opens an editor and calls apply, so the new value can be read
 * at once while the disk write finishes in the background. remove writes only when the key exists.
 */
package com.sdk.leoapplication.model.local;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.Set;

public class SpUtil {
    private static SpUtil mSpUtil;
    private static SharedPreferences sp;

    public static SpUtil getInstance(Context context){
        // Only the first call's context is used to open the preferences; later calls return the
        // same instance whatever context they pass.
        if(sp == null){
            sp = PreferenceManager.getDefaultSharedPreferences(context);
            mSpUtil = new SpUtil();
        }
        return mSpUtil;
    }

    private SpUtil(){}

    public void putInt(String key , int value){
        sp.edit().putInt(key,value).apply();
    }

    public int getInt(String key , int defValue){
        return sp.getInt(key,defValue);
    }

    public void putLong(String key , long value){
        sp.edit().putLong(key,value).apply();
    }

    /**
     * defValue is a boxed Long that is unboxed when passed on, so a null default throws
     * NullPointerException.
     */
    public long getLong(String key , Long defValue){
        return sp.getLong(key,defValue);
    }

    public void putFloat(String key , float value){
        sp.edit().putFloat(key,value).apply();
    }

    /**
     * The Float default is unboxed in the same way, so it must not be null.
     */
    public Float getFloat(String key , Float defValue){
        return sp.getFloat(key,defValue);
    }

    public void putBoolean(String key , boolean value){
        sp.edit().putBoolean(key,value).apply();
    }

    public Boolean getBoolean(String key , boolean defValue){
        return sp.getBoolean(key,defValue);
    }

    public void putString(String key , String value){
        sp.edit().putString(key,value).apply();
    }

    public void putStringSet(String key, Set<String> values){
        sp.edit().putStringSet(key,values).apply();
    }

    public Set<String> getStringSet(String key, Set<String> values){
        return sp.getStringSet(key,values);
    }

    public String getString(String key , String defValue){
        return sp.getString(key,defValue);
    }

    public void remove(String key){
        // Removing an absent key does nothing, and the existence check avoids opening an editor
        // for it.
        if(isExist(key)){
            SharedPreferences.Editor editor = sp.edit();
            editor.remove(key);
            editor.apply();
        }
    }

    public boolean isExist(String key){
        return sp.contains(key);
    }
}
