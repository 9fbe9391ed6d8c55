/*
 * Lets the user bind a bank card or replace one. While the card number is typed, its prefix is
 * looked up with request 987 to show the issuing bank. Submitting validates the form and calls
 * ApiClient, and the reply comes back as message 967 to BindHandler. The number formatting and the
 * bank lookup are done by BindingBankCardTextWatcher and BindingBankInfoCallback, which get this
 * activity and write into its package-visible fields.
 */
package com.bellaria.microshop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import coffee.frame.App;
import coffee.frame.Config;

import com.pinzhi.bshm.R;
import com.bellaria.activity.base.BaseActivity;
import com.bellaria.antuonym.bean.AntuonymRegistrationInfoBean;
import com.bellaria.api.ApiClient;
import com.bellaria.microshop.bean.WalletBean;
import com.bellaria.util.NullableStrings;
import com.bellaria.util.ParamsEncoder;
import com.bellaria.util.ServiceFactory;
import com.util.file.JsonFieldParser;

import java.lang.ref.WeakReference;
import java.util.Map;

/**
 * 绑定银行卡 / 换绑银行卡: 卡号按四位分组输入, 前8位查开户银行(987), 提交绑定(967).
 */
public class BindingBankCardActivity extends BaseActivity {

	/**
	 * Package-visible, like the formatting and toast fields below, so the watcher and the lookup
	 * callback in this package can reach them.
	 */
	EditText mBankNo;
	TextView mBankName;
	ImageView mBankImg;
	private TextView mRealName;
	private EditText mObName;
	private EditText mPhone;
	private TextView mSubmit;

	// 卡号输入格式化用 (BindingBankCardTextWatcher)
	String beforeStr = "";
	String afterStr = "";
	String changeStr = "";
	boolean changeIndex = true;
	int index;
	String mBankHeadString;

	// 查询银行失败时的提示 (BindingBankInfoCallback)
	boolean isShowToast;
	Toast toast;
	String mErrorString;

	private boolean isExchange;
	private WalletBean.BankCard bankCard;
	private AntuonymRegistrationInfoBean antuonymRegistrationInfoBean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Created before super.onCreate. It holds the activity only weakly, so a 967 reply that
		// arrives after the activity has been collected is ignored.
		mHandler = new BindHandler(this);
		Intent intent = getIntent();
		// These extras are read before super.onCreate because findViewById, processBiz and onClick
		// all depend on isExchange, bankCard and antuonymRegistrationInfoBean.
		isExchange = intent.getBooleanExtra("isExchange", false);
		bankCard = (WalletBean.BankCard) intent.getSerializableExtra("bankCard");
		antuonymRegistrationInfoBean = (AntuonymRegistrationInfoBean) intent
				.getSerializableExtra("antuonymRegistrationInfoBean");
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void findViewById() {
		setContentView(R.layout.activity_binding_bank_card);
		super.findViewById();
		// The same screen serves both modes; isExchange picks the title and, at submit, the
		// operation code and the old card id.
		setCommonTitle(isExchange ? "更换银行卡" : "绑定银行卡");

		mRealName = (TextView) findViewById(R.id.activity_binding_bank_card_realname);
		mBankNo = (EditText) findViewById(R.id.activity_binding_bank_card_no);
		mBankName = (TextView) findViewById(R.id.activity_binding_bank_card_bank_name);
		mBankImg = (ImageView) findViewById(R.id.activity_binding_bank_card_bank_img);
		mObName = (EditText) findViewById(R.id.activity_binding_bank_card_ob_name);
		mPhone = (EditText) findViewById(R.id.activity_binding_bank_card_phone);
		mSubmit = (TextView) findViewById(R.id.activity_binding_bank_card_submit);

		// Every edit of the card number passes through the watcher. The spaces it inserts are
		// stripped again at submit.
		mBankNo.addTextChangedListener(new BindingBankCardTextWatcher(this));
		mSubmit.setOnClickListener(this);
	}

	@Override
	protected void processBiz() {
		if (antuonymRegistrationInfoBean != null) {
			mRealName.setText("持卡人：" + antuonymRegistrationInfoBean.getRealName());
		}
		// When replacing a card, the bank branch and phone are prefilled from the old card, but
		// the card number field always starts empty.
		if (isExchange && bankCard != null) {
			mObName.setText(bankCard.getObName());
			mPhone.setText(bankCard.getPhoneNumber());
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.activity_binding_bank_card_submit:
				// Spaces are removed so the length check counts digits only. For example, 1111
				// 2222 3333 4444 becomes 16 characters and passes.
				String bankNo = mBankNo.getText().toString().replace(" ", "");
				String phone = mPhone.getText().toString().trim();
				// The checks run in order and stop at the first failure: card length of at least
				// 16, then a non-blank bank branch, then the mobile pattern.
				if (bankNo.length() < 16) {
					Toast.makeText(getContext(), "请输入正确的银行卡号", Toast.LENGTH_SHORT).show();
				} else if (NullableStrings.isEmpty(mObName.getText().toString().trim())) {
					Toast.makeText(getContext(), "请输入开户行", Toast.LENGTH_SHORT).show();
				} else if (!phone.matches(JsonFieldParser.MOBILE_REGEX)) {
					Toast.makeText(getContext(), "请输入正确的手机号", Toast.LENGTH_SHORT).show();
				} else {
					// Submit stays disabled until BindHandler gets 967, which re-enables it
					// whether the result is success or failure. This prevents a second request
					// while one is pending.
					mSubmit.setClickable(false);
					showLoadingDialog();
					// An empty name and an empty card id are sent when there is no registration
					// info or old card. The last argument is 2 for a replacement and 1 for a first
					// binding.
					ApiClient.getInstance().submitBankInfo((App) getApplication(),
							antuonymRegistrationInfoBean == null ? "" : antuonymRegistrationInfoBean.getRealName(),
							bankNo, mObName.getText().toString().trim(), phone,
							isExchange && bankCard != null ? bankCard.getId() : "", isExchange ? 2 : 1);
				}
				break;
		}
	}

	/**
	 * 按卡号前8位查询开户银行
	 */
	void bankCardMatching(String bankNo) {
		// ApiClient builds the parameter map from bankNo. It is then encoded and sent as request
		// 987 to the configured domain, and the reply goes to BindingBankInfoCallback.
		Map<String, String> map = ApiClient.getInstance().getBankCardInfo(bankNo, (App) getApplication());
		ServiceFactory.createService(Config.getInstance((App) getApplication()).getDOMAIN())
				.request("987", ParamsEncoder.encode(map)).enqueue(new BindingBankInfoCallback(this));
	}

	static class BindHandler extends Handler {
		private final WeakReference<BindingBankCardActivity> activityRef;

		BindHandler(BindingBankCardActivity activity) {
			activityRef = new WeakReference<BindingBankCardActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			BindingBankCardActivity activity = activityRef.get();
			// Only message 967 is handled; any other code is ignored.
			if (activity == null || msg.what != 967) {
				return;
			}
			activity.cancelLoadingDialog();
			activity.mSubmit.setClickable(true);
			// On success the screen closes. On failure the server's msg field is shown and the
			// form stays open so the user can try again.
			if (activity.isRetOK(msg.obj)) {
				Toast.makeText(activity.getContext(), "绑定成功", Toast.LENGTH_SHORT).show();
				activity.finish();
			} else {
				activity.showErrorMsg(msg.obj, "msg");
			}
		}
	}
}
