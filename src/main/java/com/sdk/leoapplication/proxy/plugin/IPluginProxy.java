/*
 * Declares the operations a loaded plugin must handle: Application and Activity lifecycle
 * callbacks, channel SDK setup, login and logout, payment, and role events carrying PayParam or
 * RoleParam. PluginProxyImpl creates its plugin by reflection and forwards each call to it, so an
 * implementing class needs a public no-argument constructor.
 */
package com.sdk.leoapplication.proxy.plugin;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.sdk.leoapplication.model.userbean.PayParam;
import com.sdk.leoapplication.model.userbean.RoleParam;

/**
 * SDK代理接口
 */
public interface IPluginProxy {

    void applicationOnCreate(Application application);

    void attachBaseContext(Application context);

    void onCreate(Bundle savedInstanceState, Activity activity);

    void onStart();

    void onPause();

    void onResume();

    void onStop();

    void onDestroy();

    void onRestart();

    void onNewIntent(Intent intent);

    void initChannelSDK();

    void login();

    void logout();

    void pay(PayParam param);

    void createRole(RoleParam param);

    void enterGame(RoleParam param);

    void roleUpLevel(RoleParam param);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    /**
     * The returned value is passed back unchanged by PluginProxyImpl.onBackPressed.
     */
    boolean onBackPressed();

    void onSaveInstanceState(Bundle outState);

    void onConfigurationChanged(Configuration newConfig);
}
