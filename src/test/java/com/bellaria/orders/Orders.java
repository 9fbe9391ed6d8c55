/*
 * Static helpers shared by the order and review tests. They reach the stub shop server's store and
 * read rows from it under its lock, so a test can compare what a screen shows with what the server
 * holds. They also check which screen a click launched and build that screen from the launching
 * intent. The rest build list rows as the list would, type into fields and press a dialog's
 * confirm button.
 */
package com.bellaria.orders;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import com.bellaria.bean.MemberOrderListBean;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.pinzhi.stubserver.ShopServer;
import com.pinzhi.stubserver.Store;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

/** What the order, after-sales and review tests share: the store, the next screen, list rows, dialogs. */
final class Orders {

	/**
	 * Holds only static helpers, so it is never instantiated.
	 */
	private Orders() {
	}

	static Store store() {
		return ShopServer.start().store();
	}

	static JsonObject row(String table, String key, String value) {
		// Holds the store's monitor during the lookup, the same lock OfficialMessageTest takes
		// when it edits or reads tables.
		synchronized (store()) {
			return store().find(table, key, value);
		}
	}

	/** An order of the store as the app's lists hand it on (MemberOrderListBean.OrderBean). */
	static MemberOrderListBean.OrderBean order(String orderId) {
		// When find gives null, as it does for the order OrdersJobTest deletes, Gson returns null
		// as well.
		return new Gson().fromJson(row("orders", "orderId", orderId), MemberOrderListBean.OrderBean.class);
	}

	/** The intent a started last (startActivity or startActivityForResult), checked to name type. */
	static Intent started(Activity a, Class<?> type) {
		// The shadow hands out each started intent once, so a second call sees the intent started
		// after this one.
		Intent intent = shadowOf(a).getNextStartedActivity();
		if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
			throw new AssertionError("expected " + type.getSimpleName() + ", started: " + intent);
		}
		return intent;
	}

	/** The screen a started, created and shown as Android would. */
	static <T extends Activity> T next(Activity a, Class<T> type) {
		// setup() carries the activity through create, start, resume and visible, so its views
		// exist before the test touches them.
		return Robolectric.buildActivity(type, started(a, type)).setup().get();
	}

	/** Row position of a list, made as the list would make it. */
	static View item(AdapterView<?> list, int position) {
		// A null convertView makes the adapter build a new row from current data; a row taken
		// earlier does not follow later changes.
		return list.getAdapter().getView(position, null, list);
	}

	static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/** Presses the confirm button of the dialog shown last. */
	static void confirmDialog() {
		// Only meaningful right after a click that showed a dialog; otherwise the latest dialog is
		// an older one or none.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}
}
