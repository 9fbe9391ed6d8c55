/*
 * Shared helpers for the checkout tests. Robolectric does not run a real activity stack. Here
 * startNext builds the screen another one started, returnResult carries a result back by hand, and
 * chooseArea chains both through the three address pickers. The rest are small wrappers for
 * reading text, pressing dialog buttons, tapping list rows and querying ShopServer's store.
 */
package com.bellaria.checkout;

import static org.junit.Assert.assertEquals;
import static com.bellaria.testsupport.TestSession.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.bellaria.address.activity.AddressEditActivity;
import com.bellaria.address.activity.SelectAddressAreaActivity;
import com.bellaria.address.activity.SelectAddressCityActivity;
import com.bellaria.address.activity.SelectAddressProvinceActivity;
import com.pinzhi.bshm.R;

import com.google.gson.JsonObject;
import com.pinzhi.stubserver.Json;
import com.pinzhi.stubserver.ShopServer;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

/** What the checkout tests share: following screens, handing results back, picking list rows, store rows. */
final class Screens {

	/**
	 * Static helpers only; no instances.
	 */
	private Screens() {
	}

	/** Builds the screen the given one started last (it must be of type). */
	static <T extends Activity> T startNext(Activity from, Class<T> type) {
		// getNextStartedActivity consumes the intent, so each started screen can be followed once.
		// If nothing was started, the next line throws on a null intent.
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(type, next).setup().get();
	}

	/** Hands a finished screen's result back to the screen that started it. */
	static void returnResult(Activity parent, Activity child) {
		ShadowActivity c = shadowOf(child);
		// The child's own intent stands in as the request intent, so the parent must match on its
		// contents and not on a request code.
		shadowOf(parent).receiveResult(child.getIntent(), c.getResultCode(), c.getResultIntent());
	}

	/** Chooses province / city / area by position through the three picker screens, as the edit screen opens them. */
	static void chooseArea(AddressEditActivity edit, int province, int city, int area) {
		// The click is repeated on each poll until a picker screen has actually been started.
		waitFor(() -> {
			edit.findViewById(R.id.address_edit_area).performClick();
			return shadowOf(edit).peekNextStartedActivity() != null;
		});
		SelectAddressProvinceActivity p = startNext(edit, SelectAddressProvinceActivity.class);
		pick(p.findViewById(R.id.activiy_address_select_listview), province);
		SelectAddressCityActivity c = startNext(p, SelectAddressCityActivity.class);
		pick(c.findViewById(R.id.activiy_address_select_listview), city);
		SelectAddressAreaActivity a = startNext(c, SelectAddressAreaActivity.class);
		pick(a.findViewById(R.id.activiy_address_select_listview), area);
		// Results go back innermost first: area to city, city to province, province to edit. Each
		// screen must have its child's choice before it passes its own result up.
		returnResult(c, a);
		returnResult(p, c);
		returnResult(edit, p);
	}

	static void fill(AddressEditActivity edit, String name, String phone, String detail, String post) {
		((TextView) edit.findViewById(R.id.address_edit_name)).setText(name);
		((TextView) edit.findViewById(R.id.address_edit_phone)).setText(phone);
		((TextView) edit.findViewById(R.id.address_edit_detail)).setText(detail);
		((TextView) edit.findViewById(R.id.address_edit_post)).setText(post);
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Presses a dialog button; the dialog hands the click to its listener through the main looper. */
	static void press(AlertDialog dialog, int which) {
		dialog.getButton(which).performClick();
		// Running the main looper until idle makes the listener run before press returns, so
		// callers can assert right after.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Taps the list row at position. */
	static void pick(ListView list, int position) {
		// No row view is passed, and the position is also used as the row id.
		list.performItemClick(null, position, position);
	}

	/** The rows of a store table whose key has the value. */
	static java.util.List<JsonObject> rows(String table, String key, Object value) {
		// Returns every matching row, in the store's order; an empty list if none match.
		return ShopServer.get().store().where(table, key, value);
	}

	static String str(JsonObject row, String key) {
		// Delegates to Json.str for the key's value as a string.
		return Json.str(row, key);
	}
}
