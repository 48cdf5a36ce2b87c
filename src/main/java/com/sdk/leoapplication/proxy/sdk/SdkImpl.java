/*
 * Serves as the central implementation of the SDK interface. It forwards the host's Application
 * and Activity lifecycle calls, and login, logout, pay and role events, to the PluginProxyImpl
 * singleton. It also keeps per-process state: the current Activity, user info, pay and role
 * parameters, a background flag and the init status. Startup needs an order: attachBaseContext
 * stores the Application in the main process, applicationOnCreate loads config and sets up the
 * plugin and X5 web core, onCreate stores the Activity, and init shows the privacy dialog, handles
 * runtime permissions and calls permissionYes. permissionYes reports activation to the server and
 * turns the reply into the init status and a result code delivered through the callback held by
 * CallbackManager.
 */
package com.sdk.leoapplication.proxy.sdk;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.sdk.leoapplication.SDK;
import com.sdk.leoapplication.SdkManager;
import com.sdk.leoapplication.callback.CallbackManager;
import com.sdk.leoapplication.callback.SdkResultCallback;
import com.sdk.leoapplication.controller.EventController;
import com.sdk.leoapplication.controller.SdkCallback;
import com.sdk.leoapplication.model.remote.api.Apis;
import com.sdk.leoapplication.model.remote.request.RetrofitClient;
import com.sdk.leoapplication.model.userbean.PayParam;
import com.sdk.leoapplication.model.userbean.RoleParam;
import com.sdk.leoapplication.model.userbean.UserInfo;
import com.sdk.leoapplication.permission.PermissionDialog;
import com.sdk.leoapplication.permission.SdkPermission;
import com.sdk.leoapplication.proxy.plugin.PluginProxyImpl;
import com.sdk.leoapplication.util.DeviceUtil;
import com.sdk.leoapplication.util.LogUtil;
import com.sdk.leoapplication.util.NetworkUtil;
import com.sdk.leoapplication.util.SpUtil;
import com.tencent.smtt.sdk.QbSdk;

import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Holds all SDK session state in plain fields with no locking. Methods here are expected to run on
 * the main thread, since they show dialogs and Toasts.
 */
public class SdkImpl implements ISdk {
    private Activity mActivity;
    private Application mApplication;
    private UserInfo mUserInfo;
    private PayParam mPayParam;
    private RoleParam mEnterRoleParam;
    private RoleParam mLevelRoleParam;
    private RoleParam mRoleParam;
    private RoleParam mCreateRoleParam;
    /**
     * Set false by onStart and onResume and true by onPause; onStop leaves it unchanged, so after
     * onPause it stays true until the next onStart or onResume.
     */
    private boolean backGround;
    /**
     * Both flags are set together by setInitStatus from the server reply. The privacy dialog's
     * success path also sets shouldBeInit to true before any reply arrives.
     */
    private boolean isInitSuccess = false;
    private boolean shouldBeInit = false;
    /**
     * Starts true and becomes false once permissions are found already granted or have been
     * requested, so later init calls skip the system request and go through the privacy dialog's
     * else branch.
     */
    private boolean isNeedRequestPermission = true;
    /**
     * Filled lazily by getSessionId and then reused for the life of this instance.
     */
    private String sessionId;
    private Handler handler;
    private Runnable runnable;
    /**
     * autoLogin and mIsLogin are only stored and returned through their accessors; nothing else in
     * this class reads them.
     */
    private boolean autoLogin = false;
    private boolean mIsLogin = false;


    @Override
    public boolean isAutoLogin() {
        return autoLogin;
    }

    @Override
    public void setAutoLogin(boolean autoLogin) {
        this.autoLogin = autoLogin;
    }

    @Override
    public void setIsLogin(boolean islogin) {
        this.mIsLogin = islogin;
    }

    @Override
    public boolean isLogin() {
        return mIsLogin;
    }



    /*---------------------------------接入方Application生命周期函数---------------------------------*/

