package com.sdk.leoapplication.model.remote.net;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * Shared dispatcher: three worker threads take requests from one queue.
 */
public class HttpImpl {
    private static final int THREAD_POOL_SIZE = 3;

    /**
     * Unbounded, so add never refuses a request while all workers are busy.
     */
    private static final LinkedBlockingQueue<Request<?>> blockingQueue = new LinkedBlockingQueue<Request<?>>();

    static {
        for (int i = 0; i < THREAD_POOL_SIZE; i++) {
            new NetworkThread(blockingQueue).start();
        }
    }

    public static void execute(Request<?> request) {
        // onStart fires on the caller's thread before queueing.
        request.sendStart();
        blockingQueue.add(request);
    }
}
