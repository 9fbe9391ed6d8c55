/*
 * Runs one RequestResult on a background thread. It leaves the queue's pending set, and if it was
 * cancelled it clears the result's flag and sends nothing. Otherwise it posts the reply body to
 * the main thread for dispatch.
 */
package com.util.image;

/**
 * 后台线程里发送一个请求，再把应答交给主线程分发。
 */
class RequestTask implements Runnable {

	final RequestQueue queue;
	final RequestResult result;
	/** 排队时被后来的请求取代 */
	volatile boolean cancelled;

	RequestTask(RequestQueue queue, RequestResult result) {
		this.queue = queue;
		this.result = result;
	}

	@Override
	public void run() {
		synchronized (queue.queued) {
			queue.queued.remove(this);
		}
		if (cancelled) {
			result.setFlag(false);
			return;
		}
		String body = queue.perform(result);
		queue.mainHandler.post(new ResultDispatchTask(result, body));
	}
}
