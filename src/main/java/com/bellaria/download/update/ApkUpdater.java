/*
 * download starts a new thread that runs ApkDownloadTask, which calls install back on the main
 * thread once a file path is returned. Each call starts its own thread.
 */
package com.bellaria.download.update;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

/**
 * 推送的升级：后台下载安装包，下载完成后打开系统的安装界面
 */
public class ApkUpdater {

	final Context context;

	public ApkUpdater(Context context) {
		this.context = context;
	}

	/**
	 * 在后台线程里下载 url 的安装包
	 */
	public void download(String url) {
		new Thread(new ApkDownloadTask(this, url)).start();
	}

	/**
	 * 打开安装界面
	 */
	void install(String apkPath) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// Needed because context may not be an Activity, and starting an activity from a
		// non-Activity context requires a new task.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(Uri.fromFile(new File(apkPath)), "application/vnd.android.package-archive");
		context.startActivity(intent);
	}
}
