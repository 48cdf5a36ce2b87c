/*
 * Tests payment and role reporting against the local server that TestApp points sdk_url at, which
 * records the params of each request by api name. A payment asks the server for an order on
 * partner/order, hands a pay info to VivoUnionSDK, and ends in result 11 when the vivo payment is
 * not made or the order fails, or in two results 9 when it is paid. Role actions store the role in
 * SDK and send a typed user.log report once someone is logged in. The server and VivoUnionSDK's
 * static state persist from one test to the next, so tests count requests before acting or look
 * only at the last one.
 */
package com.sdk.leoapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;

import example.sdk.SdkServer;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PayAndRoleTest {

    private static void pay(MainActivity activity, String price) {
        // Only the price varies between calls: p1 is the product id, "cp1" the game's order id,
        // "ext" the extension and "s1" the server id, as the order and result checks below show.
        activity.callPayment("p1", "gems", "60 gems", price, "r1", "hero", "3", "cp1", "ext", "s1", "server 1");
    }

    private static Map<String, String> last(List<Map<String, String>> requests) {
        // Assumes at least one request was recorded for that api; an empty list throws.
        return requests.get(requests.size() - 1);
    }

    @Test
    public void unpaidPayOrdersThenSendsResult11() throws Exception {
        SdkServer server = TestApp.server();
        MainActivity activity = TestApp.loggedIn();
        String userId = TestApp.result(3).getString("userId");
        pay(activity, "6");
        TestApp.waitFor(() -> TestApp.result(11) != null);
        Map<String, String> order = last(server.requests("partner/order"));
        assertEquals(userId, order.get("user_id"));
        assertEquals("p1", order.get("product_id"));
        // The price string "6" reaches the server as the number 6.0.
        assertEquals("6.0", order.get("money"));
        assertEquals("cp1", order.get("cp_bill"));
        assertEquals("s1", order.get("server_id"));
        assertEquals("1001", order.get("game_id"));
        VivoPayInfo payInfo = VivoUnionSDK.getLastPayInfo();
        // The openId sent with the order becomes vivo's external user id.
        assertEquals(order.get("openId"), payInfo.getExtUid());
        // The vivo amount is the price times 100: "6" gives "600".
        assertEquals("600", payInfo.getOrderAmount());
        // Only the length of the signature is checked: 32 characters, the length of the hex MD5
        // signs in SignAndHttpTest.
        assertEquals(32, payInfo.getVivoSignature().length());
        assertEquals(0, TestApp.count(9));
    }

    @Test
    public void paidPaySendsResult9TwiceAndReportsOrderAndEvent() throws Exception {
        SdkServer server = TestApp.server();
        MainActivity activity = TestApp.loggedIn();
        // Set after loggedIn, because TestApp.launch resets the paid flag to false.
        VivoUnionSDK.setPaid(true);
        pay(activity, "6");
        TestApp.waitFor(() -> TestApp.count(9) == 2);
        String orderNo = VivoUnionSDK.getLastPayInfo().getCpOrderNo();
        // The entry before the last one holds the first result 9, which uses its own keys
        // (cpOrderId, orderId, a numeric price); result(9) returns only the latest.
        JSONObject plugin = TestApp.results.get(TestApp.results.size() - 2).getValue();
        assertEquals("cp1", plugin.getString("cpOrderId"));
        assertEquals(orderNo, plugin.getString("orderId"));
        assertEquals(6.0, plugin.getDouble("price"), 0);
        JSONObject paid = TestApp.result(9);
        assertEquals("cp1", paid.getString("cpOrderNo"));
        assertEquals(orderNo, paid.getString("orderNo"));
        assertEquals("6.0", paid.getString("amount"));
        assertEquals("ext", paid.getString("extension"));
        // The last order reported as completed to vivo is "VT" followed by the game's order
        // number.
        assertEquals("VT" + orderNo, VivoUnionSDK.getCompletedOrders().get(VivoUnionSDK.getCompletedOrders().size() - 1));
        TestApp.waitFor(() -> "vivo_data_pay".equals(last(server.requests("user.log")).get("event")));
        assertEquals("6.0", last(server.requests("user.log")).get("game_ver"));
    }

    @Test
    public void payBeforeInitAsksNoOrder() throws Exception {
        // The server keeps requests from earlier tests, so the count before acting is the
        // baseline.
        int ordered = TestApp.server().requests("partner/order").size();
        // With game_pkg emptied, the launch's init ends in result 2 instead of 1.
        SdkManager.saveSdkConfig("game_pkg", "");
        MainActivity refused = TestApp.launch();
        TestApp.consent(true);
        TestApp.waitFor(() -> TestApp.result(2) != null);
        pay(refused, "6");
        // Waits 500 ms so that an order request, if one were sent, would have time to arrive.
        TestApp.settle();
        assertEquals(ordered, TestApp.server.requests("partner/order").size());
        assertEquals("未初始化", ShadowLog.getLogsForTag("login").get(ShadowLog.getLogsForTag("login").size() - 1).msg);
    }

    @Test
    public void serverRefusalOfZeroPriceSendsResult11WithItsMessage() throws Exception {
        MainActivity activity = TestApp.loggedIn();
        pay(activity, "0");
        TestApp.waitFor(() -> TestApp.result(11) != null);
        // A price of "0" is refused by the server; result 11 carries its message once with the
        // startPay prefix and once bare.
        assertEquals("【startPay】服务端下单失败：金额错误 money", TestApp.result(11).getString("msgPartnerLogin"));
        assertEquals("金额错误 money", TestApp.result(11).getString("message"));
    }

    @Test
    public void unreachableServerSendsResult11() throws Exception {
        MainActivity activity = TestApp.loggedIn();
        String closed;
        // Binds a free loopback port and closes it on leaving the block, so later connections to
        // that address are refused unless something else takes the port in the meantime.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            closed = "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + socket.getLocalPort() + "/";
        }
        SdkManager.saveSdkConfig("sdk_url", closed);
        pay(activity, "6");
        TestApp.waitFor(() -> TestApp.result(11) != null);
        assertTrue(TestApp.result(11).getString("msgPartnerLogin").startsWith("【startPay】服务端下单失败：java.net.ConnectException"));
        assertEquals("网络异常，请稍后重试", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void roleActionsStoreRoleReportTypeAndTellVivo() throws Exception {
        SdkServer server = TestApp.server();
        MainActivity activity = TestApp.loggedIn();
        // Each pair is the action passed to role and the type expected in the report; both "level"
        // and "levelup" report "levelup". Levels 1 to 4 tell the reports apart.
        String[][] actions = {{"create", "create"}, {"level", "levelup"}, {"levelup", "levelup"}, {"enter", "enter"}};
        for (int i = 0; i < actions.length; i++) {
            final String level = String.valueOf(i + 1);
            final String type = actions[i][1];
            activity.role("r1", "hero", level, "s1", "server 1", actions[i][0]);
            assertEquals(level, SDK.getInstance().getRoleParam().getRoleLevel());
            assertEquals(level, VivoUnionSDK.getLastRoleInfo().getRoleLevel());
            // Matching the level as well as the type keeps the levelup report of the previous
            // round from satisfying the wait.
            TestApp.waitFor(() -> type.equals(last(server.requests("user.log")).get("type"))
                    && level.equals(last(server.requests("user.log")).get("role_lev")));
            assertEquals("r1", last(server.requests("user.log")).get("role_id"));
        }
        int logged = server.requests("user.log").size();
        // An action outside the four still updates the stored role but sends no report.
        activity.role("r1", "hero", "9", "s1", "server 1", "dance");
        assertEquals("9", SDK.getInstance().getRoleParam().getRoleLevel());
        TestApp.settle();
        assertEquals(logged, server.requests("user.log").size());
    }

    @Test
    public void roleWithoutLoginLogsAndSendsNothing() throws Exception {
        int logged = TestApp.server().requests("user.log").size();
        MainActivity activity = TestApp.initialised();
        activity.role("r1", "hero", "1", "s1", "server 1", "create");
        TestApp.settle();
        // Logged in, not logged in: the role is rejected before any request, with this message
        // under the "EVENT:" tag.
        assertEquals("create日志数据上报失败：用户尚未登录！", ShadowLog.getLogsForTag("EVENT:").get(0).msg);
        assertEquals(logged, TestApp.server.requests("user.log").size());
    }
}
