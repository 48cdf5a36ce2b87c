/*
 * Robolectric tests of what is ready before MainActivity launches and how launch depends on
 * permissions. The first test checks that PkApplication has already loaded the SDK and channel
 * config, installed SDKPlugin as the plugin proxy, passed the app id to VivoUnionSDK and stored an
 * oaid, and then that launch shows PermissionDialog. The second shows that permissions granted in
 * advance skip that dialog and lead straight to a single init request.
 */
package com.sdk.leoapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;

import com.dy.partners.vivo.SDKPlugin;
import com.dy.sdk.PkApplication;
import com.sdk.leoapplication.permission.PermissionDialog;
import com.sdk.leoapplication.proxy.plugin.PluginProxyImpl;
import com.sdk.leoapplication.util.SharedPreferencesUtil;
import com.vivo.unionsdk.open.VivoUnionSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void startLoadsConfigAndPluginSavesOaidAndAsksConsent() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof PkApplication);
        assertEquals("1001", SdkManager.readSdkConfig("game_id"));
        assertEquals("vivo", SdkManager.readChannelConfig("ad_code"));
        // mIsdkProxy is private, so ReflectionHelpers reads it to check which plugin the start
        // installed.
        assertTrue(ReflectionHelpers.getField(PluginProxyImpl.getInstance(), "mIsdkProxy") instanceof SDKPlugin);
        assertEquals("105600001", VivoUnionSDK.getAppId());
        // A 36-character SdkOaid shows the plugin saved an oaid while the Application was
        // starting, before any activity existed.
        assertEquals(36, SharedPreferencesUtil.getString(app, "SdkOaid", "").length());

        TestApp.launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PermissionDialog);
        assertTrue(dialog.isShowing());
    }

    @Test
    public void grantedPermissionsSkipConsentAndInitAtOnce() throws Exception {
        // Granting both permissions before launch is what lets MainActivity skip PermissionDialog
        // and initialise right away.
        shadowOf(RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        TestApp.launch();
        TestApp.waitFor(() -> TestApp.result(1) != null);
        assertFalse(ShadowDialog.getLatestDialog() instanceof PermissionDialog);
        // Exactly one user.init request shows that init ran once, with no consent step in between.
        assertEquals(1, TestApp.server.requests("user.init").size());
    }
}
