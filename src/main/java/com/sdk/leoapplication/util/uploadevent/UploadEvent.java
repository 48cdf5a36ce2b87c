/*
 * Sends a custom event to the server as a role report of type "event". trackEventForParam merges
 * the common parameters from SdkManager with the caller's event parameters into one sorted map. It
 * attaches the current user and, when set, the role details from SDK, then enqueues the request
 * asynchronously. The callback only logs: a state of "1" counts as success, and any other
 * non-empty state logs the server message. The class also holds login and pay event name
 * constants.
 */
package com.sdk.leoapplication.util.uploadevent;

import android.text.TextUtils;
import android.util.Log;

import com.sdk.leoapplication.SDK;
import com.sdk.leoapplication.SdkManager;
import com.sdk.leoapplication.model.remote.api.Apis;
import com.sdk.leoapplication.model.remote.request.RetrofitClient;
import com.sdk.leoapplication.model.userbean.RoleParam;
import com.sdk.leoapplication.model.userbean.UserInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UploadEvent {

    /**
     *  上报 event 数据
     */

    public static void trackEventForParam(TreeMap<String, String> eventParams) {

        // userInfo is dereferenced below without a check, so a user must be set before this is
        // called; roleParam may be null.
        UserInfo userInfo = SDK.getInstance().getUserInfo();
        RoleParam roleParam = SDK.getInstance().getRoleParam();
        TreeMap<String, String> publicParams = SdkManager.getInstance().getPublicParams();
        // A TreeMap keeps keys sorted, and public params go in first, so an event param with the
        // same key replaces the public value; e.g. public {a=1, b=2} plus event {b=9} yields {a=1,
        // b=9}.
        TreeMap<String, String> queryParamMap = new TreeMap<>();

        //拼公参
        for (Map.Entry<String, String> entry : new ArrayList<>(publicParams.entrySet())) {
            // Entries with null or empty keys are dropped; both loops walk a copied entry list
            // rather than the map itself.
            if (!TextUtils.isEmpty(entry.getKey())) {
                queryParamMap.put(entry.getKey(), entry.getValue());
            }
        }
        //拼event参数自定义参数
        for (Map.Entry<String, String> entry : new ArrayList<>(eventParams.entrySet())) {
            if (!TextUtils.isEmpty(entry.getKey())) {
                queryParamMap.put(entry.getKey(), entry.getValue());
            }
        }

        // Without a role, the five role fields are sent as empty strings, so the request keeps the
        // same shape.
        if (roleParam == null) {
            RetrofitClient.getInstance().create(Apis.class)
                    .reportRole(userInfo.getUserId(), userInfo.getUserName(),
                            "",
                            "",
                            "",
                            "",
                            "",
                            "event",
                            queryParamMap)
                    .enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                            // A missing body, for example on an error status, ends the callback
                            // silently.
                            ResponseBody body = response.body();
                            if (body == null) {
                                return;
                            }

                            try {
                                JSONObject jsonObject = new JSONObject(body.string());
                                // optString returns an empty string when state is missing, which
                                // skips both log branches after the raw JSON is logged.
                                String state = jsonObject.optString("state");
                                Log.e("jsonObject:", jsonObject.toString());
                                if (!TextUtils.isEmpty(state)) {
                                    if (state.equals("1")) {
                                        Log.v("AlarmService:", "Event日志数据上报成功");
                                    } else {
                                        Log.e("AlarmService:", "Event上报在线数据失败，返回： " + jsonObject.optString("message"));
                                    }
                                }

                            } catch (IOException | JSONException e) {
                                // Failures while reading the body or parsing non-JSON text land
                                // here and are only printed.
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                            // Runs on transport failures; nothing is retried.
                            Log.e("UploadEvent:", "[UploadEvent]上报在线数据失败，返回： " + t.toString());
                        }
                    });
        } else {
            // Same request with the role fields filled in; the role level becomes a string by
            // appending an empty string.
            RetrofitClient.getInstance().create(Apis.class)
                    .reportRole(userInfo.getUserId(), userInfo.getUserName(),
                            roleParam.getRoleId(),
                            roleParam.getRoleName(),
                            roleParam.getRoleLevel() + "",
                            roleParam.getServerId(),
                            roleParam.getServerName(),
                            "event",
                            queryParamMap)
                    .enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                            // Response handling below mirrors the no-role branch above.
                            ResponseBody body = response.body();
                            if (body == null) {
                                return;
                            }

                            try {
                                JSONObject jsonObject = new JSONObject(body.string());
                                String state = jsonObject.optString("state");
                                Log.e("jsonObject:", jsonObject.toString());
                                if (!TextUtils.isEmpty(state)) {
                                    if (state.equals("1")) {
                                        Log.v("AlarmService:", "Event日志数据上报成功");
                                    } else {
                                        Log.e("AlarmService:", "Event上报在线数据失败，返回： " + jsonObject.optString("message"));
                                    }
                                }

                            } catch (IOException | JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                            Log.e("UploadEvent:", "[UploadEvent]上报在线数据失败，返回： " + t.toString());
                        }
                    });
        }
    }

    /**
     * Event name constants; none is referenced inside this class.
     */
    public static final String OPPO_LOGIN = "oppo_data_login";
    public static final String VIVO_LOGIN = "vivo_data_login";

    public static final String VIVO_PAY = "vivo_data_pay";
    public static final String OPPO_PAY = "oppo_data_pay";


}
