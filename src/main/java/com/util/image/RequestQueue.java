/*
 * Sends data requests through OkHttp on a three-thread daemon pool. addRequest records a task in
 * queued and hands it to the pool, and perform builds the signed URL or form body and returns the
 * response text. The queue is a lazily created singleton shared by the whole app.
 */
package com.util.image;

import android.os.Handler;
import android.os.Looper;

import coffee.frame.App;

import com.bellaria.api.ApiRequestSigner;
import com.bellaria.util.OkHttpClientProvider;
import com.util.file.UrlBuilder;
import com.util.log.LogUtil;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 请求队列：在后台线程发送 RequestResult，应答回到主线程后组成
 * Message{what = getMessageWhat(), obj = 应答文本, arg1 = getMessageArg1()}
 * 交给 HandlerManager.dispatchMessage 分发。
 * 地址与 Retrofit 管道相同：&lt;主机&gt;app/phone/&lt;method&gt;/execute.do，默认 GET（参数在 query 中），
 * setRequestMethod("post") 时为 POST 表单；参数由 ApiRequestSigner.encodeRequestParams 签名并编码。
 */
public class RequestQueue {

	/**
	 * Content type of POST bodies; the query string built by buildQuery is sent as the form body.
	 */
	private static final MediaType FORM = MediaType.parse("application/x-www-form-urlencoded; charset=UTF-8");

	private static RequestQueue instance;

	private final ExecutorService executor = Executors.newFixedThreadPool(3, new DaemonThreadFactory("RequestQueue"));

	/**
	 * Bound to the main looper, so anything posted to it runs on the UI thread.
	 */
	final Handler mainHandler = new Handler(Looper.getMainLooper());

	/** 已加入、还没开始发送的请求 */
	final List<RequestTask> queued = new ArrayList<RequestTask>();

	private RequestQueue() {
	}

	/**
	 * Synchronized so that concurrent first calls still create only one instance.
	 */
	public static synchronized RequestQueue getInstance() {
		if (instance == null) {
			instance = new RequestQueue();
		}
		return instance;
	}

	public void addRequest(RequestResult result) {
		addRequest(result, new int[0]);
	}

	/**
	 * @param replacedWhats 这些分发码的请求若还在排队（未发出），不再发送
	 */
	public void addRequest(RequestResult result, int[] replacedWhats) {
		if (result == null) {
			return;
		}
		RequestTask task = new RequestTask(this, result);
		// queued is shared with pool threads, so every access to it takes its lock.
		synchronized (queued) {
			if (replacedWhats != null) {
				for (RequestTask old : queued) {
					for (int what : replacedWhats) {
						if (old.result.getMessageWhat() == what) {
							// Only tasks still in queued are marked; the new task is added after
							// the loop, so its own codes never cancel it.
							old.cancelled = true;
						}
					}
				}
			}
			queued.add(task);
		}
		result.setFlag(true);
		executor.execute(task);
	}

	/**
	 * 在后台线程里发送请求，返回应答文本；失败时返回 ""
	 */
	String perform(RequestResult result) {
		try {
			Map<String, String> params = result.getParams();
			if (params == null) {
				params = new HashMap<String, String>();
			}
			// 签名会去掉 "method"，先取出来放进地址
			String method = params.get("method");
			App app = result.getApp() != null ? result.getApp() : App.getAppContext();
			// Signing rewrites params in place, so everything sent afterwards is the signed set.
			ApiRequestSigner.getInstance().encodeRequestParams(params, app);

			String url = result.getUrl();
			if (method != null) {
				// The method name becomes a path segment, e.g. method "goods" on base "<site>/app"
				// gives "<site>/app/phone/goods/execute.do?".
				url = UrlBuilder.build(url, new String[]{method});
			}
			String query = buildQuery(params);

			Request.Builder builder = new Request.Builder();
			if (result.isPost()) {
				// For POST the trailing "?" or "&" is removed, and the parameters go into the body
				// instead.
				builder.url(trimSeparator(url)).post(RequestBody.create(FORM, query));
			} else {
				// For GET a separator is added only when missing, so the query joins the URL
				// without a doubled "?" or "&".
				if (url.indexOf('?') < 0) {
					url += "?";
				} else if (!url.endsWith("?") && !url.endsWith("&")) {
					url += "&";
				}
				builder.url(url + query).get();
			}
			LogUtil.log("http:request", url + " " + query);
			Response response = OkHttpClientProvider.getClient().newCall(builder.build()).execute();
			try {
				// The body text is returned whatever the status code; a missing body gives "".
				return response.body() == null ? "" : response.body().string();
			} finally {
				response.close();
			}
		} catch (IOException e) {
			LogUtil.logError("http:request", "" + e);
		} catch (RuntimeException e) {
			LogUtil.logError("http:request", "" + e);
		}
		// Reached only after an exception, so callers see "" for any failure.
		return "";
	}

	/**
	 * 值已由 encodeRequestParams 编码，这里只编码键
	 */
	private static String buildQuery(Map<String, String> params) throws UnsupportedEncodingException {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> entry : params.entrySet()) {
			if (sb.length() > 0) {
				sb.append('&');
			}
			// Entries are joined in map iteration order, e.g. {a:"1", b:null} gives "a=1&b=".
			sb.append(URLEncoder.encode(entry.getKey(), "utf-8")).append('=')
					.append(entry.getValue() == null ? "" : entry.getValue());
		}
		return sb.toString();
	}

	private static String trimSeparator(String url) {
		// Strips every trailing separator, e.g. "…execute.do?x=1&" becomes "…execute.do?x=1".
		while (url.endsWith("?") || url.endsWith("&")) {
			url = url.substring(0, url.length() - 1);
		}
		return url;
	}
}
