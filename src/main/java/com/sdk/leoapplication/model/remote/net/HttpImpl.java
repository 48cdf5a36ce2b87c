package com.sdk.leoapplication.model.remote.net;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * Shared dispatcher: three worker threads take requests from one bounded queue.
 */
public class HttpImpl {
    private static final int THREAD_POOL_SIZE = 3;
    private static final int QUEUE_SIZE = 10;

    /**
     * Holds at most 10 waiting requests; add throws IllegalStateException when full.
     */
    private static final LinkedBlockingQueue<Request<?>> blockingQueue = new LinkedBlockingQueue<Request<?>>(QUEUE_SIZE);

    static {
        for (int i = 0; i < THREAD_POOL_SIZE; i++) {
            new NetworkThread(blockingQueue).start();
        }
    }

    public static void execute(Request<?> request) {
        // onStart fires on the caller's thread before queueing, even if the add then fails.
        request.sendStart();
        blockingQueue.add(request);
    }
}
