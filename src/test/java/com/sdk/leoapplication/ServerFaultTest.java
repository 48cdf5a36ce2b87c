/*
 * Runs the app against a loopback HttpServer whose answer to each api the tests set in a static
 * map, so that init, login and order can be made to fail. The handler keys a request by its method
 * query parameter or, without a query, by its path. A missing entry or status 0 closes the
 * exchange with no response, which the app sees as a dropped connection. Before each test, init
 * and login are set to answer as a working server would, and each test overrides the one api it is
 * checking.
 */
package com.sdk.leoapplication;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The SDK server answering badly. Every request of this test class goes to a local server whose
 * answers the tests set (the Retrofit clients keep the address of their first request).
 */
@RunWith(RobolectricTestRunner.class)
public class ServerFaultTest {

    /** Status (0: the connection is dropped) and body answered for each api; others are dropped. */
    private static final Map<String, Object[]> answers = new ConcurrentHashMap<>();
    /**
     * Started once and kept for the whole run; only the answers change from test to test.
     */
    private static HttpServer server;

    private static void answer(String api, int status, String body) {
        answers.put(api, new Object[]{status, body});
    }

    @Before
    public void answerInitAndLoginAsAWorkingServer() {
        answers.clear();
        answer("user.init", 200, "{\"state\":1,\"data\":{}}");
        answer("partner/auth", 200, "{\"state\":1,\"data\":{\"user_id\":\"10001\",\"token\":\"t1\",\"user_type\":1,\"bind_phone\":0}}");
    }

    /** Launches the app against the local server; the user consents and grants the permissions. */
    private static MainActivity launch() throws IOException {
        if (server == null) {
            // Port 0 takes any free port; a backlog of 0 leaves the queue length to the system.
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.createContext("/", exchange -> {
                String query = exchange.getRequestURI().getRawQuery();
                // "?method=user.init" gives the key "user.init", and the path "/partner/auth"
                // gives "partner/auth". The query is assumed to start with "method=".
                Object[] answer = answers.get(query != null ? query.substring("method=".length())
                        : exchange.getRequestURI().getPath().substring(1));
                if (answer != null && (int) answer[0] != 0) {
                    byte[] body = ((String) answer[1]).getBytes(StandardCharsets.UTF_8);
                    // An empty body is sent with length -1, meaning no body at all; otherwise the
                    // exact length is sent.
                    exchange.sendResponseHeaders((int) answer[0], body.length == 0 ? -1 : body.length);
                    exchange.getResponseBody().write(body);
                }
                // Closing before any headers are sent drops the connection.
                exchange.close();
            });
            server.start();
        }
        MainActivity activity = TestApp.launch();
        // TestApp.launch has just pointed sdk_url at the shared server; this must override it
        // before consent, which starts the init request.
        SdkManager.saveSdkConfig("sdk_url", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        TestApp.consent(true);
        return activity;
    }

    private static MainActivity loggedIn() throws IOException {
        MainActivity activity = launch();
        TestApp.waitFor(() -> TestApp.result(1) != null);
        activity.findViewById(R.id.login).performClick();
        // Waits for either login success (3) or failure (4), since the failure cases expect 4.
        TestApp.waitFor(() -> TestApp.result(3) != null || TestApp.result(4) != null);
        return activity;
    }

    @Test
    public void failedInitReportSendsResult2AndStateOneWithoutDataSucceeds() throws Exception {
        // Each case is {status, body, expected result}: a dropped connection or a 500 gives 2, and
        // state 1 with no data still gives 1.
        Object[][] cases = {{0, "", 2}, {500, "", 2}, {200, "{\"state\":1}", 1}};
        for (Object[] c : cases) {
            answer("user.init", (int) c[0], (String) c[1]);
            launch();
            TestApp.waitFor(() -> TestApp.result(1) != null || TestApp.result(2) != null);
            assertEquals(c[2], TestApp.result(1) != null ? 1 : 2);
            // The SDK's init flag must agree with the result sent.
            assertEquals(c[2].equals(1), SDK.getInstance().isInitSuccess());
        }
    }

    @Test
    public void loginWithoutUserTypeSucceedsAndBadAnswersSendResult4() throws Exception {
        // A login without user_type still gives 3; a non-JSON body, a 500, or state 1 with no data
        // gives 4.
        Object[][] cases = {{200, "{\"state\":1,\"data\":{\"user_id\":\"10001\",\"token\":\"t1\"}}", 3},
                {200, "<html>", 4}, {500, "", 4}, {200, "{\"state\":1}", 4}};
        for (Object[] c : cases) {
            answer("partner/auth", (int) c[0], (String) c[1]);
            // Each case relaunches, and launch clears the recorded results, so result 3 or 4 comes
            // from this case only.
            loggedIn();
            assertEquals(c[2], TestApp.result(3) != null ? 3 : 4);
        }
    }

    @Test
    public void orderRefusalWithoutMessageOrOrderWithoutPayInfoSendsResult11() throws Exception {
        // An order refused with no message and an accepted order with no pay info must both end in
        // result 11.
        for (String order : new String[]{"{\"state\":0}", "{\"state\":1}"}) {
            answer("partner/order", 200, order);
            MainActivity activity = loggedIn();
            activity.callPayment("p1", "gems", "60 gems", "6", "r1", "hero", "3", "cp1", "ext", "s1", "server 1");
            TestApp.waitFor(() -> TestApp.result(11) != null);
        }
    }
}