    @Override
    public void applicationOnCreate(Application application) {
        // Prefers the Application saved by attachBaseContext, which is set only in the main
        // process, and falls back to the argument otherwise.
        Application app;
        if (mApplication == null) {
            app = application;
        } else {
            app = mApplication;
        }
        //初始化方法里要使用网络,检查网络,无网络不初始化
        // Without a network nothing below runs: no config is read, no plugin is initialised and X5
        // is not set up, so later calls see an uninitialised SdkManager.
        if (!NetworkUtil.isEnableNetwork(app)) {
            Toast toast = Toast.makeText(app, null, Toast.LENGTH_LONG);
            toast.setText("当前没有网络环境");
            toast.show();
            return;
        }

        //读取AndroidManifest里配置的参数
        SdkManager.getInstance().init(app);
        // 初始化插件管理类
        String pluginCode = SdkManager.readSdkConfig("SDK_PLUGIN");
        // The "SDK_PLUGIN" config value selects what PluginProxyImpl sets up. It is read after
        // SdkManager.init so the manifest config is already loaded.
        PluginProxyImpl.getInstance().init(pluginCode);
        //插件公共方法
        PluginProxyImpl.getInstance().attachBaseContext(application);

        //腾讯x5内核初始化
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.CUPCAKE) {
            //只在主进程中初始化
            if (shouldInit(application)) {
                PluginProxyImpl.getInstance().applicationOnCreate(application);
                // 在调用TBS初始化之前进行如下配置
                HashMap<String, Object> map = new HashMap<>();
                map.put("use_speedy_classloader", true);
                map.put("use_dexloader_service", true);
                QbSdk.initTbsSettings(map);
                QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {
                    @Override
                    public void onViewInitFinished(boolean isX5Core) {
                        // x5内核初始化完成的回调
                        LogUtil.d("onViewInitFinished is " + isX5Core);
                    }

                    @Override
                    public void onCoreInitFinished() {

                    }
                };
                // initX5Environment loads the web core in the background and reports back through
                // cb; onViewInitFinished only logs whether the X5 core ended up in use.
                QbSdk.initX5Environment(mApplication, cb);
            }

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Permission results go straight to the plugin, so the plugin decides what to do with
        // request codes it issued.
        PluginProxyImpl.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        PluginProxyImpl.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    /*---------------------------------插件公共方法---------------------------------*/

    @Override
    public void login() {
        PluginProxyImpl.getInstance().login();
    }

    @Override
    public void logout() {
        PluginProxyImpl.getInstance().logout();
    }

    @Override
    public void pay(PayParam payParam) {
        PluginProxyImpl.getInstance().pay(payParam);
    }

    @Override
    public boolean onBackPressed() {
        // Returns the plugin's answer, which tells the host Activity whether the back press was
        // already handled.
        return PluginProxyImpl.getInstance().onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        PluginProxyImpl.getInstance().onConfigurationChanged(newConfig);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        PluginProxyImpl.getInstance().onSaveInstanceState(outState);
    }

    /*---------------------------------SDK的公开方法---------------------------------*/

    @Override
    public void attachBaseContext(Application application) {
        //只在主进程中保存Application
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.CUPCAKE) {
            // In any process other than the main one, mApplication stays null, and getApplication
            // then throws.
            if (shouldInit(application)) {
                this.mApplication = application;
            }
        }
    }

    @Override
    public Application getApplication() {
        if (mApplication == null) {
            // Fails fast when attachBaseContext was never called or ran outside the main process.
            throw new NullPointerException("未调用attachBaseContext方法");
        }
        return mApplication;
    }

    @Override
    public String getSessionId() {
        // Generated once with a length argument of 16 and then reused, so every caller in the
        // process sees the same id.
        if (sessionId == null) sessionId = DeviceUtil.getSessionId(16);
        return sessionId;
    }

    /**
     * 设置结果回调
     */
    @Override
    public void setResultCallback(SdkResultCallback mResultCallback) {
        // The callback lives in a static field of CallbackManager, so it is shared process-wide
        // and each call replaces the previous one.
        CallbackManager.mResultCallback = mResultCallback;
    }

    /**
     * 通过结果回调发送结果
     */
    @Override
    public void sendResult(int code, JSONObject jsobject) {
        // Requires setResultCallback to have been called first; every send* method below reaches
        // the host through this call.
        CallbackManager.mResultCallback.onResult(code, jsobject);
    }

