/*
 * One callback for all SDK events; the int code decides how data is read.
 */
package com.sdk.leoapplication.callback;

import org.json.JSONObject;

/**
 * SDK结果回调：code标识事件（1初始化成功、2初始化失败、3登录成功、4登录失败、7注销、9支付成功、11支付失败），data携带其数据
 */
public interface SdkResultCallback {
    void onResult(int code, JSONObject data);
}
