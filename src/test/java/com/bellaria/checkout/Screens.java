package com.bellaria.checkout;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.pinzhi.stubserver.Json;
import com.pinzhi.stubserver.ShopServer;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

/** What the checkout tests share: following screens, handing results back, picking list rows, store rows. */
final class Screens {

	private Screens() {
	}

	/** Builds the screen the given one started last (it must be of type). */
	static <T extends Activity> T startNext(Activity from, Class<T> type) {
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(type, next).setup().get();
	}

	/** Hands a finished screen's result back to the screen that started it. */
	static void returnResult(Activity parent, Activity child) {
		ShadowActivity c = shadowOf(child);
		shadowOf(parent).receiveResult(child.getIntent(), c.getResultCode(), c.getResultIntent());
	}

	/** Taps the list row at position. */
	static void pick(ListView list, int position) {
		list.performItemClick(null, position, position);
	}

	/** The rows of a store table whose key has the value. */
	static java.util.List<JsonObject> rows(String table, String key, Object value) {
		return ShopServer.get().store().where(table, key, value);
	}

	static String str(JsonObject row, String key) {
		return Json.str(row, key);
	}
}
