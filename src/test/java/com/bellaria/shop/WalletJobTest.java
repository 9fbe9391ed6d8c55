/*
 * Drives the wallet screens under Robolectric against the ShopServer stub and checks both what the
 * screens show and what the stub's store holds afterwards. The static helpers read view text,
 * fetch the seeded owner's live record and pick up the activity a screen has just started, so each
 * test can walk from screen to screen as a user would. The tests change the owner and the
 * bankCards table, so every test is bracketed by a store reset. All the expected amounts depend on
 * the seed figures being restored. WalletRecordsTest reuses next through a static import.
 */
package com.bellaria.shop;

import static com.bellaria.testsupport.TestSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bellaria.activity.MainActivityGroup;
import com.bellaria.antuonym.activity.AntuonymRegistrationDiscrepancyActivity;
import com.bellaria.microshop.activity.BindingBankCardActivity;
import com.bellaria.microshop.activity.WalletActivity;
import com.bellaria.microshop.activity.WithDrawalToBankCardActivity;
import com.bellaria.testsupport.TestSession;
import com.google.gson.JsonObject;
import com.pinzhi.bshm.R;
import com.pinzhi.stubserver.Json;
import com.pinzhi.stubserver.ShopServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Wallet from the me tab: bind a bank card, withdraw to it. */
@RunWith(RobolectricTestRunner.class)
public class WalletJobTest {

	/** These tests change the seeded shop owner: each starts from and leaves a fresh store. */
	@Before
	@After
	public void reset() {
		// Resetting on both sides means a test that fails midway still leaves the seeded figures
		// for whichever test runs next.
		ShopServer.start().reset();
	}

