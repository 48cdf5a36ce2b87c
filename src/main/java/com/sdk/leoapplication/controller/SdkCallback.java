/*
 * A two-method callback through which the controllers return a JSON result on success or on
 * failure.
 */
package com.sdk.leoapplication.controller;

import org.json.JSONObject;

public interface SdkCallback {
    void onSuccess(JSONObject jsonObject);

    void onFail(JSONObject jsonObject);
}
