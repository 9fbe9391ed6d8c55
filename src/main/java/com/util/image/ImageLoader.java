/*
 * Loads images in two ways. The display methods hand a URL or resource to Glide, which fetches,
 * caches and sets it on the ImageView. The sync methods fetch and decode a Bitmap in the calling
 * thread. Every Glide call goes through the application context, and several paths first pass the
 * URL through encodeUrl.
 */
package com.util.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.bellaria.util.OkHttpClientProvider;
import com.bellaria.util.ScreenUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.util.log.LogUtil;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 图片加载：显示到 ImageView 的方法用 Glide（在主线程调用）；loadBitmapSync 等同步方法在调用线程里
 * 直接下载/读文件并解码（在后台线程调用）。
 * 命名约定：WithPlaceholder 加载中与失败都显示给定图片，PlaceholderOnly 只在加载中显示，WithError
 * 只在失败时显示；Encoded 会先把地址里的空格和非 ASCII 字符做 UTF-8 百分号编码。
 */
public class ImageLoader {

	// ------------------------------------------------------------------ 显示到 ImageView

	public static void displayImage(Context context, String url, ImageView imageView) {
		// A null view is ignored; every display method starts with the same check.
		if (imageView == null) {
			return;
		}
		glide(context, imageView).load(url).into(imageView);
	}

	public static void displayImage(Context context, String url, ImageView imageView, int defaultRes) {
		if (imageView == null) {
			return;
		}
		glide(context, imageView).load(url).placeholder(defaultRes).error(defaultRes).into(imageView);
	}

	/**
	 * 头像：裁成圆形
	 */
	public static void displayHeadImage(Context context, String url, ImageView imageView, int defaultRes) {
		loadRoundedUrl(context, url, imageView, defaultRes);
	}

	public static void loadImage(Context context, String url, ImageView imageView, int defaultRes) {
		if (imageView == null) {
			return;
		}
		glide(context, imageView).load(url).placeholder(defaultRes).error(defaultRes).into(imageView);
	}

	/**
	 * 网络地址或本地文件；本地文件（如重新生成的二维码）不走缓存，总是显示文件的新内容
	 */
	public static void loadUrl(Context context, String url, ImageView imageView) {
		if (imageView == null) {
			return;
		}
		// Absolute paths and file: URLs count as local; skipping both caches means a file
		// rewritten under the same path is read afresh.
		if (url != null && (url.startsWith("/") || url.startsWith("file:"))) {
			glide(context, imageView).load(url).skipMemoryCache(true)
					.diskCacheStrategy(DiskCacheStrategy.NONE).into(imageView);
		} else {
			// Remote URLs use Glide's default memory and disk caching.
			glide(context, imageView).load(url).into(imageView);
		}
	}

	public static void loadUrlWithPlaceholder(Context context, String url, ImageView imageView, int defaultRes) {
		if (imageView == null) {
			return;
		}
		glide(context, imageView).load(url).placeholder(defaultRes).error(defaultRes).into(imageView);
	}

	public static void loadUrlPlaceholderOnly(Context context, String url, ImageView imageView, int placeholderRes) {
		if (imageView == null) {
			return;
		}
		glide(context, imageView).load(url).placeholder(placeholderRes).into(imageView);
	}

	public static void loadUrlWithError(Context context, String url, ImageView imageView, int errorRes) {
		if (imageView == null) {
			return;
		}
		glide(context, imageView).load(url).error(errorRes).into(imageView);
	}

	public static void loadEncodedUrl(Context context, String url, ImageView imageView) {
		if (imageView == null) {
			return;
		}
		glide(context, imageView).load(encodeUrl(url)).into(imageView);
	}

	public static void loadEncodedUrlWithPlaceholder(Context context, String url, ImageView imageView, int defaultRes) {
		if (imageView == null) {
			return;
		}
		glide(context, imageView).load(encodeUrl(url)).placeholder(defaultRes).error(defaultRes).into(imageView);
	}

	public static void loadRoundedUrl(Context context, String url, ImageView imageView, int defaultRes) {
		if (imageView == null) {
			return;
		}
		Context c = appContext(context, imageView);
		// Calls Glide directly rather than glide(), so the same context also builds the
		// CircleTransform.
		Glide.with(c).load(encodeUrl(url)).placeholder(defaultRes).error(defaultRes)
				.transform(new CircleTransform(c)).into(imageView);
	}

	public static void loadResource(Context context, int resId, ImageView imageView) {
		if (imageView == null) {
			return;
		}
		glide(context, imageView).load(resId).into(imageView);
	}

	public static void loadRoundedResource(Context context, int resId, ImageView imageView) {
		if (imageView == null) {
			return;
		}
		Context c = appContext(context, imageView);
		Glide.with(c).load(resId).transform(new CircleTransform(c)).into(imageView);
	}

