/*
 * Covers the account security screen of a logged-in user. Tests bind a phone through the SMS
 * validate screen, change the login password, replace a bound phone after confirming the old one,
 * and bind then unbind QQ and WeChat. Each test resets the server store and creates its own user
 * through Member, then checks the stored user directly. Screens are chained by taking the activity
 * the previous one started (Member.next). validate() types the captcha and the SMS code the server
 * issued for the phone.
 */
package com.bellaria.member;

import static com.bellaria.member.Member.code;
import static com.bellaria.member.Member.next;
import static com.bellaria.member.Member.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import com.bellaria.activity.LoosenThirdBindingActivity;
import com.bellaria.activity.MemberAccountSecurityActivity;
import com.bellaria.activity.MemberAccountSecurityBindPhoneActivity;
import com.bellaria.activity.MemberAccountSecurityLogPasswordActivity;
import com.bellaria.activity.MemberValidateActivity;
import com.bellaria.session.AppPreferences;
import com.bellaria.testsupport.TestSession;
import com.bellaria.testsupport.WeChat;
import com.pinzhi.bshm.R;
import com.pinzhi.bshm.wxapi.WXEntryActivity;
import com.pinzhi.bshm.wxapi.WXShareHelper;
import com.pinzhi.stubserver.Json;
import com.pinzhi.stubserver.ShopServer;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class AccountSecurityTest {

	@Before
	public void freshStore() {
		// Runs before every test, so users created by one test never carry over into the next.
		ShopServer.start().reset(); // its users are seeded ones or copies of the seeded member
	}

	private final Context app = RuntimeEnvironment.getApplication();

	private static MemberAccountSecurityActivity security() {
		MemberAccountSecurityActivity security = Robolectric.buildActivity(MemberAccountSecurityActivity.class).setup().get();
		// Returns only after the password row becomes clickable.
		TestSession.waitFor(() -> security.findViewById(R.id.account_security_logPassword_layout).isClickable());
		return security;
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Sends the SMS of a validate screen (captcha first) and confirms with the code the server sent. */
	private static void validate(MemberValidateActivity validate, String phone) {
		// The captcha goes in before the send button is pressed; code() reads each code the server
		// issued for that phone.
		type(validate, R.id.member_pay_validate_smsCode, code("captcha", phone));
		validate.findViewById(R.id.member_pay_validate_time).performClick();
		type(validate, R.id.member_pay_validate_input, code("sms", phone));
		validate.findViewById(R.id.member_pay_validate_button).performClick();
		// The validate screen finishes once the code is accepted.
		TestSession.waitFor(validate::isFinishing);
	}

	@Test
	public void aPhoneIsBoundAndTheLoginPasswordChanged() {
		String name = "u-security-1";
		// An empty phone, so the user starts unbound.
		Member.newUser(name, "old123456", "");
		TestSession.login(name);
		MemberAccountSecurityActivity security = security();
		assertEquals("未绑定", text(security, R.id.account_security_bind_phone_state));
		security.findViewById(R.id.account_security_bind_phone_layout).performClick();
		MemberAccountSecurityBindPhoneActivity bindPhone = next(security, MemberAccountSecurityBindPhoneActivity.class);
		type(bindPhone, R.id.account_security_phone_number, "13600004444");
		bindPhone.findViewById(R.id.account_security_phone_button).performClick();
		validate(next(bindPhone, MemberValidateActivity.class), "13600004444");
		assertEquals("13600004444", Json.str(Member.user(name), "userPhone"));

		security = security();
		// The screen masks the middle four digits of the bound phone.
		assertEquals("136****4444", text(security, R.id.account_security_bind_phone_state));
		security.findViewById(R.id.account_security_logPassword_layout).performClick();
		MemberAccountSecurityLogPasswordActivity password = next(security, MemberAccountSecurityLogPasswordActivity.class);
		// A wrong old password first: the change is refused with a toast, and it succeeds only
		// after the right one is typed.
		type(password, R.id.member_password_old, "old000000");
		type(password, R.id.member_password_new, "new123456");
		type(password, R.id.member_password_again, "new123456");
		password.findViewById(R.id.member_password_save).performClick();
		Member.waitToast("密码错误");
		type(password, R.id.member_password_old, "old123456");
		password.findViewById(R.id.member_password_save).performClick();
		TestSession.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertEquals("new123456", Json.str(Member.user(name), "password"));
		// After the change the session is ended, so the user is no longer logged in.
		assertFalse(AppPreferences.getInstance().isLoggedIn(app)); // 重新登录
	}

	@Test
	public void changingTheBoundPhoneNeedsTheOldPhonesCodeFirst() {
		// The user name is the phone itself, and that phone is already bound.
		String name = "13600005555";
		Member.newUser(name, "old123456", name);
		TestSession.login(name);
		MemberAccountSecurityActivity security = security();
		security.findViewById(R.id.account_security_bind_phone_layout).performClick();
		// With a phone bound, the screen asks for the old phone's validation by
		// startActivityForResult; the result is handed back with receiveResult.
		Intent request = shadowOf(security).getNextStartedActivityForResult().intent;
		MemberValidateActivity old = Robolectric.buildActivity(MemberValidateActivity.class, request).setup().get();
		validate(old, name);
		shadowOf(security).receiveResult(request, shadowOf(old).getResultCode(), shadowOf(old).getResultIntent());

		// Only after that result does the screen start the bind-phone screen.
		MemberAccountSecurityBindPhoneActivity bindPhone = next(security, MemberAccountSecurityBindPhoneActivity.class);
		type(bindPhone, R.id.account_security_phone_number, "13600006666");
		bindPhone.findViewById(R.id.account_security_phone_button).performClick();
		validate(next(bindPhone, MemberValidateActivity.class), "13600006666");
		assertEquals("13600006666", Json.str(Member.user(name), "userPhone"));
	}

	@Test
	public void qqAndWeChatAreBoundAndUnbound() {
		String name = "u-security-3";
		Member.newUser(name, "pw123456", "");
		TestSession.login(name);
		// QQ: its stand-in answers as the signed-in QQ user agreeing
		MemberAccountSecurityActivity security = security();
		security.findViewById(R.id.account_security_bind_qq_layout).performClick();
		// The QQ nickname on the row shows that the bind finished.
		TestSession.waitFor(() -> "小禾".equals(text(security, R.id.account_security_bind_qq_state)));
		// WeChat: the request finds no WeChat here; WeChat's answer (the auth code) comes to WXEntryActivity
		MemberAccountSecurityActivity again = security();
		again.findViewById(R.id.account_security_bind_weixin_layout).performClick();
		// A SendAuth response whose state is STATE_BIND is handled as a bind answer when delivered
		// to WXEntryActivity.
		SendAuth.Resp resp = new SendAuth.Resp();
		resp.code = "WXCODE0001";
		resp.state = WXShareHelper.STATE_BIND;
		WeChat.answer(WXEntryActivity.class, resp);
		TestSession.waitFor(() -> "禾苗".equals(text(again, R.id.account_security_bind_weixin_state)));
		assertEquals("1", Json.str(Member.user(name), "isBindQQ"));

		// Each bound row opens the unbind screen; submit asks for confirmation, and the dialog's
		// positive button performs the unbind.
		for (int row : new int[] {R.id.account_security_bind_qq_layout, R.id.account_security_bind_weixin_layout}) {
			MemberAccountSecurityActivity bound = security();
			bound.findViewById(row).performClick();
			LoosenThirdBindingActivity loosen = next(bound, LoosenThirdBindingActivity.class);
			loosen.findViewById(R.id.member_account_security_loosen_binding_submit).performClick();
			ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			TestSession.waitFor(loosen::isFinishing);
		}
		assertEquals("0", Json.str(Member.user(name), "isBindQQ"));
		assertEquals("0", Json.str(Member.user(name), "isBindWx"));
		// A fresh screen reads the unbound state from the server.
		assertEquals("未绑定", text(security(), R.id.account_security_bind_weixin_state));
	}
}
