/*
 * Serializable holder for the server's upgrade answer, read by UpgradeManager and the dialog
 * listeners; it has no logic, and only forceUpdate equal to "1" changes behaviour, making the
 * dialog non-cancelable and offering exit instead of continue.
 */
package com.ralterix;

import java.io.Serializable;
import java.util.Map;

/**
 * 版本更新实体
 */
public class UpgradeBean implements Serializable{
	/**
	 * 最新版本号
	 */
	private int latestVersion;
	
	/**
	 * app下载Url
	 */
	private String downloadUrl;
	
	/**
	 * 是否强制升级,"1"为强制升级
	 */
    private String forceUpdate;
	
    /**
     * 消息
     */
    private String message;
    
	/**
	 * Returned by reference from getParams, so callers share and can change the same map.
	 */
	private Map<String, String> params;

	public int getLatestVersion() {
		return latestVersion;
	}

	public void setLatestVersion(int latestVersion) {
		this.latestVersion = latestVersion;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}

	public String getForceUpdate() {
		return forceUpdate;
	}

	public void setForceUpdate(String forceUpdate) {
		this.forceUpdate = forceUpdate;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public Map<String, String> getParams() {
		return params;
	}

	public void setParams(Map<String, String> params) {
		this.params = params;
	}
	
	

}
