/*
 * Writes QR code images to files and reads them back. createQrCodeImage encodes text into a
 * black-and-white bitmap, optionally has overlayLogo draw a logo a fifth of the width at the
 * centre, and saves the result as JPEG. decodeQrCode downsamples an image file, turns its pixels
 * into luminance data and runs the ZXing QR reader. fixEncoding repairs decoded text whose UTF-8
 * bytes were read as ISO-8859-1.
 */
package com.bellaria.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.EncodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

public class QrCodeUtil {

	/** 生成二维码 logo为null时，生成的就是普通的二维码*/
	public static boolean createQrCodeImage(String content, int widthPix, int heightPix, Bitmap logoBm, String filePath) {
		try {
			if (content == null || "".equals(content)) {
				return false;
			}
			
			// 配置参数
			Map<EncodeHintType, Object> hints = new HashMap<>();
			hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
			// H is ZXing's highest error-correction level, leaving the most redundancy for the
			// area the logo covers.
			hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
			// Asks the writer to add no quiet-zone border around the modules.
			hints.put(EncodeHintType.MARGIN, 0);//设置二维码边的空度

			// 生成二维码
			QRCodeWriter writer = new QRCodeWriter();
			BitMatrix bitMatrix = writer.encode(content, BarcodeFormat.QR_CODE, widthPix, heightPix, hints);

			// 二维码转换成图片
			int[] pixels = new int[widthPix * heightPix];
			for (int y = 0; y < heightPix; y++) {
				for (int x = 0; x < widthPix; x++) {
					if (bitMatrix.get(x, y)) {
						// Pixels are stored row by row: with a width of 300, the bit at x=2, y=1
						// lands at 1*300+2 = 302. Set bits become opaque black and the others
						// opaque white.
						pixels[y * widthPix + x] = 0xff000000;
					} else {
						pixels[y * widthPix + x] = 0xffffffff;
					}
				}
			}
			// 通过像素数组生产bitmap
			Bitmap bitmap = Bitmap.createBitmap(widthPix, heightPix, Bitmap.Config.ARGB_8888);
			bitmap.setPixels(pixels, 0, widthPix, 0, 0, widthPix, heightPix);
			if (logoBm != null) {
				bitmap = overlayLogo(bitmap, logoBm);
			}
			// bitmap is null only when overlayLogo failed. compress reports whether the
			// quality-100 JPEG was written.
			return bitmap != null && bitmap.compress(Bitmap.CompressFormat.JPEG, 100, new FileOutputStream(filePath));
		} catch (WriterException | IOException e) {
			e.printStackTrace();
		}
		return false;
	}

	private static Bitmap overlayLogo(Bitmap qrBitmap, Bitmap logoBitmap) {
		if (null == qrBitmap) {
			return null;
		}
		if (null == logoBitmap) {
			return qrBitmap;
		}
		int srcWidth = qrBitmap.getWidth();
		int srcHeight = qrBitmap.getHeight();
		int logoWidth = logoBitmap.getWidth();
		int logoHeight = logoBitmap.getHeight();
		if (srcWidth == 0 || srcHeight == 0) {
			return null;
		}
		if (logoWidth == 0 || logoHeight == 0) {
			return qrBitmap;
		}

		// This ratio scales the logo to a fifth of the QR width. A 500-pixel code with a 200-pixel
		// logo gives 500/5/200 = 0.5, so the logo is drawn 100 pixels wide.
		float ratio = srcWidth * 1.0F / 5.0F / logoWidth;
		Bitmap bitmap = Bitmap.createBitmap(srcWidth, srcHeight, Bitmap.Config.ARGB_8888);
		try {
			Canvas canvas = new Canvas(bitmap);
			canvas.drawBitmap(qrBitmap, 0, 0, null);
			// The logo is drawn centred and then scaled about the centre, so it stays centred.
			// Drawn at (150,150)-(350,350), a scale of 0.5 maps it to (200,200)-(300,300), and the
			// height keeps its proportion.
			canvas.scale(ratio, ratio, srcWidth / 2, srcHeight / 2);
			canvas.drawBitmap(logoBitmap, (srcWidth - logoWidth) / 2, (srcHeight - logoHeight) / 2, null);
			canvas.save(Canvas.ALL_SAVE_FLAG);
			canvas.restore();
		} catch (Exception e) {
			bitmap = null;
			e.printStackTrace();
		}
		return bitmap;
	}

	public static Result decodeQrCode(String srcFilePath) {
		if (TextUtils.isEmpty(srcFilePath)) {
			return null;
		}

		Result result = null;
		Hashtable<DecodeHintType, String> hints = new Hashtable<>();
		hints.put(DecodeHintType.CHARACTER_SET, "utf-8"); // 设置二维码内容的编码

		BitmapFactory.Options options = new BitmapFactory.Options();
		// With inJustDecodeBounds set, this call returns no bitmap and only fills outWidth and
		// outHeight.
		options.inJustDecodeBounds = true; // 先获取原大小
		Bitmap scanBitmap = BitmapFactory.decodeFile(srcFilePath, options);

		options.inJustDecodeBounds = false; // 获取新的大小
		// Aims at a width near 400 pixels: a 1700-pixel image gives 4, while widths under 400 give
		// 0, which is raised to 1 (full size). BitmapFactory may round the value down to a power
		// of two.
		int sampleSize = options.outWidth / 400;
		if (sampleSize <= 0) {
			sampleSize = 1;
		}
		options.inSampleSize = sampleSize;
		scanBitmap = BitmapFactory.decodeFile(srcFilePath, options);
		if (scanBitmap == null) {
			return null;
		}

		int width = scanBitmap.getWidth();
		int height = scanBitmap.getHeight();
		int[] pixels = new int[width * height];
		scanBitmap.getPixels(pixels, 0, width, 0, 0, width, height);
		// The pixels are already copied into the array, so the bitmap is released before decoding.
		scanBitmap.recycle();

		RGBLuminanceSource source = new RGBLuminanceSource(width, height, pixels);
		BinaryBitmap bitMap = new BinaryBitmap(new HybridBinarizer(source));
		QRCodeReader reader = new QRCodeReader();
		try {
			result = reader.decode(bitMap, hints);
		} catch (NotFoundException e) {
			e.printStackTrace();
		} catch (ChecksumException e) {
			e.printStackTrace();
		} catch (FormatException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 解决中文乱码 解码结果字符串 转码 编码序列 针对URL地址等经过scan.getText()方法返回的字符串中文在某些情况下显示乱码
	 */
	public static String fixEncoding(String resultString) {
		String rtnString = resultString;
		try {
			// Only strings made entirely of ISO-8859-1 characters are re-read, with their bytes
			// taken as UTF-8. For example, "Ã©" gives bytes C3 A9 and becomes "é", while plain
			// ASCII comes back unchanged.
			if (Charset.forName("ISO-8859-1").newEncoder().canEncode(resultString)) {
				rtnString = new String(resultString.getBytes("ISO-8859-1"), "UTF-8");
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			rtnString = "";
		}
		return rtnString;
	}
	
}
