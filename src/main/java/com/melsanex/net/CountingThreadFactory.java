/*
 * Names each pool thread from a counter starting at 1, as "AsyncTaskEx #1"; the atomic counter
 * keeps names distinct under concurrent creation.
 */
package com.melsanex.net;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

final class CountingThreadFactory implements ThreadFactory {
    private final AtomicInteger threadNumber = new AtomicInteger(1);

    public Thread newThread(Runnable r) {
        return new Thread(r, "AsyncTaskEx #" + threadNumber.getAndIncrement());
    }
}
