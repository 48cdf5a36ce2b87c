/*
 * Second lazily built Retrofit, made through RetrofitClient.build with GAME_URL2 as the default,
 * so a configured sdk_url replaces GAME_URL2 here as well.
 */
package com.sdk.leoapplication.model.remote.request;

import com.sdk.leoapplication.util.SDKConstantUtil;

import retrofit2.Retrofit;

/**
 * SDK服务端（GAME_URL2，https）的Retrofit单例，用于渠道登录校验
 */
public class RetrofitClient2 {

    private static Retrofit retrofit;

    public static Retrofit getInstance() {
        if (retrofit == null) {
            retrofit = RetrofitClient.build(SDKConstantUtil.GAME_URL2);
        }
        return retrofit;
    }
}
