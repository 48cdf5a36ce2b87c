/*
 * Reports a role event for the current user to the server without blocking the caller. The user
 * comes from the SDK singleton, so reporting works only after a login has stored one there. The
 * request sends user fields, role fields, the event name and SdkManager's public parameters
 * through the Retrofit reportRole call. The outcome is only written to the log; nothing is
 * returned or passed back to the caller.
 */
package com.sdk.leoapplication.controller;

import android.text.TextUtils;
import android.util.Log;

import com.sdk.leoapplication.SDK;
import com.sdk.leoapplication.SdkManager;
import com.sdk.leoapplication.model.remote.api.Apis;
import com.sdk.leoapplication.model.remote.request.RetrofitClient;
import com.sdk.leoapplication.model.userbean.RoleParam;
import com.sdk.leoapplication.model.userbean.UserInfo;

import java.io.IOException;
import java.util.TreeMap;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EventController {
    /**
     * 角色事件上报
     * @param event
     * @param roleParameter
     */
    public static void postSdkEvent(final String event, RoleParam roleParameter){
        final UserInfo userInfo=SDK.getInstance().getUserInfo();
        // With no logged-in user the event is dropped after an error log, and nothing retries it
        // later.
        if (userInfo==null){
            Log.e("EVENT:",event+"日志数据上报失败：用户尚未登录！");
            return;
        }
        TreeMap<String, String> params = SdkManager.getInstance().getPublicParams();

        Apis apis = RetrofitClient.getInstance().create(Apis.class);
        // roleParameter is dereferenced here without a check, so callers must pass a non-null
        // RoleParam.
        Call<ResponseBody> eventReport=apis.reportRole(userInfo.getUserId(),userInfo.getUserName(),roleParameter.getRoleId(),roleParameter.getRoleName(),roleParameter.getRoleLevel(),roleParameter.getServerId(),roleParameter.getServerName(),event,params);
        // enqueue returns at once; onResponse and onFailure run later, after postSdkEvent has
        // returned.
        eventReport.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                ResponseBody body=response.body();
                // A null body, which Retrofit gives for a non-2xx status, ends handling without
                // any log line.
                if (body==null){
                    return;
                }
                try {
                    // body.string() consumes the response stream, so it can be read only once.
                    JSONObject jsonObject = new JSONObject(body.string());
                    String status=jsonObject.optString("state");
                    Log.e("jsonObject:",jsonObject.toString());
                    // Only the string "1" counts as success; an empty or missing state logs the
                    // raw JSON and nothing else.
                    if (!TextUtils.isEmpty(status)) {
                        if (status.equals("1")) {
                            Log.v("EVENT:",event+"日志数据上报成功");
                        } else {
                            String message = jsonObject.optString("message");
                            Log.e("EVENT:",event+"日志数据上报失败："+message);
                        }
                    }
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.e("EVENT:",event+"日志数据上报异常："+t.toString());
            }
        });

    }
}