	/**
	 * 加载后把 ImageView 设为 width 宽、按图片比例的高
	 */
	public static void loadUrlIntoTargetSized(int width, Context context, String url, ImageView imageView, int defaultRes) {
		if (imageView == null) {
			return;
		}
		// asBitmap delivers a decoded Bitmap to SizedImageTarget, which is given the requested
		// width.
		glide(context, imageView).load(encodeUrl(url)).asBitmap().placeholder(defaultRes).error(defaultRes)
				.into(new SizedImageTarget(imageView, width));
	}

	// ------------------------------------------------------------------ 同步加载（后台线程）

	/**
	 * 读取本地文件或下载网络图片并解码；按 width/height 缩小采样（解码结果不小于所给尺寸）。失败返回 null
	 */
	public static Bitmap loadBitmapSync(Context context, String url, int width, int height) {
		if (url == null || url.trim().length() == 0) {
			return null;
		}
		try {
			String path = url.startsWith("file://") ? url.substring("file://".length()) : url;
			if (path.startsWith("/")) {
				BitmapFactory.Options options = new BitmapFactory.Options();
				// The first decode reads only the image size into options, with no pixels
				// allocated, so the sample size can be chosen before the real decode.
				options.inJustDecodeBounds = true;
				BitmapFactory.decodeFile(path, options);
				options.inSampleSize = sampleSize(options, width, height);
				options.inJustDecodeBounds = false;
				return BitmapFactory.decodeFile(path, options);
			}
			Request request = new Request.Builder().url(encodeUrl(url)).build();
			// Runs the HTTP call on the calling thread and blocks until the response arrives.
			Response response = OkHttpClientProvider.getClient().newCall(request).execute();
			byte[] data;
			try {
				// A non-2xx status or a missing body gives null without decoding.
				if (!response.isSuccessful() || response.body() == null) {
					return null;
				}
				data = response.body().bytes();
			} finally {
				// The response is closed before decoding, once the bytes are held in memory.
				response.close();
			}
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			// Uses the same two-pass decode as for files, working from the downloaded bytes.
			BitmapFactory.decodeByteArray(data, 0, data.length, options);
			options.inSampleSize = sampleSize(options, width, height);
			options.inJustDecodeBounds = false;
			return BitmapFactory.decodeByteArray(data, 0, data.length, options);
		} catch (Exception e) {
			LogUtil.logError("ImageLoader", "loadBitmapSync " + url + " " + e);
			return null;
		}
	}

	/**
	 * 读取资源图片并缩放到 width x height
	 */
	public Bitmap loadResourceBitmapSync(Context context, int resId, int width, int height) {
		Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
		// A null bitmap or a non-positive size returns the decoded bitmap unscaled.
		if (bitmap == null || width <= 0 || height <= 0) {
			return bitmap;
		}
		// Scales to exactly width x height with filtering, ignoring the aspect ratio.
		return Bitmap.createScaledBitmap(bitmap, width, height, true);
	}

	/**
	 * 把图片存到系统图片目录下的 name.jpg，成功时把路径加到 paths
	 */
	public static void saveBitmapAndCollectPath(Bitmap bitmap, String name, ArrayList<String> paths) {
		// Only a successful save adds the path.
		String path = BitmapUtils.saveBitmap(bitmap, new File(ScreenUtils.getPicturesDirectory(), name + ".jpg"));
		if (path != null && paths != null) {
			paths.add(path);
		}
	}

	// ------------------------------------------------------------------ 内部

	private static Context appContext(Context context, ImageView imageView) {
		Context c = context != null ? context : imageView.getContext();
		// Falls back to the view's context when none is given; the application context keeps Glide
		// requests from being tied to one activity's lifecycle.
		return c.getApplicationContext() != null ? c.getApplicationContext() : c;
	}

	private static RequestManager glide(Context context, ImageView imageView) {
		return Glide.with(appContext(context, imageView));
	}

	private static int sampleSize(BitmapFactory.Options options, int width, int height) {
		int sample = 1;
		// A non-positive target size means a full-size decode.
		if (width <= 0 || height <= 0) {
			return sample;
		}
		// Doubles the sample while halving again still meets both targets, e.g. 4000x3000 with a
		// 1000x750 target goes 1, 2, 4 and stops at 4, decoding to 1000x750.
		while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
			sample *= 2;
		}
		return sample;
	}

	/**
	 * 空格和非 ASCII 字符按 UTF-8 百分号编码，其余字符（含已编码的 %xx）不变
	 */
	static String encodeUrl(String url) {
		if (url == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder();
		int i = 0;
		while (i < url.length()) {
			int cp = url.codePointAt(i);
			// Steps by code point, so a surrogate pair is encoded as one character.
			i += Character.charCount(cp);
			if (cp == ' ') {
				sb.append("%20");
			} else if (cp > 0x7f) {
				try {
					for (byte b : new String(Character.toChars(cp)).getBytes("UTF-8")) {
						// Each UTF-8 byte is written as %XX in upper case, e.g. é (U+00E9) gives
						// "%C3%A9".
						sb.append('%').append(String.format("%02X", b & 0xff));
					}
				} catch (UnsupportedEncodingException e) {
					sb.appendCodePoint(cp);
				}
			} else {
				sb.appendCodePoint(cp);
			}
		}
		return sb.toString();
	}
}
