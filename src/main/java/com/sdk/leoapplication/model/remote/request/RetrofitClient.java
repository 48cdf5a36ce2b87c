/*
 * Builds the Retrofit instance for SDK server calls. getInstance creates it once from GAME_URL.
 * build, which RetrofitClient2 also uses, reads the sdk_url config entry with the given address as
 * its default and delivers callbacks on the main thread.
 */
package com.sdk.leoapplication.model.remote.request;

import com.sdk.leoapplication.SdkManager;
import com.sdk.leoapplication.model.remote.net.ThreadUtil;
import com.sdk.leoapplication.util.SDKConstantUtil;

import java.util.concurrent.Executor;

import retrofit2.Retrofit;

/**
 * SDK服务端（GAME_URL）的Retrofit单例；SDK配置中的sdk_url可替换服务端地址
 */
public class RetrofitClient {

    private static Retrofit retrofit;

    public static Retrofit getInstance() {
        // Created on first use, so sdk_url is read only once; a config change made later does not
        // reach an instance that already exists.
        if (retrofit == null) {
            retrofit = build(SDKConstantUtil.GAME_URL);
        }
        return retrofit;
    }

    /**
     * 回调在主线程执行，和设备上一致
     */
    static Retrofit build(String defaultUrl) {
        return new Retrofit.Builder()
                .baseUrl(SdkManager.readSdkConfig("sdk_url", defaultUrl))
                .callbackExecutor(new Executor() {
                    @Override
                    public void execute(Runnable command) {
                        ThreadUtil.runOnUiThread(command);
                    }
                })
                .build();
    }
}
