/*
 * Shows the gold and money balances plus the account log, and submits a recharge. requestMoneyInfo
 * asks for the balances. GoldCoinRechargeHandler, set before super.onCreate, receives both the
 * balance reply and the recharge reply and passes either one to showMoneyInfo, so both replies are
 * read with the same fields. Submit is blocked while a recharge is pending and is released by the
 * handler.
 */
package com.bellaria.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import coffee.frame.App;

import com.pinzhi.bshm.R;
import com.bellaria.activity.base.BaseActivity;
import com.bellaria.api.ApiClient;
import com.bellaria.bean.MemberEMoneyInfoBean;
import com.util.file.JsonParser2;

/**
 * 金币充值（首页广告 GOLD_COIN_RECHARGE）：显示金币余额、账户余额和账户流水（975），
 * 输入金额和支付密码后用账户余额充值金币（994），成功后刷新余额和流水。
 */
public class GoldCoinRechargeActivity extends BaseActivity {

	TextView mGoldText;
	TextView mMoneyText;
	EditText mAmount;
	EditText mPassword;
	View mSubmit;
	LinearLayout mLogs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		mHandler = new GoldCoinRechargeHandler(this);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void findViewById() {
		setContentView(R.layout.activity_gold_coin_recharge);
		super.findViewById();
		mGoldText = (TextView) findViewById(R.id.gold_coin_recharge_gold);
		mMoneyText = (TextView) findViewById(R.id.gold_coin_recharge_money);
		mAmount = (EditText) findViewById(R.id.gold_coin_recharge_amount);
		mPassword = (EditText) findViewById(R.id.gold_coin_recharge_password);
		mSubmit = findViewById(R.id.gold_coin_recharge_submit);
		mLogs = (LinearLayout) findViewById(R.id.gold_coin_recharge_logs);
		mSubmit.setOnClickListener(this);
	}

	@Override
	protected void processBiz() {
		setCommonTitle("金币充值");
		requestMoneyInfo();
	}

	final void requestMoneyInfo() {
		showLoadingBar();
		ApiClient.getInstance().getUserMoneyInfo((App) getApplication());
	}

	/**
	 * 显示余额和流水（975 / 994 的结果）
	 */
	final void showMoneyInfo(String json) {
		// Balance and log rows come from the parsed bean, while the gold amount is read straight
		// from the same JSON by key.
		MemberEMoneyInfoBean info = JsonParser2.parseObject(json, MemberEMoneyInfoBean.class);
		mGoldText.setText(JsonParser2.getString(json, "goldAmount"));
		mMoneyText.setText(info.getUserMoney());
		// Cleared first, so a redraw after a recharge replaces the rows instead of adding to them.
		mLogs.removeAllViews();
		if (info.getEmoneyLogList() != null) {
			for (MemberEMoneyInfoBean.EMoneyLogInfo log : info.getEmoneyLogList()) {
				TextView row = new TextView(this);
				row.setPadding(20, 10, 20, 10);
				// Each row is the apply time, the type text and the direction, with the direction
				// written directly before the amount and no separator.
				row.setText(log.getApplyTime() + "  " + log.getTypestring() + "  " + log.getDirection() + log.getChangeAmount());
				mLogs.addView(row);
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Only a non-empty amount allows a submit. The amount is trimmed; the password is sent
		// exactly as typed.
		if (v.getId() == R.id.gold_coin_recharge_submit && isNotEmpty(mAmount.getText())) {
			// Made unclickable so repeated taps send nothing until GoldCoinRechargeHandler handles
			// the 994 reply.
			mSubmit.setClickable(false);
			showLoadingBar();
			ApiClient.getInstance().exchangeMoney(mAmount.getText().toString().trim(), 1,
					mPassword.getText().toString(), "userMoney", (App) getApplication());
		}
	}
}
