/*
 * One shared Executor that posts each Runnable to the main looper's queue. Commands run later on
 * the UI thread in the order they were posted, and never inline, even when execute is called from
 * the main thread.
 */
package com.bellaria.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/**
 * 把 Retrofit 回调放到主线程执行（回调里会更新界面）。
 */
public class MainThreadExecutor implements Executor {

	private static MainThreadExecutor instance;

	private final Handler handler = new Handler(Looper.getMainLooper());

	/**
	 * synchronized so that concurrent first calls still create only one instance.
	 */
	public static synchronized MainThreadExecutor getInstance() {
		if (instance == null) {
			instance = new MainThreadExecutor();
		}
		return instance;
	}

	@Override
	public void execute(Runnable command) {
		handler.post(command);
	}
}
