/*
 * Robolectric tests of SDK initialisation around the consent dialog. The first init sends
 * install=1 and a later one sends 0. A server refusal ends in a toast and result 2. A forced
 * permission request keeps asking until it is granted. A cancelled consent or an empty game_id
 * stops before any user.init request. Each test counts the server's requests before acting and
 * reads by that count, so requests logged earlier are never taken for the ones this test causes.
 */
package com.sdk.leoapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.sdk.leoapplication.permission.SdkPermission;
import com.sdk.leoapplication.util.SharedPreferencesUtil;

import example.sdk.SdkServer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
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
        // Index asked is the first user.init request this test caused.
        Map<String, String> first = server.requests("user.init").get(asked);
        assertEquals("1", first.get("install"));
        assertEquals("1001", first.get("game_id"));
        assertEquals("12", first.get("partner_id"));
        // The oaid sent is the value stored under SdkOaid when the Application started.
        assertEquals(SharedPreferencesUtil.getString(RuntimeEnvironment.getApplication(), "SdkOaid", ""), first.get("oaid"));
        JSONObject data = TestApp.result(1);
        assertEquals("1001", data.getString("game_id"));
        assertEquals("12", data.getString("partner_id"));
        assertEquals("lmfb_vivo", data.getString("game_pkg"));
        assertEquals("vivo", data.getString("channel_id"));
        // After a successful init, service_qq and game_group_name, which this test never sets, can
        // be read through readSdkConfig.
        assertEquals("81001", SdkManager.readSdkConfig("service_qq"));
        assertEquals("lmfb_vivo 玩家群", SdkManager.readSdkConfig("game_group_name"));
        assertTrue(SDK.getInstance().isInitSuccess());

        TestApp.initialised();
        // A second init in the same process sends install "0", so only the first init is marked as
        // an install.
        assertEquals("0", server.requests("user.init").get(asked + 1).get("install"));
    }

    @Test
    public void serverRefusalToastsItsMessageAndSendsResult2() throws Exception {
        TestApp.server();
        // Emptying game_pkg before launch is what makes the server refuse init.
        SdkManager.saveSdkConfig("game_pkg", "");
        TestApp.launch();
        TestApp.consent(true);
        TestApp.waitFor(() -> TestApp.result(2) != null);
        // The toast shows the server's message exactly as given, and result 2 is the init-failure
        // code.
        assertEquals("缺少参数 game_pkg", ShadowToast.getTextOfLatestToast());
        assertFalse(SDK.getInstance().isInitSuccess());
    }

    @Test
    public void forcedRequestAsksAgainAfterAnInterruptedAnswer() throws Exception {
        MainActivity activity = TestApp.launch();
        String permission = Manifest.permission.READ_PHONE_STATE;
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(permission, true);
        List<Boolean> allGranted = new ArrayList<>();
        // forced is true, and the callback appends its all-granted flag each time it is called.
        SdkPermission.requestPermission(activity, true, (all, granted, denied) -> allGranted.add(all), permission);
        TestApp.idle();
        // Three answers in turn: denied, then an empty answer with no names or results, as when
        // the prompt is interrupted, then granted. Each round first checks that a new request for
        // the same permission was started, so both of the first two answers led to another
        // request.
        for (int[] grants : new int[][]{{PackageManager.PERMISSION_DENIED}, {}, {PackageManager.PERMISSION_GRANTED}}) {
            ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
            assertEquals(permission, request.intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES)[0]);
            shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent()
                    .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, grants.length == 0 ? new String[0] : new String[]{permission})
                    .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, grants));
        }
        // A single entry, true, means the callback ran only once, after the grant, and never for
        // the denied or interrupted answers.
        assertEquals(List.of(true), allGranted);
    }

    @Test
    public void cancelledConsentAlertsAndAsksNothing() throws Exception {
        int asked = TestApp.server().requests("user.init").size();
        TestApp.launch();
        // Cancelling the consent dialog opens an alert saying the privacy policy must be accepted
        // to keep playing.
        TestApp.click(ShadowDialog.getLatestDialog(), "cancel");
        AlertDialog alert = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("您同意《隐私政策》才可以继续游戏", shadowOf(alert).getMessage().toString());
        // settle lets pending work finish before the check that no user.init request was sent.
        TestApp.settle();
        assertEquals(asked, TestApp.server.requests("user.init").size());
    }

    @Test
    public void emptyGameIdAlertsExitAndAsksNothing() throws Exception {
        int asked = TestApp.server().requests("user.init").size();
        // With game_id empty, launch alone brings up an alert whose negative button reads 退出, and
        // no user.init request follows.
        SdkManager.saveSdkConfig("game_id", "");
        TestApp.launch();
        AlertDialog alert = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(alert.isShowing());
        assertEquals("退出", alert.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        TestApp.settle();
        assertEquals(asked, TestApp.server.requests("user.init").size());
    }
}
