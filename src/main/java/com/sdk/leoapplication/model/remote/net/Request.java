/*
 * Describes one HTTP call: its URL, GET or POST, headers, parameters kept in insertion order, and
 * an optional listener. Parameters become a URL-encoded form string: getRequestBody returns it as
 * POST body bytes, and buildUrl appends it as a query. getRequestUrl picks the query form only for
 * a GET with parameters. execute hands the request to HttpImpl's queue; a worker then calls
 * getRequestUrl, getHeads, getRequestMethod, getRequestBody and the subclass's
 * parseNetworkResponse, and fires the send callbacks, each of which does nothing when no listener
 * is set.
 */
package com.sdk.leoapplication.model.remote.net;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public abstract class Request<T> {

    private static final String DEFAULT_PARAMS_ENCODING = "UTF-8";
    private String mUrl;
    private Map<String, String> mHeads;
    private HttpResponse.Listener<T> mResponseListener;
    private int mRequestMethod;
    /**
     * An ordered list rather than a map, so every repeated key is sent, in the order param added
     * them.
     */
    private LinkedList mParams;


    private static class LinkedList implements Iterable<Node> {
        public Node head;

        /**
         * Walks to the tail on every add, so adding n parameters takes on the order of n squared
         * steps, but insertion order is kept for the body.
         */
        public void add(Node node) {
            if (head == null) {
                head = node;
            } else {
                Node curNode = head;
                while (true) {
                    if (curNode.next == null) {
                        break;
                    }
                    curNode = curNode.next;
                }
                curNode.next = node;
            }
        }

        public boolean isEmpty() {
            return head == null;
        }

        @Override
        public Iterator<Node> iterator() {
            return new Iterator<Node>() {

                Node temp = head;

                @Override
                public boolean hasNext() {
                    return temp != null;
                }

                @Override
                public Node next() {
                    Node cur = temp;
                    temp = temp.next;
                    return cur;
                }
            };
        }
    }


    private static class Node {
        String key;
        String value;
        Node next;

        public Node(String key, String value) {
            this.key = key;
            this.value = value;
        }
    }

    /**
     * A request built from only a URL is a GET.
     */
    public Request(String url) {
        this(url, Method.GET);
    }

    public Request(String url, int requestMethod) {
        mUrl = url;
        mRequestMethod = requestMethod;
        mParams = new LinkedList();
        mHeads = new HashMap<String, String>();
    }

    public String getUrl() {
        return mUrl;
    }

    public int getRequestMethod() {
        return mRequestMethod;
    }


    /**
     * Encodes each pair with URLEncoder, so a=1 and b="x y" give "a=1&b=x+y&", trailing ampersand
     * included. Returns null when there are no parameters, and NetworkThread then writes no POST
     * body.
     */
    public byte[] getRequestBody() {
        if (mParams.isEmpty()) {
            return null;
        }
        try {
            StringBuilder builder = new StringBuilder();
            Iterator<Node> iterator = mParams.iterator();
            while (iterator.hasNext()) {
                Node temp = iterator.next();
                builder.append(URLEncoder.encode(temp.key, DEFAULT_PARAMS_ENCODING));
                builder.append('=');
                builder.append(URLEncoder.encode(temp.value, DEFAULT_PARAMS_ENCODING));
                builder.append('&');
            }
            return builder.toString().getBytes(DEFAULT_PARAMS_ENCODING);
        } catch (UnsupportedEncodingException uee) {
            throw new RuntimeException("UTF-8", uee);
        }
    }

    public String getRequestUrl() {
        // POST requests and requests without parameters use the URL as given; only a GET with
        // parameters gets the query string added.
        if (mParams.isEmpty() || mRequestMethod == Method.POST) {
            return mUrl;
        } else {
            return buildUrl();
        }
    }

    public Request<T> param(String key, String value) {
        // Nulls are rejected when they are added, with both values in the message, rather than
        // failing later during encoding.
        if (key == null || value == null) {
            throw new NullPointerException("key：" + key + " value：" + value);
        }
        mParams.add(new Node(key, value));
        return this;
    }


    public Request<T> head(String key, String value) {
        if (key == null || value == null) {
            throw new NullPointerException("key：" + key + " value：" + value);
        }
        // Headers live in a HashMap, so a repeated key replaces the earlier value.
        mHeads.put(key, value);
        return this;
    }

    public Map<String, String> getHeads() {
        return mHeads;
    }

    public String convertString(byte[] rawData) {
        try {
            return new String(rawData, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("UTF-8", e);
        }
    }


    public Request<T> response(HttpResponse.Listener<T> listener) {
        mResponseListener = listener;
        return this;
    }

    /**
     * HttpImpl calls this on the caller's thread, while sendResponse, sendError and sendFinish are
     * reached through NetworkThread's runOnUiThread posts.
     */
    public void sendStart() {
        if (mResponseListener != null) {
            mResponseListener.onStart();
        }
    }

    public void sendResponse(T response) {
        if (mResponseListener != null) {
            mResponseListener.onResponse(response);
        }
    }

    public void sendError(IOException e) {
        if (mResponseListener != null) {
            mResponseListener.onError(e);
        }
    }

    public void sendFinish() {
        if (mResponseListener != null) {
            mResponseListener.onFinish();
        }
    }

    public abstract HttpResponse<T> parseNetworkResponse(NetworkResponse response) throws IOException;

    /**
     * The body's URL-encoded pairs, starting the query with "?" unless the URL already has one; the
     * result always ends with "&".
     */
    public String buildUrl() {
        StringBuilder builder = new StringBuilder();
        builder.append(mUrl);
        builder.append(mUrl.indexOf('?') < 0 ? "?" : "&");
        if (!mParams.isEmpty()) {
            builder.append(convertString(getRequestBody()));
        }
        return builder.toString();
    }

    public void execute() {
        HttpImpl.execute(this);
    }

    /**
     * Used in the worker's log line. For a POST, buildUrl still shows the parameters as a query
     * even though they travel in the body, and an unknown method prints only the arrow and the
     * URL.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        switch (mRequestMethod){
            case Method.GET:
                builder.append("GET");
                break;
            case Method.POST:
                builder.append("POST");
                break;
        }
        builder.append("==>");
        builder.append(buildUrl());
        return builder.toString();
    }

    public interface Method {
        public static final int GET = 0;
        public static final int POST = 1;
    }
}
