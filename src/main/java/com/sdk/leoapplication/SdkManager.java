/*
 * Loads two JSON config files from the app's assets into static key-value maps and builds the
 * signed common parameters sent with requests. init must run before the read methods or either
 * parameter builder, because until then both maps are empty and every lookup returns its default.
 * The builders mix config values with device data from DeviceUtil, the session id and Application
 * from the SDK singleton, and the current time. They then add a sign from formatUrlParam: sorted
 * key=value pairs plus a fixed key, hashed with MD5.
 */
package com.sdk.leoapplication;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.sdk.leoapplication.util.DeviceUtil;
import com.sdk.leoapplication.util.MD5Util;
import com.sdk.leoapplication.util.NetWorkCheck;
import com.sdk.leoapplication.util.SDKConstantUtil;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class SdkManager {
    // 渠道
    private String channel;
    /**
     * Top-level entries of the game config file, stored as strings; saveSdkConfig can add or
     * overwrite entries at runtime.
     */
    private static final Map<String, String> SDK_PARAMS_MAP = new TreeMap<>();
    private static final Map<String, String> SDK_CHANNEL_MAP = new TreeMap<>();
    /**
     * Shared by every getPublicParams call, which refills it in place and returns this same map,
     * so an earlier result changes on the next call.
     */
    private static final TreeMap<String, String> paramMap = new TreeMap<>();

    private SdkManager(){}

    /**
     * Raw text of the last file read; init reuses it for both files, so afterwards it holds the
     * channel file.
     */
    private String result;

    private Integer game_id;
    private String android_id;

    public boolean isTokenFlag() {
        return tokenFlag;
    }

    public void setTokenFlag(boolean tokenFlag) {
        this.tokenFlag = tokenFlag;
    }

    private boolean tokenFlag ;
    private static SdkManager instance;

    public static SdkManager getInstance(){
        if(instance==null){
            instance = new SdkManager();
        }
        return instance;
    }

    public String getChannel() {
        return channel;
    }

    public Integer getGameId() {
        return game_id;
    }

    public String getAndroidID(){ return android_id; }


    /**
     * A read failure is rethrown as NullPointerException and a parse failure as RuntimeException,
     * so a missing or malformed asset stops startup. Entries are only added, so a second call
     * overwrites keys the files contain and keeps all others.
     */
    public void init(Context context){
        // 讀取 SDK 配置檔

        try {
            Reader inputStream = new InputStreamReader(context.getAssets().open("357pk_game.json"), "UTF-8");
            StringBuilder stringBuilder = new StringBuilder();

            // Reads one char at a time until read returns -1; the reader has already decoded
            // UTF-8, so each cast is a whole UTF-16 char.
            while(true) {
                int temp = inputStream.read();
                if (temp == -1) {
                    result = stringBuilder.toString();
                    inputStream.close();
                    break;
                }

                stringBuilder.append((char)temp);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw new NullPointerException("读取SDK配置文件失败");
        }

        try {
            JSONObject jsonObject = new JSONObject(result);
            Iterator<String> iterator = jsonObject.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                // optString stores every value as a string, so a nested object or array is kept as
                // its JSON text.
                SDK_PARAMS_MAP.put(key, jsonObject.optString(key));
            }

        } catch (JSONException e) {
            e.printStackTrace();
            throw new RuntimeException("解析SDK配置文件失败：" + result);
        }

        try {
            Reader inputStream = new InputStreamReader(context.getAssets().open("357pk_channel.json"), "UTF-8");
            StringBuilder stringBuilder = new StringBuilder();

            while(true) {
                int temp = inputStream.read();
                if (temp == -1) {
                    result = stringBuilder.toString();
                    inputStream.close();
                    break;
                }

                stringBuilder.append((char)temp);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw new NullPointerException("读取CHANNEL配置文件失败");
        }

        try {
            JSONObject jsonObject = new JSONObject(result);
            Iterator<String> iterator = jsonObject.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                SDK_CHANNEL_MAP.put(key, jsonObject.optString(key));
            }

        } catch (JSONException e) {
            e.printStackTrace();
            throw new RuntimeException("解析CHANNEL配置文件失败：" + result);
        }
    }

    public TreeMap<String, String> getPublicParams(){
        // A key missing from its file yields an empty string here, not null.
        paramMap.put("game_id",readSdkConfig("game_id"));
        paramMap.put("game_pkg", readSdkConfig("game_pkg"));
        paramMap.put("partner_id",readSdkConfig("partner_id"));
        paramMap.put("ad_code", SdkManager.readChannelConfig( "ad_code"));
        paramMap.put("uuid", DeviceUtil.getImei());
        paramMap.put("onekey", DeviceUtil.getOneDeviceId());
        paramMap.put("oaid", DeviceUtil.getOaid());
        paramMap.put("is_emulator", DeviceUtil.isEmulator()?"1":"0");
        paramMap.put("sess_id",SDK.getInstance().getSessionId());
        paramMap.put("dname",DeviceUtil.getDeviceName());
        paramMap.put("net_type", NetWorkCheck.getNetWork(SDK.getInstance().getApplication()));
        paramMap.put("os_ver", Build.VERSION.RELEASE);
        paramMap.put("sdk_ver",SDKConstantUtil.SDK_VERSION);
        paramMap.put("game_ver",DeviceUtil.getVersionName());
        paramMap.put("ver_code",DeviceUtil.getVersionCode());
        paramMap.put("device","1");
        // Millisecond timestamp makes each sign differ even when nothing else changed.
        paramMap.put("time",""+System.currentTimeMillis());
        // Drops the previous call's sign so it is not hashed into the new one.
        paramMap.remove("sign");
        paramMap.put("sign",createSign());
        return paramMap;
    }

    /**
     * TreeMap rejects only a null key, not a null value, and a null value would later make
     * formatUrlParam return an empty sign.
     */
    public static void saveSdkConfig(String key, String value) {
        if (key == null || value == null) {
            throw new NullPointerException();
        }
        SDK_PARAMS_MAP.put(key, value);
    }

    private String createSign(){
        return formatUrlParam(paramMap, "utf-8",true);
    }

    /**
     * Builds a fresh map per call. Caller entries with a null or empty key are dropped, and the
     * common fields then override any caller entry of the same name. The sign is computed over the
     * merged map.
     */
    public TreeMap<String, String> getPublicParamsForPartner(Map<String, String> params){
        TreeMap<String, String> paramMap = new TreeMap<>();
        List<Map.Entry<String, String>> paramList = new ArrayList<Map.Entry<String, String>>(params.entrySet());
        for (Map.Entry<String, String> param : paramList) {
            if(!TextUtils.isEmpty(param.getKey())) {
                paramMap.put(param.getKey(), param.getValue());
            }
        }

        paramMap.put("game_id",readSdkConfig("game_id"));
        paramMap.put("game_pkg", readSdkConfig("game_pkg"));
        paramMap.put("partner_id",readSdkConfig("partner_id"));
        paramMap.put("ad_code", SdkManager.readChannelConfig("ad_code"));
        paramMap.put("uuid", DeviceUtil.getImei());
        paramMap.put("onekey", DeviceUtil.getOneDeviceId());
        paramMap.put("oaid", DeviceUtil.getOaid());
        paramMap.put("is_emulator", DeviceUtil.isEmulator()?"1":"0");
        paramMap.put("sess_id",SDK.getInstance().getSessionId());
        paramMap.put("dname",DeviceUtil.getDeviceName());
        paramMap.put("net_type", NetWorkCheck.getNetWork(SDK.getInstance().getApplication()));
        paramMap.put("os_ver", Build.VERSION.RELEASE);
        paramMap.put("sdk_ver",SDKConstantUtil.SDK_VERSION);
        paramMap.put("game_ver",DeviceUtil.getVersionName());
        paramMap.put("ver_code",DeviceUtil.getVersionCode());
        paramMap.put("device","1");
        paramMap.put("time",""+System.currentTimeMillis());
        paramMap.put("sign",createSignParam(paramMap));
        return paramMap;
    }

    public  String createSignParam(Map<String, String> params){
        return formatUrlParam(params, "utf-8",true);
    }

    /**
     * Sorts entries by key, skips null or empty keys, URL-encodes each value, optionally
     * lowercases keys and joins them as key=value with &. It then appends SDKConstantUtil.KEY and
     * returns the lowercase MD5. For {b: "x y", A: "1"}, A sorts first, so the hashed text is
     * a=1&b=x+y followed by the key.
     */
    public static String formatUrlParam(Map<String, String> params, String charset, boolean isLower) {
        try {
            List<Map.Entry<String, String>> paramList = new ArrayList<Map.Entry<String, String>>(params.entrySet());
            Collections.sort(paramList, new Comparator<Map.Entry<String, String>>() {
                @Override
                public int compare(Map.Entry<String, String> o1, Map.Entry<String, String> o2) {
                    return o1.getKey().compareTo(o2.getKey());
                }
            });
            StringBuffer strBuff = new StringBuffer();
            for (Map.Entry<String, String> param : paramList) {
                if(!TextUtils.isEmpty(param.getKey())) {
                    String key = param.getKey();
                    String value = URLEncoder.encode(param.getValue(), charset);
                    if (isLower) {
                        strBuff.append(key.toLowerCase() + "=" + value);
                    } else {
                        strBuff.append(key + "=" + value);
                    }
                    strBuff.append("&");
                }
            }

            // With no entries the buffer is empty, this throws, and the catch returns an empty
            // sign.
            strBuff.deleteCharAt(strBuff.length() - 1);
            strBuff.append(SDKConstantUtil.KEY);     //拼接Key
            return MD5Util.md5(strBuff.toString()).toLowerCase();
        } catch (Exception e) {
            // Any failure, including an unknown charset or a null value, yields an empty string
            // rather than an exception.
            return "";
        }
    }

    public static String readSdkConfig(String key) {
        return readSdkConfig(key, "");
    }

    public static String readSdkConfig(String key, String defaultValue) {

        // Only a missing key gives the default; a stored empty string is returned as is.
        String value = SDK_PARAMS_MAP.get(key);
        return value == null ? defaultValue : value;
    }

    public static String readChannelConfig(String key) {
        return readChannelConfig(key, "");
    }

    public static String readChannelConfig(String key, String defaultValue) {

        String value = SDK_CHANNEL_MAP.get(key);
        return value == null ? defaultValue : value;
    }

}
