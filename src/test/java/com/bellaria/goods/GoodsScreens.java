/*
 * Static helpers shared by the goods tests: view searches over a layout tree, building the screen
 * another one started and returning its result, and reading the member's cart rows from the server
 * store. Both view searches walk the tree depth-first in child order, so "first" and "layout
 * order" both mean pre-order.
 */
package com.bellaria.goods;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pinzhi.stubserver.Json;
import com.pinzhi.stubserver.ShopServer;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

/** What the goods / cart / follow tests share: finding views, following screens, the member's cart rows. */
final class GoodsScreens {

	/**
	 * cartLine filters cart rows by this userId, and ShopCartJobTest writes rows with it.
	 */
	static final String USER_ID = "10001";

	private GoodsScreens() {
	}

	/** The first shown TextView under root whose text is text, or null. */
	static TextView findText(View root, String text) {
		// isShown() is false for a view that is hidden or sits under a hidden parent, so text in
		// hidden parts of a screen never matches.
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString()) && root.isShown()) {
			return (TextView) root;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				TextView found = findText(((ViewGroup) root).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Every view under root with the id, in layout order. */
	static List<View> all(View root, int id) {
		List<View> list = new ArrayList<View>();
		if (root.getId() == id) {
			list.add(root);
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				// A parent with the id is added before any matching children, which keeps indices
				// such as get(0) and get(1) in row order.
				list.addAll(all(((ViewGroup) root).getChildAt(i), id));
			}
		}
		return list;
	}

	/** Builds the screen the given one started last (it must be of type). */
	static <T extends Activity> T startNext(Activity from, Class<T> type) {
		// getNextStartedActivity removes the intent from the queue, so a second call returns the
		// one started after it.
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(type, next).setup().get();
	}

	/** Hands a finished screen's result back to the screen that started it. */
	static void returnResult(Activity parent, Activity child) {
		ShadowActivity c = shadowOf(child);
		// child.getIntent() is the intent the parent started, which lets the parent match the
		// result to its request.
		shadowOf(parent).receiveResult(child.getIntent(), c.getResultCode(), c.getResultIntent());
	}

	/** The member's cart row of a goods id, or null. */
	static JsonObject cartLine(int goodsId) {
		// The first row with the goods id wins; a missing goodsId field reads as 0, so such a row
		// never matches a real id.
		for (JsonObject row : ShopServer.get().store().where("cart", "userId", USER_ID)) {
			if (Json.integer(row, "goodsId", 0) == goodsId) {
				return row;
			}
		}
		return null;
	}
}
