/*
 * Streams an APK from a URL into a local file and reports progress to an optional Handler. The
 * network and file work runs on the calling thread. The result, a file path or null on any
 * failure, is the return value; progress goes only to the handler.
 */
package com.bellaria.upgrade;

import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import coffee.frame.App;
import coffee.frame.Config;

import com.util.log.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载新版本安装包（在后台线程里调用）
 */
public class UpdateDownloader {

	/**
	 * 下载安装包，每增加 5% 给 handler 发一次进度（what 0，arg1 = 百分比），下载完发 what 1
	 *
	 * @param serverUrl 服务器下载地址
	 * @param handler   接收下载进度，可以为 null
	 * @return 保存的文件路径，下载失败返回 null
	 */
	public String downloadApk(String serverUrl, Handler handler) {
		// Declared before the try so that finally can close whatever was opened, on success and on
		// failure alike.
		HttpURLConnection conn = null;
		InputStream is = null;
		FileOutputStream fos = null;
		try {
			conn = (HttpURLConnection) new URL(serverUrl).openConnection();
			conn.setDoInput(true);
			conn.connect();
			// A response other than 200 returns null before any file is created; finally still
			// disconnects.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			is = conn.getInputStream();
			// 有SD卡时存在 SD 卡的下载目录，否则存在系统缓存目录
			File outdir = new File(Config.PZH_365);
			// Falls back to the app cache directory when external storage is not mounted, or when
			// the configured directory is missing and cannot be created.
			if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)
					|| (!outdir.exists() && !outdir.mkdirs())) {
				outdir = App.getAppContext().getCacheDir();
			}
			// The name is fixed, so each download overwrites the previous update file in that
			// directory.
			File outFile = new File(outdir, App.getAppContext().getPackageName() + "_update.apk");
			fos = new FileOutputStream(outFile);
			int n;
			long downloaded = 0;
			// Starting at -1 ensures the first chunk reports, even at 0%.
			int progress = -1;
			int totalSize = conn.getContentLength();
			byte[] buf = new byte[1024];
			while ((n = is.read(buf)) != -1) {
				fos.write(buf, 0, n);
				downloaded += n;
				// For example, 3,400 of 10,000 bytes gives 34. Multiplying as a long keeps the
				// product from overflowing. An unknown length (-1) keeps the value at 0, so only
				// the first 0% message is ever sent.
				int percent = totalSize > 0 ? (int) (downloaded * 100L / totalSize) : 0;
				// Sends one message per 5% step: 34% is step 6, so the next message waits until
				// 35%.
				if (handler != null && percent / 5 > progress) {
					progress = percent / 5;
					Message msg = Message.obtain();
					msg.what = 0;
					msg.arg1 = percent;
					handler.sendMessage(msg);
				}
			}
			if (handler != null) {
				handler.sendEmptyMessage(1);
			}
			// Sent after the loop ends, before the path is resolved and returned.
			return outFile.getCanonicalPath();
		} catch (Exception e) {
			LogUtil.logError("UpdateDownloader", "" + e);
			return null;
		} finally {
			try {
				if (fos != null) {
					fos.close();
				}
				if (is != null) {
					is.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
