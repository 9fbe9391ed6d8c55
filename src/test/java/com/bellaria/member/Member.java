/*
 * Helpers shared by the member tests, working on the shop server's store and on Robolectric's
 * record of started activities and toasts. Codes and users are read straight from the store the
 * app's requests reach, so a test can type exactly what the server issued. Every wait goes through
 * TestSession.waitFor, which polls until its condition holds. User reads and writes lock the store
 * object.
 */
package com.bellaria.member;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.bellaria.testsupport.TestSession;
import com.google.gson.JsonObject;
import com.pinzhi.stubserver.ShopServer;
import com.pinzhi.stubserver.Store;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** What the member tests share: typing, the next screen, codes the server keeps, rows of the store. */
final class Member {

	private Member() {
	}

	static Store store() {
		return ShopServer.start().store();
	}

	/**
	 * Replaces the whole text, and the cast fails if the id is not an EditText.
	 */
	static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/** The screen a started with startActivity, created and shown as Android would. */
	@SuppressWarnings("unchecked")
	static <T extends Activity> T next(Activity a, Class<T> type) {
		// getNextStartedActivity takes the intent off Robolectric's queue, so each started screen
		// can be taken only once.
		Intent intent = shadowOf(a).getNextStartedActivity();
		// A missing or different screen fails the test, and the message names the intent that was
		// started.
		if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
			throw new AssertionError("expected " + type.getSimpleName() + ", started: " + intent);
		}
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** The code of a kind (captcha, sms) the server keeps for the phone, once it has one and the app its reply. */
	static String code(String kind, String phone) {
		// Also waits for TestSession.repliesHandled, so the app has processed the reply that
		// carried the code before the test types it.
		TestSession.waitFor(() -> store().code(kind, phone) != null && TestSession.repliesHandled());
		return store().code(kind, phone);
	}

	/** Runs action (which makes the screen load a new captcha image) and returns the new captcha. */
	static String newCaptcha(String phone, Runnable action) {
		// Clearing first means the wait below can only end on a captcha issued during action,
		// never the earlier one.
		store().removeCode("captcha", phone);
		action.run();
		return code("captcha", phone);
	}

	static JsonObject user(String name) {
		// Locked like newUser's writes, and returns null for an unknown name, which RegisterTest
		// relies on.
		synchronized (store()) {
			return store().findUser(name);
		}
	}

	/** A user of one's own (a copy of the seeded member): name, password ("" = none), phone ("" = none). */
	static JsonObject newUser(String name, String password, String phone) {
		Store store = store();
		synchronized (store) {
			// Any row with this name is removed first, so a name never appears twice in users.
			store.delete("users", "userName", name);
			// deepCopy leaves the seeded member's row unchanged while the copy's fields are
			// overwritten.
			JsonObject user = store.findUser(TestSession.MEMBER).deepCopy();
			user.addProperty("userId", String.valueOf(store.nextId("users", "userId")));
			user.addProperty("userName", name);
			user.addProperty("loginName", "");
			user.addProperty("password", password);
			user.addProperty("userPhone", phone);
			// The flags follow the inputs. For example, password "" with a phone gives
			// isBindingMobile "true", isSetLoginPwd "0" and setPwdOrPhone "2", while any password
			// gives setPwdOrPhone "1" whatever the phone.
			user.addProperty("isBindingMobile", phone.isEmpty() ? "false" : "true");
			user.addProperty("isSetLoginPwd", password.isEmpty() ? "0" : "1");
			user.addProperty("setPwdOrPhone", password.isEmpty() ? (phone.isEmpty() ? "0" : "2") : "1");
			store.table("users").add(user);
			return user;
		}
	}

	static void waitToast(String text) {
		TestSession.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}
}
