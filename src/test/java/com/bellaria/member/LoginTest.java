/*
 * Robolectric tests of logging in against the stub ShopServer, which is reset before each test.
 * The first test logs out from the settings screen. It then opens a login-gated screen and checks
 * that login refuses a wrong password, finishes on the right one, and continues to the gated
 * screen. The second adds a phone user and walks the phone tab through captcha, SMS code, a wrong
 * code and the right code. Member's helpers do the typing, the hand-off between activities,
 * reading codes and waiting for toasts.
 */
package com.bellaria.member;

import static com.bellaria.member.Member.code;
import static com.bellaria.member.Member.next;
import static com.bellaria.member.Member.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.bellaria.activity.DataInsufficientTipActivity;
import com.bellaria.activity.MemberAccountSecurityActivity;
import com.bellaria.activity.MemberLoginActivity;
import com.bellaria.activity.MemberSetUpActivity;
import com.bellaria.session.AppPreferences;
import com.bellaria.session.UserInfoPreferences;
import com.bellaria.testsupport.TestSession;
import com.pinzhi.bshm.R;
import com.pinzhi.stubserver.ShopServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

	@Before
	public void freshStore() {
		// The reset drops users added by earlier tests, such as the phone user the second test
		// creates.
		ShopServer.start().reset(); // its users are seeded ones or copies of the seeded member
	}

	private final Context app = RuntimeEnvironment.getApplication();

	@Test
	public void loggedOutTheGateOpensLoginWhichReturnsToTheTargetAfterThePasswordLogin() {
		TestSession.login(TestSession.MEMBER);
		MemberSetUpActivity setUp = Robolectric.buildActivity(MemberSetUpActivity.class).setup().get();
		setUp.findViewById(R.id.setup_logOut_button).performClick();
		// Logging out needs the confirm dialog's positive button. Idling the main looper then runs
		// the work it posted, so the logged-out state and the finishing screen can be checked.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(AppPreferences.getInstance().isLoggedIn(app));
		assertTrue(setUp.isFinishing());

		DataInsufficientTipActivity host = Robolectric.buildActivity(DataInsufficientTipActivity.class).setup().get();
		// The host is logged out, so starting the security screen through this two-argument
		// startActivity leads to the login screen first, as the next line asserts.
		host.startActivity(new Intent(host, MemberAccountSecurityActivity.class), true);
		MemberLoginActivity login = next(host, MemberLoginActivity.class);
		// pasted text loses the characters a user name may not hold
		type(login, R.id.login_username, "ab c!d");
		// The space and "!" are dropped from the typed name, leaving "abcd".
		assertEquals("abcd", ((EditText) login.findViewById(R.id.login_username)).getText().toString());
		type(login, R.id.login_username, TestSession.MEMBER);
		// This password is one character short of the right one. It must be refused with the
		// wrong-password toast and leave the user logged out.
		type(login, R.id.login_password, "abc12345");
		login.findViewById(R.id.login_submit).performClick();
		Member.waitToast("密码错误");
		assertFalse(AppPreferences.getInstance().isLoggedIn(app));

		type(login, R.id.login_password, "abc123456");
		login.findViewById(R.id.login_submit).performClick();
		TestSession.waitFor(login::isFinishing);
		assertTrue(AppPreferences.getInstance().isLoggedIn(app));
		assertEquals(TestSession.MEMBER, UserInfoPreferences.getUserInfo(app).getUserName());
		// After a successful login the originally requested security screen is started, so the
		// login screen returns to the gate's target.
		next(login, MemberAccountSecurityActivity.class);
	}

	@Test
	public void phoneLoginNeedsTheCaptchaAndTheSmsCode() {
		String phone = "13600001111";
		Member.newUser(phone, "", phone);
		// Starts logged out, so the login screen opens on a session without a user.
		AppPreferences.getInstance().setLoggedIn(false, app);
		MemberLoginActivity login = Robolectric.buildActivity(MemberLoginActivity.class).setup().get();
		// The right-hand tab switches the form to phone login.
		login.findViewById(R.id.login_tab_right_layout).performClick();
		type(login, R.id.login_phone, phone);
		login.findViewById(R.id.login_check_code_img).performClick();
		code("captcha", phone);
		type(login, R.id.login_check_code, "x");
		// The block runs with the wrong captcha "x" and must get the check-code error toast.
		// newCaptcha then yields the captcha the server holds for the phone, which the form uses
		// next.
		String captcha = Member.newCaptcha(phone, () -> {
			login.findViewById(R.id.login_get_smscode).performClick();
			Member.waitToast("校验码填写错误");
		});

		type(login, R.id.login_check_code, captcha);
		login.findViewById(R.id.login_get_smscode).performClick();
		String sms = code("sms", phone);
		// Prefixing "0" to the real SMS code makes a wrong code, which must be refused with the
		// wrong-code toast.
		type(login, R.id.login_verification_code, "0" + sms);
		login.findViewById(R.id.login_submit).performClick();
		Member.waitToast("验证码不正确");

		type(login, R.id.login_verification_code, sms);
		login.findViewById(R.id.login_submit).performClick();
		TestSession.waitFor(login::isFinishing);
		// A phone login logs in under the phone number as the user name.
		assertEquals(phone, UserInfoPreferences.getUserInfo(app).getUserName());
	}
}
