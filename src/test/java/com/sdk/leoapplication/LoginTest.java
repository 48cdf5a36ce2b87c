/*
 * Robolectric tests of login driven through VivoUnionSDK's account callback and the partner/auth
 * request. A successful login sends result 3, loads that user's game page into the WebView, hides
 * the start overlays once the page finishes and reports a login event. Login before a successful
 * init, a second login while logged in, a cancelled login and an empty token send no auth request.
 * A server refusal sends result 4 with the server's message, and logout sends result 7 twice and
 * blocks later payments.
 */
package com.sdk.leoapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.tencent.smtt.sdk.WebView;
import com.vivo.unionsdk.open.VivoUnionSDK;

import example.sdk.SdkServer;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Test
    public void loginLoadsGameWithUserAndHidesOverlays() throws Exception {
        SdkServer server = TestApp.server();
        MainActivity activity = TestApp.loggedIn();
        // The last partner/auth request is the one loggedIn() caused; its authtoken must be
        // non-empty and its game_id is the configured 1001.
        List<Map<String, String>> auths = server.requests("partner/auth");
        Map<String, String> auth = auths.get(auths.size() - 1);
        assertTrue(auth.get("authtoken").length() > 0);
        assertEquals("1001", auth.get("game_id"));
        JSONObject user = TestApp.result(3);
        assertEquals(SDK.getInstance().getUserInfo().getUserId(), user.getString("userId"));
        assertTrue(SDK.getInstance().isLogin());

        // TestApp.systemView gives the android.webkit.WebView behind tbs_container, whose shadow
        // records the URLs it loaded.
        android.webkit.WebView page = TestApp.systemView((WebView) activity.findViewById(R.id.tbs_container));
        String url = shadowOf(page).getLastLoadedUrl();
        // The query order is fixed as ct=play, game_pkg, partner_id, token, user_id, each pair
        // followed by &, so the URL ends in &. token and user_id come from the result-3 data.
        assertEquals("https://sdk.gameportal.example/game/?ct=play&game_pkg=lmfb_vivo&partner_id=12&token="
                + user.getString("token") + "&user_id=" + user.getString("userId") + "&", url);
        // Calling the client's onPageFinished directly runs the code that hides the overlays.
        shadowOf(page).getWebViewClient().onPageFinished(page, url);
        for (int id : new int[]{R.id.fragment_container, R.id.auto_login_info, R.id.health_game, R.id.login_page}) {
            // The views are INVISIBLE rather than GONE, so they keep their layout space.
            assertEquals(View.INVISIBLE, activity.findViewById(id).getVisibility());
        }

        String userId = user.getString("userId");
        // user.log arrives later, so the test waits for one carrying this user's id before reading
        // the last entry.
        TestApp.waitFor(() -> server.requests("user.log").stream().anyMatch(r -> userId.equals(r.get("user_id"))));
        Map<String, String> event = server.requests("user.log").get(server.requests("user.log").size() - 1);
        assertEquals("vivo_data_login", event.get("event"));
        assertEquals("event", event.get("type"));
        // On the Robolectric device, the first line logged under the vivoAD tag is the
        // unsupported-phone message.
        assertEquals("非vivo手机不支持", ShadowLog.getLogsForTag("vivoAD").get(0).msg);
    }

    @Test
    public void loginBeforeInitAsksNothing() throws Exception {
        int asked = TestApp.server().requests("partner/auth").size();
        // Emptying game_pkg makes init fail with result 2, so the later login click only logs 未初始化
        // under the login tag.
        SdkManager.saveSdkConfig("game_pkg", "");
        MainActivity activity = TestApp.launch();
        TestApp.consent(true);
        TestApp.waitFor(() -> TestApp.result(2) != null);
        activity.findViewById(R.id.login).performClick();
        TestApp.settle();
        assertEquals("未初始化", ShadowLog.getLogsForTag("login").get(0).msg);
        assertEquals(asked, TestApp.server.requests("partner/auth").size());
    }

    @Test
    public void secondLoginWhileLoggedInAsksNothing() throws Exception {
        MainActivity activity = TestApp.loggedIn();
        int asked = TestApp.server.requests("partner/auth").size();
        // A login click while already logged in sends no partner/auth request and no second result
        // 3.
        activity.findViewById(R.id.login).performClick();
        TestApp.settle();
        assertEquals(asked, TestApp.server.requests("partner/auth").size());
        assertEquals(1, TestApp.count(3));
    }

    @Test
    public void cancelledLoginAndEmptyTokenSendResult4() throws Exception {
        TestApp.initialised();
        int asked = TestApp.server.requests("partner/auth").size();
        // getAccountCallback returns the callback the SDK code registered; calling it directly
        // simulates the outcome of a union login.
        VivoUnionSDK.getAccountCallback().onVivoAccountLoginCancel();
        assertEquals("取消登录", TestApp.result(4).getString("msg"));
        // An empty token fails locally with msg 登录失败; result(4) now reads this latest result 4,
        // not the cancel.
        VivoUnionSDK.getAccountCallback().onVivoAccountLogin("vivo_user", "openid", "");
        assertEquals("登录失败", TestApp.result(4).getString("msg"));
        TestApp.settle();
        assertEquals(asked, TestApp.server.requests("partner/auth").size());
        // Neither failure reached the server, and each one sent its own result 4.
        assertEquals(2, TestApp.count(4));
    }

    @Test
    public void serverRefusalSendsResult4WithItsMessage() throws Exception {
        TestApp.initialised();
        // A single space is not empty, so it passes the local check and goes to partner/auth. The
        // refusal is reported under "message", not under "msg" as the local failures are.
        VivoUnionSDK.getAccountCallback().onVivoAccountLogin("vivo_user", "openid", " ");
        TestApp.waitFor(() -> TestApp.result(4) != null);
        assertEquals("authtoken 为空", TestApp.result(4).getString("message"));
        assertEquals(0, TestApp.count(3));
    }

    @Test
    public void logoutSendsResult7AndRefusesLaterPay() throws Exception {
        MainActivity activity = TestApp.loggedIn();
        JSONObject user = TestApp.result(3);
        int before = TestApp.results.size();
        // Logout sends result 7 twice. The first, at index before, carries uid and account (the
        // user name); the latest carries uid and userId.
        VivoUnionSDK.getAccountCallback().onVivoAccountLogout(0);
        assertEquals(2, TestApp.count(7));
        JSONObject logout = TestApp.results.get(before).getValue();
        assertEquals(user.getString("userId"), logout.getString("uid"));
        assertEquals(SDK.getInstance().getUserInfo().getUserName(), logout.getString("account"));
        JSONObject sdkLogout = TestApp.result(7);
        assertEquals(user.getString("userId"), sdkLogout.getString("uid"));
        assertEquals(user.getString("userId"), sdkLogout.getString("userId"));
        int ordered = TestApp.server.requests("partner/order").size();
        // A payment after logout must place no order, so no new partner/order request is sent.
        activity.callPayment("p1", "gems", "60 gems", "6", "r1", "hero", "3", "cp1", "ext", "s1", "server 1");
        TestApp.settle();
        assertEquals(ordered, TestApp.server.requests("partner/order").size());
    }
}
