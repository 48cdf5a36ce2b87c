/*
 * Checks that when PkApplication starts with no active network it only shows the no-network toast:
 * SDK config stays empty, no plugin proxy is installed and VivoUnionSDK gets no app id.
 */
package com.sdk.leoapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.dy.sdk.PkApplication;
import com.sdk.leoapplication.proxy.plugin.PluginProxyImpl;
import com.vivo.unionsdk.open.VivoUnionSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(application = NoNetworkStartTest.OfflineApplication.class)
public class NoNetworkStartTest {

    /** PkApplication on a device whose network is off. */
    public static class OfflineApplication extends PkApplication {
        @Override
        protected void attachBaseContext(Context base) {
            // super must run first because getSystemService goes through the base context.
            // Clearing the network here, before onCreate, makes the start itself see no
            // connection.
            super.attachBaseContext(base);
            shadowOf((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        }
    }

    @Test
    public void withoutNetworkStartOnlyToastsAndLoadsNothing() {
        assertEquals("当前没有网络环境", ShadowToast.getTextOfLatestToast());
        assertEquals("", SdkManager.readSdkConfig("game_id"));
        assertNull(ReflectionHelpers.getField(PluginProxyImpl.getInstance(), "mIsdkProxy"));
        assertNull(VivoUnionSDK.getAppId());
    }
}
