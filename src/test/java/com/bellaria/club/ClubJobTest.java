/*
 * Tests the member-club screens against ShopServer: a gold-coin exchange, its refusals, the team
 * list filtered by tab and shop level, and binding a temporary referrer from an invite code. Each
 * test logs in, builds the screen and waits for server data. It then checks both the views and the
 * user or team rows in the store. user() reads a user row fresh from the store on each call.
 * Because of that, the balance checks see what the server last wrote.
 */
package com.bellaria.club;

import static com.bellaria.testsupport.TestSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import coffee.frame.pull2refresh.XListView;

import com.bellaria.activity.BindTemporaryRefereeActivity;
import com.bellaria.activity.GoldCoinRechargeActivity;
import com.bellaria.activity.MainActivityGroup;
import com.bellaria.fragment.NewHomeFragment;
import com.bellaria.memberclub.activity.TeamActivity;
import com.bellaria.memberclub.bean.TeamListBean;
import com.bellaria.testsupport.TestSession;
import com.google.gson.JsonObject;
import com.pinzhi.bshm.R;
import com.pinzhi.stubserver.Json;
import com.pinzhi.stubserver.ShopServer;

import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Gold-coin recharge, my team, binding a referrer. */
@RunWith(RobolectricTestRunner.class)
public class ClubJobTest {

	@Before
	public void setUp() {
		ShopServer.start().reset();
	}

	static String text(View view) {
		// Casts the view to TextView; it fails for any other view type.
		return ((TextView) view).getText().toString();
	}

	static JsonObject user(String name) {
		return ShopServer.get().store().findUser(name);
	}

	/** Opened from the home entry whose target is GOLD_COIN_RECHARGE; an exchange shows in its changes. */
	@Test
	public void goldCoinRecharge() {
		// Starts from empty default preferences before login and before the home screen is built.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().clear().commit();
		TestSession.login(TestSession.SHOP_OWNER);
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		NewHomeFragment home = new NewHomeFragment();
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
		// Looks up the entry view's id by name at runtime; if the name isn't found, getIdentifier
		// returns 0 and the wait below never succeeds.
		int entryId = host.getResources().getIdentifier("item_home_model_0002_1", "id", host.getPackageName());
		// The entry lives in the view of the home fragment's first child fragment, which appears
		// only after loading.
		waitFor(() -> !home.getChildFragmentManager().getFragments().isEmpty()
				&& home.getChildFragmentManager().getFragments().get(0).getView() != null
				&& home.getChildFragmentManager().getFragments().get(0).getView().findViewById(entryId) != null);
		home.getChildFragmentManager().getFragments().get(0).getView().findViewById(entryId).performClick();
		Intent opened = shadowOf(host).getNextStartedActivity();
		assertEquals(GoldCoinRechargeActivity.class.getName(), opened.getComponent().getClassName());

		GoldCoinRechargeActivity recharge = Robolectric.buildActivity(GoldCoinRechargeActivity.class, opened).setup().get();
		TextView gold = recharge.findViewById(R.id.gold_coin_recharge_gold);
		// SHOP_OWNER starts with 300 gold and a balance of 20.
		waitFor(() -> "300".equals(text(gold)));
		assertEquals("20", text(recharge.findViewById(R.id.gold_coin_recharge_money)));

		((EditText) recharge.findViewById(R.id.gold_coin_recharge_amount)).setText("15");
		recharge.findViewById(R.id.gold_coin_recharge_submit).performClick();
		// Exchanging 15 gives 300 + 15 = 315 gold and 20 − 15 = 5 balance.
		waitFor(() -> "315".equals(text(gold)));
		assertEquals("5", text(recharge.findViewById(R.id.gold_coin_recharge_money)));
		ViewGroup logs = recharge.findViewById(R.id.gold_coin_recharge_logs);
		// Two log lines: the gold income of 15 first, then the matching balance spending of 15.
		assertEquals(2, logs.getChildCount());
		assertTrue(text(logs.getChildAt(0)).endsWith("金币充值  收入15"));
		assertTrue(text(logs.getChildAt(1)).endsWith("账户余额兑换金币  支出15"));
		assertEquals("315", Json.str(user(TestSession.SHOP_OWNER), "goldAmount"));
		assertEquals("5", Json.str(user(TestSession.SHOP_OWNER), "userMoney"));
	}

