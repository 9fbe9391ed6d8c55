/*
 * The phone number, the selected amount and type are the inputs to both the price query and the
 * order. setDisplayView is the single switch point: it stores type and page, clears the operator
 * and price texts, and requests a new quote whenever page 0 is shown. Changing the amount or tab
 * while on page 0 therefore always re-queries. Replies come back through handleMessage, keyed by
 * request codes.
 */
package com.bellaria.activity;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import coffee.frame.App;

import com.pinzhi.bshm.R;
import com.bellaria.activity.base.BaseActivity;
import com.bellaria.adapter.PhoneRechargeAdapter;
import com.bellaria.api.ApiClient;
import com.bellaria.bean.PhoneRechargeBean;
import com.bellaria.order.bean.Order_Info;
import com.bellaria.session.AppPreferences;
import com.util.file.JsonFieldParser;
import com.util.file.JsonParser2;

/**
 * 手机充值（话费 type 1、流量 type 2）。
 * 第 1 页是充值过的号码（142），输满 11 位号码后切到第 0 页：面值、运营商和售价（140）；
 * 提交（141）生成充值订单，到 PhoneRechargeSubmitActivity 支付。
 */
public class PhoneRechargeActivity extends BaseActivity {

	ViewSwitcher mViewSwitcher;
	View mPhoneClear;
	/** 1 话费，2 流量 */
	int type = 1;
	private EditText mPhone;
	private TextView mIsp, mPrice, mTabBill, mTabFlow;
	private ListView mHistory;
	/** 选中的面值 */
	private String amount = "50";

	@Override
	protected void findViewById() {
		setContentView(R.layout.phone_recharge);
		super.findViewById();
		setCommonTitle("手机充值");
		mViewSwitcher = (ViewSwitcher) findViewById(R.id.phone_recharge_switcher);
		mPhone = (EditText) findViewById(R.id.phone_recharge_phone);
		mPhoneClear = findViewById(R.id.phone_recharge_clear);
		mIsp = (TextView) findViewById(R.id.phone_recharge_isp);
		mPrice = (TextView) findViewById(R.id.phone_recharge_price);
		mTabBill = (TextView) findViewById(R.id.phone_recharge_tab_bill);
		mTabFlow = (TextView) findViewById(R.id.phone_recharge_tab_flow);
		mHistory = (ListView) findViewById(R.id.phone_recharge_history);
		RadioGroup amounts = (RadioGroup) findViewById(R.id.phone_recharge_amounts);
		// The amount field starts as "50" to match this check. The check happens before the
		// listener is attached, so it sends no query.
		amounts.check(R.id.phone_recharge_amount_50);
		amounts.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Each radio button's tag holds its amount text. Calling setDisplayView with 0
				// also forces the price page, even when the history page is showing.
				amount = (String) group.findViewById(checkedId).getTag();
				setDisplayView(0, type);
			}
		});
		mHistory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Filling the field from a history row fires the text watcher just as typing does.
				mPhone.setText(((PhoneRechargeBean.PhoneNumBean) parent.getAdapter().getItem(position)).getMobilenum());
			}
		});
		mPhone.addTextChangedListener(new PhoneRechargeTextWatcher(this));
		mPhoneClear.setOnClickListener(this);
		mTabBill.setOnClickListener(this);
		mTabFlow.setOnClickListener(this);
		findViewById(R.id.phone_recharge_submit).setOnClickListener(this);
	}

	@Override
	protected void processBiz() {
		// The screen starts on the history page. Records are fetched only when logged in, so a
		// guest sees an empty list.
		mViewSwitcher.setDisplayedChild(1);
		if (AppPreferences.getInstance().isLoggedIn(this)) {
			ApiClient.getInstance().getPhoneRechargeRecords((App) getApplication());
		}
	}

	/**
	 * 切换显示：0 面值和售价（并查询），1 充值过的号码
	 */
	void setDisplayView(int which, int type) {
		this.type = type;
		mViewSwitcher.setDisplayedChild(which);
		// The clear button follows whether the field has text; for example, it hides after the
		// field is emptied.
		mPhoneClear.setVisibility(mPhone.length() > 0 ? View.VISIBLE : View.GONE);
		mIsp.setText("");
		mPrice.setText("");
		if (which == 0) {
			ApiClient.getInstance().queryPhoneBill(mPhone.getText().toString(), amount, type, (App) getApplication());
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.phone_recharge_clear:
				// Clearing also returns to the history page, and that path sends no query.
				mPhone.setText("");
				setDisplayView(1, type);
				break;
			case R.id.phone_recharge_tab_bill:
			case R.id.phone_recharge_tab_flow:
				boolean bill = v.getId() == R.id.phone_recharge_tab_bill;
				mTabBill.setTextColor(getResources().getColor(bill ? R.color.f43e66 : R.color.grey_disable));
				mTabFlow.setTextColor(getResources().getColor(bill ? R.color.grey_disable : R.color.f43e66));
				// Switching tab keeps the current page but changes type, so on page 0 it
				// re-queries with the new type.
				setDisplayView(mViewSwitcher.getDisplayedChild(), bill ? 1 : 2);
				break;
			case R.id.phone_recharge_submit:
				String phone = mPhone.getText().toString();
				// The number must match MOBILE_PATTERN first, so a malformed number never reaches
				// the login check.
				if (!phone.matches(JsonFieldParser.MOBILE_PATTERN)) {
					Toast.makeText(getContext(), "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
				} else if (checkLogin()) {
					showLoadingDialog();
					// The 0 and empty text are passed as fixed arguments. The reply returns as
					// message 141.
					ApiClient.getInstance().payPhoneBill(phone, amount, 0, "", type, (App) getApplication());
				}
				break;
			default:
				break;
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		String body = msg.obj + "";
		switch (msg.what) {
			// Here string resource ids serve as message codes, alongside the plain code 141.
			case coffee.lib.R.string.phone_recharge_history:
				PhoneRechargeBean bean = JsonParser2.parseObject(body, PhoneRechargeBean.class);
				// The history list is replaced only when ret is 1000 and a number list is present.
				// Any other reply is ignored without a message.
				if (bean != null && bean.getRet() == 1000 && bean.getMobilenums() != null) {
					mHistory.setAdapter(new PhoneRechargeAdapter(bean.getMobilenums(), this));
				}
				return true;
			case coffee.lib.R.string.phone_num_info:
				if (isRetOK(body)) {
					// Operator type and charge content share one line, separated by a space. The
					// price is formatted by getPrice.
					mIsp.setText(JsonParser2.getString(body, "isptype") + " " + JsonParser2.getString(body, "chargeContent"));
					mPrice.setText(getPrice(JsonParser2.getString(body, "price")));
				} else {
					showErrorMsg(body, "msg");
				}
				return true;
			case 141:
				cancelLoadingDialog();
				if (isRetOK(body)) {
					Intent intent = new Intent(getContext(), PhoneRechargeSubmitActivity.class);
					// The parsed order goes to the payment screen as the activity_order extra. The
					// loading dialog was already closed for both outcomes.
					intent.putExtra("activity_order", JsonParser2.parseObject(body, Order_Info.class));
					startActivity(intent);
				} else {
					showErrorMsg(body, "msg");
				}
				return true;
			default:
				// Other codes go to the base class, and its return value decides whether the
				// message counts as handled.
				return super.handleMessage(msg);
		}
	}
}
