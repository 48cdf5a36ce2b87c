package com.sdk.leoapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import com.sdk.leoapplication.util.SharedPreferencesUtil;

import example.sdk.SdkServer;

import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class InitTest {

    @Test
    public void consentAndPermissionsReportInstallThenInitSucceeds() throws Exception {
        SdkServer server = TestApp.server();
        int asked = server.requests("user.init").size();
        TestApp.initialised();
        Map<String, String> first = server.requests("user.init").get(asked);
        assertEquals("1", first.get("install"));
        assertEquals("1001", first.get("game_id"));
        assertEquals("12", first.get("partner_id"));
        assertEquals(SharedPreferencesUtil.getString(RuntimeEnvironment.getApplication(), "SdkOaid", ""), first.get("oaid"));
        JSONObject data = TestApp.result(1);
        assertEquals("1001", data.getString("game_id"));
        assertEquals("12", data.getString("partner_id"));
        assertEquals("lmfb_vivo", data.getString("game_pkg"));
        assertEquals("vivo", data.getString("channel_id"));
        assertEquals("81001", SdkManager.readSdkConfig("service_qq"));
        assertEquals("lmfb_vivo 玩家群", SdkManager.readSdkConfig("game_group_name"));
        assertTrue(SDK.getInstance().isInitSuccess());

        TestApp.initialised();
        assertEquals("0", server.requests("user.init").get(asked + 1).get("install"));
    }

    @Test
    public void serverRefusalToastsItsMessageAndSendsResult2() throws Exception {
        TestApp.server();
        SdkManager.saveSdkConfig("game_pkg", "");
        TestApp.launch();
        TestApp.consent(true);
        TestApp.waitFor(() -> TestApp.result(2) != null);
        assertEquals("缺少参数 game_pkg", ShadowToast.getTextOfLatestToast());
        assertFalse(SDK.getInstance().isInitSuccess());
    }

    @Test
    public void cancelledConsentAlertsAndAsksNothing() throws Exception {
        int asked = TestApp.server().requests("user.init").size();
        TestApp.launch();
        TestApp.click(ShadowDialog.getLatestDialog(), "cancel");
        AlertDialog alert = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("您同意《隐私政策》才可以继续游戏", shadowOf(alert).getMessage().toString());
        TestApp.settle();
        assertEquals(asked, TestApp.server.requests("user.init").size());
    }

    @Test
    public void emptyGameIdAlertsExitAndAsksNothing() throws Exception {
        int asked = TestApp.server().requests("user.init").size();
        SdkManager.saveSdkConfig("game_id", "");
        TestApp.launch();
        AlertDialog alert = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(alert.isShowing());
        assertEquals("退出", alert.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        TestApp.settle();
        assertEquals(asked, TestApp.server.requests("user.init").size());
    }
}