	/** More than the balance, or a wrong pay password (when the user keeps one), is refused and changes nothing. */
	@Test
	public void rechargeRefusals() {
		TestSession.login(TestSession.SHOP_OWNER);
		GoldCoinRechargeActivity recharge = Robolectric.buildActivity(GoldCoinRechargeActivity.class).setup().get();
		TextView gold = recharge.findViewById(R.id.gold_coin_recharge_gold);
		waitFor(() -> "300".equals(text(gold)));
		((EditText) recharge.findViewById(R.id.gold_coin_recharge_amount)).setText("50");
		recharge.findViewById(R.id.gold_coin_recharge_submit).performClick();
		// 50 is more than the balance of 20, so it is refused with a toast.
		waitFor(() -> "金额不足".equals(ShadowToast.getTextOfLatestToast()));

		// Adds a payPassword to the user object findUser returns; the refusal below relies on the
		// server seeing this change.
		user(TestSession.SHOP_OWNER).addProperty("payPassword", "246810");
		((EditText) recharge.findViewById(R.id.gold_coin_recharge_amount)).setText("5");
		((EditText) recharge.findViewById(R.id.gold_coin_recharge_password)).setText("111111");
		recharge.findViewById(R.id.gold_coin_recharge_submit).performClick();
		waitFor(() -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
		// A wrong password leaves the gold at 300.
		assertEquals("300", Json.str(user(TestSession.SHOP_OWNER), "goldAmount"));

		((EditText) recharge.findViewById(R.id.gold_coin_recharge_password)).setText("246810");
		recharge.findViewById(R.id.gold_coin_recharge_submit).performClick();
		// The right password lets 5 go through: 300 + 5 = 305.
		waitFor(() -> "305".equals(text(gold)));
	}

	static TeamListBean.TeamBean member(XListView list, int position) {
		// The cast fails if the adapter's items are not TeamBean.
		return (TeamListBean.TeamBean) list.getAdapter().getItem(position);
	}

	@Test
	public void myTeamByTabAndShopLevel() {
		TestSession.login(TestSession.SHOP_OWNER);
		// currentTag 4 opens the main screen on the tab that holds the member-club entry.
		MainActivityGroup main = Robolectric.buildActivity(MainActivityGroup.class, new Intent().putExtra("currentTag", 4))
				.setup().get();
		main.findViewById(R.id.fragment_member_club).performClick();
		TeamActivity team = Robolectric.buildActivity(TeamActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		XListView friends = team.findViewById(R.id.activity_team_friends_list);
		waitFor(() -> friends.getAdapter() != null);
		assertEquals("好友数量: 3", text(team.findViewById(R.id.activity_team_friends_count)));
		assertEquals("邀请码: S501", text(team.findViewById(R.id.activity_team_invitation_code)));
		ViewGroup tabs = team.findViewById(R.id.activity_team_friends_tab_layout);
		assertEquals(3, tabs.getChildCount()); // two tabs and a line between
		assertEquals("亲密好友(2)", text(tabs.getChildAt(0).findViewById(R.id.item_activity_team_tab_name)));
		// The first tab's list shows its two members.
		assertEquals(2, friends.getAdapter().getCount());
		assertEquals("小林", member(friends, 0).getNickName());

		// a shop level of the first tab
		tabs.getChildAt(0).findViewById(R.id.item_activity_team_tab_type).performClick();
		ListView levels = team.findViewById(R.id.activity_team_intimate_friend_type_list);
		assertEquals(View.VISIBLE, team.findViewById(R.id.activity_team_intimate_friend_type_list_layout).getVisibility());
		assertEquals(3, levels.getAdapter().getCount());
		levels.performItemClick(null, 2, 2);
		waitFor(() -> friends.getAdapter().getCount() == 1);
		assertEquals("阿美", member(friends, 0).getNickName());

		// the second tab
		ViewGroup tabsNow = team.findViewById(R.id.activity_team_friends_tab_layout);
		tabsNow.getChildAt(2).findViewById(R.id.item_activity_team_tab_name).performClick();
		waitFor(() -> friends.getAdapter().getCount() == 1 && "老王".equals(member(friends, 0).getNickName()));
	}

	/** A scanned invite code (NewHomeFragment.qCodeResult hands its code= part over): the user binds its shop. */
	@Test
	public void bindingAReferrerFromAnInviteCode() {
		TestSession.login(TestSession.MEMBER);
		// The extra holds only the code, S501, as the scanner hands it over.
		Intent intent = new Intent().putExtra("temporaryReferee", "S501");
		BindTemporaryRefereeActivity bind = Robolectric.buildActivity(BindTemporaryRefereeActivity.class, intent).setup().get();
		assertEquals("是否将会员：S501绑定为您的临时推荐人", text(bind.findViewById(R.id.activity_bind_temporary_referee_text)));
		bind.findViewById(R.id.activity_bind_temporary_referee_save).performClick();
		waitFor(bind::isFinishing);
		JsonObject me = user(TestSession.MEMBER);
		// After saving, the member has recState TEMP_REC and recCode S501, and the team row names
		// SHOP_OWNER as referrer.
		assertEquals("TEMP_REC", Json.str(me, "recState"));
		assertEquals("S501", Json.str(me.getAsJsonObject("tempRecInfo"), "recCode"));
		JsonObject row = ShopServer.get().store().find("team", "userName", TestSession.MEMBER);
		assertEquals(TestSession.SHOP_OWNER, Json.str(row, "referrer"));
	}

	/** Unknown codes and members without a shop are refused with the server's words; the button works again. */
	@Test
	public void referrerRefusals() {
		TestSession.login(TestSession.SHOP_OWNER);
		Intent intent = new Intent().putExtra("temporaryReferee", "NOPE");
		BindTemporaryRefereeActivity bind = Robolectric.buildActivity(BindTemporaryRefereeActivity.class, intent).setup().get();
		View save = bind.findViewById(R.id.activity_bind_temporary_referee_save);
		save.performClick();
		// The button is disabled while the request is out, and becomes clickable again once the
		// server's refusal toast shows.
		assertTrue(!save.isClickable());
		waitFor(() -> "推荐人不存在".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(save.isClickable() && !bind.isFinishing());
		assertEquals(1204, ShopServer.get().call("1020", "username", TestSession.SHOP_OWNER, "invitationCode",
				TestSession.MEMBER).retCode());
		assertEquals(1001, ShopServer.get().call("1020", "username", TestSession.SHOP_OWNER, "invitationCode",
				"S501").retCode());
	}
}
