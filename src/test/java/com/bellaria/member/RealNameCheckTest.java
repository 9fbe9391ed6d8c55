/*
 * Covers the real-name registration opened from the settings screen. fromSettings creates a fresh
 * user, logs in, waits for settings to show the unregistered state and opens the registration
 * screen. One test submits a valid name and ID number and sees the registered state on that screen
 * and again on a new settings screen. The other shows a one-character name and then an altered ID
 * number refused on the screen, with the user's authType still 3.
 */
package com.bellaria.member;

import static com.bellaria.member.Member.next;
import static com.bellaria.member.Member.type;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.bellaria.activity.MemberSetUpActivity;
import com.bellaria.antuonym.activity.BindAntuonymRegistrationActivity;
import com.bellaria.testsupport.TestSession;
import com.pinzhi.bshm.R;
import com.pinzhi.stubserver.Json;
import com.pinzhi.stubserver.ShopServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RealNameCheckTest {

	@Before
	public void freshStore() {
		ShopServer.start().reset(); // its users are seeded ones or copies of the seeded member
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * Each caller passes its own name, so the tests never share a user row.
	 */
	private static BindAntuonymRegistrationActivity fromSettings(String name) {
		Member.newUser(name, "real123456", "");
		TestSession.login(name);
		MemberSetUpActivity setUp = Robolectric.buildActivity(MemberSetUpActivity.class).setup().get();
		// Settings loads the registration state from the server, so its text is polled.
		TestSession.waitFor(() -> "未登记".equals(text(setUp, R.id.activity_setup_autonym_registration_text)));
		setUp.findViewById(R.id.activity_setup_autonym_registration_layout).performClick();
		return next(setUp, BindAntuonymRegistrationActivity.class);
	}

	@Test
	public void theRealNameIsSubmittedFromTheSettings() {
		BindAntuonymRegistrationActivity activity = fromSettings("u-realname-1");
		type(activity, R.id.activity_bind_antuonym_registration_realname, "张三");
		type(activity, R.id.activity_bind_antuonym_registration_identitynum, "11010519491231002X");
		activity.findViewById(R.id.activity_bind_antuonym_registration_submit).performClick();
		// The result appears in the same TextView that shows the errors.
		TestSession.waitFor(() -> "状态: 已登记".equals(text(activity, R.id.activity_bind_antuonym_registration_error)));
		assertEquals("张三", Json.str(Member.user("u-realname-1"), "authName"));

		// A new settings screen reads the state again, which shows that the server kept it.
		MemberSetUpActivity setUp = Robolectric.buildActivity(MemberSetUpActivity.class).setup().get();
		TestSession.waitFor(() -> "已登记".equals(text(setUp, R.id.activity_setup_autonym_registration_text)));
	}

	@Test
	public void aShortNameOrAWrongIdNumberIsRefusedOnTheScreen() {
		BindAntuonymRegistrationActivity activity = fromSettings("u-realname-2");
		type(activity, R.id.activity_bind_antuonym_registration_realname, "张");
		activity.findViewById(R.id.activity_bind_antuonym_registration_submit).performClick();
		// No waiting is needed here: the refusals appear as soon as the click returns.
		TextView error = activity.findViewById(R.id.activity_bind_antuonym_registration_error);
		assertEquals(View.VISIBLE, error.getVisibility());
		assertEquals("真实姓名请输入2-10个中文汉字！", error.getText().toString());

		type(activity, R.id.activity_bind_antuonym_registration_realname, "张三");
		// Equal to the accepted number except for its last character.
		type(activity, R.id.activity_bind_antuonym_registration_identitynum, "110105194912310021");
		activity.findViewById(R.id.activity_bind_antuonym_registration_submit).performClick();
		assertEquals("身份证号码校验错误", error.getText().toString());
		// The default 3 makes this pass also when authType is absent.
		assertEquals(3, Json.integer(Member.user("u-realname-2"), "authType", 3));
	}
}
