/*
 * Loads one plugin class by name through reflection, then acts as a pass-through: every
 * IPluginProxy method calls the same method on that loaded instance with the same arguments.
 * Callers reach it through the single static INSTANCE and call init once with a fully qualified
 * class name; only after that may they call the forwarding methods. A repeated init keeps the
 * first plugin, even when it is given a different class name. Reflection failures are logged and
 * rethrown as RuntimeException.
 */
package com.sdk.leoapplication.proxy.plugin;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.sdk.leoapplication.model.userbean.PayParam;
import com.sdk.leoapplication.model.userbean.RoleParam;

/**
 * SDK代理实现
 */
public final class PluginProxyImpl implements IPluginProxy {
    /**
     * Created eagerly when the class loads, so getInstance never returns null and every caller
     * shares one delegate.
     */
    private static final PluginProxyImpl INSTANCE = new PluginProxyImpl();
    /**
     * The loaded plugin; null until init succeeds, and never replaced once set.
     */
    private IPluginProxy mIsdkProxy;

    public static PluginProxyImpl getInstance() {
        return INSTANCE;
    }

    /**
     * 初始化插件
     */
    public void init(String pluginClassName) {
        Log.v("PluginProxyImpl", "开始初始化插件：" + pluginClassName);
        // This guard makes init idempotent: a second call, with any name, logs and returns without
        // loading anything.
        if (mIsdkProxy != null) {
            Log.v("PluginProxyImpl", "插件" + pluginClassName + "已初始化");
            return;
        }
        try {
            // Requires a public no-argument constructor. A class that does not implement
            // IPluginProxy fails the cast with a ClassCastException that no catch here handles,
            // and a null name makes Class.forName throw NullPointerException.
            mIsdkProxy = (IPluginProxy) Class.forName(pluginClassName).newInstance();
            Log.v("PluginProxyImpl", "插件" + pluginClassName + "初始化成功");
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            Log.e("PluginProxyImpl", "插件" + pluginClassName + "初始化失败#1 message=" + e.getMessage());
            // A missing class, like the access and instantiation failures below, is fatal to the
            // caller rather than leaving mIsdkProxy null.
            throw new RuntimeException("初始化插件失败：" + pluginClassName);
        } catch (IllegalAccessException e) {
            Log.e("PluginProxyImpl", "插件" + pluginClassName + "初始化失败#2 message=" + e.getMessage());
            e.printStackTrace();
            throw new RuntimeException("初始化插件失败：" + pluginClassName);
        } catch (InstantiationException e) {
            Log.e("PluginProxyImpl", "插件" + pluginClassName + "初始化失败#3 message=" + e.getMessage());
            e.printStackTrace();
            throw new RuntimeException("初始化插件失败：" + pluginClassName);
        }
    }

    @Override
    public void attachBaseContext(Application context) {
        // Like every forwarding method below, this dereferences mIsdkProxy directly, so calling it
        // before a successful init throws NullPointerException.
        mIsdkProxy.attachBaseContext(context);
    }

    @Override
    public void applicationOnCreate(Application application) {
        mIsdkProxy.applicationOnCreate(application);
    }

    @Override
    public void onCreate(Bundle savedInstanceState, Activity activity) {
        mIsdkProxy.onCreate(savedInstanceState, activity);
    }

    @Override
    public void onStart() {
        mIsdkProxy.onStart();
    }

    @Override
    public void onPause() {
        mIsdkProxy.onPause();
    }

    @Override
    public void onResume() {
        mIsdkProxy.onResume();
    }

    @Override
    public void onStop() {
        mIsdkProxy.onStop();
    }

    @Override
    public void onDestroy() {
        mIsdkProxy.onDestroy();
    }

    @Override
    public void onRestart() {
        mIsdkProxy.onRestart();
    }

    @Override
    public void onNewIntent(Intent intent) {
        mIsdkProxy.onNewIntent(intent);
    }

    @Override
    public void initChannelSDK() {
        mIsdkProxy.initChannelSDK();
    }

    @Override
    public void login() {
        mIsdkProxy.login();
    }

    @Override
    public void logout() {
        mIsdkProxy.logout();
    }

    @Override
    public void pay(PayParam payParam) {
        mIsdkProxy.pay(payParam);
    }

    @Override
    public void createRole(RoleParam roleParam) {
        mIsdkProxy.createRole(roleParam);
    }

    @Override
    public void enterGame(RoleParam roleParam) {
        mIsdkProxy.enterGame(roleParam);
    }

    @Override
    public void roleUpLevel(RoleParam roleParam) {
        mIsdkProxy.roleUpLevel(roleParam);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request and result codes are passed through without filtering, so the plugin sees
        // results for every request code.
        mIsdkProxy.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        mIsdkProxy.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public boolean onBackPressed() {
        return mIsdkProxy.onBackPressed();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        mIsdkProxy.onSaveInstanceState(outState);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        mIsdkProxy.onConfigurationChanged(newConfig);
    }
}
