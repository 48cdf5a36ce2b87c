/*
 * Verifies a partner login token with the server and, on success, stores the returned user data as
 * the SDK's current user. partnerLogin merges the caller's params into SdkManager's partner public
 * parameters and sends them through RetrofitClient2's loginVerifyToken call, which runs without
 * blocking. A state of "1" with a "data" object goes to parserLogin, which builds a new UserInfo
 * and stores it on the SDK, and then the caller's onSuccess runs. Every other result calls onFail
 * and sends result code 4. Network errors, a null body, an empty state and parse errors all go
 * through onFailure, so they produce one uniform payload under the key msgPartnerLogin.
 */
package com.sdk.leoapplication.controller;

import android.text.TextUtils;
import android.util.Log;

import com.sdk.leoapplication.SDK;
import com.sdk.leoapplication.SdkManager;
import com.sdk.leoapplication.model.remote.api.Apis;
import com.sdk.leoapplication.model.remote.request.RetrofitClient2;
import com.sdk.leoapplication.model.userbean.UserInfo;

import java.io.IOException;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SdkController {

    /**
     * 运营商登录后调用本接口，以校验token
     * @param partnerLoginCallback
     */
    public static void partnerLogin(Map<String, String> params, final SdkCallback partnerLoginCallback){
        // A null params map returns quietly; neither callback method runs and no result code is
        // sent.
        if (params==null){
            return;
        }
        Apis apis = RetrofitClient2.getInstance().create(Apis.class);
        // The call is enqueued, so partnerLogin returns before verification finishes and the
        // results come back only through partnerLoginCallback.
        apis.loginVerifyToken(SdkManager.getInstance().getPublicParamsForPartner(params)).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                ResponseBody body=response.body();
                // A null body (a status other than 2xx) fails as a network error does.
                if (body==null){
                    onFailure(call, new IOException("网络异常,状态码：" + response.code()));
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(body.string());
                    String status=jsonObject.optString("state");
                    // 响应中含有token等用户数据，只记录状态
                    Log.e("partnerLogin:","state="+status);
                    // An empty or missing state fails as a malformed response does.
                    if (!TextUtils.isEmpty(status)) {
                        if (status.equals("1")) {
                            JSONObject dataJsonObject = jsonObject.optJSONObject("data");
                            if (dataJsonObject!=null){
                                // parserLogin runs before onSuccess, so SDK.getUserInfo already
                                // returns the new user inside the callback; startPay and
                                // postSdkEvent depend on that user being set.
                                parserLogin(dataJsonObject);
                                partnerLoginCallback.onSuccess(dataJsonObject);
                            }else {
                                // A success state without a "data" object is still treated as a
                                // login failure and reported with code 4.
                                dataJsonObject = new JSONObject();
                                dataJsonObject.put("msgPartnerLogin","dataJsonObject为空");
                                partnerLoginCallback.onFail(dataJsonObject);
                                SDK.getInstance().sendResult(4,dataJsonObject);
                            }
                        } else {
                            String message = jsonObject.optString("message");
                            // An empty message adds no msgPartnerLogin; onFail and result 4 follow
                            // either way.
                            if (message !=null&& !TextUtils.isEmpty(message)) {
                                // The rejection is reported with the server's own JSON plus this
                                // added key, not a new object.
                                jsonObject.put("msgPartnerLogin", "【partnerLogin】校验失败："+message);
                            }
                            partnerLoginCallback.onFail(jsonObject);
                            SDK.getInstance().sendResult(4,jsonObject);
                        }
                    } else {
                        onFailure(call, new JSONException("state为空"));
                    }
                } catch (IOException | JSONException e) {
                    // IO and JSON errors are passed to onFailure so the caller gets the same
                    // msgPartnerLogin format that a network failure produces.
                    e.printStackTrace();
                    onFailure(call, e);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                try {
                    JSONObject jsonObject=new JSONObject();
                    // t.toString() puts the exception class name before its message, for example
                    // "java.io.IOException: 网络异常,状态码：500" for a null body.
                    jsonObject.put("msgPartnerLogin", "【loginVerifyTokenError】校验失败："+t.toString());
                    partnerLoginCallback.onFail(jsonObject);
                    SDK.getInstance().sendResult(4,jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Builds a fresh UserInfo from the "data" object and replaces the SDK's current user.
     * optString returns "" for a missing key, so absent text fields become empty strings rather
     * than null, and no field is kept from the previous user.
     */
    private static void parserLogin(JSONObject jsonObject) {
        String user_id = jsonObject.optString("user_id");
        String username = jsonObject.optString("username");
        String nick_name = jsonObject.optString("nick_name");
        String token = jsonObject.optString("token");
        String sdk_token = jsonObject.optString("sdk_token");
        String head_img = jsonObject.optString("head_img");
        int user_type = jsonObject.optInt("user_type");
        int bind_phone = jsonObject.optInt("bind_phone");
        String phone = jsonObject.optString("phone");
        String email = jsonObject.optString("email");
        String qq = jsonObject.optString("qq");
        String weixin = jsonObject.optString("weixin");
        String truename = jsonObject.optString("truename");
        String idno = jsonObject.optString("idno");

        UserInfo userInfo = new UserInfo();
        userInfo.setUserId(user_id);
        userInfo.setUserName(username);
        userInfo.setNickName(nick_name);
        userInfo.setToken(token);
        userInfo.setSdkToken(sdk_token);
        userInfo.setHeadImg(head_img);
        // optInt gives 0 for a missing or non-numeric user_type or bind_phone.
        userInfo.setUserType(user_type);
        userInfo.setBindPhone(bind_phone);
        userInfo.setPhone(phone);
        userInfo.seteMail(email);
        userInfo.setQq(qq);
        userInfo.setWeixin(weixin);
        userInfo.setTrueName(truename);
        userInfo.setIdNo(idno);

        SDK.getInstance().setUserInfo(userInfo);
    }


}
