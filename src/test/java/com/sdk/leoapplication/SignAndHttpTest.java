package com.sdk.leoapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sdk.leoapplication.model.remote.net.Http;
import com.sdk.leoapplication.model.remote.net.HttpResponse;
import com.sdk.leoapplication.util.MD5Util;
import com.sdk.leoapplication.util.SDKConstantUtil;

import example.sdk.SdkServer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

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
        assertEquals(MD5Util.encode("a=1&b=2+3" + SDKConstantUtil.KEY).toLowerCase(), sign);
        assertEquals(32, sign.length());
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

        Http.url(server.url() + "missing").post(listener);
        TestApp.waitFor(() -> answers.size() == 2);
        assertTrue(answers.get(1).toString().contains("404"));
    }
}
