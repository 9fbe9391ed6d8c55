/*
 * Creates daemon threads named after the given prefix with a running number, e.g.
 * "RequestQueue-1", "RequestQueue-2".
 */
package com.util.image;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 请求线程设为守护线程，不阻止进程退出。
 */
class DaemonThreadFactory implements ThreadFactory {

	private final String name;
	/**
	 * The counter is atomic, so threads created concurrently never get the same number.
	 */
	private final AtomicInteger count = new AtomicInteger();

	DaemonThreadFactory(String name) {
		this.name = name;
	}

	@Override
	public Thread newThread(Runnable r) {
		Thread thread = new Thread(r, name + "-" + count.incrementAndGet());
		thread.setDaemon(true);
		return thread;
	}
}
