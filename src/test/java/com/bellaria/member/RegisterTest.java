/*
 * Walks the registration screens against the shop server. The first test has a short phone number
 * refused. It then goes on to the verification screen, types the captcha and SMS code the server
 * issued, and ends logged in on the incomplete-data tip. From there it sets a login password
 * through account security. The second test has a registered number refused on the first step. On
 * a verification screen opened directly, a wrong captcha and then a wrong SMS code are refused,
 * and no user is created.
 */
package com.bellaria.member;

import static com.bellaria.member.Member.code;
import static com.bellaria.member.Member.next;
import static com.bellaria.member.Member.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.bellaria.activity.DataInsufficientTipActivity;
import com.bellaria.activity.MemberAccountSecurityActivity;
import com.bellaria.activity.MemberAccountSecurityLogPasswordActivity;
import com.bellaria.activity.MemberRegActivity;
import com.bellaria.activity.MemberRegVerificationActivity;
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
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

	@Before
	public void freshStore() {
		ShopServer.start().reset(); // its users are seeded ones or copies of the seeded member
	}

	@Test
	public void aNewUserRegistersWithTheSmsCodeTheServerIssued() {
		ShopServer.start();
		String phone = "13700001234";
		MemberRegActivity reg = Robolectric.buildActivity(MemberRegActivity.class).setup().get();
		// Ten digits, one fewer than the number used next; the refusal toast is there as soon as
		// the click returns.
		type(reg, R.id.member_reg_editText11, "1370000123");
		reg.findViewById(R.id.member_reg_nextStep).performClick();
		assertEquals("请您输入正确的手机号", ShadowToast.getTextOfLatestToast());

		type(reg, R.id.member_reg_editText11, phone);
		reg.findViewById(R.id.member_reg_nextStep).performClick();
		// The phone step finishes only after the server accepts the number, and it starts the
		// verification screen.
		TestSession.waitFor(reg::isFinishing);
		MemberRegVerificationActivity verify = next(reg, MemberRegVerificationActivity.class);
		// The verification screen requests a captcha on opening, and code waits until the server
		// holds it.
		type(verify, R.id.member_reg_verification_graphVerNum, code("captcha", phone));
		// With the right captcha typed, resend asks the server for the SMS code.
		verify.findViewById(R.id.member_reg_verification_resend).performClick();
		type(verify, R.id.member_reg_verification_userPhoneNumEdit, code("sms", phone));
		verify.findViewById(R.id.member_reg_verification_nextStep).performClick();
		TestSession.waitFor(verify::isFinishing);

		assertTrue(AppPreferences.getInstance().isLoggedIn(RuntimeEnvironment.getApplication()));
		assertEquals(phone, UserInfoPreferences.getUserInfo(RuntimeEnvironment.getApplication()).getUserName());
		assertEquals(phone, Json.str(Member.user(phone), "userPhone"));

		// 资料不完整 → 账号安全 → 设置登录密码
		DataInsufficientTipActivity tip = next(verify, DataInsufficientTipActivity.class);
		// next takes the started screens in turn, so the order of tip, security and password
		// screens is part of what is checked.
		tip.findViewById(R.id.activity_data_insufficient_tip_complete).performClick();
		MemberAccountSecurityActivity security = next(tip, MemberAccountSecurityActivity.class);
		// The password row becomes clickable only after the account data loads, so it is polled
		// before the click.
		TestSession.waitFor(() -> security.findViewById(R.id.account_security_logPassword_layout).isClickable());
		security.findViewById(R.id.account_security_logPassword_layout).performClick();
		MemberAccountSecurityLogPasswordActivity password = next(security, MemberAccountSecurityLogPasswordActivity.class);
		type(password, R.id.member_password_set_password_new, "new123456");
		type(password, R.id.member_password_set_password_again, "new123456");
		password.findViewById(R.id.member_password_save).performClick();
		TestSession.waitFor(password::isFinishing);
		// The server stores the password as typed, and setPwdOrPhone becomes "1", the value
		// Member.newUser gives any user with a password.
		assertEquals("new123456", Json.str(Member.user(phone), "password"));
		assertEquals("1", Json.str(Member.user(phone), "setPwdOrPhone"));
	}

	@Test
	public void aRegisteredPhoneAndAWrongSmsCodeAreRefused() {
		ShopServer.start();
		MemberRegActivity reg = Robolectric.buildActivity(MemberRegActivity.class).setup().get();
		// TestSession.MEMBER is already a registered user name, so the phone step refuses it.
		type(reg, R.id.member_reg_editText11, TestSession.MEMBER);
		reg.findViewById(R.id.member_reg_nextStep).performClick();
		Member.waitToast("手机号已存在");

		String phone = "13700005678";
		// Opened directly with the phoneNO extra, so the phone check is skipped for this number.
		MemberRegVerificationActivity verify = Robolectric.buildActivity(MemberRegVerificationActivity.class,
				new Intent().putExtra("phoneNO", phone)).setup().get();
		// The prefix x keeps the typed captcha wrong, whatever the server issued.
		type(verify, R.id.member_reg_verification_graphVerNum, "x" + code("captcha", phone));
		String captcha = Member.newCaptcha(phone, () -> {
			verify.findViewById(R.id.member_reg_verification_resend).performClick();
			Member.waitToast("校验码填写错误");
		});
		type(verify, R.id.member_reg_verification_graphVerNum, captcha);
		verify.findViewById(R.id.member_reg_verification_resend).performClick();
		String sms = code("sms", phone);
		// Picks a six-digit code that surely differs from the issued one: 111111 if the server
		// sent 000000, otherwise 000000.
		type(verify, R.id.member_reg_verification_userPhoneNumEdit, sms.equals("000000") ? "111111" : "000000");
		verify.findViewById(R.id.member_reg_verification_nextStep).performClick();
		Member.waitToast("验证码不正确");
		// After the refusal the store has no user with this phone as name.
		assertNull(Member.user(phone));
	}
}
