/*
 * Writes a Bitmap to disk as JPEG, either by name under the capture directory or to a given file,
 * and returns the path written or null.
 */
package com.util.image;

import android.graphics.Bitmap;

import coffee.frame.Config;

import com.util.log.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片保存工具
 */
public class BitmapUtils {

	/**
	 * 把图片以 JPEG 存到拍照目录（Config.getCaptureDir()）下的 name.jpg，返回文件路径；失败返回 null
	 */
	public static String saveBitmap(Bitmap bitmap, String name) {
		return saveBitmap(bitmap, new File(Config.getCaptureDir(), name + ".jpg"));
	}

	/**
	 * 把图片以 JPEG 写到给定文件，返回文件路径；失败返回 null
	 */
	static String saveBitmap(Bitmap bitmap, File file) {
		if (bitmap == null) {
			return null;
		}
		File parent = file.getParentFile();
		// Missing parent directories are created first, otherwise opening the stream would fail.
		if (parent != null && !parent.exists()) {
			parent.mkdirs();
		}
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			// Quality is 90 of 100; the path is returned as long as no IOException is raised.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.flush();
			return file.getPath();
		} catch (IOException e) {
			LogUtil.logError("BitmapUtils", "" + e);
			return null;
		} finally {
			// The stream is closed in finally, so the file handle is released on both success and
			// failure.
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
