/*
 * Shows the user's wallet: the withdrawable, transaction and already-withdrawn amounts arrive as
 * intent extras, and taps lead to the record lists or the bank-card and withdrawal flows. Amounts
 * are defaulted in onCreate before the views are filled in findViewById. Each time the screen
 * resumes it sends two requests: wallet details go to WalletInfoCallback and the user's
 * authentication info goes to BankCardBindCallback. The withdraw and binding controls send that
 * authentication request again with the flag set to true, after storing in type which control was
 * tapped.
 */
package com.bellaria.microshop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import coffee.frame.App;
import coffee.frame.Config;

import com.pinzhi.bshm.R;
import com.bellaria.activity.base.BaseActivity;
import com.bellaria.api.ApiClient;
import com.bellaria.bean.UserInfoBean;
import com.bellaria.microshop.bean.WalletBean;
import com.bellaria.session.UserInfoPreferences;
import com.bellaria.util.ParamsEncoder;
import com.bellaria.util.ServiceFactory;

import java.util.Map;

/**
 * 我的钱包
 */
public class WalletActivity extends BaseActivity implements
		View.OnClickListener {

	private LinearLayout mWalletTopLayout;

	private TextView mCanBeWithdrawTex;

	private RelativeLayout mTradeAmountLayout;

	private RelativeLayout mHaveWithdrawLayout;

	private TextView mHaveWithdrawAmountTex;

	ImageView mExchangeImg;

	ImageView mBindingImg;

	ImageView mBankLogo;

	/**
	 * Wallet data for this screen; nothing in this class assigns it.
	 */
	WalletBean mBean;

	private RelativeLayout mWithdrawToBankCardLayout;

	TextView mBankInfo;

	TextView mWithdrawBindTip;

	String mCanBeWithDraw;

	private String mHaveWithDraw;

	private TextView mTradAmountTex;

	private String mTransactionAmount;

	/**
	 * Records which withdraw or binding control was tapped last: 3 for the exchange row, 2 for the
	 * exchange image, 1 for the binding image. It starts at 1 and is not put into the request
	 * parameters.
	 */
	int type = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// All three extras are read only when "canBeWithDraw" is present, so a caller that sends
		// only the other two gets "0.00" for all three.
		Intent intent = getIntent();
		if(intent.hasExtra("canBeWithDraw")){
			mCanBeWithDraw = intent.getStringExtra("canBeWithDraw");
			mTransactionAmount = intent.getStringExtra("transactionAmount");
			mHaveWithDraw = intent.getStringExtra("haveWithDraw");
		}
		// Null or empty amounts become "0.00" before super.onCreate runs, so the view code never
		// shows a blank amount. For example, a missing "haveWithDraw" is displayed as "¥0.00".
		if(mCanBeWithDraw == null || "".equals(mCanBeWithDraw)){
			mCanBeWithDraw = "0.00";
		}
		if(mTransactionAmount == null || "".equals(mTransactionAmount)){
			mTransactionAmount = "0.00";
		}
		if(mHaveWithDraw == null || "".equals(mHaveWithDraw)){
			mHaveWithDraw = "0.00";
		}
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void findViewById() {
		// The layout must be set before super.findViewById(), which may look up shared title views
		// in it.
		setContentView(R.layout.activity_wallet);
		super.findViewById();
		setCommonTitle("我的钱包");

		mWalletTopLayout = (LinearLayout) findViewById(R.id.activity_wallet_topLayout);
		mCanBeWithdrawTex = (TextView) findViewById(R.id.activity_wallet_canBeWithdraw);
		mTradAmountTex = (TextView) findViewById(R.id.activity_wallet_tradeAmount);
		mHaveWithdrawAmountTex = (TextView) findViewById(R.id.activity_wallet_haveWithdrawAmount);

		mTradeAmountLayout = (RelativeLayout) findViewById(R.id.activity_wallet_tradeAmountLayout);
		mHaveWithdrawLayout = (RelativeLayout) findViewById(R.id.activity_wallet_haveWithdrawAmountLayout);
		mWithdrawToBankCardLayout = (RelativeLayout) findViewById(R.id.activity_wallet_withdrawExchangeLayout);

		mBankInfo = (TextView) findViewById(R.id.activity_wallet_bankCardInfo);
		mWithdrawBindTip = (TextView) findViewById(R.id.activity_wallet_withdraw_bind_tip);

		mExchangeImg = (ImageView) findViewById(R.id.activity_wallet_withdrawExchangeImg);
		mBindingImg = (ImageView) findViewById(R.id.activity_wallet_withdrawBindingImg);
		mBankLogo = (ImageView) findViewById(R.id.activity_wallet_bankLogo);

		mTradeAmountLayout.setOnClickListener(this);
		mHaveWithdrawLayout.setOnClickListener(this);
		mWithdrawToBankCardLayout.setOnClickListener(this);
		mExchangeImg.setOnClickListener(this);
		mBindingImg.setOnClickListener(this);
		mWalletTopLayout.setOnClickListener(this);

		if(mCanBeWithdrawTex != null && !"".equals(mCanBeWithdrawTex)){
			// The withdrawable amount is shown without the "¥" prefix, unlike the other two
			// labels.
			mCanBeWithdrawTex.setText(mCanBeWithDraw);
		}else{
			mCanBeWithdrawTex.setText("0.00");
		}

		if(mTransactionAmount != null && !"".equals(mTransactionAmount)){
			mTradAmountTex.setText("¥" + mTransactionAmount);
		}else{
			mTradAmountTex.setText("¥0.00");
		}

		if(mHaveWithDraw != null && !"".equals(mHaveWithDraw)){
			mHaveWithdrawAmountTex.setText("¥" + mHaveWithDraw);
		}else{
			mHaveWithdrawAmountTex.setText("¥0.00");
		}

	}

	@Override
	protected void onResume() {

		// Both requests are sent on every resume, so the amounts and the binding state refresh
		// after returning from any child screen. The false flag separates this background check
		// from a request the user started by tapping.
		haveBindingBankAndEMoney();
		requestAntuonym(false);
		super.onResume();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.activity_wallet_topLayout:
				Intent withdrawListIntent = new Intent(this,WithdrawCashListActivity.class);
				startActivity(withdrawListIntent);
				break;
			case R.id.activity_wallet_tradeAmountLayout:
				Intent intent = new Intent(this,TransactionDetailActivity.class);
				startActivity(intent);
				break;
			case R.id.activity_wallet_haveWithdrawAmountLayout:
				Intent withdrawSuccessIntent = new Intent(this,WithdrawCashSuccessListActivity.class);
				startActivity(withdrawSuccessIntent);

				break;
			case R.id.activity_wallet_withdrawExchangeLayout:
				// Each of the three withdraw and binding controls stores its code in type and then
				// asks the server again, this time with the flag set to true.
				type = 3;
				requestAntuonym(true);
				break;
			case R.id.activity_wallet_withdrawExchangeImg:
				type = 2;
				requestAntuonym(true);
				break;
			case R.id.activity_wallet_withdrawBindingImg:
				type = 1;
				requestAntuonym(true);
				break;

		}
		super.onClick(v);
	}

	private void requestAntuonym(boolean flag) {
		// Sends request "1023" with the stored user name and reads the reply in
		// BankCardBindCallback, which receives this activity and the flag.
		App app = (App) getApplication();
		UserInfoBean userInfoBean = UserInfoPreferences
				.getUserInfo(getContext());
		Map<String, String> params = ApiClient.getInstance().getUserAuthInfo(
				userInfoBean.getUserName(), app);
		ServiceFactory.createService(Config.getInstance(
                (App) getApplication()).getDOMAIN())
				.request("1023", ParamsEncoder.encode(params))
				.enqueue(new BankCardBindCallback(this, flag));
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A child screen that returns result 101 for request code 100 closes the wallet as well.
		if(requestCode == 100 && resultCode == 101){
			finish();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	private void haveBindingBankAndEMoney() {
		App app = (App) getApplication();
		UserInfoBean userInfoBean = UserInfoPreferences
				.getUserInfo(getContext());
		// Sends request "966" keyed by the stored user id and passes the reply to
		// WalletInfoCallback.
		Map<String, String> params = ApiClient.getInstance().getUserDetail(
				userInfoBean.getUserId(), app);
		ServiceFactory.createService(Config.getInstance(
                (App) getApplication()).getDOMAIN())
				.request("966", ParamsEncoder.encode(params))
				.enqueue(new WalletInfoCallback(this));
	}
}
