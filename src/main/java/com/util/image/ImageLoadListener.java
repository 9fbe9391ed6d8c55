/*
 * Base callback for image and data requests: subclasses must implement onLoaded, while onError and
 * onFailed only log the request URL unless overridden.
 */
package com.util.image;

import com.util.log.LogUtil;

/**
 * 请求结果的回调：图片请求得到 Bitmap，数据请求（RequestQueue）得到应答文本。
 * onError 表示一次失败（调用方可以重试），onFailed 表示最终失败。
 */
public abstract class ImageLoadListener {

	/**
	 * 加载成功。图片请求传入 Bitmap；数据请求传入应答文本（网络失败时为 ""）
	 */
	public abstract void onLoaded(Object result);

	/**
	 * 一次加载失败，还可以重试
	 */
	public void onError(RequestResult result) {
		LogUtil.logError("ImageLoadListener", "onError " + (result == null ? "" : result.getUrl()));
	}

	/**
	 * 最终失败，不再重试
	 */
	public void onFailed(RequestResult result) {
		LogUtil.logError("ImageLoadListener", "onFailed " + (result == null ? "" : result.getUrl()));
	}

	/**
	 * HandlerManager 分发应答时调用：有结果交给 onLoaded，没有结果算失败
	 */
	public void handle(Object obj, RequestResult result) {
		// A null result goes straight to onFailed, so this path never reports a retryable onError.
		if (obj == null) {
			onFailed(result);
		} else {
			onLoaded(obj);
		}
	}
}
