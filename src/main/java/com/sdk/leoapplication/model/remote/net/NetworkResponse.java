/*
 * Holds a response's status code and its raw body bytes as read, before any parsing.
 */
package com.sdk.leoapplication.model.remote.net;

public class NetworkResponse {

    public final byte[] data;
    public final int statusCode;

    public NetworkResponse(int statusCode, byte[] data) {
        this.statusCode = statusCode;
        this.data = data;
    }

}
