/*
 * Resets a forgotten password through the three forgot-password screens, then logs in with the new
 * password. A user with a password and a bound phone is made first, and the login screen starts
 * the first step for a result. Each step is taken with next once the one before has finished:
 * account, then captcha and SMS code from the store, then the new password typed twice. The last
 * step leaves the app logged in. After the flag is cleared, a fresh login screen accepts the new
 * password.
 */
package com.bellaria.member;

import static com.bellaria.member.Member.code;
import static com.bellaria.member.Member.next;
import static com.bellaria.member.Member.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.bellaria.activity.MemberForgetPasswordActivity;
import com.bellaria.activity.MemberForgetPasswordLastActivity;
import com.bellaria.activity.MemberForgetPasswordNextActivity;
import com.bellaria.activity.MemberLoginActivity;
import com.bellaria.session.AppPreferences;
import com.bellaria.session.UserInfoPreferences;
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

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ResetPasswordTest {

	@Before
	public void freshStore() {
		ShopServer.start().reset(); // its users are seeded ones or copies of the seeded member
	}

	/**
	 * Robolectric's application context, used for the login flag and the saved user info.
	 */
	private final Context app = RuntimeEnvironment.getApplication();

	@Test
	public void aForgottenPasswordIsResetWithTheSmsCodeAndTheNewOneLogsIn() {
		String phone = "13600002222";
		// Named after its own phone number, so the reset flow can find the account by that number.
		Member.newUser(phone, "old123456", phone);
		AppPreferences.getInstance().setLoggedIn(false, app);
		MemberLoginActivity login = Robolectric.buildActivity(MemberLoginActivity.class).setup().get();
		login.findViewById(R.id.login_forget_password).performClick();
		// peek leaves the intent queued, so next below can still take it.
		assertEquals(MemberForgetPasswordActivity.class.getName(),
				shadowOf(login).peekNextStartedActivityForResult().intent.getComponent().getClassName());
		MemberForgetPasswordActivity first = next(login, MemberForgetPasswordActivity.class);
		type(first, R.id.member_find_password_first_username, phone);
		first.findViewById(R.id.member_find_password_first_next).performClick();
		// The first step finishes once the server knows the account.
		TestSession.waitFor(first::isFinishing);

		MemberForgetPasswordNextActivity second = next(first, MemberForgetPasswordNextActivity.class);
		// The second screen requests its captcha on opening, and the SMS request needs that
		// captcha typed.
		type(second, R.id.member_find_password_second_check_code_text, code("captcha", phone));
		second.findViewById(R.id.member_find_password_second_get_sms_code).performClick();
		type(second, R.id.member_find_password_second_sms_code_text, code("sms", phone));
		// The issued SMS code passes, and the step finishes.
		second.findViewById(R.id.member_find_password_second_next).performClick();
		TestSession.waitFor(second::isFinishing);

		MemberForgetPasswordLastActivity last = next(second, MemberForgetPasswordLastActivity.class);
		type(last, R.id.member_find_password_last_new_password, "new654321");
		type(last, R.id.member_find_password_last_affirm_password, "new654321");
		last.findViewById(R.id.member_find_password_last_submit).performClick();
		// Finishing the last step also logs the user in.
		TestSession.waitFor(last::isFinishing);
		assertTrue(AppPreferences.getInstance().isLoggedIn(app));
		assertEquals("new654321", Json.str(Member.user(phone), "password"));

		// Only the flag is cleared, so the fresh login screen below must accept the new password
		// on its own.
		AppPreferences.getInstance().setLoggedIn(false, app);
		MemberLoginActivity again = Robolectric.buildActivity(MemberLoginActivity.class).setup().get();
		type(again, R.id.login_username, phone);
		type(again, R.id.login_password, "new654321");
		again.findViewById(R.id.login_submit).performClick();
		TestSession.waitFor(again::isFinishing);
		assertEquals(phone, UserInfoPreferences.getUserInfo(app).getUserName());
	}
}
