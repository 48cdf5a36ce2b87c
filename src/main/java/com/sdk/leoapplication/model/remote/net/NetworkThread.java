/*
 * Runs as a worker that takes requests one at a time from a shared blocking queue and performs
 * each with HttpURLConnection. For each request it opens a connection with 10-second timeouts,
 * applies the headers, sets the method and any form body, rejects non-2xx statuses, reads the body
 * and has the request parse it. The outcome goes to the request's listener through
 * ThreadUtil.runOnUiThread. A success or error callback is posted first, then the finally block
 * posts a finish callback whether or not the call worked.
 */
package com.sdk.leoapplication.model.remote.net;

import com.sdk.leoapplication.util.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.BlockingQueue;

public class NetworkThread extends Thread {

    private static final int CONNECT_TIME_OUT = 10000;
    private static final int READ_TIME_OUT = 10000;
    public BlockingQueue<Request<?>> mQueue = null;
    /**
     * quit sets this before interrupting, so run can tell a deliberate stop from a stray
     * interrupt.
     */
    private boolean mQuit = false;

    public NetworkThread(BlockingQueue<Request<?>> queue) {
        mQueue = queue;
    }

    public void quit() {
        mQuit = true;
        interrupt();
    }

    @Override
    public void run() {
        Request<?> request;
        while (true) {
            try {
                // Blocks until a request arrives. An interrupt without mQuit set is ignored, and
                // the thread goes back to waiting.
                request = mQueue.take();
            } catch (InterruptedException e) {
                if (mQuit) {
                    return;
                }
                continue;
            }
            execute(request);
        }

    }


    /**
     * An IOException from any step, including a body that fails to parse, is reported through
     * sendError instead of a response. On both paths the finally block closes the connection and
     * posts the finish callback.
     */
    private void execute(Request<?> request) {
        HttpURLConnection connection = null;
        try {
            LogUtil.d("HTTP请求：" + request.toString());
            // For a GET with parameters, this URL carries the query string; for a POST it is the
            // bare URL, and the parameters go in the body.
            final URL url = new URL(request.getRequestUrl());
            connection = openConnection(url);
            Map<String, String> header = request.getHeads();
            handleHeads(connection, header);
            sendData(connection, request);
            int statusCode = connection.getResponseCode();
            // HttpURLConnection reports -1 when the reply is not valid HTTP. Statuses outside 200
            // to 299, such as 404, are errors too, so their body is never read.
            if (statusCode == -1) {
                throw new IOException("连接失败：" + request.getRequestUrl());
            } else if (statusCode < 200 || statusCode > 299) {
                throw new IOException("网络异常,状态码：" + statusCode);
            }
            byte[] rawData = readData(connection);
            // A body that does not parse is an IOException and goes to sendError.
            final HttpResponse<?> response = request.parseNetworkResponse(new NetworkResponse(statusCode, rawData));
            sendSuccess(response, request);
        } catch (IOException e) {
            e.printStackTrace();
            sendError(e, request);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
            sendFinish(request);
        }
    }

    /**
     * The response is raw-typed here so its result can be handed to a Request of any type
     * parameter.
     */
    private void sendSuccess(final HttpResponse response, final Request request) {
        ThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                request.sendResponse(response.getResult());
            }
        });
    }

    private void sendError(final IOException e, final Request<?> request) {
        ThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                request.sendError(e);
            }
        });
    }

    private void sendFinish(final Request<?> request) {
        ThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                request.sendFinish();
            }
        });
    }

    /**
     * Copies the input stream in 1024-byte chunks until read returns -1, and closes both streams
     * even if reading fails.
     */
    private byte[] readData(HttpURLConnection connection) throws IOException {
        InputStream in = null;
        ByteArrayOutputStream out = null;
        try {
            in = connection.getInputStream();
            out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int count;
            while ((count = in.read(buffer, 0, buffer.length)) != -1) {
                out.write(buffer, 0, count);
            }
            return out.toByteArray();
        } finally {
            if (in != null) {
                in.close();
            }
            if (out != null) {
                out.close();
            }
        }
    }

    private void sendData
            (HttpURLConnection connection, Request<?> request) throws IOException {
        switch (request.getRequestMethod()) {
            case Request.Method.GET:
                connection.setRequestMethod("GET");
                break;
            case Request.Method.POST:
                byte[] data = request.getRequestBody();
                connection.setRequestMethod("POST");
                // A POST with no parameters writes no body.
                if (data != null) {
                    connection.addRequestProperty("Content-Type",
                            "application/x-www-form-urlencoded; charset=UTF-8");
                    // setDoOutput has to be set before getOutputStream is called. The header above
                    // declares the bytes as UTF-8 form fields, which is how getRequestBody builds
                    // them.
                    connection.setDoOutput(true);
                    DataOutputStream dos = new DataOutputStream(connection.getOutputStream());
                    dos.write(data);
                    dos.close();
                }
                break;
            // Any other method value leaves the connection's default method in place and sends no
            // body.
            default:
                break;
        }
    }


    private void handleHeads
            (HttpURLConnection connection, Map<String, String> header) {
        Iterator<String> iterator = header.keySet().iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();
            // addRequestProperty appends rather than replaces, so a header the connection already
            // has keeps its existing value alongside the new one.
            connection.addRequestProperty(key, header.get(key));
        }
    }

    private HttpURLConnection openConnection(URL url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setConnectTimeout(CONNECT_TIME_OUT);
        connection.setReadTimeout(READ_TIME_OUT);
        connection.setUseCaches(false);
        connection.setDoInput(true);
        return connection;
    }

}
