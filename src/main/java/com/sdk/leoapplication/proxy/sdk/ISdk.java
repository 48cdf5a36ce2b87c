/*
 * Declares the contract for the SDK core object: the same lifecycle, login, payment and role hooks
 * as IPluginProxy, plus init with an SdkCallback and flags for login, auto-login and init status.
 * It also declares send methods that report results, and accessors for the current Activity,
 * Application, user, session, payment and role data.
 */
package com.sdk.leoapplication.proxy.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.sdk.leoapplication.callback.SdkResultCallback;
import com.sdk.leoapplication.controller.SdkCallback;
import com.sdk.leoapplication.model.userbean.PayParam;
import com.sdk.leoapplication.model.userbean.RoleParam;
import com.sdk.leoapplication.model.userbean.UserInfo;

import org.json.JSONObject;

public interface ISdk {

    /**
     * Unlike IPluginProxy, which has no setup call, this takes a Context and an SdkCallback.
     */
    void init(Context context, SdkCallback sdkCallback);

    void attachBaseContext(Application application);

    void applicationOnCreate(Application application);

    void onCreate(Bundle savedInstanceState, Activity activity);

    void initChannelSDK();

    void login();

    void logout();

    void pay(PayParam payParam);

    void createRole(RoleParam roleParam);

    void enterGame(RoleParam roleParam);

    void roleUpLevel(RoleParam roleParam);

    void setAutoLogin(boolean autoLogin);

    boolean isAutoLogin();

    boolean isShouldBeInit();

    void setIsLogin(boolean isLogin);

    boolean isLogin();

    void setInitStatus(boolean status);

    boolean isInitSuccess();

    void sendInitSuccess();

    void sendLoginSuccess();

    void sendLogoutSuccess();

    void sendPaySuccess(PayParam payParam);

    /**
     * General result report taking an int status and a JSONObject payload, alongside the
     * fixed-purpose send methods above.
     */
    void sendResult(int status, JSONObject jsonObject);

    void onStart();

    void onPause();

    void onResume();

    void onStop();

    void onDestroy();

    void onRestart();

    void onNewIntent(Intent intent);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    boolean onBackPressed();

    void onSaveInstanceState(Bundle outState);

    void onConfigurationChanged(Configuration newConfig);

    Activity getActivity();

    Application getApplication();

    void setUserInfo(UserInfo param);

    UserInfo getUserInfo();

    String getSessionId();

    PayParam getPayParam();

    void setPayParam(PayParam param);

    RoleParam getRoleParam();

    /**
     * Role data has two getters but a single setter, setRoleParam.
     */
    RoleParam getEnterRoleParam();

    void setRoleParam(RoleParam param);

    boolean getIsBackGround();

    /**
     * An SdkResultCallback is registered separately from the SdkCallback given to init.
     */
    void setResultCallback(SdkResultCallback sdkResultCallback);
}