    /*发送初始化成功结果，包含游戏配置参数*/
    @Override
    public void sendInitSuccess() {
        // Sends code 1. Game id, partner id and package come from the SDK config, while channel_id
        // comes from the channel config key "ad_code". On a JSONException no result is sent.
        JSONObject jo = new JSONObject();
        try {
            jo.put("game_id", SdkManager.readSdkConfig("game_id"));
            jo.put("partner_id", SdkManager.readSdkConfig("partner_id"));
            jo.put("channel_id", SdkManager.readChannelConfig("ad_code"));
            jo.put("game_pkg", SdkManager.readSdkConfig("game_pkg"));
            sendResult(1, jo);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /*发送登录成功结果，包含用户Id和token*/
    @Override
    public void sendLoginSuccess() {

        try {
            JSONObject jo = new JSONObject();
            // The same user id fills uid, userId and account. setUserInfo must have run first, or
            // the NullPointerException escapes this try, because only JSONException is caught.
            jo.put("uid", mUserInfo.getUserId());
            jo.put("userId", mUserInfo.getUserId());
            jo.put("account", mUserInfo.getUserId());
            jo.put("token", mUserInfo.getToken());
            sendResult(3, jo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /*发送注销成功结果，包含用户Id*/
    @Override
    public void sendLogoutSuccess() {
        try {
            JSONObject jo = new JSONObject();
            // Needs mUserInfo set, like sendLoginSuccess; only the id fields are sent and no
            // token.
            jo.put("uid", mUserInfo.getUserId());
            jo.put("userId", mUserInfo.getUserId());
            jo.put("account", mUserInfo.getUserId());
            // Result code 7 is sent for logout success.
            sendResult(7, jo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /*发送支付成功结果，包含订单信息*/
    @Override
    public void sendPaySuccess(PayParam param) {
        try {
            JSONObject jsonObject = new JSONObject();
            // Uses "user_id" where login uses "userId". Because Exception is caught, any failure,
            // including a null user or param, skips sending code 9. The amount is sent as a
            // string, for example price 6 becomes "6".
            jsonObject.put("uid", mUserInfo.getUserId());
            jsonObject.put("user_id", mUserInfo.getUserId());
            jsonObject.put("account", mUserInfo.getUserId());
            jsonObject.put("cpOrderNo", param.getCpBill());
            jsonObject.put("orderNo", param.getOrderID());
            jsonObject.put("amount", String.valueOf(param.getPrice()));
            jsonObject.put("extension", param.getExtension());
            sendResult(9, jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*拿到  角色 Info的参数*/
    @Override
    public RoleParam getEnterRoleParam() {
        // Returns the parameter last passed to enterGame, or null before the first enterGame call.
        return mEnterRoleParam;
    }
    /*---------------------------------跟随生命周期函数的运行---------------------------------*/

    @Override
    public void onStart() {
        backGround = false;
        PluginProxyImpl.getInstance().onStart();
    }

    @Override
    public void onPause() {
        backGround = true;
        PluginProxyImpl.getInstance().onPause();
    }

    @Override
    public void onResume() {
        backGround = false;
        PluginProxyImpl.getInstance().onResume();
    }

    @Override
    public void onStop() {
        // Stop, destroy and restart only forward to the plugin and do not touch the background
        // flag.
        PluginProxyImpl.getInstance().onStop();
    }

    @Override
    public void onDestroy() {
        PluginProxyImpl.getInstance().onDestroy();
    }

    @Override
    public void onRestart() {
        PluginProxyImpl.getInstance().onRestart();
    }

    /*---------------------------------跟随Activity生命周期函数的运行---------------------------------*/

    private boolean shouldInit(Application application) {
        // Finds the entry in the running-process list whose pid matches this process and compares
        // its name with the manifest process name. For example, a ":remote" process of "com.game"
        // has a different name and gets false, while the main "com.game" process gets true.
        ActivityManager am = (ActivityManager) application.getSystemService(Application.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        String mainProcessName = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.DONUT) {
            mainProcessName = application.getApplicationInfo().processName;
        }
        int myPid = android.os.Process.myPid();
        if (processInfos != null) {
            for (ActivityManager.RunningAppProcessInfo info : processInfos) {
                // mainProcessName stays null below DONUT and would throw here; with a null process
                // list the method returns false.
                if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean getIsBackGround() {
        return backGround;
    }

    @Override
    public void onCreate(Bundle savedInstanceState, Activity activity) {
        // The stored Activity is what init uses for the permission check and the privacy dialog,
        // so onCreate must run before init.
        this.mActivity = activity;

        //插件公共方法
        PluginProxyImpl.getInstance().onCreate(savedInstanceState, activity);
    }

    @Override
    public Activity getActivity() {
        if (mActivity == null) {
            throw new NullPointerException("未调用onCreate方法");
        }
        return mActivity;
    }

    @Override
    public void onNewIntent(Intent intent) {
        PluginProxyImpl.getInstance().onNewIntent(intent);
    }

    /*---------------------------------其它公开方法---------------------------------*/

    @Override
    public void initChannelSDK() {
        PluginProxyImpl.getInstance().initChannelSDK();
    }

    @Override
    public void setInitStatus(boolean initStatus) {
        // The same value goes to both flags, so a failed activation also clears shouldBeInit even
        // if the privacy dialog had set it.
        this.isInitSuccess = initStatus;
        this.shouldBeInit = initStatus;
    }

    @Override
    public void setUserInfo(UserInfo userInfo) {
        this.mUserInfo = userInfo;
    }

    @Override
    public UserInfo getUserInfo() {
        return this.mUserInfo;
    }

    @Override
    public void setPayParam(PayParam payParam) {
        this.mPayParam = payParam;
    }

    @Override
    public PayParam getPayParam() {
        return mPayParam;
    }

    @Override
    public boolean isInitSuccess() {
        return isInitSuccess;
    }

    @Override
    public boolean isShouldBeInit() {
        return shouldBeInit;
    }

    @Override
    public void init(Context context, final SdkCallback callback) {
        // An empty game_id means the config was never loaded. The dialog's only button exits the
        // process, and init returns without ever calling the callback.
        if (TextUtils.isEmpty(SdkManager.readSdkConfig("game_id"))) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage("获取GameId为空,应用没初始化,请继承AppApplication");
            builder.setNegativeButton("退出", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    System.exit(0);
                }
            });
            builder.show();
            return;
        }

        //检查权限是否已全部授予
        if (isNeedRequestPermission && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Log.v("SdkmImpl", "已经获取权限，不需要再次请求");

            Set<String> permissionSdk = new HashSet<String>();
            permissionSdk.add(Manifest.permission.READ_PHONE_STATE);
            permissionSdk.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            // Because the permissions come from a HashSet, the order of the array is unspecified;
            // the checks and requests treat them as a set.
            String[] permissions = permissionSdk.toArray(new String[0]);

            List<String> needRequestPermissionList = SdkPermission.checkPermissions(mActivity, permissions);
            // checkPermissions returns the permissions still missing, so an empty list means both
            // are already granted.
            if (needRequestPermissionList.size() == 0) {
                isNeedRequestPermission = false;
                permissionYes(callback);
                return;
            }
        }

        // PermissionDialog reports agreement to the privacy terms through onSuccess and refusal
        // through onFail.
        PermissionDialog permissionDialog = new PermissionDialog(mActivity, new SdkCallback() {
            @Override
            public void onSuccess(JSONObject data) {
                //请求权限
                shouldBeInit = true;
                if (isNeedRequestPermission && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // Cleared before the request is made, so agreeing again later does not trigger
                    // a second system request.
                    isNeedRequestPermission = false;
                    Set<String> permissionSdk = new HashSet<String>();
                    permissionSdk.add(Manifest.permission.READ_PHONE_STATE);
                    permissionSdk.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    String[] permissions = permissionSdk.toArray(new String[0]);
                    SdkPermission.requestPermission(mActivity, new SdkPermission.PermissionCallback() {

                        @Override
                        public void onResult(boolean allGranted, List<String> grantedPermission, List<String> deniedPermission) {
                            Log.v("SdkmImpl", "请求权限allGranted:" + allGranted);
                            // Init continues whether or not the permissions were granted;
                            // allGranted is only logged.
                            permissionYes(callback);
                        }
                    }, permissions);
                } else {
                    if (isNeedRequestPermission == false) {
                        Log.v("SdkmImpl", "已经获取权限，不需要再次请求");
                    } else {
                        Log.v("SdkmImpl", "低于23版本，不需要请求权限");
                    }
                    isNeedRequestPermission = false;
                    permissionYes(callback);
                }

            }

            @Override
            public void onFail(JSONObject data) {
                // The "return" button only closes this prompt; the other button finishes the
                // Activity and exits the process.
                new AlertDialog.Builder(SDK.getInstance().getActivity())
                        .setMessage("您同意《隐私政策》才可以继续游戏")
                        .setNegativeButton("返回", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        }).setPositiveButton("不同意并离开", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        Activity activity = SDK.getInstance().getActivity();
                        activity.finish();
                        System.exit(0);
                    }
                }).show();

            }
        });
        permissionDialog.show();

    }

    public void permissionYes(final SdkCallback callback) {
        // "isInstall" defaults to "1" until a reply with state "1" stores "0". So only the
        // activation reports made before the first successful one send "1", and every later one
        // sends "0".
        SpUtil sp = SpUtil.init(mApplication);
        String install = sp.getString("isInstall", "1");
        Apis apis = RetrofitClient.getInstance().create(Apis.class);
        // The report is enqueued asynchronously. The code after enqueue, channel SDK init and
        // callback.onSuccess, runs before any reply, and the server's outcome reaches the host
        // later as result code 1 or 2.
        Call<ResponseBody> responseBodyCall = apis.reportActive(install, SdkManager.getInstance().getPublicParams());
        responseBodyCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                ResponseBody body = response.body();
                Context context = SDK.getInstance().getApplication();
                Toast toast = Toast.makeText(context, null, Toast.LENGTH_SHORT);
                // The Toast is built before the null check; a null body (a status other than 2xx)
                // fails as a network error does.
                if (body == null) {
                    onFailure(call, new IOException("网络异常,状态码：" + response.code()));
                    return;
                }
                try {
                    // body.string() consumes the body. An IOException from it, or a JSONException
                    // from parsing, is routed to onFailure below.
                    JSONObject jsonObject = new JSONObject(body.string());
                    String state = jsonObject.optString("state");
                    Log.e("jsonObject:", jsonObject.toString());
                    if (!TextUtils.isEmpty(state)) {
                        // State "1" saves the customer-service config and sends init success; any
                        // other non-empty state sends result code 2, and an empty state fails as a
                        // malformed response does.
                        if (state.equals("1")) {
                            // The install flag is cleared only on a successful activation, so a
                            // failed first activation sends "1" again next time.
                            sp.putString("isInstall", "0");
                            JSONObject data = jsonObject.optJSONObject("data");
                            // Without "data" the customer-service config is saved empty.
                            if (data == null) {
                                data = new JSONObject();
                            }
                            String service_qq = data.optString("service_qq");
                            String service_kf = data.optString("service_kf");
                            String service_gzh = data.optString("service_gzh"); //公众号
                            String service_phone = data.optString("service_phone");//电话
                            String service_time = data.optString("service_time"); //时间
                            String service_email = data.optString("service_email");  //邮箱
                            String game_group_name = data.optString("game_group_name");  //游戏群名称

                            SdkManager.saveSdkConfig("service_qq", service_qq);
                            SdkManager.saveSdkConfig("service_kf", service_kf);
                            SdkManager.saveSdkConfig("service_gzh", service_gzh);
                            SdkManager.saveSdkConfig("service_phone", service_phone);
                            SdkManager.saveSdkConfig("service_time", service_time);
                            SdkManager.saveSdkConfig("service_email", service_email);
                            SdkManager.saveSdkConfig("game_group_name", game_group_name);

                            // Sets the init status before sending code 1, so a host that checks
                            // isInitSuccess from inside the result callback already sees true.
                            SDK.getInstance().setInitStatus(true);
                            SDK.getInstance().sendInitSuccess();
                        } else {
                            String message = jsonObject.optString("message");
                            // A server message is shown only when it is non-empty; code 2 is sent
                            // either way.
                            if (message != null && !TextUtils.isEmpty(message)) {
                                toast.setText(message);
                                toast.show();
                            }
                            SDK.getInstance().setInitStatus(false);
                            SDK.getInstance().sendResult(2, new JSONObject());
                        }
                    } else {
                        onFailure(call, new JSONException("state为空"));
                    }

                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                    onFailure(call, e);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // On network failure or a malformed response, init fails with result code 2.
                Log.e("onResponse,onFailure", t.toString());
                SDK.getInstance().setInitStatus(false);
                SDK.getInstance().sendResult(2, new JSONObject());
            }
        });
        // The channel SDK is started immediately, whatever the activation result turns out to be.
        PluginProxyImpl.getInstance().initChannelSDK();
        // 添加回调：
        callback.onSuccess(new JSONObject());
    }

    @Override
    public void createRole(RoleParam roleParam) {
        // Each role method stores its parameter, posts the statistics event first and only then
        // notifies the plugin. For example, createRole posts "create", then calls the plugin's
        // createRole with the same object.
        mCreateRoleParam = roleParam;
        //上报统计事件
        EventController.postSdkEvent("create", mCreateRoleParam);

        PluginProxyImpl.getInstance().createRole(mCreateRoleParam);
    }

    @Override
    public void enterGame(RoleParam roleParam) {
        // This stored value is what getEnterRoleParam later returns.
        mEnterRoleParam = roleParam;
        //上报统计事件
        EventController.postSdkEvent("enter", mEnterRoleParam);

        PluginProxyImpl.getInstance().enterGame(mEnterRoleParam);
    }

    @Override
    public void roleUpLevel(RoleParam roleParam) {
        // Only the last level-up parameter is kept; each call overwrites the previous one.
        mLevelRoleParam = roleParam;
        //上报统计事件
        EventController.postSdkEvent("levelup", mLevelRoleParam);
        PluginProxyImpl.getInstance().roleUpLevel(mLevelRoleParam);
    }

    @Override
    public void setRoleParam(RoleParam roleParam) {
        // mRoleParam is separate from the create, enter and level fields and changes only through
        // this setter.
        this.mRoleParam = roleParam;
    }

    @Override
    public RoleParam getRoleParam() {
        return this.mRoleParam;
    }
}
