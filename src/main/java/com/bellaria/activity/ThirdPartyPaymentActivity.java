/*
 * Pays one order. onCreate reads the order, price, business type and another-pay flags from the
 * extras. processBiz locks the buttons, queries the available modes and, for the user's own order,
 * checks whether another-pay is allowed. Each pay button goes through pay(), which locks the
 * buttons again and sends the signature request with that mode's code to a callback specific to
 * its SDK. The three SDK results all end in paySuccess or payUnfinished: Alipay and WeChat through
 * handleMessage, UnionPay through onActivityResult. Another-pay sends 988 and ends in
 * anotherPaySuccessDialog.
 */
package com.bellaria.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import coffee.frame.App;
import coffee.frame.Config;

import com.pinzhi.bshm.R;
import com.bellaria.activity.base.BaseActivity;
import com.bellaria.api.ApiClient;
import com.bellaria.order.bean.Order_Info;
import com.bellaria.order.bean.PayBean;
import com.bellaria.session.UserInfoPreferences;
import com.bellaria.util.ApiService;
import com.bellaria.util.ParamsEncoder;
import com.bellaria.util.ServiceFactory;
import com.util.framework.DialogUtil;

import java.util.Map;

import okhttp3.ResponseBody;
import retrofit2.Callback;

/**
 * 第三方支付：先向支付平台查询可用的支付方式（/getLinkProvider，PayModeQueryCallback），
 * 选中后取支付签名（/pay）交给对应的 SDK：支付宝 PayTask（结果为消息 999），银联 UPPayAssistEx
 * （结果回到 onActivityResult 的 "pay_result"），微信 WXShareHelper（结果由 WXPayEntryActivity 以消息
 * MSG_WXPAY_RESULT 送来）。
 * 支付成功时 setResult(RESULT_OK)；商品订单还可以找人代付（992 查询能否代付，988 发起）。
 */
public class ThirdPartyPaymentActivity extends BaseActivity {

	/** 支付平台参数：应用和渠道 */
	private static final String PAY_APP = "APP";
	/**
	 * PAY_APP and PAY_CHANNEL go into both the mode query and every signature request.
	 */
	private static final String PAY_CHANNEL = "ANDROID";
	/** 微信支付结果：arg1 为微信的 errCode，0 为支付成功 */
	public static final int MSG_WXPAY_RESULT = 997;

	private Order_Info orderInfo;
	private String orderPrice;
	/** GOODS 商品订单，SALEAFTERFEE 售后运费 */
	private String business;
	/**
	 * Read from the extra. Together with !isAnotherPay, it decides whether the 992 check runs.
	 */
	private boolean isCanAnotherPay;
	/** 替别人支付代付单 */
	private boolean isAnotherPay;
	/** 团购订单：支付成功后去团购订单列表 */
	boolean groupOrder;
	/** 查询到的支付方式里没有联连以外的方式 */
	boolean payModeHaveNotLianLian = true;

	View mAlipay, mWxPay, mUnion, mAnotherPay;
	TextView mAnotherPayCommit;
	private EditText mAnotherPayName;
	PayBean payBean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Intent intent = getIntent();
		// orderInfo must be present: findViewById and every request read its alias code without a
		// null check.
		orderInfo = (Order_Info) intent.getSerializableExtra("orderInfo");
		orderPrice = intent.getStringExtra("orderPrice");
		business = intent.getStringExtra("business");
		isCanAnotherPay = intent.getBooleanExtra("isCanAnotherPay", false);
		isAnotherPay = intent.getBooleanExtra("isAnotherPay", false);
		groupOrder = intent.getBooleanExtra("groupOrder", false);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void findViewById() {
		setContentView(R.layout.third_party_payment);
		super.findViewById();
		setCommonTitle("支付订单");
		((TextView) findViewById(R.id.third_party_payment_order_code)).setText(orderInfo.getAliasCode());
		((TextView) findViewById(R.id.third_party_payment_price)).setText(getPrice(orderPrice));
		mAlipay = findViewById(R.id.third_party_payment_alipay);
		mWxPay = findViewById(R.id.third_party_payment_wxpay);
		mUnion = findViewById(R.id.third_party_payment_union);
		mAnotherPay = findViewById(R.id.third_party_payment_anotherpay);
		mAnotherPayName = (EditText) findViewById(R.id.third_party_payment_anotherpay_name);
		mAnotherPayCommit = (TextView) findViewById(R.id.third_party_payment_anotherpay_commit);
		mAlipay.setOnClickListener(this);
		mWxPay.setOnClickListener(this);
		mUnion.setOnClickListener(this);
		mAnotherPayCommit.setOnClickListener(this);
		mAnotherPayName.addTextChangedListener(new AnotherPayTextWatcher(this));
	}

