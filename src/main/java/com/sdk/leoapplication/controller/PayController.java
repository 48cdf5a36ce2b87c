/*
 * Places a payment order on the server for the logged-in user and reports the outcome to the
 * caller's SdkCallback and to SDK.sendResult with code 11. The order is posted to the configured
 * sdk_url (GAME_URL2 when unset) plus "partner/order". It carries the PayParam fields, then
 * SdkManager's public parameters, then otherParams. A state of 1 passes the whole response to
 * onSuccess. Any other state, and any network error, calls onFail and then sends code 11. When
 * nobody is logged in, nothing is posted and the callback is never called.
 */
package com.sdk.leoapplication.controller;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.sdk.leoapplication.SDK;
import com.sdk.leoapplication.SdkManager;
import com.sdk.leoapplication.model.remote.net.Http;
import com.sdk.leoapplication.model.remote.net.HttpResponse;
import com.sdk.leoapplication.model.userbean.PayParam;
import com.sdk.leoapplication.model.userbean.UserInfo;
import com.sdk.leoapplication.util.LogUtil;
import com.sdk.leoapplication.util.SDKConstantUtil;

import java.io.IOException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PayController {
    /**
     * payParam and callback are used without null checks, so both must be non-null whenever a user
     * is logged in.
     */
    public static void startPay(final Context context, PayParam payParam, Map<String, String> otherParams, final SdkCallback callback){
        UserInfo userInfo = SDK.getInstance().getUserInfo();
        // This branch sends code 11 with the text under "msg" rather than "msgPartnerLogin", and
        // it never calls callback, so callers waiting on it get no answer.
        if (userInfo==null){
            try {
                Toast.makeText(context, "请先登录再进行充值", Toast.LENGTH_SHORT).show();
                JSONObject jsonObject=new JSONObject();
                jsonObject.put("msg", "请先登录再进行充值");
                SDK.getInstance().sendResult(11,jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return;
        }
        Http.url(SdkManager.readSdkConfig("sdk_url", SDKConstantUtil.GAME_URL2) + "partner/order")
                .param("user_id",userInfo.getUserId())
                .param("product_id",payParam.getProductId())
                .param("product_name",payParam.getProductName())
                .param("product_desc",payParam.getProductDesc())
                .param("money",String.valueOf(payParam.getPrice()))
                .param("role_id",payParam.getRoleId())
                .param("role_name",payParam.getRoleName())
                .param("cp_bill",payParam.getCpBill())
                .param("extension",payParam.getExtension())
                .param("server_id",payParam.getServerId())
                .param("server_name",payParam.getServerName())
                .param(SdkManager.getInstance().getPublicParams())
                .param(otherParams)
                .post(new HttpResponse.Listener<JSONObject>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onResponse(JSONObject response) {
                        // optInt yields 0 for a missing or non-numeric state, which falls into the
                        // failure branch; a string "1" is coerced to 1 and counts as success.
                        int state=response.optInt("state");
                        if (state == 1) {
                            // onSuccess receives the full response object, not a "data" sub-object
                            // as partnerLogin passes.
                            callback.onSuccess(response);
                        } else {
                            String message = response.optString("message");
                            // A failure with an empty or missing message adds no msgPartnerLogin,
                            // but still calls onFail and sends code 11.
                            try {
                                if (message !=null&& !TextUtils.isEmpty(message)) {
                                    response.put("msgPartnerLogin", "【startPay】服务端下单失败："+message);
                                }
                                // onFail runs before sendResult, so the callback sees the response
                                // before the SDK-wide result is sent.
                                callback.onFail(response);
                                SDK.getInstance().sendResult(11,response);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(IOException e) {
                        try {
                            // The toast uses the SDK's stored activity rather than the context
                            // passed to startPay.
                            Toast.makeText(SDK.getInstance().getActivity(), "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
                            LogUtil.d("网络异常，请稍后重试");
                            JSONObject jsonObject=new JSONObject();
                            // e.toString() gives the exception class name followed by its message,
                            // for example "java.net.SocketTimeoutException: timeout".
                            jsonObject.put("msgPartnerLogin", "【startPay】服务端下单失败："+e.toString());
                            callback.onFail(jsonObject);
                            SDK.getInstance().sendResult(11,jsonObject);
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

}
