package com.sdk.leoapplication.model.remote.net;

import java.io.IOException;

/**
 * Pairs an HTTP status code with a parsed result; isSuccess accepts codes 200 through 299, so 204
 * passes and 304 does not. Listener declares the start, response, error and finish callbacks that
 * a request reports.
 */
public class HttpResponse<T> {

    private int mResponseCode;
    private T mResult;

    public HttpResponse(int responseCode, T result) {
        mResult = result;
        mResponseCode = responseCode;
    }

    public int getResponseCode() {
        return mResponseCode;
    }

    public T getResult() {
        return mResult;
    }

    public boolean isSuccess() {
        return mResponseCode >= 200 && mResponseCode < 300;
    }

    public interface Listener<T> {

        void onStart();

        void onResponse(T response);

        void onError(IOException error);

        void onFinish();
    }

}
