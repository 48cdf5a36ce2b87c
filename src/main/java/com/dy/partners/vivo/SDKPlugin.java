/*
 * Bridges the game SDK's plugin calls to the Vivo union SDK for startup, login, payment, role
 * reports and exit. The union SDK is initialised in applicationOnCreate, and onCreate stores the
 * activity that later calls need. initChannelSDK registers the account callback that receives
 * login results, and login only starts the flow. A login token goes to loginVerifyToken for server
 * checking, which marks the user logged in. pay asks the server for an order, copies its fields
 * into the shared PayParam, then SdkPay submits it; mopenId carries the login openId into both
 * order steps.
 */
package com.dy.partners.vivo;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.dy.partners.vivo.util.VivoUnionHelper;
import com.sdk.leoapplication.SDK;
import com.sdk.leoapplication.SdkManager;
import com.sdk.leoapplication.controller.PayController;
import com.sdk.leoapplication.controller.SdkCallback;
import com.sdk.leoapplication.controller.SdkController;
import com.sdk.leoapplication.model.userbean.PayParam;
import com.sdk.leoapplication.model.userbean.RoleParam;
import com.sdk.leoapplication.model.userbean.UserInfo;
import com.sdk.leoapplication.proxy.plugin.PluginProxy;
import com.sdk.leoapplication.util.uploadevent.UploadEvent;
import com.vivo.unionsdk.open.ChannelInfoCallback;
import com.vivo.unionsdk.open.FillRealNameCallback;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.VivoRoleInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;

import java.util.SortedMap;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps per-session state in two fields, the activity and the openId, which the login, pay and
 * exit callbacks read later.
 */
public class SDKPlugin extends PluginProxy {

    /**
     * Set only in onCreate, so initChannelSDK, login, pay, fillRealName and onBackPressed depend
     * on onCreate having run first.
     */
    private Activity mActivity;
    /**
     * Empty until a login with a non-empty token stores the openId, and reset to empty on logout;
     * requestOrderId and SdkPay send whatever value it holds.
     */
    private String mopenId = "";

    @Override
    public void applicationOnCreate(Application application) {
        // Debug mode is on unless the "debug" config value is exactly "false"; because equals is
        // case-sensitive, a value of "False" still turns debug on.
        VivoUnionHelper.initSdk(application, SdkManager.readSdkConfig("appId"), !SdkManager.readSdkConfig("debug").equals("false"));
    }

