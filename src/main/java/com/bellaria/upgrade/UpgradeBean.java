/*
 * Version-check reply: the newest versionCode, the APK download URL, a forced-upgrade flag kept as
 * a string, and the update notes. It has getters only.
 */
package com.bellaria.upgrade;

/**
 * 版本检查结果
 */
public class UpgradeBean {
	private int newestVer; // 最新版本号 (versionCode)
	private String downloadUrl;
	private String forceUpdate; // "1" = 强制升级
	private String message; // 更新说明

	public int getNewestVer() {
		return newestVer;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public String getForceUpdate() {
		return forceUpdate;
	}

	public String getMessage() {
		return message;
	}
}
