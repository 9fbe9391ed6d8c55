/*
 * Runs on a worker thread: it downloads the package at url and, when a path comes back, posts
 * install to the main looper so that the activity starts on the UI thread. A null path skips
 * installation without any message.
 */
package com.bellaria.download.update;

import android.os.Handler;
import android.os.Looper;

import com.bellaria.upgrade.UpdateDownloader;

/**
 * 下载安装包，成功后回到主线程打开安装界面
 */
class ApkDownloadTask implements Runnable {

	final ApkUpdater updater;
	final String url;

	ApkDownloadTask(ApkUpdater updater, String url) {
		this.updater = updater;
		this.url = url;
	}

	@Override
	public void run() {
		final String path = new UpdateDownloader().downloadApk(url, null);
		if (path != null) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					updater.install(path);
				}
			});
		}
	}
}