    @Override
    public void attachBaseContext(Application application) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState, Activity mainActivity) {
        this.mActivity = mainActivity;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onRestart() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }


    @Override
    public void onDestroy() {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }

    @Override
    public void onNewIntent(Intent intent) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void initChannelSDK() {
        // Login outcomes arrive only through this callback, so it must be registered before login
        // is called.
        VivoUnionSDK.registerAccountCallback(mActivity, new VivoAccountCallback() {
            @Override
            public void onVivoAccountLogin(String username, String openid, String authtoken) {
                // With an empty token the openId is left unchanged, no verification runs, and
                // result code 4 goes to the game.
                if (!TextUtils.isEmpty(authtoken)) {
                    // Stored before server verification, so the openId is kept even if
                    // verification later fails.
                    mopenId = openid;
                    SortedMap<String, String> map = new TreeMap<String, String>();
                    map.put("authtoken", authtoken);
                    loginVerifyToken(map);
                } else {
                    try {
                        JSONObject object = new JSONObject();
                        object.put("msg", "登录失败");
                        SDK.getInstance().sendResult(4, object);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onVivoAccountLogout(int retCode) {
                // Reads the current user before the logout state is reset, so uid and account
                // describe the user who is leaving; if a put throws, the object is still sent with
                // whatever fields were added.
                UserInfo info = SDK.getInstance().getUserInfo();
                JSONObject object = new JSONObject();
                try {
                    object.put("uid", info.getUserId());
                    object.put("account", info.getUserName());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Clears the openId so a later order cannot reuse the old account's id.
                mopenId = "";
                SDK.getInstance().setIsLogin(false);
                SDK.getInstance().sendResult(7, object);
                SDK.getInstance().sendLogoutSuccess();
            }

            @Override
            public void onVivoAccountLoginCancel() {
                try {
                    JSONObject object = new JSONObject();
                    object.put("msg", "取消登录");
                    SDK.getInstance().sendResult(4, object);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void loginVerifyToken(SortedMap<String, String> map) {
        // The server checks the channel token; only its reply supplies the user id and token
        // written into the shared UserInfo.
        SdkController.partnerLogin(map, new SdkCallback(){
            @Override
            public void onSuccess(JSONObject jsonObject) {
                Log.v("partnerLogin", "校验成功");
                SDK.getInstance().setIsLogin(true);
                // optString gives an empty string when a key is missing, so a reply without
                // user_id still marks the user logged in, with an empty id.
                String uid = jsonObject.optString("user_id");
                String token = jsonObject.optString("token");
                UserInfo info = SDK.getInstance().getUserInfo();
                info.setToken(token);
                info.setUserId(uid);
                SDK.getInstance().setUserInfo(info);
                SDK.getInstance().sendLoginSuccess();
                // The real-name prompt and the real-name query start only after login success has
                // been sent to the game, and their results are only logged.
                fillRealName();
                VivoUnionSDK.getRealNameInfo(mActivity, new VivoRealNameInfoCallback() {
                    @Override
                    public void onGetRealNameInfoSucc(boolean isRealName, int age) {
                        Log.e("实名制：","isRealName:"+isRealName+"|age:"+age);
                    }

                    @Override
                    public void onGetRealNameInfoFailed() {
                        Log.e("实名制：","获取实名制信息失败");
                    }
                });

                //获取渠道信息
                VivoUnionSDK.getChannelInfo(new ChannelInfoCallback() {
                    @Override
                    public void onReadResult(String pkgName) {
                        TreeMap<String, String> params = new TreeMap<>();
                        // A null package name is reported as "0", so the tracking event always has
                        // an ext2 value.
                        params.put("ext2", pkgName==null?"0":pkgName);
                        params.put("event", "vivo_data_login");
                        UploadEvent.trackEventForParam(params);
                    }
                });
            }

            @Override
            public void onFail(JSONObject jsonObject) {
                // On failure only a log is written: the login flag stays false and no result
                // reaches the game.
                Log.e("loginVerifyTokenFail", jsonObject.optString("msgPartnerLogin"));
            }
        });
    }

    @Override
    public void login() {
        // Login stops early when initialisation has not succeeded or a user is already logged in.
        if (!SDK.getInstance().isInitSuccess()) {
            Log.e("login", "未初始化");
            return;
        }
        if (SDK.getInstance().isLogin()) {
            Log.e("login", "已经登录");
            return;
        }
        Log.e("vivo", "开始登录...");
        VivoUnionHelper.login(mActivity);
    }

    @Override
    public void logout() {
        if (!checkInitAndLogin()) {
            return;
        }

    }

    @Override
    public void pay(PayParam payParam) {
        if (!checkInitAndLogin()) {
            return;
        }
        // The PayParam argument goes to the order request, but SdkPay later reads the PayParam
        // held by SDK, which the order reply fills in.
        this.requestOrderId(this.mActivity, payParam);
    }


    /**
     * Sends the current openId along with the order parameters; the server reply supplies the
     * signature and order fields that SdkPay needs.
     */
    public void requestOrderId(Activity mainActivity, PayParam parm) {
        TreeMap<String, String> map = new TreeMap<String, String>();
        map.put("openId", mopenId);
        PayController.startPay(mainActivity, parm, map, new SdkCallback() {
            @Override
            public void onSuccess(JSONObject object) {
                // The reply is expected to carry a "data" object holding "extension" and a nested
                // "vivoPayInfo"; without either the order fails with result 11.
                JSONObject objData = object.optJSONObject("data");
                if (objData == null || objData.optJSONObject("vivoPayInfo") == null) {
                    SDK.getInstance().sendResult(11, object);
                    return;
                }
                // Reads the extension from the data object itself, not from vivoPayInfo.
                String extension = objData.optString("extension");
                JSONObject objVivoPayInfo = objData.optJSONObject("vivoPayInfo");
                // Changes the PayParam held by SDK, which is the object SdkPay reads next.
                PayParam payParam = SDK.getInstance().getPayParam();
                payParam.setExtension(extension);
                payParam.setSignature(objVivoPayInfo.optString("vivoSignature"));
                payParam.setAppId(objVivoPayInfo.optString("appId"));
                payParam.setPayNotifyUrl(objVivoPayInfo.optString("notifyUrl"));
                // The server's orderAmount goes into the order-number field; SdkPay reads it back
                // with getOrderNum as the order amount. For example, "600" set here becomes the
                // "600" passed to setOrderAmount.
                payParam.setOrderNum(objVivoPayInfo.optString("orderAmount"));
                // cpOrderNumber is stored as the order ID and becomes the merchant order number in
                // SdkPay.
                payParam.setOrderID(objVivoPayInfo.optString("cpOrderNumber"));
                payParam.setExtuid(objVivoPayInfo.optString("extuid"));
                payParam.setVip(objVivoPayInfo.optString("vip"));
                payParam.setRoleLevel(objVivoPayInfo.optString("level"));
                payParam.setBalance(objVivoPayInfo.optString("balance"));
                payParam.setParty(objVivoPayInfo.optString("party"));
                Log.e("!!!!vivoSignature",payParam.toString());
                // Runs only after every field above is copied, because SdkPay reads them from the
                // same shared PayParam.
                SdkPay();
            }

            @Override
            public void onFail(JSONObject object) {
                Log.e("requestOrderIdFail",  object.optString("msgPartnerLogin"));
            }
        });
    }

    /**
     * Returns true only when initialisation succeeded and a user is logged in; pay and logout
     * return early otherwise.
     */
    private static boolean checkInitAndLogin() {
        if (!SDK.getInstance().isInitSuccess()) {
            Log.e("login", "未初始化");
            return false;
        }
        if (!SDK.getInstance().isLogin()) {
            Log.e("login", "已经登录");
            return false;
        }
        return true;
    }

    /**
     * Must follow a successful requestOrderId, since the signature, notify URL, amount and order
     * number come from the order reply.
     */
    public void SdkPay() {
        final PayParam payParam = SDK.getInstance().getPayParam();
        // The appId sent to payment is read from local config, not from the appId copied out of
        // the order reply.
        String appId = SdkManager.readSdkConfig("appId");
        String notifyUrl = payParam.getPayNotifyUrl();
        String vivoSignature = payParam.getSignature();
        VivoPayInfo vivoPayInfo = new VivoPayInfo.Builder()
                .setAppId(appId) //游戏的appID
                .setCpOrderNo(payParam.getOrderID()) //商户的订单号
                .setExtInfo(payParam.getExtension()) //商户的透传信息
                .setNotifyUrl(notifyUrl) //支付结果通知地址
                .setOrderAmount(payParam.getOrderNum()+"") //订单金额
                .setProductDesc(payParam.getProductDesc()) //订单描述
                .setProductName(payParam.getProductName()) //商品名
                .setBalance(payParam.getBalance()) //用户余额
                .setVipLevel(payParam.getVip()) //用户VIP等级
                .setRoleLevel(payParam.getRoleLevel()) //角色等级
                .setParty(payParam.getParty()) //所属帮派
                .setRoleId(payParam.getRoleId()) //角色id
                .setRoleName(payParam.getRoleName())  //角色名称
                .setServerName(payParam.getServerName()) //区服名称
                .setVivoSignature(vivoSignature) //服务端返回的签名参数
                .setExtUid(mopenId) //登录时获取的openId

                .build();
        // Marked final so the async payment callback can read the same PayParam after this method
        // returns.
        VivoUnionSDK.payV2(mActivity, vivoPayInfo, new VivoPayCallback() {
            //支付结果回调
            @Override
            public void onVivoPayResult(int resultCode, OrderResultInfo orderResultInfo) {
                // Result 0 is success and -1 is cancel; -100 sends nothing; every other code is
                // reported the same way as a cancel, with result 11.
                if (resultCode == 0) {
                    //支付成功
                    try {
                        JSONObject object = new JSONObject();
                        object.put("msg", "支付成功");
                        object.put("cpOrderId", payParam.getCpBill());
                        object.put("productDesc", payParam.getProductDesc());
                        object.put("productName", payParam.getProductName());
                        object.put("price", payParam.getPrice());
                        object.put("orderId", payParam.getOrderID());
                        SDK.getInstance().sendResult(9, object);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Success is reported twice to the game, as result 9 and through
                    // sendPaySuccess, before the order is marked complete with the transaction
                    // number.
                    SDK.getInstance().sendPaySuccess(payParam);
                    VivoUnionHelper.reportOrderComplete(orderResultInfo.getTransNo());
                    //获取渠道信息
                    VivoUnionSDK.getChannelInfo(new ChannelInfoCallback() {
                        @Override
                        public void onReadResult(String pkgName) {
                            TreeMap<String, String> params = new TreeMap<>();
                            params.put("ext2", pkgName==null?"0":pkgName);
                            // The game_ver field carries the payment price as text.
                            params.put("game_ver",payParam.getPrice()+"");
                            params.put("event", "vivo_data_pay");
                            UploadEvent.trackEventForParam(params);
                        }
                    });
                } else if (resultCode == -1) {
                    //用户取消支付
                    try {
                        JSONObject object = new JSONObject();
                        object.put("msg", "取消支付");
                        SDK.getInstance().sendResult(11, object);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (resultCode == -100) {
                    //此结果不回传
                } else {
                    //支付失败
                    try {
                        JSONObject object = new JSONObject();
                        object.put("msg", "取消支付");
                        SDK.getInstance().sendResult(11, object);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Role reports for create, enter and level-up skip null roles; reportRoleInfo itself does not
     * check for null.
     */
    @Override
    public void createRole(RoleParam roleInfo) {
        // Role reports for create, enter and level-up skip null roles; reportRoleInfo itself does
        // not check for null.
        if (roleInfo != null) {
            this.reportRoleInfo(roleInfo);
        }

    }

    @Override
    public void enterGame(RoleParam roleInfo) {
        if (roleInfo != null) {
            this.reportRoleInfo(roleInfo);
        }
    }

    @Override
    public void roleUpLevel(RoleParam roleInfo) {
        if (roleInfo != null) {
            this.reportRoleInfo(roleInfo);
        }
    }

    public void reportRoleInfo(RoleParam roleInfo) {

        // The constructor takes, in this order: role id, role level, role name, server id and
        // server name.
        VivoUnionHelper.reportRoleInfo(new VivoRoleInfo(roleInfo.getRoleId(), roleInfo.getRoleLevel(), roleInfo.getRoleName(), roleInfo.getServerId(), roleInfo.getServerName()));


    }

    /**
     * Always returns true, so the back press counts as handled even when no activity is set and no
     * exit dialog is shown.
     */
    @Override
    public boolean onBackPressed() {
        if (mActivity != null) {
            VivoUnionSDK.exit(mActivity, new VivoExitCallback() {
                @Override
                public void onExitConfirm() {
                    if (mActivity != null) {
                        // Finishes the activity, then ends the process, so no further lifecycle
                        // callbacks need to run.
                        mActivity.finish();
                        android.os.Process.killProcess(android.os.Process.myPid());
                        System.exit(0);
                    }
                }

                @Override
                public void onExitCancel() {
                }
            });
        }
        return true;
    }

    private void fillRealName() {
        //调用vivo实名制接口，并记录实名状态
        VivoUnionSDK.fillRealNameInfo(mActivity, new FillRealNameCallback() {
            @Override
            public void onRealNameStatus(int result) {
                // Each status code only writes a log line; nothing is stored or sent to the game.
                switch (result) {
                    // 已实名制
                    case 0:
                        Log.e("vivoAD", "用户已实名制");
                        break;
                    // 实名制成功
                    case 1:
                        Log.e("vivoAD", "实名制成功");
                        break;
                    // 实名制失败
                    case 2:
                        Log.e("vivoAD", "实名制失败");
                        break;
                    // 实名状态未知
                    case 3:
                        Log.e("vivoAD", "实名状态未知");
                        break;
                    // apk 版本不支持
                    case 4:
                        Log.e("vivoAD", "apk版本不支持，请去应用商店更新vivo服务安全插件");
                        break;
                    // 非vivo手机不支持
                    case 5:
                        Log.e("vivoAD", "非vivo手机不支持");
                    default:
                        break;
                }

            }
        });
    }
}
