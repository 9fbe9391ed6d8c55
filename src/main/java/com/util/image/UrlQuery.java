/*
 * A blocking multipart file upload over the shared OkHttp client. Callers run it off the main
 * thread and get the reply text, or null on any failure.
 */
package com.util.image;

import com.bellaria.util.OkHttpClientProvider;
import com.util.log.LogUtil;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 同步的 HTTP 上传（调用方在后台线程里调用）
 */
public class UrlQuery {

	/**
	 * 以 multipart/form-data（文件字段 "file1"）把文件 POST 到 url，返回应答文本；失败返回 null
	 */
	public static String upload(String url, File file) {
		// A missing url, a null file or a file that does not exist returns null before any network
		// work.
		if (url == null || file == null || !file.exists()) {
			return null;
		}
		RequestBody body = new MultipartBody.Builder()
				.setType(MultipartBody.FORM)
				.addFormDataPart("file1", file.getName(),
						RequestBody.create(MediaType.parse("application/octet-stream"), file))
				.build();
		Request request = new Request.Builder().url(url).post(body).build();
		Response response = null;
		try {
			response = OkHttpClientProvider.getClient().newCall(request).execute();
			// The body is read inside the try, so a failure while reading is also caught. The
			// finally block closes the response on every path.
			return response.body() == null ? null : response.body().string();
		} catch (IOException e) {
			LogUtil.logError("UrlQuery", "" + e);
			return null;
		} catch (RuntimeException e) {
			LogUtil.logError("UrlQuery", "" + e);
			return null;
		} finally {
			if (response != null) {
				response.close();
			}
		}
	}
}
