package com.bellaria.member;

import static com.bellaria.member.Member.next;
import static com.bellaria.member.Member.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;

import com.bellaria.activity.DataInsufficientTipActivity;
import com.bellaria.activity.HandlerManager;
import com.bellaria.activity.MemberLoginActivity;
import com.bellaria.activity.ThirdPartLoginBindAccountActivity;
import com.bellaria.session.AppPreferences;
import com.bellaria.session.UserInfoPreferences;
import com.bellaria.testsupport.TestSession;
import com.pinzhi.bshm.R;
import com.pinzhi.stubserver.Json;
import com.pinzhi.stubserver.ShopServer;
import com.tencent.tauth.IUiListener;

import java.lang.reflect.Field;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ThirdPartyLoginTest {

	@Before
	public void freshStore() {
		ShopServer.start().reset(); // its users are seeded ones or copies of the seeded member
	}

	private final Context app = RuntimeEnvironment.getApplication();

	private MemberLoginActivity loggedOutLogin() {
		TestSession.server();
		AppPreferences.getInstance().setLoggedIn(false, app);
		return Robolectric.buildActivity(MemberLoginActivity.class).setup().get();
	}

	@Test
	public void qqAnswersAsAPhoneWithoutQqAndItsSignInBindsAnExistingAccount() throws Exception {
		Member.newUser("13600003333", "qq123456", "13600003333");
		MemberLoginActivity login = loggedOutLogin();
		View qq = login.findViewById(R.id.login_qq);
		qq.performClick();
		assertFalse(qq.isClickable());
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(qq.isClickable()); // the stand-in's answer: QQ is not installed

		// QQ's answer on a phone with QQ, handed to the listener the login gave the SDK
		Field listener = MemberLoginActivity.class.getDeclaredField("listener");
		listener.setAccessible(true);
		((IUiListener) listener.get(login)).onComplete(new JSONObject(
				"{\"ret\":0,\"access_token\":\"QQTOKEN0001\",\"expires_in\":\"7776000\",\"openid\":\"QQOPENID0001\"}"));
		TestSession.waitFor(login::isFinishing);
		ThirdPartLoginBindAccountActivity bind = next(login, ThirdPartLoginBindAccountActivity.class);
		assertEquals("小禾", ((android.widget.TextView) bind.findViewById(R.id.third_part_login_bind_nickname)).getText().toString());
		type(bind, R.id.third_part_login_bind_account, "13600003333");
		type(bind, R.id.third_part_login_bind_password, "qq123456");
		bind.findViewById(R.id.third_part_login_bind_submit).performClick();
		TestSession.waitFor(bind::isFinishing);
		assertEquals("13600003333", UserInfoPreferences.getUserInfo(app).getUserName());
		assertEquals("1", Json.str(Member.user("13600003333"), "isBindQQ"));
	}

	@Test
	public void aWeChatAnswerOfAnUnknownWeChatUserSignsInANewAccount() {
		MemberLoginActivity login = loggedOutLogin();
		login.findViewById(R.id.login_weixin).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(login.findViewById(R.id.login_weixin).isClickable()); // no WeChat: no answer comes back

		// WeChat's answer (the auth code) as the WeChat callback hands it to the login screen
		HandlerManager.getHandler("MemberLoginActivity").obtainMessage(101, "WXCODE0001").sendToTarget();
		TestSession.waitFor(login::isFinishing);
		ThirdPartLoginBindAccountActivity bind = next(login, ThirdPartLoginBindAccountActivity.class);
		bind.findViewById(R.id.third_part_login_bind_direct).performClick();
		TestSession.waitFor(bind::isFinishing);
		String name = UserInfoPreferences.getUserInfo(app).getUserName();
		assertEquals("1", Json.str(Member.user(name), "isBindWx"));
		assertEquals("禾苗", Json.str(Member.user(name), "wx_nickName"));
		next(bind, DataInsufficientTipActivity.class);
	}
}
