package com.bellaria.testsupport;

import android.view.View;
import android.view.ViewRootImpl;
import android.view.WindowManagerGlobal;

import com.bellaria.activity.HandlerManager;
import com.bellaria.api.ApiClient;
import com.bellaria.util.OkHttpClientProvider;
import com.util.image.RequestQueue;
import com.util.sql.SqlDatabase;

import java.lang.reflect.Field;
import java.util.Collection;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;

import okhttp3.OkHttpClient;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.shadows.ShadowPausedLooper;

/**
 * All tests share one sandbox, so the app's static state outlives the Application Robolectric makes anew for
 * every test. Before each test this puts back what a fresh process starts with: requests the previous test left
 * on the way are let finish and their replies dropped (they would reach this test's screens), its screens are
 * taken off their windows (late work on them, e.g. a running SMS countdown, then lays nothing out), the singletons
 * that keep the previous Application (ApiClient's context, SqlDatabase's helper and its list of made tables)
 * and the previous screens' handlers are dropped, and so are payment results set for a pay call that never came.
 * Registered in META-INF/services.
 */
public final class FreshAppState implements TestEnvironmentLifecyclePlugin {

	/** The windows of the test that runs now. */
	private static WindowManagerGlobal windows;

	@Override
	public void onSetupApplicationState() {
		for (int i = 0; i < 500 && requestsRunning(); i++) {
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
		}
		if (windows != null) {
			for (String name : windows.getViewRootNames()) {
				View root = windows.getRootView(name);
				if (root != null) {
					// a layout pass it had asked for went with the previous test's looper
					set(ViewRootImpl.class, "mTraversalScheduled", root.getViewRootImpl(), false);
					windows.removeView(root, true);
				}
			}
		}
		ShadowPausedLooper.resetLoopers();
		set(ApiClient.class, "api", null);
		set(SqlDatabase.class, "openHelper", null);
		((Collection<?>) get(SqlDatabase.class, "createdTables", null)).clear();
		((Map<?, ?>) get(HandlerManager.class, "handlers", null)).clear();
		set(com.alipay.sdk.app.PayTask.class, "nextResultForTest", null);
		set(com.unionpay.UPPayAssistEx.class, "nextResultForTest", null);
		windows = WindowManagerGlobal.getInstance();
	}

	/** HTTP calls of the app's client, or RequestQueue tasks, not yet done (their replies not yet posted). */
	static boolean requestsRunning() {
		OkHttpClient client = (OkHttpClient) get(OkHttpClientProvider.class, "client", null);
		Object queue = get(RequestQueue.class, "instance", null);
		ThreadPoolExecutor tasks = queue == null ? null : (ThreadPoolExecutor) get(RequestQueue.class, "executor", queue);
		return client != null && client.dispatcher().runningCallsCount() > 0
				|| tasks != null && (tasks.getActiveCount() > 0 || !tasks.getQueue().isEmpty());
	}

	private static Object get(Class<?> type, String name, Object of) {
		try {
			Field f = type.getDeclaredField(name);
			f.setAccessible(true);
			return f.get(of);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	private static void set(Class<?> type, String name, Object value) {
		set(type, name, null, value);
	}

	private static void set(Class<?> type, String name, Object of, Object value) {
		try {
			Field f = type.getDeclaredField(name);
			f.setAccessible(true);
			f.set(of, value);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}
}
