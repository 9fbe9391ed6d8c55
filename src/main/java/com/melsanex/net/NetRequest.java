/*
 * Abstract base request that holds the NetworkConfig settings. Subclasses call setState to report
 * progress to the status listener and postResult to hand data to the result listener; both calls
 * do nothing when no listener is set.
 */
package com.melsanex.net;

/**
 * 一次网络请求：保存 NetworkConfig 的各项设置，结果和状态通过监听器通知。
 * 具体的连接方式由子类的 connect() 实现。
 */
public abstract class NetRequest implements NetworkConfig {

	protected ResultListener eventListener;
	protected StatusListener statusListener;
	protected ChunkCallback chunkCallback;
	protected String url;
	protected short priority = PRIORITY_NORMAL;
	protected byte[] body;
	protected int retryCount;
	protected boolean secure;
	protected int flags = FLAG_NONE;
	protected int timeout;
	protected boolean compressed;
	/**
	 * 当前状态，取值为 NetworkConfig.STATE_*
	 */
	protected int state = STATE_IDLE;

	@Override
	public void setEventListener(ResultListener eventListener) {
		this.eventListener = eventListener;
	}

	@Override
	public void setStatusListener(StatusListener statusListener) {
		this.statusListener = statusListener;
	}

	@Override
	public void setChunkCallback(ChunkCallback callback) {
		this.chunkCallback = callback;
	}

	@Override
	public void setUrl(String url) {
		this.url = url;
	}

	@Override
	public void setPriority(short priority) {
		this.priority = priority;
	}

	@Override
	public void setBody(byte[] body) {
		this.body = body;
	}

	/**
	 * 有地址才算准备好
	 */
	@Override
	public boolean isReady(boolean forceWap) {
		// Ready means a non-empty url; forceWap does not change the answer.
		return url != null && url.length() > 0;
	}

	@Override
	public void setRetryCount(int retryCount) {
		this.retryCount = retryCount;
	}

	@Override
	public void setSecure(boolean secure) {
		this.secure = secure;
	}

	@Override
	public void setFlags(int flag) {
		// Flags accumulate by OR, and nothing here clears a flag once it is set. Two calls with a
		// and b leave both set.
		this.flags |= flag;
	}

	@Override
	public void setTimeout(int timeout) {
		this.timeout = timeout;
	}

	@Override
	public void setCompressed(boolean compressed) {
		this.compressed = compressed;
	}

	/**
	 * 改变状态并通知状态监听器
	 */
	protected void setState(int state) {
		// The field is updated before the listener runs, so the listener reads the new state.
		this.state = state;
		if (statusListener != null) {
			statusListener.onStatusChanged(this, state);
		}
	}

	/**
	 * 通知结果监听器
	 */
	protected void postResult(Object data) {
		if (eventListener != null) {
			eventListener.onResult(this, data);
		}
	}
}
