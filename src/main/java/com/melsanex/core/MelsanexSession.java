/*
 * Process-wide registry of open activities, held as weak references in opening order and guarded
 * by the class lock; exit finishes them from newest to oldest.
 */
package com.melsanex.core;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 应用会话：记录打开着的 Activity（弱引用，按打开顺序），退出应用时统一关闭。
 * BaseActivity 在创建时登记、销毁时移除。
 */
public class MelsanexSession {

	/**
	 * 打开着的 Activity，先打开的在前
	 */
	private static final List<WeakReference<Activity>> activities = new ArrayList<WeakReference<Activity>>();

	/**
	 * 登记一个 Activity
	 */
	public static synchronized void addActivity(Activity activity) {
		// Entries are matched by identity, so registering the same activity twice keeps one entry;
		// null is ignored.
		if (activity == null || contains(activity)) {
			return;
		}
		activities.add(new WeakReference<Activity>(activity));
	}

	/**
	 * 移除一个 Activity，顺带清掉已被回收的引用
	 */
	public static synchronized void removeActivity(Activity activity) {
		// Walking backwards keeps indexes valid while removing. Each call also drops entries whose
		// activity has been collected.
		for (int i = activities.size() - 1; i >= 0; i--) {
			Activity a = activities.get(i).get();
			if (a == null || a == activity) {
				activities.remove(i);
			}
		}
	}

	/**
	 * 打开着的 Activity 的快照（遍历时可以安全地登记或移除）
	 */
	public static synchronized List<WeakReference<Activity>> getActivities() {
		return new ArrayList<WeakReference<Activity>>(activities);
	}

	/**
	 * 退出：从最上面一个开始关闭所有登记的 Activity
	 */
	public static void exit() {
		List<WeakReference<Activity>> opened;
		synchronized (MelsanexSession.class) {
			// The list is copied and cleared under the lock, and activities are finished outside
			// it. Any removeActivity call made meanwhile changes only the cleared list, not the
			// copy being walked.
			opened = new ArrayList<WeakReference<Activity>>(activities);
			activities.clear();
		}
		for (int i = opened.size() - 1; i >= 0; i--) {
			Activity activity = opened.get(i).get();
			// Collected activities and those already finishing are skipped.
			if (activity != null && !activity.isFinishing()) {
				activity.finish();
			}
		}
	}

	/**
	 * 应用即将退出（随后结束进程）时调用：关闭所有界面
	 */
	public static void onAppExit() {
		exit();
	}

	private static boolean contains(Activity activity) {
		for (WeakReference<Activity> reference : activities) {
			if (reference.get() == activity) {
				return true;
			}
		}
		return false;
	}
}
