/*
 * Answers connectivity queries from the app context's ConnectivityManager. When registered as a
 * receiver, it logs each connectivity change.
 */
package com.util.net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import coffee.frame.App;

import com.util.log.LogUtil;

/**
 * 网络状态：isConnected()/isNetworkAvailable() 每次直接查询 ConnectivityManager，
 * 所以不注册这个广播接收器也能用；注册后在网络变化时记一条日志。
 */
public class NetReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// Broadcasts with any other action are ignored.
		if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
			LogUtil.log("NetReceiver", "网络连接: " + isConnected());
		}
	}

	/**
	 * 当前是否有已连接的网络
	 */
	public static boolean isConnected() {
		Context context = App.getAppContext();
		// Before App has a context, or when the connectivity service is unavailable, it reports
		// offline rather than failing.
		if (context == null) {
			return false;
		}
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (manager == null) {
			return false;
		}
		NetworkInfo info = manager.getActiveNetworkInfo();
		// When no network is active the info is null, which is read as not connected.
		return info != null && info.isConnected();
	}

	/**
	 * 同 isConnected
	 */
	public static boolean isNetworkAvailable() {
		return isConnected();
	}
}
