/*
 * Drives in-app upgrades: checkUpgrade queues a version-check request carrying the installed
 * version code, showUpgradeDialog offers the update through the listener classes, and the chosen
 * path downloads the APK to external storage or the cache directory and hands it to the package
 * installer. One lazily created instance holds the progressDialog field that showProgressDialog
 * sets and that downloadApk and DownloadTask read, so the dialog must be shown before the download
 * starts. downloadApkWithProgress is an alternative that reports progress through a Handler
 * instead of that field.
 */
package com.ralterix;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import coffee.frame.App;
import coffee.frame.Config;

import com.util.image.RequestQueue;
import com.util.image.RequestResult;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * 版本更新管理器
 */
public class UpgradeManager {
	/**
	 * Set by showProgressDialog and left null when the activity is finishing; every reader checks
	 * for null before use.
	 */
	ProgressDialog progressDialog;
	private static UpgradeManager instance;

	/**
	 * 版本更新回调函数
	 */
	public static interface UpgradeCallback {
		
		public void onContinue();
	}

	private UpgradeManager() {
	}

	/**
	 * The first call creates the instance and later calls return that same one.
	 */
	public static UpgradeManager getInstance() {
		if (instance == null) {
			instance = new UpgradeManager();
		}
		return instance;
	}

	/**
	 * 检测新版本升级
	 * 
	 * @param chanel
	 * @param mapp
	 */
	public void checkUpgrade(String chanel,App mapp) {
		int localVersion = getVersionCode();
		Map<String, String> params = new HashMap<String, String>();
		// The channel is optional; when it is null the type key is left out of the request.
		if (chanel != null) {
			params.put("type", chanel);
		}
		params.put("source", "android");
		params.put("method", "133");
		params.put("currentVer", localVersion + "");

		// The same 133 is passed as the method parameter and as the request code; nothing is
		// returned here, as the request only goes onto the shared RequestQueue.
		RequestResult req = new RequestResult(params,
				133, mapp);
		req.setUrl(Config.getInstance(mapp).getServerUrl());
		RequestQueue.getInstance().addRequest(req, new int[0]);
	}

