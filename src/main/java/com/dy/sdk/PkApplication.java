/*
 * Application subclass that passes startup on to the SDK singleton and then asks the OAID helper
 * for the device's advertising identifier. Android calls attachBaseContext before onCreate, so the
 * SDK receives the context first, then applicationOnCreate, and only after that does the OAID
 * request start. When the supplier reports support, the identifier is saved in SharedPreferences
 * under the key SdkOaid; otherwise nothing is written.
 */
package com.dy.sdk;

import android.app.Application;
import android.content.Context;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.supplier.IIdentifierListener;
import com.bun.supplier.IdSupplier;
import com.sdk.leoapplication.SDK;
import com.sdk.leoapplication.util.LogUtil;
import com.sdk.leoapplication.util.SharedPreferencesUtil;

/**
 * 初始化
 */
public class PkApplication extends Application {


    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);

        SDK.getInstance().attachBaseContext(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        SDK.getInstance().applicationOnCreate(this);


        // The listener saves to preferences through this same base context.
        getOAID(getBaseContext());
    }


    public void  getOAID(final Context context){
        try {
            // 获取oaid，支持时保存到SharedPreferences
            MdidSdkHelper.InitSdk(context, true, new IIdentifierListener() {
                @Override
                public void OnSupport(boolean isSupport, IdSupplier idSupplier) {

                    // A null supplier leaves nothing to read, so nothing is logged or saved.
                    if (idSupplier == null){
                        return;
                    }


                    LogUtil.d("AppApplication获取设备参数oaid 是否支持 ==>"+idSupplier.isSupported());
                    if(idSupplier.isSupported()){
                        LogUtil.d("AppApplication获取设备参数oaid idSupplier.getOAID()="+idSupplier.getOAID());
                        SharedPreferencesUtil.putString(context, "SdkOaid", idSupplier.getOAID());

                    }else{
                        LogUtil.d("AppApplication获取设备参数oaid为空 不赋值");
                    }
                }
            });
        }catch (Exception ex){
            // Any exception thrown while starting the helper is logged and swallowed, so
            // application startup carries on.
            LogUtil.d("AppApplication获取设备参数oaid 异常");
            ex.printStackTrace();
        }
    }

}
