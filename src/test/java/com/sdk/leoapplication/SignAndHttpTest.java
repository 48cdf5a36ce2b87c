/*
 * Checks the request signing and the Http helper. formatUrlParam with signing turns the keys to
 * lower case, sorts them, form-encodes the values, joins the pairs with "&", appends the key, and
 * returns the lower-case MD5. getPublicParams signs its own params the same way. JSONObjectRequest
 * builds an encoded GET URL. Form posts deliver a JSON body to onResponse and a non-2xx status or
 * a non-JSON body to onError, including when more requests are posted than the test server can
 * serve at once.
 */
package com.sdk.leoapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sdk.leoapplication.model.remote.net.Http;
import com.sdk.leoapplication.model.remote.net.HttpResponse;
import com.sdk.leoapplication.model.remote.net.JSONObjectRequest;
import com.sdk.leoapplication.util.MD5Util;
import com.sdk.leoapplication.util.SDKConstantUtil;

import com.sun.net.httpserver.HttpServer;

import example.sdk.SdkServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SignAndHttpTest {

    @Test
    public void signIsWholeDigestOfSortedPairsAndKey() {
        Map<String, String> params = new HashMap<>();
        params.put("b", "2 3");
        params.put("A", "1");
        String sign = SdkManager.formatUrlParam(params, "utf-8", true);
        // "A" becomes "a" and sorts before "b", and the space in "2 3" is encoded as "+", giving
        // "a=1&b=2+3" followed by the key.
        assertEquals(MD5Util.encode("a=1&b=2+3" + SDKConstantUtil.KEY).toLowerCase(), sign);
        assertEquals(32, sign.length());

        SdkManager.getInstance().getPublicParams();
        // The TreeMap copy sorts the params, and removing the sign leaves the params it was
        // computed over.
        Map<String, String> signed = new TreeMap<>(SdkManager.getInstance().getPublicParams());
        String again = signed.remove("sign");
        assertEquals(SdkManager.formatUrlParam(signed, "utf-8", true), again);
    }

    @Test
    public void getUrlStartsAnEncodedQuery() {
        // Values are form-encoded ("1 2" becomes "1+2", "&" becomes "%26") and every pair, the
        // last included, ends with "&".
        assertEquals("http://h/p?a=1+2&b=%26&", new JSONObjectRequest("http://h/p").param("a", "1 2").param("b", "&").getRequestUrl());
    }

    @Test
    public void formPostSendsItsParamsAndNon2xxReachesOnError() throws Exception {
        SdkServer server = TestApp.server();
        final List<Object> answers = new ArrayList<>();
        HttpResponse.Listener<JSONObject> listener = new HttpResponse.Listener<JSONObject>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onResponse(JSONObject response) {
                answers.add(response);
            }

            @Override
            public void onError(IOException error) {
                answers.add(error);
            }

            @Override
            public void onFinish() {
            }
        };
        Http.url(server.url() + "?method=user.log").param("user_id", "7").param("type", "enter").post(listener);
        TestApp.waitFor(() -> answers.size() == 1);
        assertEquals(1, ((JSONObject) answers.get(0)).getInt("state"));
        assertEquals("7", server.requests("user.log").get(0).get("user_id"));

        // An unknown path gets a 404, which arrives at onError as an IOException whose text holds
        // the status.
        Http.url(server.url() + "missing").post(listener);
        TestApp.waitFor(() -> answers.size() == 2);
        assertTrue(answers.get(1).toString().contains("404"));

        // More requests than workers and queue places while each worker waits; 2xx bodies that are not JSON.
        CountDownLatch held = new CountDownLatch(1);
        HttpServer plain = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // Three worker threads, each blocked on the latch until all twenty posts are made.
        plain.setExecutor(Executors.newFixedThreadPool(3));
        plain.createContext("/", exchange -> {
            try {
                held.await();
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
            // The length 2 matches the body "ok", which is 2xx but not JSON.
            exchange.sendResponseHeaders(200, 2);
            exchange.getResponseBody().write("ok".getBytes());
            exchange.close();
        });
        plain.start();
        for (int i = 0; i < 20; i++) {
            Http.url("http://127.0.0.1:" + plain.getAddress().getPort() + "/").post(listener);
        }
        held.countDown();
        // 22 is the 2 earlier answers plus one per post, so each request must end in exactly one
        // callback.
        TestApp.waitFor(() -> answers.size() == 22);
        // Every post to the plain server must fail, whether its body could not be parsed or it
        // could not be sent.
        assertTrue(answers.stream().skip(2).allMatch(answer -> answer instanceof IOException));
        plain.stop(0);
    }
}
