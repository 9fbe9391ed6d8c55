/*
 * A retrying image request. request() queues a task on a shared three-thread pool, and the task
 * calls load(). load() decodes the URL with ImageLoader.loadBitmapSync and reports to the listener
 * returned by getCallback(). The listener decides whether to call request() again after onError.
 */
package com.util.image;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 一个图片加载请求：request() 在后台线程加载，成功时 listener.onLoaded(Bitmap)；
 * 失败时先 onError(this)（监听方可再调 request() 重试），重试次数用完后 onFailed(this)。
 */
public class ImageRequest extends RequestResult {

	private static final int MAX_RETRY = 2;

	private static final ExecutorService executor = Executors.newFixedThreadPool(3, new DaemonThreadFactory("ImageRequest"));

	final Context context;
	final int width;
	final int height;
	/**
	 * Counts consecutive failures of this request; only a success resets it.
	 */
	private int failures;

	public ImageRequest(Context context, String imageUrl, ImageLoadListener listener) {
		this(context, imageUrl, 0, 0, listener);
	}

	public ImageRequest(Context context, String imageUrl, int width, int height, ImageLoadListener listener) {
		super(null, null, 0, listener, null);
		this.context = context;
		this.width = width;
		this.height = height;
		setUrl(imageUrl);
	}

	public void request() {
		executor.execute(new ImageRequestTask(this));
	}

	/**
	 * 后台线程里执行
	 */
	void load() {
		Bitmap bitmap = ImageLoader.loadBitmapSync(context, getUrl(), width, height);
		ImageLoadListener listener = getCallback();
		if (listener == null) {
			return;
		}
		if (bitmap != null) {
			failures = 0;
			listener.onLoaded(bitmap);
		} else if (++failures <= MAX_RETRY) {
			listener.onError(this);
		} else {
			listener.onFailed(this);
		}
	}
}
