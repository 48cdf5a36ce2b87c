/*
 * Exposes the SDK's whole public surface as one process-wide object that a host game calls for
 * lifecycle events, initialization, login, logout, payment, role reporting and result callbacks.
 * Each method forwards its arguments unchanged to one SdkImpl held in a final field and returns
 * whatever that object returns. All state, such as the login flag, user info, role and pay
 * parameters, therefore lives in SdkImpl, and this class adds no checks, threading or ordering of
 * its own.
 */
package com.sdk.leoapplication;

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
import com.sdk.leoapplication.proxy.sdk.ISdk;
import com.sdk.leoapplication.proxy.sdk.SdkImpl;

import org.json.JSONObject;

/**
 * Final with a private constructor, so INSTANCE is the only object of this type.
 */
public final class SDK implements ISdk {

    /**
     * SDK单例对象
     */
    private static final SDK INSTANCE = new SDK();

    /**
     * Returns the instance built when the class was loaded, so every caller shares the same
     * delegate and its state.
     */
    public static SDK getInstance() {
        return INSTANCE;
    }

    /**
     * The one delegate all calls go to; it is created once in the constructor and never replaced.
     */
    private final ISdk mSdkImpl;

    private SDK() {
        mSdkImpl = new SdkImpl();
    }

    @Override
    public void onCreate(Bundle bundle, Activity activity) {
        // This and the other activity lifecycle methods only pass through, so the delegate sees
        // just the lifecycle events the host forwards to it.
        mSdkImpl.onCreate(bundle, activity);
    }

    @Override
    public void init(Context context, SdkCallback callback) {
        // The callback goes straight to the delegate; whether init succeeded is read back later
        // through isInitSuccess rather than returned here.
        mSdkImpl.init(context, callback);
    }

    @Override
    public void setRoleParam(RoleParam roleParam) {
        mSdkImpl.setRoleParam(roleParam);
    }

    @Override
    public RoleParam getRoleParam() {
        return mSdkImpl.getRoleParam();
    }

    @Override
    public RoleParam getEnterRoleParam() {
        return mSdkImpl.getEnterRoleParam();
    }

    @Override
    public void onStart() {
        mSdkImpl.onStart();
    }

    @Override
    public void onPause() {
        mSdkImpl.onPause();
    }

    @Override
    public void onResume() {
        mSdkImpl.onResume();
    }

    @Override
    public void onStop() {
        mSdkImpl.onStop();
    }

    @Override
    public void onDestroy() {
        mSdkImpl.onDestroy();
    }

    @Override
    public void onRestart() {
        mSdkImpl.onRestart();
    }

    @Override
    public void setPayParam(PayParam payParam) {
        mSdkImpl.setPayParam(payParam);
    }

    @Override
    public PayParam getPayParam() {
        return mSdkImpl.getPayParam();
    }

    @Override
    public Activity getActivity() {
        return mSdkImpl.getActivity();
    }

    @Override
    public boolean getIsBackGround() {
        return mSdkImpl.getIsBackGround();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Request codes and results are passed through untouched, so any matching of codes happens
        // inside the delegate.
        mSdkImpl.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        mSdkImpl.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void login() {
        mSdkImpl.login();
    }

    @Override
    public void logout() {
        mSdkImpl.logout();
    }

    @Override
    public void pay(PayParam payParam) {
        mSdkImpl.pay(payParam);
    }

    @Override
    public boolean onBackPressed() {
        // Returns the delegate's answer as is; this class never consumes the back press itself.
        return mSdkImpl.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        mSdkImpl.onConfigurationChanged(newConfig);
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        mSdkImpl.onSaveInstanceState(savedInstanceState);
    }

    @Override
    public void attachBaseContext(Application application) {
        // Application-level hooks such as this one and applicationOnCreate take the Application
        // rather than an activity, and they also only forward it.
        mSdkImpl.attachBaseContext(application);
    }

    @Override
    public void setUserInfo(UserInfo userInfo) {
        mSdkImpl.setUserInfo(userInfo);
    }

    @Override
    public UserInfo getUserInfo() {
        return mSdkImpl.getUserInfo();
    }

    @Override
    public boolean isInitSuccess() {
        return mSdkImpl.isInitSuccess();
    }

    @Override
    public boolean isShouldBeInit() {
        return mSdkImpl.isShouldBeInit();
    }

    @Override
    public Application getApplication() {
        return mSdkImpl.getApplication();
    }

    @Override
    public String getSessionId() {
        return mSdkImpl.getSessionId();
    }

    @Override
    public void onNewIntent(Intent intent) {
        mSdkImpl.onNewIntent(intent);
    }

    @Override
    public void initChannelSDK() {
        mSdkImpl.initChannelSDK();
    }

    @Override
    public void setInitStatus(boolean initStatus) {
        mSdkImpl.setInitStatus(initStatus);
    }

    @Override
    public void setResultCallback(SdkResultCallback resultCallback) {
        mSdkImpl.setResultCallback(resultCallback);
    }

    @Override
    public void sendResult(int status, JSONObject params) {
        // Status and JSON payload go to the delegate unchanged; in this class the sendInitSuccess,
        // sendLoginSuccess, sendLogoutSuccess and sendPaySuccess methods below are separate
        // forwards, not wrappers around this one.
        mSdkImpl.sendResult(status,params);
    }

    @Override
    public void sendInitSuccess() {
        mSdkImpl.sendInitSuccess();
    }

    @Override
    public void sendLoginSuccess() {
        mSdkImpl.sendLoginSuccess();
    }

    @Override
    public void sendLogoutSuccess() {
        mSdkImpl.sendLogoutSuccess();
    }

    @Override
    public void sendPaySuccess(PayParam payParam) {
        mSdkImpl.sendPaySuccess(payParam);
    }

    @Override
    public void createRole(RoleParam roleParam) {
        // Role reports for creation, entering the game and level-up each pass the same RoleParam
        // reference on without validating it.
        mSdkImpl.createRole(roleParam);
    }

    @Override
    public void enterGame(RoleParam roleParam) {
        mSdkImpl.enterGame(roleParam);
    }

    @Override
    public void roleUpLevel(RoleParam roleParam) {
        mSdkImpl.roleUpLevel(roleParam);
    }

    @Override
    public boolean isAutoLogin() {
        return mSdkImpl.isAutoLogin();
    }

    @Override
    public void setAutoLogin(boolean isAutoLogin) {
        mSdkImpl.setAutoLogin(isAutoLogin);
    }

    @Override
    public void setIsLogin(boolean isLogin) {
        mSdkImpl.setIsLogin(isLogin);
    }

    @Override
    public boolean isLogin() {
        return mSdkImpl.isLogin();
    }

    @Override
    public void applicationOnCreate(Application application) {
        mSdkImpl.applicationOnCreate(application);
    }
}
