/*
 * Holds one queued request: its parameter map, the Message.what and arg1 used for the reply, an
 * optional callback and app, and the address to send to. RequestTask hands it to the queue's
 * perform, and ResultDispatchTask later builds the reply Message from getMessageWhat and
 * getMessageArg1. The flag field is shared by both steps: it is cleared when a cancelled task is
 * skipped and when the reply is dispatched on the main thread.
 */
package com.util.image;

import coffee.frame.App;
import coffee.frame.Config;

import java.util.Map;

/**
 * 一个排队的请求：参数 Map（含 "method" 操作码）、应答分发码（Message.what）、可选的回调和主机。
 * 参数在发送时才签名，所以构造后还可以往 Map 里放参数。
 */
public class RequestResult {

	/** 请求参数，发送前由 ApiRequestSigner 签名并做 URL 编码 */
	private Map<String, String> params;
	/** 应答分发给各 Handler 时用的 Message.what */
	private int messageWhat;
	/** 应答 Message 的 arg1 */
	private int messageArg1;
	/** 主机，null 时用 Config.getServerUrl() */
	private String host;
	/** 指定的地址（setUrl），优先于 host */
	private String url;
	private ImageLoadListener callback;
	private App app;
	/** 是否显示进度（默认显示） */
	private boolean showProgress = true;
	/** "get"（默认）或 "post" */
	private String requestMethod = "get";
	/** 请求是否还在进行中 */
	private boolean flag;

	/**
	 * Every public constructor calls the protected one. A host or callback that is not given stays
	 * null, so getUrl falls back to the configured server.
	 */
	public RequestResult(Map<String, String> params, int messageWhat, App app) {
		this(null, params, messageWhat, null, app);
	}

	public RequestResult(String host, Map<String, String> params, int messageWhat, App app) {
		this(host, params, messageWhat, null, app);
	}

	public RequestResult(Map<String, String> params, int messageWhat, ImageLoadListener callback, App app) {
		this(null, params, messageWhat, callback, app);
	}

	protected RequestResult(String host, Map<String, String> params, int messageWhat,
			ImageLoadListener callback, App app) {
		this.host = host;
		this.params = params;
		this.messageWhat = messageWhat;
		this.callback = callback;
		this.app = app;
	}

	public Map<String, String> getParams() {
		return params;
	}

	public int getMessageWhat() {
		return messageWhat;
	}

	public int getMessageArg1() {
		return messageArg1;
	}

	public ImageLoadListener getCallback() {
		return callback;
	}

	public App getApp() {
		return app;
	}

	/**
	 * 请求发往的地址：setUrl 给的地址，否则构造时的主机，否则 Config.getServerUrl()
	 */
	public String getUrl() {
		if (url != null) {
			return url;
		}
		if (host != null) {
			return host;
		}
		// With no app given, the process-wide App.getAppContext() is used. If that is also null
		// there is no configuration to read, and the address is null.
		App a = app != null ? app : App.getAppContext();
		return a == null ? null : Config.getInstance(a).getServerUrl();
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public boolean isShowProgress() {
		return showProgress;
	}

	public void setShowProgress(boolean showProgress) {
		this.showProgress = showProgress;
	}

	public String getRequestMethod() {
		return requestMethod;
	}

	public void setRequestMethod(String requestMethod) {
		this.requestMethod = requestMethod;
	}

	public boolean isPost() {
		// The comparison ignores case, so "POST" counts too. A null or any other method is not
		// post.
		return "post".equalsIgnoreCase(requestMethod);
	}

	public boolean getFlag() {
		return flag;
	}

	public void setFlag(boolean flag) {
		this.flag = flag;
	}
}
