/*
 * Withdraws a user-entered amount to the bank card passed in the intent. An input filter and a
 * text watcher guard the amount field as it is typed. The submit tap checks the amount against the
 * withdrawable balance and the minimum, locks the button and calls ApiClient.withdrawFunds.
 * ResultHandler handles message 968: on success it sets result 101 and closes the screen,
 * otherwise it shows the server message; in both cases it unlocks the button.
 */
package com.bellaria.microshop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Selection;
import android.text.Spannable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.pinzhi.bshm.R;
import com.bellaria.PinzhiApp;
import com.bellaria.activity.base.BaseActivity;
import com.bellaria.api.ApiClient;
import com.bellaria.microshop.bean.WalletBean;
import com.bellaria.util.NullableStrings;
import com.util.file.JsonParser2;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;

/**
 * 余额提现
 * 
 */
public class WithDrawalToBankCardActivity extends BaseActivity implements
		View.OnClickListener {
	private String mAmount;

	private TextView mBtn;

	private EditText mEdit;

	private TextView mHolderName;

	private TextView mBankName;

	private TextView mCardNo;

	private TextView mPhoneNo;

	/**
	 * The card chosen on the previous screen; its id is sent with the withdrawal.
	 */
	private WalletBean.BankCard bankCard;

    /**
     * The withdrawable balance as a decimal string. It serves as the label text, the "withdraw
     * all" value and the upper limit.
     */
    private String canBeWithDraw;

	private TextView mCanWithDrawalMoney;

	private TextView mWithDrawalAll;

	TextView mWithdrawalMoney;

	TextView mPoundage;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The handler is created before super.onCreate, so it exists before any setup in the base
		// class can run.
		mHandler = new ResultHandler(this);
		Intent intent = getIntent();
		// The balance extra is read only when a card is passed, so without "bankCard" both fields
		// stay null.
		if (intent.hasExtra("bankCard")) {
			bankCard = (WalletBean.BankCard) intent.getSerializableExtra("bankCard");
            canBeWithDraw = intent.getStringExtra("canBeWithDraw");
		}
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void findViewById() {
		setContentView(R.layout.activity_withdrawal_to_bank_card);
		super.findViewById();
		setCommonTitle("提现到银行卡");

		mHolderName = (TextView) findViewById(R.id.activity_withdrawal_to_bankcard_holdName);
		mBankName = (TextView) findViewById(R.id.activity_withdrawal_to_bankcard_bankName);
		mCardNo = (TextView) findViewById(R.id.activity_withdrawal_to_bankcard_cardNo);
		mPhoneNo = (TextView) findViewById(R.id.activity_withdrawal_to_bankcard_phoneNo);

		mEdit = (EditText) findViewById(R.id.balance_withdraw_activity_priceEdit);
		mBtn = (TextView) findViewById(R.id.activity_withdraw_to_bank_btn);

		mCanWithDrawalMoney = (TextView) findViewById(R.id.activity_withdrawal_can_withdrawal_money);
		mWithDrawalAll = (TextView) findViewById(R.id.activity_withdrawal_all);
		mWithdrawalMoney = (TextView) findViewById(R.id.activity_withdrawal_money);
		mPoundage = (TextView) findViewById(R.id.activity_withdrawal_poundage);

		initView(bankCard);
		mCanWithDrawalMoney.setText("¥" + canBeWithDraw);
		mWithDrawalAll.setOnClickListener(this);
		mBtn.setOnClickListener(this);
		mEdit.setFilters(new InputFilter[]{new WithdrawAmountInputFilter(this)});
		mEdit.addTextChangedListener(new WithdrawAmountWatcher(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activity_withdraw_to_bank_btn: {
			mAmount = mEdit.getText().toString();

			// An empty field stops here with a prompt, before BigDecimal can throw on an empty
			// string.
			if (NullableStrings.isEmpty(mAmount)
					|| mAmount.length() == 0) {
				Toast.makeText(WithDrawalToBankCardActivity.this, "请输入提取金额", Toast.LENGTH_SHORT).show();
				break;
			}

			BigDecimal inputBigDecimal = new BigDecimal(mAmount);
			BigDecimal canwithdrawBigDecimal = new BigDecimal(canBeWithDraw);
			int comparisonValue = inputBigDecimal
					.compareTo(canwithdrawBigDecimal);
			// BigDecimal.compareTo returns -1, 0 or 1 and ignores scale. With a balance of
			// "50.00", an input of "80" gives 1 and is rejected, while "50" gives 0 and is
			// allowed.
			if(comparisonValue == 1){
				Toast.makeText(WithDrawalToBankCardActivity.this, "提取金额不能大于可提现金额", Toast.LENGTH_SHORT).show();
				break;
			}
			BigDecimal inputBigDecimal1 = new BigDecimal(mAmount.trim());// 输入金额
			BigDecimal standardBigDecimal = new BigDecimal(1);
			int comparisonValue1 = inputBigDecimal1
					.compareTo(standardBigDecimal);
			// The minimum check is exclusive: "1" and "1.00" both compare equal to 1 and are
			// rejected, while "1.01" passes.
			if (comparisonValue1 <= 0) {
				Toast.makeText(WithDrawalToBankCardActivity.this, "提现金额需要大于1", Toast.LENGTH_SHORT).show();
				break;
			}

			// The button stays locked until ResultHandler receives message 968, which blocks a
			// second submission while one is in progress.
			mBtn.setClickable(false);

			PinzhiApp app = (PinzhiApp) getApplicationContext();
			ApiClient.getInstance().withdrawFunds(mAmount, bankCard.getId(),app);
			break;

		}
		case R.id.activity_withdrawal_all:
			// Fills in the whole balance and moves the cursor to the end so the user can keep
			// editing from there.
			mEdit.setText(canBeWithDraw);
			Editable text = mEdit.getText();
			if (text instanceof Spannable) {
				Spannable spanText = (Spannable) text;
				Selection.setSelection(spanText, text.length());
			}

			break;
		}
		super.onClick(v);
	}

	private static class ResultHandler extends Handler {
		/**
		 * A weak reference, so queued messages do not keep a closed activity alive; messages that
		 * arrive after it is collected are dropped.
		 */
		private final WeakReference<WithDrawalToBankCardActivity> activityRef;

		ResultHandler(WithDrawalToBankCardActivity activity) {
			activityRef = new WeakReference<WithDrawalToBankCardActivity>(
					activity);
		}

		@Override
		public void handleMessage(Message msg) {
			WithDrawalToBankCardActivity activity = activityRef.get();
			if (activity == null) {
				return;
			}
			// result of the withdraw request
			if (msg.what == 968) {
				if (activity.isRetOK(msg.obj)) {
					Toast.makeText(activity, "操作成功！", Toast.LENGTH_SHORT).show();
					// Result 101 tells the screen that opened this one that the withdrawal
					// succeeded.
					activity.setResult(101);
					activity.finish();
				} else {
					String result = String
							.valueOf(JsonParser2.getField(msg.obj.toString(),
									"msg"));

					// String.valueOf turns a missing "msg" field into the text "null", so both
					// that and an empty message are replaced with a generic error.
					if (activity.isEmpty(result)
							|| "null".equals(result)) {
						result = "未知错误";
					}
					Toast.makeText(activity.getContext(), result,
							Toast.LENGTH_LONG).show();
				}
				activity.mBtn.setClickable(true);
			}
		}

	}

	private void initView(WalletBean.BankCard bankCard) {
		// With a null card, the four labels keep whatever text the layout gives them.
		if(bankCard != null){
			mHolderName.setText(bankCard.getRealName());
			mBankName.setText(bankCard.getBankName());
			mCardNo.setText(bankCard.getBankNo());
			mPhoneNo.setText(bankCard.getPhoneNumber());
		}
	}
	private int checkDecimalPlaces(String value){
		int decimalPlaces = 0;
		if(value.contains(".")){
			int indexOf = value.indexOf(".");
			decimalPlaces = value.length() - indexOf - 1;
		}
		return decimalPlaces;
	}
}
