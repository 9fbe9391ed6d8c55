package com.bellaria.testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.bellaria.bean.UserInfoBean;
import com.bellaria.session.AppPreferences;
import com.bellaria.session.UserInfoPreferences;
import com.google.gson.Gson;
import com.pinzhi.stubserver.Handler;
import com.pinzhi.stubserver.ShopServer;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.robolectric.RuntimeEnvironment;

/**
 * Test precondition: the server replacement runs and a user of its store is logged in on the app's
 * side, stored the way MemberLoginActivity stores a login (user info from op 240).
 */
public final class TestSession {

	/** A member without a shop. */
	public static final String MEMBER = "13800000001";
	/** A member whose shop is open (isDDMShop 2). */
	public static final String SHOP_OWNER = "13900000002";

	private TestSession() {
	}

	public static ShopServer server() {
		return ShopServer.start();
	}

	public static UserInfoBean login(String username) {
		String json = server().call("240", "username", username).json().getAsJsonObject("userInfo").toString();
		UserInfoBean user = new Gson().fromJson(json, UserInfoBean.class);
		Context context = RuntimeEnvironment.getApplication();
		UserInfoPreferences.saveUserInfo(context, user);
		AppPreferences.getInstance().setLoggedIn(true, context);
		AppPreferences.getInstance().saveAccount(user.getUserName(), "", context);
		return user;
	}

	/** Runs steps while the server answers code with handler; its own handler answers again afterwards. */
	public static void answering(String code, Handler handler, Runnable steps) {
		Handler own = server().handler(code);
		server().on(code, handler);
		try {
			steps.run();
		} finally {
			server().on(code, own);
		}
	}

	/** The app ran before in this version: its start skips the guide pages of a first start. */
	public static void startedBefore() {
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putInt("lastVersionCode", 1).commit();
	}

	/** The first link of the page the server serves at url (as a web view loads it) that starts with prefix. */
	public static String link(String url, String prefix) {
		try (InputStream in = new URL(url).openStream()) {
			Matcher m = Pattern.compile("href=([\"'])(" + Pattern.quote(prefix) + ".*?)\\1")
					.matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
			if (!m.find()) {
				throw new AssertionError("no link " + prefix + " on " + url);
			}
			return m.group(2);
		} catch (IOException e) {
			throw new AssertionError(e);
		}
	}

	/**
	 * For waitFor: the app's requests have all been answered and the answers handled on the main looper
	 * (where waitFor checks the server's store, the app's reply may still be on its way).
	 */
	public static boolean repliesHandled() {
		return !FreshAppState.requestsRunning() && shadowOf(Looper.getMainLooper()).isIdle();
	}

	/** Runs the main looper until the condition holds (server replies arrive there); fails after 10 s. */
	public static void waitFor(BooleanSupplier condition) {
		// counted, not timed: the sandbox's clock is Robolectric's
		for (int i = 0; ; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (i == 500) {
				throw new AssertionError("condition not met within 10 s");
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}
}
