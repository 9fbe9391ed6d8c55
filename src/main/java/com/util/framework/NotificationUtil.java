/*
 * Cancels notifications through a NotificationManager that is fetched once and cached.
 */
package com.util.framework;

import android.app.NotificationManager;
import android.content.Context;

import coffee.frame.App;

public class NotificationUtil {

	public interface NotificationIds {
		/**
		 * Since baseId stays 10000, idFirst is 10001 and idSecond is 10002.
		 */
		int idFirst = baseId + 1;
		int idSecond = baseId + 2;
	}

	private static NotificationManager manager;

	private static int baseId = 10000;

	public static void cancelNotification(final int id) {
		if (ensureManager()) {
			manager.cancel(id);
		}
	}

	/**
	 * Returns false if the system service is null, so cancel is then skipped.
	 */
	private static boolean ensureManager() {
		if (manager == null) {
			manager = (NotificationManager) App.getAppContext()
					.getSystemService(Context.NOTIFICATION_SERVICE);
		}
		return manager != null;
	}
}
