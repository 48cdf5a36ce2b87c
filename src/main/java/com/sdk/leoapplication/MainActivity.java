/*
 * Hosts the game: a web view that loads the game page once login succeeds, with login and privacy
 * fragments shown over it until then. onCreate registers with the event bus and starts SDK init,
 * and the result callback and views are set up only when init succeeds. A login result (code 3)
 * makes EntryConfig post an EnterGameMessage, and receiveLoginSuccess turns that message into the
 * page URL. Page scripts call back through the AndroidCallBack bridge for payment and role events,
 * and lifecycle and result callbacks are passed on to the SDK.
 */
package com.sdk.leoapplication;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.sdk.leoapplication.bean.event.EnterGameMessage;
import com.sdk.leoapplication.bean.event.SwitchFragmentMessage;
import com.sdk.leoapplication.callback.SdkResultCallback;
import com.sdk.leoapplication.controller.SdkCallback;
import com.sdk.leoapplication.model.userbean.PayParam;
import com.sdk.leoapplication.model.userbean.RoleParam;
import com.sdk.leoapplication.view.LoginFragment;
import com.sdk.leoapplication.view.PrivacyFragment;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity {

    private Activity mActivity;
    private WebView mWebView;
    private Loading loading;
    private ImageView healthGame;
    private ImageView loginPage;
    private LinearLayout autoLoginInfo;
    private LinearLayout fragmentContainer;
    /**
     * Compared with 2 in the page callbacks: any other value shows the loading dialog while a page
     * loads and dismisses it when the page finishes. Nothing in this class assigns it, so the
     * default 1 keeps the dialog in use.
     */
    private int loginModel = 1;

    public void initCallBack() {

        // Handles result codes 1 and 2 for init, 3 and 4 for login, and 9, 11 and 13 for payment;
        // other codes are ignored. The body is posted to the UI thread whatever thread the
        // callback arrives on.
        SDK.getInstance().setResultCallback(new SdkResultCallback() {
            @Override
            public void onResult(final int code, final JSONObject data) {
                MainActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (code == 1) {
                            Log.i(TAG, "###初始化成功");
                            String gameId = data.optString("game_id");
                            String partnerId = data.optString("partner_id");
                        } else if (code == 2) {
                            Log.i(TAG, "###初始化失败");
                        } else if (code == 3) {
                            Log.i(TAG, "###登录成功");
                            String userId = data.optString("userId");
                            String account = data.optString("account");
                            String token = data.optString("token");

                            //登录成功，进入登陆游戏页面
                            EntryConfig.getInstance().entryGame();


                        } else if (code == 4) {
                            Log.i(TAG, "###登录失败");
                        } else if (code == 9) {
                            Log.i(TAG, "###支付成功");
                            String amount = data.optString("amount");
                            String cpOrderNo = data.optString("cpOrderNo");
                            String extension = data.optString("extension");
                            String orderNo = data.optString("orderNo");
                            String uid = data.optString("uid");
                            String user_id = data.optString("user_id");
                            String account = data.optString("account");
                            Log.e("data数据:",data.toString());
                        } else if (code == 11) {
                            Log.i(TAG, "###支付失败");
                        } else if (code == 13) {
                            Log.i(TAG, "###支付取消");
                        }
                    }
                });
            }
        });
    }

    /**
     * Runs from the init success callback, and it must run before any event reaches switchFragment
     * or receiveLoginSuccess, because supportFragmentManager and mWebView are set only here.
     */
    private void init() {
        healthGame = findViewById(R.id.health_game);
        loginPage = findViewById(R.id.login_page);

        autoLoginInfo = findViewById(R.id.auto_login_info);
        fragmentContainer = findViewById(R.id.fragment_container);
        //2秒后隐藏防沉迷提示
        Timer timer = new Timer();
        // The auto-login panel starts hidden, while the health notice stays visible until the
        // timer fires.
        autoLoginInfo.setVisibility(View.INVISIBLE);
        // After 2000 ms the timer thread hides the health notice on the UI thread and then cancels
        // itself, so the task runs once.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        healthGame.setVisibility(View.INVISIBLE);
                    }
                });
                // 只执行一次，结束计时线程
                timer.cancel();
            }
        }, 2000);
        //引导登录页：此处获取SupportFragmentManager
        supportFragmentManager = getSupportFragmentManager();
        // 创建一个FragmentTransaction
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();

        // 向fragment_container布局中添加新的LoginFragment
        LoginFragment loginFragment = LoginFragment.newInstance();
        // The login fragment is the first screen shown inside fragment_container.
        transaction.add(R.id.fragment_container, loginFragment);

        // 提交事务
        transaction.commit();



        mWebView = findViewById(R.id.tbs_container);
        WebSettings ws = mWebView.getSettings();
        ws.setJavaScriptEnabled(true); // 是否允许执行js
        ws.setJavaScriptCanOpenWindowsAutomatically(true);// 是否启用js代码打开新窗口
        ws.setAllowFileAccess(true);
        ws.setSupportZoom(true); // 是否可缩放
        ws.setUseWideViewPort(true); // 使用宽屏加载，同时开启setLoadWithOverviewMode就可以按比例显示网页
        ws.setSupportMultipleWindows(true); // 支持多窗口
        ws.setAppCacheEnabled(true); // 开启H5(APPCache)缓存功能
        ws.setDomStorageEnabled(true); // 开启H5 DOM Storage高级JavaScript存储
        ws.setGeolocationEnabled(true); // 开启地理定位
        ws.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);//缓存模式
        ws.setMediaPlaybackRequiresUserGesture(false); // 设置为false为可自动播放多媒体
        ws.setSavePassword(false); // 不保存密码
        ws.setBuiltInZoomControls(false); // 不准许展示缩放组件
        ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        ws.setLoadWithOverviewMode(true);// 缩放自适应屏幕大小
        // Exposes this activity's @JavascriptInterface methods, callPayment and role, to page
        // scripts as AndroidCallBack.
        mWebView.addJavascriptInterface(this, "AndroidCallBack");
        // Created before the client is attached, so onPageStarted always has a dialog to show.
        loading = new Loading(this, R.style.CustomDialog);
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                if(loginModel != 2){
                    loading.show();
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                System.out.println("onPageFinished:"+url);
                // Whenever a page finishes loading, every overlay is hidden, leaving only the web
                // view visible.
                fragmentContainer.setVisibility(View.INVISIBLE);
                autoLoginInfo.setVisibility(View.INVISIBLE);
                healthGame.setVisibility(View.INVISIBLE);
                loginPage.setVisibility(View.INVISIBLE);
                if(loginModel != 2) {
                    loading.dismiss();
                }
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient());
    }

    private String TAG = "MainActivity";

    private FragmentManager supportFragmentManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        SDK.getInstance().onCreate(savedInstanceState, this);

        mActivity = SDK.getInstance().getActivity();
        // Registered before init so that fragment and login events are received; onDestroy
        // unregisters it.
        EventBus.getDefault().register(this);

        // If init fails, the views are never set up, and code 2 goes out through the SDK's result
        // path instead.
        SDK.getInstance().init(this, new SdkCallback() {
            @Override
            public void onSuccess(JSONObject msg) {
                initCallBack();
                init();
            }

            @Override
            public void onFail(JSONObject msg) {
                Log.e("msg", "init fail,please check");
                try {
                    JSONObject message = new JSONObject();
                    message.put("msg", "初始化失败");
                    SDK.getInstance().sendResult(2, message);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void login() {
        SDK.getInstance().login();
    }

    /**
     * Called from page scripts with every value as a string. price is parsed with Float.valueOf,
     * so "6" becomes 6.0f, while a null price throws NullPointerException and a non-numeric one
     * throws NumberFormatException before anything is stored or paid.
     */
    @JavascriptInterface
    public void callPayment(String productId, String productName, String productDesc, String price,
                            String roleId, String roleName, String roleLevel,
                            String cpBill, String extension, String serverId, String serverName) {
        PayParam p = new PayParam();
        p.setCpBill(cpBill);// 订单号
        p.setProductId(productId); // 商品id
        p.setProductName(productName); // 商品名称
        p.setProductDesc(productDesc); // 商品描述
        p.setServerId(serverId); // 区服id
        p.setServerName(serverName); // 区服名称
        p.setRoleId(roleId); // 角色id
        p.setRoleName(roleName); // 角色名称
        p.setRoleLevel(roleLevel); // 角色等级
        p.setPrice(Float.valueOf(price)); // 商品价格
        p.setExtension(extension);// 自定义数据
        // The parameters are stored on the SDK before the payment starts.
        SDK.getInstance().setPayParam(p);
        SDK.getInstance().pay(p);
    }

    @JavascriptInterface
    public void role(String roleId, String roleName, String roleLevel, String serverId, String serverName, String action) {
        RoleParam p = new RoleParam();
        p.setRoleId(roleId); // 角色id
        p.setRoleName(roleName); // 角色名称
        p.setRoleLevel(roleLevel); // 角色等级
        p.setServerId(serverId); // 区服id
        p.setServerName(serverName); // 区服名称
        // The role is stored for every action. Only create, level or levelup, and enter lead to a
        // further SDK call; any other action string just updates the stored role.
        SDK.getInstance().setRoleParam(p);
        if ("create".equals(action)) {
            // 创建角色
            SDK.getInstance().createRole(p);
        } else if ("level".equals(action) || "levelup".equals(action)) {
            // 角色升级
            SDK.getInstance().roleUpLevel(p);
        } else if ("enter".equals(action)) {
            // 角色进入游戏
            SDK.getInstance().enterGame(p);
        }
    }

    /**
     * Delivered on the main thread, so fragment transactions can run directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveMessage(SwitchFragmentMessage message) {
        switchFragment(message.getDist());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveLoginSuccess(EnterGameMessage message) {
        // The query from EntryConfig follows ct=play& and keeps its own trailing '&'.
        setWebViewUrl("https://sdk.gameportal.example/game/?ct=play&"+message.getParam());
    }
    /**
     * 切换fragment
     */
    public void switchFragment(String keyStr) {
        // 创建一个FragmentTransaction
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        Fragment fragment ;

        // Only the login and privacy keys are handled. For login, or for any other key, the
        // transaction is committed with no operations in it.
        switch (keyStr){
            case "login":
                login();
                break;
            case "privacy":
                // replace removes whatever fragment the container holds, such as the login
                // fragment, before it adds the privacy one.
                fragment = PrivacyFragment.newInstance(); // 新的PrivacyFragment实例
                transaction.replace(R.id.fragment_container, fragment); // 替换fragment_container中的内容
                break;
        }

        // 提交事务
        transaction.commit();
    }

    private void setWebViewUrl(String url) {
        mWebView.loadUrl(url);
    }

    /**
     * Each lifecycle callback calls super first and then passes the event on to the SDK.
     */
    @Override
    protected void onStart() {
        super.onStart();
        SDK.getInstance().onStart();
    }

    @Override
    protected void onPause() {
        super.onPause();
        SDK.getInstance().onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        SDK.getInstance().onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        SDK.getInstance().onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SDK.getInstance().onDestroy();
        // 注销事件总线
        EventBus.getDefault().unregister(this);
        // mWebView is set only in init, so it is still null here if SDK init never succeeded.
        if (mWebView != null) {
            mWebView.removeAllViews();
            try {
                // Any error from destroy is swallowed so that teardown finishes and the field is
                // still cleared.
                mWebView.destroy();
            } catch (Throwable ex) {

            }

            mWebView = null;
        }
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back handling is left entirely to the SDK and the activity does
        // not finish itself here.
        SDK.getInstance().onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The SDK receives the same request and result codes after the default handling.
        SDK.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results are passed on unchanged after the default handling.
        SDK.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


}
