/*
 * Request whose response body is decoded as UTF-8 text and parsed into a JSONObject, with the
 * status code kept alongside. Building it with only a URL makes a GET, because Request defaults to
 * that method.
 */
package com.sdk.leoapplication.model.remote.net;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class JSONObjectRequest extends Request<JSONObject> {

    public JSONObjectRequest(String url) {
        super(url);
    }

    public JSONObjectRequest(String url, int requestMethod) {
        super(url, requestMethod);
    }

    @Override
    public HttpResponse<JSONObject> parseNetworkResponse(NetworkResponse response) throws IOException {
        String parsed = convertString(response.data);
        try {
            return new HttpResponse<>(response.statusCode, new JSONObject(parsed));
        } catch (JSONException e) {
            // Malformed JSON becomes an IOException, which NetworkThread reports through onError.
            throw new IOException(e);
        }
    }
}
