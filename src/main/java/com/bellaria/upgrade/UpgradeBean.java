package com.bellaria.upgrade;

/**
 * 版本检查结果
 */
public class UpgradeBean {
	private int newestVer; // 最新版本号 (versionCode)
	private String downloadUrl;

	public int getNewestVer() {
		return newestVer;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}
}
