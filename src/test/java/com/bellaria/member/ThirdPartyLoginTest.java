/*
 * Tests third-party sign-in from the login screen: through the login_qq button and through WeChat.
 * An identity the server does not know opens ThirdPartLoginBindAccountActivity. Bound to an
 * existing account with its name and password, the same identity then logs straight into that
 * account. Chosen the direct way on the bind screen, it gets a new account and the incomplete-data
 * tip. One shared method runs the bind-then-sign-in flow for both services and is given the
 * sign-in action and the name of the flag column to check.
 */
package com.bellaria.member;

import static com.bellaria.member.Member.next;
import static com.bellaria.member.Member.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.bellaria.activity.DataInsufficientTipActivity;
import com.bellaria.activity.MemberLoginActivity;
import com.bellaria.activity.ThirdPartLoginBindAccountActivity;
import com.bellaria.session.AppPreferences;
import com.bellaria.session.UserInfoPreferences;
import com.bellaria.testsupport.TestSession;
import com.bellaria.testsupport.WeChat;
import com.pinzhi.bshm.R;
import com.pinzhi.bshm.wxapi.WXEntryActivity;
import com.pinzhi.bshm.wxapi.WXShareHelper;
import com.pinzhi.stubserver.Json;
import com.pinzhi.stubserver.ShopServer;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.util.function.Consumer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** QQ answers through its stand-in (the signed-in QQ user agrees); WeChat's answer comes to WXEntryActivity. */
@RunWith(RobolectricTestRunner.class)
public class ThirdPartyLoginTest {

	@Before
	public void freshStore() {
		ShopServer.start().reset(); // its users are seeded ones or copies of the seeded member
	}

	/**
	 * Robolectric's application context, used for the login flag and the saved user info.
	 */
	private final Context app = RuntimeEnvironment.getApplication();

	private MemberLoginActivity loggedOutLogin() {
		// Starts the server with nobody logged in and clears the flag, so the login screen acts
		// for a guest.
		TestSession.server();
		AppPreferences.getInstance().setLoggedIn(false, app);
		return Robolectric.buildActivity(MemberLoginActivity.class).setup().get();
	}

	/** WeChat's login answer: the auth code (the login screen's request found no WeChat to go to). */
	private static void weChatLogin(MemberLoginActivity login) {
		// The click sends the login request, and WeChat.answer then delivers the response to
		// WXEntryActivity.
		login.findViewById(R.id.login_weixin).performClick();
		SendAuth.Resp resp = new SendAuth.Resp();
		resp.code = "WXCODE0001";
		// The state marks this response as the answer to a login request.
		resp.state = WXShareHelper.STATE_LOGIN;
		WeChat.answer(WXEntryActivity.class, resp);
	}

	/** An unknown identity opens the bind screen and is bound to an existing account; the next time it signs in directly. */
	private void bindsAnExistingAccountThenSignsInDirectly(Consumer<MemberLoginActivity> signIn, String boundFlag) {
		// The existing account the third-party identity is bound to.
		Member.newUser("13600003333", "pw123456", "13600003333");
		MemberLoginActivity login = loggedOutLogin();
		signIn.accept(login);
		// The unknown identity makes the login screen finish and start the bind screen.
		TestSession.waitFor(login::isFinishing);
		ThirdPartLoginBindAccountActivity bind = next(login, ThirdPartLoginBindAccountActivity.class);
		type(bind, R.id.third_part_login_bind_account, "13600003333");
		type(bind, R.id.third_part_login_bind_password, "pw123456");
		bind.findViewById(R.id.third_part_login_bind_submit).performClick();
		TestSession.waitFor(bind::isFinishing);
		// boundFlag names the user column that becomes "1" on binding: isBindQQ or isBindWx.
		assertEquals("1", Json.str(Member.user("13600003333"), boundFlag));

		// With the saved user info emptied, the user name checked below can only come from the
		// second sign-in.
		UserInfoPreferences.saveUserInfoJson(app, "{}");
		// Second sign-in with the same identity, now bound, ends logged in as the bound account.
		MemberLoginActivity again = loggedOutLogin();
		signIn.accept(again);
		TestSession.waitFor(again::isFinishing);
		assertTrue(AppPreferences.getInstance().isLoggedIn(app));
		assertEquals("13600003333", UserInfoPreferences.getUserInfo(app).getUserName());
	}

	@Test
	public void qqSignInBindsAnExistingAccountThenSignsInDirectly() {
		bindsAnExistingAccountThenSignsInDirectly(login -> login.findViewById(R.id.login_qq).performClick(), "isBindQQ");
		// The nickname from the QQ answer is stored on the bound account as qq_nickName.
		assertEquals("小禾", Json.str(Member.user("13600003333"), "qq_nickName"));
	}

	@Test
	public void weChatSignInBindsAnExistingAccountThenSignsInDirectly() {
		bindsAnExistingAccountThenSignsInDirectly(ThirdPartyLoginTest::weChatLogin, "isBindWx");
	}

	@Test
	public void anUnknownWeChatUserSignsInWithANewAccount() {
		MemberLoginActivity login = loggedOutLogin();
		weChatLogin(login);
		TestSession.waitFor(login::isFinishing);
		ThirdPartLoginBindAccountActivity bind = next(login, ThirdPartLoginBindAccountActivity.class);
		// The bind screen shows the nickname that came with the WeChat answer.
		assertEquals("禾苗", ((android.widget.TextView) bind.findViewById(R.id.third_part_login_bind_nickname)).getText().toString());
		// The direct button creates a new account for the identity instead of binding an existing
		// one.
		bind.findViewById(R.id.third_part_login_bind_direct).performClick();
		TestSession.waitFor(bind::isFinishing);
		// The new account's name comes from the server, so it is read from the saved user info.
		String name = UserInfoPreferences.getUserInfo(app).getUserName();
		assertEquals("1", Json.str(Member.user(name), "isBindWx"));
		// After the new account is made, the incomplete-data tip is started.
		next(bind, DataInsufficientTipActivity.class);
	}
}
