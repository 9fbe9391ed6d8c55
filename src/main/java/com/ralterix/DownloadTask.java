/*
 * Runs on a worker thread started by UpgradeClickListener: it downloads the APK through the shared
 * UpgradeManager, closes the progress dialog, launches the installer, then resumes the caller
 * unless the update is forced.
 */
package com.ralterix;

class DownloadTask implements Runnable {

	final UpgradeClickListener listener;

	DownloadTask(UpgradeClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		// Blocks until the file is written or the download fails; a null path means failure, so
		// the installer step is skipped.
		String apkPath = listener.upgrader.downloadApk(
				listener.bean.getDownloadUrl(),
				2000);

		// 下载完成,关闭进度条
		if (listener.upgrader.progressDialog != null) {
			listener.upgrader.progressDialog.cancel();
		}
		// 运行安装包
		if (apkPath != null) {
			listener.upgrader.installApk(listener.activity, apkPath);
		}
		if (!"1".equals(listener.bean.getForceUpdate())) {
			// 如果是非强制升级，调用callback
			if (listener.callback != null) {
				listener.callback.onContinue();
			}
		}
	}

}