	static String text(Activity a, int id) {
		// The cast requires the id to name a TextView or a subclass such as EditText; a wrong id
		// fails with ClassCastException, a missing one with NullPointerException.
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	static JsonObject owner() {
		// Returns the store's own JsonObject, so addProperty on the result changes what the stub
		// serves next; the stale-balance and mismatch tests depend on this.
		return ShopServer.get().store().findUser(TestSession.SHOP_OWNER);
	}

	/** The activity the screen started last (waiting for the reply that starts it), built as Android would. */
	static <T extends Activity> T next(Activity from, Class<T> type) {
		return nextController(from, type).get();
	}

	static <T extends Activity> ActivityController<T> nextController(Activity from, Class<T> type) {
		// Waits first because screens are usually started from an asynchronous server reply, not
		// during the click itself.
		waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
		// getNextStartedActivity consumes the intent, so calling next twice for one start sees the
		// following start or nothing.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		// setup() takes the new activity through create, start and resume, and the returned
		// controller can later replay pause/resume on it.
		return Robolectric.buildActivity(type, intent).setup();
	}

	@Test
	public void bindACardAndWithdrawFromTheMeTab() {
		// Logs in before any activity is built, so the screens start with the owner's session.
		TestSession.login(TestSession.SHOP_OWNER);
		// currentTag 4 selects the fifth tab, which in MainTabsTest's tab order is the member tab
		// holding the wallet entry.
		ActivityController<MainActivityGroup> main = Robolectric.buildActivity(MainActivityGroup.class,
				new Intent().putExtra("currentTag", 4)).setup();
		FragmentActivity host = main.get();
		host.findViewById(R.id.fragment_member_wallet_layout).performClick();
		ActivityController<WalletActivity> walletScreen = nextController(host, WalletActivity.class);
		WalletActivity wallet = walletScreen.get();
		// Seed figures for this owner: 320.50 withdrawable and 88.00 in trade; only the trade
		// amount is shown with the currency sign.
		assertEquals("320.50", text(wallet, R.id.activity_wallet_canBeWithdraw));
		assertEquals("¥88.00", text(wallet, R.id.activity_wallet_tradeAmount));
		// the wallet's card state (966): none yet, the exchange entry goes and the binding one stays
		waitFor(() -> wallet.findViewById(R.id.activity_wallet_withdrawExchangeImg).getVisibility() == View.GONE);
		assertEquals(View.VISIBLE, wallet.findViewById(R.id.activity_wallet_withdrawBindingImg).getVisibility());

		// bind: the real-name state (1023) opens the card screen
		wallet.findViewById(R.id.activity_wallet_withdrawBindingImg).performClick();
		BindingBankCardActivity bind = next(wallet, BindingBankCardActivity.class);
		assertEquals("持卡人：王小明", text(bind, R.id.activity_binding_bank_card_realname));
		EditText number = bind.findViewById(R.id.activity_binding_bank_card_no);
		// Eight digits come first so the bank lookup fires on a partial number; the wait covers
		// its asynchronous reply.
		number.setText("62220202"); // the bank is looked up from 8 digits on
		waitFor(() -> "中国工商银行".equals(text(bind, R.id.activity_binding_bank_card_bank_name)));
		number.setText("6222020200112233445");
		// The field regroups the 19 digits in fours, "6222 0202 0011 2233 445", while the store
		// below keeps them unspaced.
		assertEquals("6222 0202 0011 2233 445", text(bind, R.id.activity_binding_bank_card_no));
		((EditText) bind.findViewById(R.id.activity_binding_bank_card_ob_name)).setText("深圳科技园支行");
		((EditText) bind.findViewById(R.id.activity_binding_bank_card_phone)).setText("13900000002");
		bind.findViewById(R.id.activity_binding_bank_card_submit).performClick();
		// The screen finishes only once the bind call has succeeded, so finishing marks the card
		// as accepted.
		waitFor(bind::isFinishing);
		// "10002" is the owner's uId in the store; find returns that owner's card row.
		JsonObject card = ShopServer.get().store().find("bankCards", "uId", "10002");
		assertEquals("6222020200112233445", Json.str(card, "bankNo"));

		// back on the wallet the card shows; withdraw 300 of 320.50
		walletScreen.pause().resume();
		// Bank name plus the last four digits of 6222020200112233445, i.e. 3445.
		waitFor(() -> "中国工商银行 尾号  3445".equals(text(wallet, R.id.activity_wallet_bankCardInfo)));
		wallet.findViewById(R.id.activity_wallet_withdrawExchangeLayout).performClick();
		WithDrawalToBankCardActivity withdraw = next(wallet, WithDrawalToBankCardActivity.class);
		// The withdrawal screen receives the wallet's 320.50 and shows it with the currency sign.
		assertEquals("¥320.50", text(withdraw, R.id.activity_withdrawal_can_withdrawal_money));
		((EditText) withdraw.findViewById(R.id.balance_withdraw_activity_priceEdit)).setText("300");
		withdraw.findViewById(R.id.activity_withdraw_to_bank_btn).performClick();
		waitFor(withdraw::isFinishing);
		// Result code 101 is what the withdrawal screen returns on success here.
		assertEquals(101, shadowOf(withdraw).getResultCode());
		// 320.50 − 300 = 20.50 left withdrawable; the withdrawn total rises by 300 to 400.00, so
		// the seed starts it at 100.00.
		assertEquals("20.50", Json.str(owner(), "canBeWithdrawalAmount"));
		assertEquals("400.00", Json.str(owner(), "withdrawalAmount"));

		// the me tab reads the lower balance
		main.pause().resume();
		waitFor(() -> "20.50".equals(text(host, R.id.fragment_member_wallet_withdraw_text)));
	}

	/** More than the balance: refused on the screen, and by the server when the screen's figure is stale. */
	@Test
	public void withdrawingMoreThanTheBalanceIsRefused() {
		TestSession.login(TestSession.SHOP_OWNER);
		// Seeds a card row directly, so this test needs no binding flow; the screen gets a bean
		// carrying only id 77.
		ShopServer.get().store().table("bankCards").add(Json.obj("id", "77", "uId", "10002", "bankNo",
				"6227001234567890", "bankName", "中国建设银行", "realName", "王小明"));
		// Built with the extras the wallet would pass: the withdrawable figure as a string and the
		// card.
		WithDrawalToBankCardActivity withdraw = Robolectric.buildActivity(WithDrawalToBankCardActivity.class,
				new Intent().putExtra("canBeWithDraw", "320.50").putExtra("bankCard", card("77"))).setup().get();
		EditText amount = withdraw.findViewById(R.id.balance_withdraw_activity_priceEdit);
		// 320.51 is one cent over 320.50; the refusal is local, so its toast is checked without
		// waiting.
		amount.setText("320.51");
		withdraw.findViewById(R.id.activity_withdraw_to_bank_btn).performClick();
		assertEquals("提取金额不能大于可提现金额", ShadowToast.getTextOfLatestToast());

		// The screen still shows 320.50, so 300 passes the local check and reaches the server,
		// which now holds only 20.50.
		owner().addProperty("canBeWithdrawalAmount", "20.50"); // spent elsewhere meanwhile
		amount.setText("300");
		withdraw.findViewById(R.id.activity_withdraw_to_bank_btn).performClick();
		// This toast comes from the server reply, hence the wait.
		waitFor(() -> "金额不足".equals(ShadowToast.getTextOfLatestToast()));
		// On refusal the screen stays open, unlike the success path where it finishes.
		assertTrue(!withdraw.isFinishing());
		assertEquals("20.50", Json.str(owner(), "canBeWithdrawalAmount"));
		// The refused request left no row with withdrawCashMode "2" and no balance change.
		assertTrue(ShopServer.get().store().where("withdrawals", "withdrawCashMode", "2").isEmpty());
	}

	static com.bellaria.microshop.bean.WalletBean.BankCard card(String id) {
		// Only the id is set; every other field keeps the bean's default.
		com.bellaria.microshop.bean.WalletBean.BankCard card = new com.bellaria.microshop.bean.WalletBean.BankCard();
		card.setId(id);
		return card;
	}

	/** A card that does not match the real name (1023 type 2): withdrawing leads to changing the card. */
	@Test
	public void aMismatchedCardIsChangedBeforeWithdrawing() {
		TestSession.login(TestSession.SHOP_OWNER);
		// authType 2, together with a card whose realName differs from the owner's, sends the
		// wallet down the mismatch path.
		owner().addProperty("authType", 2);
		ShopServer.get().store().table("bankCards").add(Json.obj("id", "77", "uId", "10002", "bankNo",
				"6227001234567890", "bankName", "中国建设银行", "realName", "王晓明", "obName", "福田支行",
				"phoneNumber", "13900000002"));
		WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class).setup().get();
		// The card line filling in shows that the card-state reply has arrived.
		waitFor(() -> "中国建设银行 尾号  7890".equals(text(wallet, R.id.activity_wallet_bankCardInfo))); // 966: the card
		wallet.findViewById(R.id.activity_wallet_withdrawExchangeLayout).performClick();
		AntuonymRegistrationDiscrepancyActivity mismatch = next(wallet, AntuonymRegistrationDiscrepancyActivity.class);
		mismatch.findViewById(R.id.activity_antuonym_registration_discrepancy_change_bankcard).performClick();
		BindingBankCardActivity change = next(mismatch, BindingBankCardActivity.class);
		// The change screen is prefilled from the existing card, so only the number is retyped.
		assertEquals("福田支行", text(change, R.id.activity_binding_bank_card_ob_name));
		((EditText) change.findViewById(R.id.activity_binding_bank_card_no)).setText("6228480011223344");
		change.findViewById(R.id.activity_binding_bank_card_submit).performClick();
		waitFor(change::isFinishing);
		JsonObject card = ShopServer.get().store().find("bankCards", "uId", "10002");
		// bankName is replaced by the one looked up from the new number's prefix.
		assertEquals("中国农业银行", Json.str(card, "bankName"));
		// Exactly one card remains for the owner: changing replaces the row instead of adding a
		// second.
		assertEquals(1, ShopServer.get().store().where("bankCards", "uId", "10002").size());
		// Json.str reads the number back as a string; after the change the owner's state goes from
		// 2 to 1.
		assertEquals("1", Json.str(owner(), "authType"));
	}

	/** Binding needs a bank the server knows and the real-name check passed; a shop is needed at all. */
	@Test
	public void bindingRules() {
		// Calls the stub directly with an operation code and key/value pairs; no screens and no
		// login are involved.
		ShopServer s = ShopServer.get();
		// A bank number the stub cannot look up gives retCode 1001, both for this call and for the
		// bind call below.
		assertEquals(1001, s.call("987", "userId", "10002", "bankNo", "9999000011112222").retCode());
		assertEquals(1001, s.call("967", "userId", "10002", "bankNo", "9999000011112222", "obName", "支行",
				"phoneNum", "13900000002", "type", "1").retCode());
		// With authType 3 the bind call is refused with a message, and no card is stored.
		owner().addProperty("authType", 3);
		assertEquals("请先实名认证", Json.str(s.call("967", "userId", "10002", "bankNo", "6222020200112233445",
				"obName", "支行", "phoneNum", "13900000002", "type", "1").json(), "msg"));
		assertNull(s.store().find("bankCards", "uId", "10002"));
		// User 10001 stands for the no-shop case, and the card-state call answers 1604 for it.
		assertEquals(1604, s.call("966", "userId", "10001").retCode());
	}
}
