/*
 * Builds a form POST from a URL and a sorted parameter map that begins as a copy of the SDK
 * manager's public parameters, then hands it to the shared request queue. A caller chains url, any
 * param calls and then post. post copies every non-null pair into a JSONObjectRequest and executes
 * it, so results come back through the given listener. buildUrl renders the same map as a query
 * string instead of sending it.
 */
package com.sdk.leoapplication.model.remote.net;

import com.sdk.leoapplication.SdkManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;

public class Http {
    private String mUrl;
    /**
     * The constructor replaces this map with the public-parameter copy. As a TreeMap it keeps keys
     * in order, and a param call with an existing key overwrites the earlier value, public ones
     * included.
     */
    private Map<String, String> paramMap = new TreeMap<>();

    private Http(String url) {
        // Starts from the public parameters; values added through param are sent with them.
        makePublicParams();
        mUrl = url;
    }

    public void post(HttpResponse.Listener<JSONObject> listener) {
        JSONObjectRequest request = new JSONObjectRequest(mUrl, Request.Method.POST);
        Iterator<String> iterator = paramMap.keySet().iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();
            String value = paramMap.get(key);
            // param can store null values, but Request.param throws on null, so such pairs are
            // dropped here instead.
            if (value == null) {
                continue;
            }
            request.param(key, value);
        }
        request.response(listener).execute();
    }

    public static Http url(String url) {
        return new Http(url);
    }

    public Http param(String name, String value) {
        paramMap.put(name, value);
        return this;
    }

    public Http param(Map<String, String> params) {
        if (params != null) {
            paramMap.putAll(params);
        }
        return this;
    }

    /**
     * Starts the query with "?" unless the URL has one, and URL-encodes each pair; e.g. "u" with
     * a=1 gives "u?a=1&".
     */
    public String buildUrl() {
        StringBuilder builder = new StringBuilder();
        builder.append(mUrl);
        builder.append(mUrl.indexOf('?') < 0 ? "?" : "&");
        Iterator<String> iterator = paramMap.keySet().iterator();
        while(iterator.hasNext()){
            String key = iterator.next();
            String value = paramMap.get(key);
            if (value == null) {
                continue;
            }
            try {
                builder.append(URLEncoder.encode(key, "UTF-8"));
                builder.append("=");
                builder.append(URLEncoder.encode(value, "UTF-8"));
            } catch (UnsupportedEncodingException uee) {
                throw new RuntimeException("UTF-8", uee);
            }
            builder.append("&");
        }
        return builder.toString();
    }

    private void makePublicParams() {
        paramMap = new TreeMap<>(SdkManager.getInstance().getPublicParams());
    }
}
