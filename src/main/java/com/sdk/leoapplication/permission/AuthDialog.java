/*
 * Shows one of two remote HTML pages full screen in a WebView, chosen by the name given at
 * construction, and lets the page close the dialog from JavaScript. onCreate inflates the layout,
 * stretches the window, configures the WebView through buildWebSettings and only then loads the
 * page, so the bridge and client are in place before loading. A callback set through
 * setOnDismissListener(SdkCallback) hears about every dismissal.
 */
package com.sdk.leoapplication.permission;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;

import com.sdk.leoapplication.controller.SdkCallback;
import com.sdk.leoapplication.util.ResourcesUtil;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthDialog extends Dialog {

    private WebView mWebView;
    private String mDialogName;
    private Context mContext;
    public AuthDialog(Context context) {
        super(context);
        mContext = context;
    }

    public AuthDialog(Context context, String dialogName){
        super(context);
        mContext = context;
        mDialogName = dialogName;

    }

    public AuthDialog(Context context, int theme) {
         super(context, theme);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        int layoutId = ResourcesUtil.getLayoutId(mContext, "privacy_dialog");

        setContentView(layoutId);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        layoutParams.gravity = Gravity.CENTER;  // 使对话框居中显示
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(layoutParams);

        mWebView = findViewById( ResourcesUtil.getViewId(mContext, "privay_content") );
        WebSettings settings = mWebView.getSettings();

        buildWebSettings(settings);

        // Only the exact name privacy selects the privacy page; any other name, such as the user
        // passed by PermissionDialog, loads the agreement page.
        if( mDialogName.equals("privacy") ){
            mWebView.loadUrl("https://static.sdk-provider.example/pages/privacy.html");
        }else{
            mWebView.loadUrl("https://static.sdk-provider.example/pages/agreement.html");
        }
    }


    /**
     * Must run after mWebView is found, since besides the settings it registers the agreePrivacy
     * bridge and the client on mWebView; page script reaches Agree.yes() as agreePrivacy.yes().
     */
    public void buildWebSettings(WebSettings settings){

        settings.setJavaScriptEnabled(true);// 启用js
        settings.setJavaScriptCanOpenWindowsAutomatically(true);// 自动打开多页
        settings.setAllowFileAccess(true); //设置可以访问文件
        settings.setSupportZoom(true); //支持缩放页面
        settings.setBuiltInZoomControls(true); //设置内置的缩放控件
        settings.setSupportMultipleWindows(true); //多窗口
        settings.setDomStorageEnabled(true); //启用本地DOM存储
        settings.setGeolocationEnabled(true); //启用地理定位，true表示启用
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE); //不使用缓存
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS); //排版适应屏幕
        settings.setMediaPlaybackRequiresUserGesture(false); //允许无手势自动播放媒体
        settings.setUseWideViewPort(true); //将图片调整到适合WebView的大小
        settings.setSavePassword(false); //设置WebView是否保存密码
        settings.setAppCacheEnabled(true); //启用缓存
        // This later call overrides the setBuiltInZoomControls(true) above, so the built-in zoom
        // controls end up off.
        settings.setBuiltInZoomControls(false);

        //将前端js接口对接到app端
        // 第一个参数为前端的实现类，第二个参数为前端暴露函数名称名称
        mWebView.addJavascriptInterface(new Agree(), "agreePrivacy");
        WebViewClient client = new WebViewClient() {
            //重写shouldOverrideUrlLoading方法，使点击链接后不使用其他的浏览器打开。
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true marks every navigation as handled, so the WebView stays on the
                // loaded page instead of following links.
                return  true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
            }

            @Override
            public void onPageFinished(WebView view, String url) {
            }
        };
        mWebView.setWebViewClient(client);
    }


    class Agree {
        @JavascriptInterface
        public void yes(){
            // Dismissing here fires the listener set through setOnDismissListener(SdkCallback), if
            // any.
            dismiss();
        }
    }

    /**
     * Wraps the platform dismiss listener: each dismissal, by the page or otherwise, passes the
     * same prepared JSON object with a msg field to onSuccess; a later call replaces the earlier
     * listener.
     */
    public void setOnDismissListener(SdkCallback sdkCallback){
        try {
            JSONObject jo = new JSONObject();
            jo.put("msg","关闭悬浮球");

            setOnDismissListener((dialog) -> {
                sdkCallback.onSuccess(jo);
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
