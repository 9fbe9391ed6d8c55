/*
 * Checks the fourth tab of the main screen, built as the app opens it, with currentTag set to 4.
 * Logged in, the tab shows a fresh user's nickname and level and hides the login prompt. The first
 * tap on the sign-in layout signs the user in on the server, and a later tap opens
 * MemberSignInActivity with the check-in record. Logged out, the tab shows the login prompt, and
 * tapping the coupon entry starts the login screen.
 */
package com.bellaria.member;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.bellaria.activity.MainActivityGroup;
import com.bellaria.activity.MemberLoginActivity;
import com.bellaria.activity.MemberSignInActivity;
import com.bellaria.bean.CheckInBean;
import com.bellaria.session.AppPreferences;
import com.bellaria.testsupport.TestSession;
import com.pinzhi.bshm.R;
import com.pinzhi.stubserver.Json;
import com.pinzhi.stubserver.ShopServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MeTabTest {

	@Before
	public void freshStore() {
		ShopServer.start().reset(); // its users are seeded ones or copies of the seeded member
	}

	/** The main screen on tab 4 (我的), as the app opens it. */
	private static FragmentActivity meTab() {
		return Robolectric.buildActivity(MainActivityGroup.class, new Intent().putExtra("currentTag", 4)).setup().get();
	}

	private static String text(FragmentActivity host, int id) {
		// Casts without a check, so the id must name a TextView in the current layout.
		return ((TextView) host.findViewById(id)).getText().toString();
	}

	@Test
	public void theMeTabShowsTheUserAndSignsInOnceADay() {
		String name = "u-metab-1";
		// The tab shows the loginName as the nickname, so it is set on the new user row.
		Member.newUser(name, "me123456", "").addProperty("loginName", "禾苗");
		TestSession.login(name);
		FragmentActivity host = meTab();
		// The user data arrives after the screen is built, so the nickname is polled before the
		// other fields are read.
		TestSession.waitFor(() -> "禾苗".equals(text(host, R.id.fragment_member_user_nickname)));
		assertEquals("注册会员", text(host, R.id.fragment_member_user_level));
		assertEquals(View.GONE, host.findViewById(R.id.fragment_member_login_text).getVisibility());

		TestSession.waitFor(() -> { // 154 answered: the sign-in is offered
			// The click is repeated until the server's checkInCount reaches 1, since the layout
			// may do nothing before its data has loaded.
			host.findViewById(R.id.fragment_member_sign_in_layout).performClick();
			return "1".equals(Json.str(Member.user(name), "checkInCount"));
		});
		// The sign-in also leaves the user's userFame at 5 on the server.
		assertEquals("5", Json.str(Member.user(name), "userFame"));
		TestSession.waitFor(() -> {
			host.findViewById(R.id.fragment_member_sign_in_layout).performClick();
			// Once today's sign-in is done, the same layout starts a screen; peek leaves the
			// intent queued for getNextStartedActivity below.
			return shadowOf(host).peekNextStartedActivity() != null;
		});
		Intent signIn = shadowOf(host).getNextStartedActivity();
		assertEquals(MemberSignInActivity.class.getName(), signIn.getComponent().getClassName());
		// The extra carries the check-in record, whose getCombodays value matches the single
		// sign-in.
		assertEquals("1", ((CheckInBean) signIn.getSerializableExtra("CheckInBean")).getCombodays());
	}

	@Test
	public void loggedOutTheMeTabOffersTheLogin() {
		// Starts the server without logging anyone in.
		TestSession.server();
		AppPreferences.getInstance().setLoggedIn(false, RuntimeEnvironment.getApplication());
		FragmentActivity host = meTab();
		assertEquals(View.VISIBLE, host.findViewById(R.id.fragment_member_login_text).getVisibility());
		host.findViewById(R.id.fragment_member_coupon).performClick();
		assertEquals(MemberLoginActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
	}
}
