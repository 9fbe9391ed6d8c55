/*
 * Bitmap helpers that re-encode an image through an in-memory JPEG at quality 100, and that scale
 * two images to one shared width and stack them top to bottom on a new ARGB_8888 bitmap.
 */
package com.bellaria.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

public class BitmapUtil {

	/**
	 * 对收集到的Bitmap进行重新压缩
	 */
	public static Bitmap recompressBitmap(Bitmap bitmap) {
		// The image is encoded and decoded here, then again in recompressBitmapSimple, so the
		// result has been through two JPEG round trips.
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// JPEG has no alpha channel, so transparent pixels come back opaque after decoding.
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		ByteArrayInputStream bais = new ByteArrayInputStream(baos.toByteArray());
		BitmapFactory.Options options = new BitmapFactory.Options();
		Bitmap recompressedBitmap = BitmapFactory.decodeStream(bais, null, options);
		return recompressBitmapSimple(recompressedBitmap);
	}

	public static Bitmap recompressBitmapSimple(Bitmap bitmap) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		ByteArrayInputStream bais = new ByteArrayInputStream(baos.toByteArray());
		return BitmapFactory.decodeStream(bais, null, null);
	}
	
	/**
	 * 拼接两个Bitmap，从上到下
	 * @param width 合并后Bitmap宽度
	 */
	public static Bitmap stackBitmaps(int width, Bitmap bitmap1, Bitmap bitmap2) {
		if (width <= 0) return null;
		// Each height keeps its source aspect ratio at the new width using integer division, e.g.
		// width 300 with a 600x400 source gives 300*400/600 = 200; each source width must be
		// non-zero.
		int height1 = width * bitmap1.getHeight() / bitmap1.getWidth();
		int height2 = width * bitmap2.getHeight() / bitmap2.getWidth();
		Bitmap result = Bitmap.createBitmap(width, height1 + height2, Bitmap.Config.ARGB_8888);
		Bitmap bitmap_01 = scaleBitmap(bitmap1, width, height1);
		Bitmap bitmap_02 = scaleBitmap(bitmap2, width, height2);
		Canvas canvas = new Canvas(result);
		canvas.drawBitmap(bitmap_01, 0, 0, null);
		// The second image starts exactly where the first ends, at y = height1, so the two neither
		// overlap nor leave a gap.
		canvas.drawBitmap(bitmap_02, 0, height1, null);
		return result;
	}
	
	public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
		// Factors map source size to target size, e.g. 600 to 300 gives 0.5; createBitmap with
		// filter true smooths the scaled pixels.
		float scaleWidth  = ((float) width) / bitmap.getWidth();
		float scaleHeight = ((float) height) / bitmap.getHeight();
		
		Matrix matrix = new Matrix();
		matrix.postScale(scaleWidth, scaleHeight);
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}
	
}
