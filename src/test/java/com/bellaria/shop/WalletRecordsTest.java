/*
 * Walks the wallet's record lists against the stub's seeded records: the in-trade list with its
 * type filter and one record's detail, then the withdrawable and withdrawn lists. row reads an
 * entry's bean from the list adapter, withText searches a view tree for exact text, and parcelled
 * passes a result intent through a Parcel before it is handed back. The second test adds a card
 * and a withdrawal, so the store is reset around each test.
 */
package com.bellaria.shop;

import static com.bellaria.shop.WalletJobTest.next;
import static com.bellaria.testsupport.TestSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import coffee.frame.pull2refresh.XListView;

import com.bellaria.microshop.activity.TransactionDetailActivity;
import com.bellaria.microshop.activity.TransactionDetailFiltrateActivity;
import com.bellaria.microshop.activity.WalletActivity;
import com.bellaria.microshop.activity.WithAndTransactionDetailActivity;
import com.bellaria.microshop.activity.WithdrawCashListActivity;
import com.bellaria.microshop.activity.WithdrawCashSuccessListActivity;
import com.bellaria.microshop.bean.WithdrawCashListBean;
import com.bellaria.testsupport.TestSession;
import com.pinzhi.bshm.R;
import com.pinzhi.stubserver.ShopServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The wallet's records: in trade (filtered by type), withdrawable, withdrawn, and one record's detail. */
@RunWith(RobolectricTestRunner.class)
public class WalletRecordsTest {

	static WithdrawCashListBean.WithdrawCashBean row(XListView list, int i) {
		// Reads the adapter's bean rather than a row view, so it works for rows that were never
		// drawn.
		return (WithdrawCashListBean.WithdrawCashBean) list.getAdapter().getItem(i);
	}

	static TextView withText(View view, String text) {
		// Depth-first in child order; the first exact match wins, and null means no TextView in
		// the tree has that text.
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return (TextView) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				TextView found = withText(((ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** A result crosses a process boundary on Android: through a Parcel. */
	static Intent parcelled(Intent intent) {
		Parcel p = Parcel.obtain();
		// Writes the intent, rewinds to position 0 and reads a new Intent back; without the
		// rewind, createFromParcel would start reading after the written data.
		intent.writeToParcel(p, 0);
		p.setDataPosition(0);
		Intent copy = Intent.CREATOR.createFromParcel(p);
		// The copy no longer needs the parcel, so it goes back to the pool.
		p.recycle();
		return copy;
	}

	@Before
	@After
	public void reset() {
		// Both before and after, so the card and withdrawal added by a test never reach another
		// one.
		ShopServer.start().reset();
	}

	@Test
	public void transactionsFilteredByTypeAndADetail() {
		TestSession.login(TestSession.SHOP_OWNER);
		WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class).setup().get();
		wallet.findViewById(R.id.activity_wallet_tradeAmountLayout).performClick();
		TransactionDetailActivity trade = next(wallet, TransactionDetailActivity.class);
		XListView list = trade.findViewById(R.id.activity_transaction_detail_list);
		waitFor(() -> list.getAdapter() != null);
		// The seed has three trade records for the owner, and the list shows the newest first.
		assertEquals(3, list.getAdapter().getCount());
		assertEquals("+5.90", row(list, 0).getWithdrawCashMoney()); // newest first

		trade.findViewById(R.id.title_right_text).performClick();
		// Peeking leaves the request queued, so next() below still finds the filter screen; the
		// request intent is kept to deliver the result against it.
		Intent ask = shadowOf(trade).peekNextStartedActivityForResult().intent;
		TransactionDetailFiltrateActivity filter = next(trade, TransactionDetailFiltrateActivity.class);
		withText(filter.findViewById(R.id.activity_transcation_detail_filtrate_codeCellLayout), "授权店奖励").performClick();
		filter.findViewById(R.id.activity_transcation_detail_filtrate_btn).performClick();
		assertEquals(101, shadowOf(filter).getResultCode());
		// The two activities were built separately, so the filter's result is handed to the trade
		// screen by hand with the original request.
		shadowOf(trade).receiveResult(ask, 101, parcelled(shadowOf(filter).getResultIntent()));
		// After filtering by this type, a single record of 70.30 remains.
		waitFor(() -> list.getAdapter().getCount() == 1);
		assertEquals("授权店奖励", row(list, 0).getWithdrawCashMode());

		// Clicks position 0 without passing a row view.
		list.getListView().performItemClick(null, 0, 0);
		WithAndTransactionDetailActivity detail = next(trade, WithAndTransactionDetailActivity.class);
		View rows = detail.findViewById(R.id.parent_view);
		waitFor(() -> withText(rows, "+70.30") != null);
		// Detail rows are label/value pairs: the first child of the value's parent holds the
		// label.
		assertEquals("授权店奖励：", ((TextView) ((ViewGroup) withText(rows, "+70.30").getParent()).getChildAt(0)).getText());
		TextView orderId = withText(rows, "PZ20240428001");
		assertEquals("订单编号：", ((TextView) ((ViewGroup) orderId.getParent()).getChildAt(0)).getText());
	}

	@Test
	public void withdrawableAndWithdrawnRecords() {
		TestSession.login(TestSession.SHOP_OWNER);
		ShopServer.get().store().table("bankCards").add(com.pinzhi.stubserver.Json.obj("id", "77", "uId", "10002",
				"bankNo", "6227001234567890", "realName", "王小明"));
		// Creates a 20.50 withdrawal to card 77 through the stub directly; the expected retCode is
		// 1000.
		assertEquals(1000, ShopServer.get().call("968", "userId", "10002", "amount", "20.50", "bId", "77").retCode());

		WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class).setup().get();
		wallet.findViewById(R.id.activity_wallet_topLayout).performClick();
		WithdrawCashListActivity withdrawable = next(wallet, WithdrawCashListActivity.class);
		XListView list = withdrawable.findViewById(R.id.activity_withdraw_cash_list);
		waitFor(() -> list.getAdapter() != null);
		// Seven withdrawable records, with the new −20.50 withdrawal at the top.
		assertEquals(7, list.getAdapter().getCount());
		assertEquals("-20.50", row(list, 0).getWithdrawCashMoney());
		assertEquals("提现到银行卡", row(list, 0).getWithdrawCashMode());

		// The wallet was never paused or destroyed, so it can still be clicked after the list
		// screen opened over it.
		wallet.findViewById(R.id.activity_wallet_haveWithdrawAmountLayout).performClick();
		WithdrawCashSuccessListActivity withdrawn = next(wallet, WithdrawCashSuccessListActivity.class);
		XListView done = withdrawn.findViewById(R.id.activity_withdraw_cash_list);
		// Waits for the count as well as for the adapter, expecting two withdrawn records.
		waitFor(() -> done.getAdapter() != null && done.getAdapter().getCount() == 2);
		// Asks the adapter for the first row view directly, since nothing has been laid out.
		View first = done.getListView().getAdapter().getView(0, null, done.getListView());
		// The card number shows its first and last four digits with eight masked: 6227001234567890
		// → 6227********7890.
		assertEquals("提现到银行卡6227********7890", ((TextView) first.findViewById(R.id.item_withdraw_cash_type)).getText());
		assertEquals("20.50", row(done, 0).getWithdrawCashMoney());
	}
}
