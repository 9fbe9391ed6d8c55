/*
 * Reads the screen width and height in pixels from the display metrics, and gives the public
 * Pictures directory on external storage, creating it if it does not exist.
 */
package com.bellaria.util;

import android.content.Context;
import android.os.Environment;
import android.util.DisplayMetrics;

import java.io.File;

/**
 * 屏幕尺寸和图片目录
 */
public class ScreenUtils {

	/**
	 * 屏幕宽度（像素）
	 */
	public static int getScreenWidth(Context context) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		// Comes from the resources' display metrics, so it follows the current orientation.
		return metrics.widthPixels;
	}

	/**
	 * 屏幕高度（像素）
	 */
	public static int getScreenHeight(Context context) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		return metrics.heightPixels;
	}

	/**
	 * 系统相册目录，保存的二维码等图片放在这里（目录不存在时创建）
	 */
	public static String getPicturesDirectory() {
		// The shared public Pictures folder, not a folder private to the app.
		File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
		if (!dir.exists()) {
			// The mkdirs result is not checked; the path is returned either way.
			dir.mkdirs();
		}
		return dir.getPath();
	}
}