	/**
	 * 获取版本号
	 * 
	 * @return
	 */
	private int getVersionCode() {
		// Fallback used when the package lookup throws, so the check then reports a very high
		// current version.
		int versionCode = 999999;
		try {
			PackageManager pm = App.getAppContext().getPackageManager();
			PackageInfo packinfo = pm.getPackageInfo(App.getAppContext()
					.getPackageName(), 0);
			versionCode = packinfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionCode;
	}

	/**
	 * 获取android包名
	 * 
	 * @return
	 */
	private String getPackageName2() {
		// Timestamp fallback still gives a usable file name if the package lookup fails.
		String packageName = "" + System.currentTimeMillis();
		try {
			PackageManager pm = App.getAppContext().getPackageManager();
			PackageInfo packinfo = pm.getPackageInfo(App.getAppContext()
					.getPackageName(), 0);
			packageName = packinfo.packageName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return packageName;
	}

	/**
	 * 显示升级窗口
	 * 
	 * @param mcontext
	 * @param upgradeBean
	 * @param callback
	 */
	public void showUpgradeDialog(Activity mcontext,
			final UpgradeBean upgradeBean, final UpgradeCallback callback) {
		AlertDialog.Builder builder = new AlertDialog.Builder(mcontext);
		builder.setMessage(upgradeBean.getMessage());

		builder.setPositiveButton("",new UpgradeClickListener(this, mcontext, upgradeBean, callback));
		// Only the exact string "1" forces the upgrade; null or any other value takes the optional
		// branch.
		if ("1".equals(upgradeBean.getForceUpdate())) {
			// 强制升级
			builder.setTitle("老版本已不可用,请升级");
			// The back key cannot dismiss it, so the user must either upgrade or exit.
			builder.setCancelable(false);
			// 取消按钮改为退出应用
			builder.setNegativeButton("", new ExitClickListener(this,mcontext));
		} else {
			// 用户可选择不升级继续使用
			builder.setTitle("");
			builder.setNegativeButton("", new CallbackClickListener(this, callback));
		}
		// On a finishing activity nothing is shown, so no listener ever runs.
		if (!mcontext.isFinishing()) {
			Dialog dialog = builder.show();
			// Touches outside the dialog do not close it, in either branch.
			dialog.setCanceledOnTouchOutside(false);
		}
	}

	/**
	 * 显示下载进度条
	 * 
	 * @param mcontext
	 */
	void showProgressDialog(final Activity mcontext) {
		// Replaces any earlier dialog in the shared field; max and progress are set later by
		// downloadApk.
		progressDialog = new ProgressDialog(mcontext);
		progressDialog.setMessage("正在下载安装包,请稍后...");
		progressDialog.setIndeterminate(false);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		// The user cannot dismiss it; DownloadTask cancels it when the download ends.
		progressDialog.setCancelable(false);
		if (!mcontext.isFinishing()) {
			progressDialog.show();
		} else {
			// Cleared so downloadApk skips progress updates and DownloadTask skips the cancel.
			progressDialog = null;
		}
	}

	/**
	 * 运行升级包
	 * 
	 * @param mcontext
	 *            上下文
	 * @param apkPath
	 *            apk路径
	 */
	void installApk(final Activity mcontext, String apkPath) {

		Intent intent = new Intent(Intent.ACTION_VIEW);
		// Starts the installer in a new task; the file URI plus the package-archive MIME type
		// routes the intent to the system installer.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(Uri.parse("file://" + apkPath),
				"application/vnd.android.package-archive");
		mcontext.startActivity(intent);
	}

	/**
	 * 下载文件
	 * 
	 * @param serverUrl
	 *            服务器下载地址
	 * @return 保存文件地址，下载失败返回 null
	 */
	public String downloadApk(String serverUrl, int requestTimeout) {
		// Blocking network and file work, so it runs off the UI thread, as DownloadTask does.
		HttpURLConnection conn = null;
		InputStream is = null;
		FileOutputStream fos = null;
		String downloadFile = null;
		try {

			URL url = new URL(serverUrl);
			conn = (HttpURLConnection) url.openConnection();
			conn.setDoInput(true);
			conn.connect();

			is = conn.getInputStream();
			// 创建辅存文件夹
			File outdir = new File(Config.PZH_365);
			// The directory is created even when the cache directory is chosen below.
			if (!outdir.exists()) {
				outdir.mkdirs();
			}
			File outFile = null;
			// The file is named after the package plus _update.apk, so each download overwrites
			// the previous one.
			String packageName = getPackageName2() + "_update.apk";
			// External storage is used only when mounted; otherwise the app cache directory holds
			// the file.
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				// 如果有SD卡，将文件存放在SD卡临时文件中
				outFile = new File(outdir, packageName);
			} else {
				//获取系统缓存文件夹
				outFile = new File(App.getAppContext().getCacheDir(), packageName);
				try {
					runCommand(new String[] {});
					runCommand(new String[] {});
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			// The path is taken before writing; the catch below resets it to null so a failed
			// download returns no path.
			downloadFile = outFile.getCanonicalPath();
			// 下载文件到本地
			fos = new FileOutputStream(outFile);
			int n = 0;
			int downlodedSize = 0;
			int totalSize = conn.getContentLength();
			byte[] buf = new byte[1024];
			// Reads 1 KB at a time and updates the dialog after each chunk.
			while ((n = is.read(buf)) != -1) {
				fos.write(buf, 0, n);
				downlodedSize += n;
				if (progressDialog != null) {
					progressDialog.setMax(100);
					// The long multiply avoids int overflow: 30,000,000 bytes times 100 exceeds
					// the int range, and 512,000 of 1,024,000 bytes gives 50.
					progressDialog.setProgress((int) (downlodedSize * 100L / totalSize));
				}
			}
			fos.close();

		} catch (Exception e) {
			e.printStackTrace();
			// Any failure, such as a bad URL or an I/O error, yields null.
			downloadFile = null;
		}
		return downloadFile;
	}
	
	/**
	 * 下载新版本
	 * @param serverUrl 服务器下载地址
	 * @param handler  接收下载进度消息
	 * @return 保存文件地址，下载失败返回 null
	 */
	public String downloadApkWithProgress(String serverUrl, Handler handler) {
		// Same download as downloadApk, but progress goes to the handler as messages: what 0 with
		// arg1 as the percent, or what 1 once the percent reaches 100.
		HttpURLConnection conn = null;
		InputStream is = null;
		FileOutputStream fos = null;
		String downloadFile = null;
		try {

			URL url = new URL(serverUrl);
			conn = (HttpURLConnection) url.openConnection();
			conn.setDoInput(true);
			conn.connect();

			is = conn.getInputStream();

			// 创建辅存文件夹
			File outdir = new File(Config.PZH_365);
			if (!outdir.exists()) {
				outdir.mkdirs();
			}

			File outFile = null;
			String packageName = getPackageName2() + "_update.apk";
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				// 如果有SD卡，将文件存放在SD卡临时文件中
				outFile = new File(outdir, packageName);
			} else {
				// 获取系统缓存文件夹
				outFile = new File(App.getAppContext().getCacheDir(),
						packageName);
				try {
					runCommand(new String[] {});
					runCommand(new String[] {});
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			downloadFile = outFile.getCanonicalPath();

			// 下载文件到本地
			fos = new FileOutputStream(outFile);

			int n = 0;
			int downlodedSize = 0;
			// Counts the 5% steps already sent; starting at -1 makes the first chunk, at 0%, send
			// a message.
			int progress = -1;
			int totalSize = conn.getContentLength();
			byte[] buf = new byte[1024];
			while ((n = is.read(buf)) != -1) {
				fos.write(buf, 0, n);
				downlodedSize += n;

				Message msg = Message.obtain();
				// At 100% the message switches to what 1 with no arg1, signalling completion.
				if ((int) (downlodedSize * 100L / totalSize) < 100) {
					msg.what = 0;
					msg.arg1 = (int) (downlodedSize * 100L / totalSize);
				} else {
					msg.what = 1;
				}
				// 每增加5%发送一次进度
				if ((int) (downlodedSize * 100L / totalSize) / 5 > progress) {
					handler.sendMessage(msg);
					progress++;
				}
			}
			fos.close();

		} catch (Exception e) {
			e.printStackTrace();
			downloadFile = null;
		}
		return downloadFile;
	}

	/**
	 * 执行控制台命令
	 * @param command 命令字符串数组
	 * @return
	 */
	public String runCommand(String[] command) {
		// Runs a process, reads all of stderr and then all of stdout into one buffer, and returns
		// both joined as text in the platform charset.
		ProcessBuilder cmd = new ProcessBuilder(command);
		InputStream result = null;
		InputStream error = null;
		Process process = null;
		try {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			process = cmd.start();

			// 返回的错误
			error = process.getErrorStream();
			int errorValue;
			while ((errorValue = error.read()) != -1) {
				baos.write(errorValue);
			}
			baos.write("".getBytes());

			// 返回的正常结果
			result = process.getInputStream();
			int inputValue;
			while ((inputValue = result.read()) != -1) {
				baos.write(inputValue);
			}

			byte[] data = baos.toByteArray();
			return new String(data);

		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();

		} finally {
			// Streams are closed and the process destroyed on every path, including success.
			try {
				if (error != null) {
					error.close();
				}
				if (result != null) {
					result.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			if (process != null) {
				process.destroy();
			}
		}
		// Reached only when an exception was caught above.
		return "";
	}

}