	@Override
	protected void processBiz() {
		// Locked before any request so that no mode can be chosen before the available modes are
		// known.
		setVeiwClick(false);
		App app = (App) getApplication();
		Map<String, String> map = ApiClient.getInstance().submitBusinessOrders(business, PAY_APP, PAY_CHANNEL,
				false, orderInfo.getAliasCode(), app);
		service().getLinkProvider(ParamsEncoder.encode(map)).enqueue(new PayModeQueryCallback(this));
		// 自己的商品订单可以找人代付
		if (isCanAnotherPay && !isAnotherPay) {
			Map<String, String> check = ApiClient.getInstance().getOrderBusinessInfo(orderInfo.getAliasCode(), business, app);
			service().query("992", ParamsEncoder.encode(check)).enqueue(new AnotherPayCheckCallback(this));
		}
	}

	/**
	 * A new service is built for every request from the configured domain; nothing is kept between
	 * calls.
	 */
	private ApiService service() {
		return ServiceFactory.createService(Config.getInstance((App) getApplication()).getDOMAIN());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.third_party_payment_alipay:
				// Each button pairs a PayMode code with the callback that hands the returned
				// signature to that SDK.
				pay(PayMode.NEWALI, new AlipaySignCallback(this));
				break;
			case R.id.third_party_payment_wxpay:
				pay(PayMode.WEIXIN, new WechatPayCallback(this));
				break;
			case R.id.third_party_payment_union:
				pay(PayMode.UNION, new UnionPayCallback(this));
				break;
			case R.id.third_party_payment_anotherpay_commit:
				String name = mAnotherPayName.getText().toString().trim();
				// A blank name does nothing: no request is sent, no message is shown, and the
				// buttons stay as they were.
				if (isNotEmpty(name)) {
					setVeiwClick(false);
					Map<String, String> map = ApiClient.getInstance().getAnotherOrderInfo(name, orderInfo.getAliasCode(),
							(App) getApplication());
					service().submit("988", ParamsEncoder.encode(map)).enqueue(new ThirdPartyPaymentCallback(this));
				}
				break;
			default:
				break;
		}
	}

	/**
	 * 向支付平台取这个支付方式的签名
	 */
	private void pay(PayMode mode, Callback<ResponseBody> callback) {
		setVeiwClick(false);
		App app = (App) getApplication();
		// The payer's id comes from the stored user info. The business value tells the platform
		// whether this is a goods order or after-sale freight.
		Map<String, String> map = ApiClient.getInstance().submitPaymentProviders(
				UserInfoPreferences.getUserInfo(app).getUserId(), mode.getCode(), PAY_APP, PAY_CHANNEL, business,
				orderInfo.getAliasCode(), app);
		service().pay(ParamsEncoder.encode(map)).enqueue(callback);
	}

	/**
	 * 请求进行中时支付方式和代付按钮不可点
	 */
	void setVeiwClick(boolean click) {
		// Only the commit button of the another-pay area is toggled; the area itself is not.
		mAlipay.setClickable(click);
		mWxPay.setClickable(click);
		mUnion.setClickable(click);
		mAnotherPayCommit.setClickable(click);
	}

	@Override
	public boolean handleMessage(Message msg) {
		if (msg.what == 999) {
			// 支付宝结果：resultStatus 9000 为支付成功
			@SuppressWarnings("unchecked")
			Map<String, String> result = (Map<String, String>) msg.obj;
			// A null map, or any resultStatus other than 9000, leads to payUnfinished.
			if (result != null && "9000".equals(result.get("resultStatus"))) {
				paySuccess();
			} else {
				payUnfinished();
			}
			return true;
		}
		if (msg.what == MSG_WXPAY_RESULT) {
			// Any errCode other than 0 (for example -2) leads to payUnfinished.
			if (msg.arg1 == 0) {
				paySuccess();
			} else {
				payUnfinished();
			}
			return true;
		}
		return super.handleMessage(msg);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 银联结果：pay_result 为 success、fail 或 cancel
		if (data == null || data.getExtras() == null) {
			return;
		}
		String payResult = data.getExtras().getString("pay_result");
		// The comparison ignores case, so "SUCCESS" also counts. A null pay_result shows nothing,
		// while fail and cancel both show the unfinished dialog.
		if ("success".equalsIgnoreCase(payResult)) {
			paySuccess();
		} else if (payResult != null) {
			payUnfinished();
		}
	}

	private void paySuccess() {
		// The result is set before the dialog, so it is in place however the screen is closed
		// afterwards.
		setResult(RESULT_OK);
		// 打开者等结果的、替人代付的回到原界面，其余去订单列表
		DialogInterface.OnClickListener listener = isAnotherPay || getCallingActivity() != null
				? new FinishDialogListener(this) : new GroupOrderDialogListener(this);
		DialogUtil.showAlertDialog(this, "", "支付成功", new DialogUtil.DialogButton("确定", listener));
	}

	private void payUnfinished() {
		DialogUtil.showAlertDialog(this, "", "支付未完成",
				new DialogUtil.DialogButton("确定", new ThirdPartyPaymentDialogListener(this)));
	}

	/**
	 * 代付申请已发出
	 */
	void anotherPaySuccessDialog() {
		DialogUtil.showAlertDialog(this, "", "代付申请已发出",
				new DialogUtil.DialogButton("查看订单", new GoToOrderDialogListener(this)));
	}
}
