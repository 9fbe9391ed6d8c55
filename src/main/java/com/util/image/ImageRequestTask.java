/*
 * A Runnable that calls load() on its ImageRequest when the pool runs it.
 */
package com.util.image;

class ImageRequestTask implements Runnable {

	final ImageRequest request;

	ImageRequestTask(ImageRequest request) {
		this.request = request;
	}

	@Override
	public void run() {
		request.load();
	}
}
