/*
 * Runs a checkout screen whose order arrives in one of three modes, set by the fromSeckill,
 * fromShopCart and fromGroupBuy extras. On each resume it requests the user's address list.
 * getAddress matches the chosen address against the loaded list, and initAddr shows it and
 * requests fresh totals. ActivityMessageHandler writes those totals into the price, gold, coupon
 * and commission views and re-enables the commit button. Coupons are chosen in a web page and come
 * back through onActivityResult, which requests totals again. Commit validates the ID number and
 * address, compares required gold with the balance, then sends the order through the endpoint of
 * the active mode.
 */
package com.bellaria.order.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import coffee.frame.App;
import coffee.frame.Config;
import coffee.frame.activity.NetActivity;

import com.pinzhi.bshm.R;
import com.bellaria.activity.BalanceErrorAddressActivity;
import com.bellaria.activity.OrderGroupBuyActivity;
import com.bellaria.activity.ThirdPartyPaymentActivity;
import com.bellaria.activity.base.BaseActivity;
import com.bellaria.activity.bean.BalanceCouponBean;
import com.bellaria.activity.bean.ErrorGoodsAddressBean;
import com.bellaria.address.activity.AddressEditActivity;
import com.bellaria.address.activity.AddressMangerActivity;
import com.bellaria.activity.HomeWebviewActivity;
import com.bellaria.api.ApiClient;
import com.bellaria.bean.AddressListBean;
import com.bellaria.bean.UserInfoBean;
import com.bellaria.order.bean.BalanceAccountBean;
import com.bellaria.order.bean.GroupBuySubmitResultBean;
import com.bellaria.order.bean.Order_Info;
import com.bellaria.seckill.bean.SeckillSubmitResultBean;
import com.bellaria.session.UserInfoPreferences;
import com.bellaria.shopcart.bean.CartItem;
import com.bellaria.util.IdCardValidator;
import com.bellaria.util.NullableStrings;
import com.bellaria.util.NumberUtil;
import com.bellaria.util.ParamsEncoder;
import com.bellaria.util.ServiceFactory;
import com.util.LoginHelper;
import com.util.file.JsonParser2;
import com.util.framework.CharFilter;
import com.util.framework.DialogUtil;
import com.util.log.LogUtil;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BalanceActivity extends BaseActivity {

	/**
	 * Chosen delivery address, or null when the user has none. A null address blocks commit and
	 * makes the address row open the editor instead of the manager.
	 */
	AddressListBean.AddressBean address;

	/** 是否属于秒杀 */
	private boolean fromSeckill = false;
	/** 是否属于购物车 */
	private boolean fromShopCart = false;
	private boolean fromGroupBuy = false;
	/** 产品id列表 */
	private String ids = "";
	/** 支付方式id */
	private int payModeId = 0;

	/**
	 * Coupon serials from the coupon page, each followed by a comma, e.g. "A,B,". handCoupon turns
	 * this into a JSON array; the coupon page URL gets it raw.
	 */
	String serial = "";
	/**
	 * Filled from the "pay_pwd" result of request 101 and sent only with shop-cart orders.
	 */
	private String emoneyPassword = "";
	/**
	 * Wrapped in brackets for the totals request and passed unchanged with the cart order.
	 */
	private String sn = "";
	private EditText balanceRemark;
	private int place = -1;

	private String discountCouponMsg = "";
	// 优惠券使用状态 1:已选优惠券 0:无
	int usedCoupon = 0;

	RelativeLayout addressLayout;
	ArrayList<AddressListBean.AddressBean> addressList;
	private TextView priceCoupon;
	private TextView priceTotal;
	private LinearLayout couponsLayout, couponLayout;
	/**
	 * Gold the order needs, kept as a numeric string. In seckill and group-buy modes it starts
	 * from the extras; each successful totals response replaces it with getTotalGold, and submit
	 * compares it with userGold.
	 */
	private String goldCount;
	/**
	 * User's gold balance, "0" until a totals response supplies getGold.
	 */
	private String userGold = "0";
	Button btnCommit;
	/**
	 * -1 when the extra is absent. Any other value makes the coupon row refuse the coupon page and
	 * keeps message 809 from showing the ID section.
	 */
	Integer activityId;
	private boolean useECard;
	private boolean send;
	private int useEmoney;
	/**
	 * Cart lines from the "productList" extra; getOrderSubmitStr and getCouponProductStr both read
	 * ids and counts from it.
	 */
	public ArrayList<CartItem> productList = new ArrayList<CartItem>();
	/**
	 * Cart order body built once in onCreate, so it reflects the cart as passed in at entry.
	 */
	private String products;
	private String totalPrice;
	private View idInformation;
	EditText eTname, idIdno;
	/**
	 * From the entry extras; when true, initAddr shows the name/ID section and commit requires a
	 * valid ID number.
	 */
	boolean isGlobal;
	/**
	 * Set from getHasGlobal in message 809; a value of 1 also enforces the ID check at commit.
	 */
	int hasGlobal;
	String ID;

	private TextView mValueGold, mUserGold;

	private TextView mCanUseCoupon;
	private TextView mCouponDiscount;
	private ArrayList<String> discountSerials;

	/**
	 * Group-buy quantity, read from "counts" (Bundle.getInt gives 0 when the key is missing), sent
	 * with the totals request and the order.
	 */
	private int groupNum = 1;

	//佣金
	private View mCommissionLayout;
	private TextView mCommissionValue;

	//发票的相关信息
	private String fapiaoType = "none"; //默认都不要发票
	private String fapiaoCommonId = "";
	private String fapiaoQualificationId = "";
	private String companyName = "";

	/**
     *  卡 ID 参数，如果没有传空串
     */
    private String mairuicardIDs = "";
	/**
	 * Most recent parsed totals response, replaced by each successful 306, 809 or 335 message.
	 */
	public BalanceAccountBean balanceAccountBean;

	/**把 SeckillSubmitResultBean 对象转换成 Order_Info 对象*/
	final Order_Info seckillBeanToOrderInfo(final  SeckillSubmitResultBean bean){
		// Copies ten payment fields one to one; nothing else from the seckill result is carried
		// over.
		final Order_Info orderInfo = new Order_Info();
		orderInfo.aliasCode = bean.getAliasCode();
		orderInfo.paySerialNumber = bean.getPaySerialNumber();
		orderInfo.createTime = bean.getCreateTime();
		orderInfo.payModeID = bean.getPayModeID();
		orderInfo.needPay = bean.getNeedPay();
		orderInfo.payState = bean.getPayState();
		orderInfo.merchantID = bean.getMerchantID();
		orderInfo.merchantOrderTime = bean.getMerchantOrderTime();
		orderInfo.merchantOrderAmt = bean.getMerchantOrderAmt();
		orderInfo.sign = bean.getSign();
		return orderInfo;
	}
	//把 GroupBuySubmitResultBean 对象转换成 Order_Info 对象
	private Order_Info groupBuyBeanToOrderInfo(final
											 GroupBuySubmitResultBean bean) {
		// Same ten-field copy; message 333 passes the result as the "orderInfo" extra to the
		// payment screen.
		final Order_Info orderInfo = new Order_Info();
		orderInfo.aliasCode = bean.getAliascode();
		orderInfo.paySerialNumber = bean.getPaySerialNumber();
		orderInfo.createTime = bean.getCreateTime();
		orderInfo.payModeID = bean.getPayModeID();
		orderInfo.needPay = bean.getNeedPay();
		orderInfo.payState = bean.getPayState();
		orderInfo.merchantID = bean.getMerchantID();
		orderInfo.merchantOrderTime = bean.getMerchantOrderTime();
		orderInfo.merchantOrderAmt = bean.getMerchantOrderAmt();
		orderInfo.sign = bean.getSign();
		return orderInfo;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Mode flags and their extras are read first because later steps depend on them:
		// findViewById checks fromGroupBuy and fromSeckill, and initAddr checks isGlobal.
		final Bundle extras = this.getIntent().getExtras();
		if (null != extras) {
			fromSeckill = extras.getBoolean("fromSeckill", false);
			fromShopCart = extras.getBoolean("fromShopCart", false);
			fromGroupBuy = extras.getBoolean("fromGroupBuy", false);
			activityId = extras.getInt("activityId", -1);
			if (fromSeckill) {
				goldCount = extras.getString("goldCount", "0");
				ids = extras.getString("ids");
				isGlobal = extras.getBoolean("isGlobal", false);
			}
			if (fromShopCart) {
				ids = extras.getString("ids");
				// products is built here from the list, so the order body matches the cart passed
				// at entry.
				productList = (ArrayList<CartItem>) extras.getSerializable("productList");
				products = getOrderSubmitStr();
			}
			if (fromGroupBuy) {
				goldCount = extras.getString("goldCount", "0");
				ids = extras.getString("ids");
				isGlobal = extras.getBoolean("isGlobal", false);
				groupNum = extras.getInt("counts");
			}
		}
		// The handler only holds a weak reference to this activity, so pending messages do not
		// keep a finished screen in memory.
		mHandler = new ActivityMessageHandler(this);
		super.onCreate(savedInstanceState);

	}

	private String getOrderSubmitStr() {
		// Builds single-quoted pseudo-JSON, e.g. items (id 5, count 2) and (id 7, count 1) give
		// [{'pid':5,'amount':2,'agentId':0},{'pid':7,'amount':1,'agentId':0}]; an empty list gives
		// "[]".
		final StringBuilder builder = new StringBuilder();
		builder.append("[");
		for (int i = 0; i < productList.size(); ++i) {
			final CartItem item = productList.get(i);
			builder.append("{'pid':").append(item.getId()).append(",'amount':")
					.append(item.getCount()).append(",'agentId':0").append("}");
			// Adds a comma after every element except the last, so no trailing comma appears.
			if (i < -1 + this.productList.size())
				builder.append(",");
		}
		builder.append("]");
		return builder.toString();
	}

	@Override
	protected void onResume() {
		this.send = true;
		// Runs on every resume, including the return from the address and coupon screens, so the
		// address and totals are reloaded each time.
		this.addressList();
		// Each resume starts with the address row not clickable.
		addressLayout.setClickable(false);
		super.onResume();
	}
	@Override
	protected void onPause() {
		this.send = false;
		super.onPause();
	}

	@Override
	protected void findViewById() {
		setContentView(R.layout.balance);
		super.findViewById();
		initTitle(this.mBackTitle, new BaseActivity.TitleButton("结算清单"), null);
		balanceRemark = (EditText) findViewById(R.id.balance_orderbeizhu);

		// 过滤非法字符
		balanceRemark.setFilters(new InputFilter[] { new CharFilter(3), new InputFilter.LengthFilter(50) });
		priceCoupon = (TextView) findViewById(R.id.balance_price_coupon);
		priceCoupon.setText(getPrice("0.0"));
		priceTotal = (TextView) findViewById(R.id.balance_price_total);
		priceTotal.setText(getPrice("0.0"));

		couponsLayout = (LinearLayout) findViewById(R.id.balance_kinds_coupon);
		// The coupon block shows only on the shop-cart path; seckill and group-buy orders hide it.
		if (!fromGroupBuy && !fromSeckill) {
			couponsLayout.setVisibility(View.VISIBLE);
		} else {
			couponsLayout.setVisibility(View.GONE);
		}

		couponLayout = (LinearLayout) findViewById(R.id.couponl);
		initCoupon();

		addressLayout = (RelativeLayout) findViewById(R.id.user_info);

		addressLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// No address yet opens the editor; otherwise the manager opens with the current
				// address. Both use request 100, so onActivityResult stores whichever address
				// comes back.
				if (address == null) {
					final Intent intent = new Intent(getContext(), AddressEditActivity.class);
					intent.putExtra("from", "activity_order");
					startActivityForResult(intent, 100);
				} else {
					final Intent intent = new Intent(getContext(), AddressMangerActivity.class);
					intent.putExtra("address", address);
					intent.putExtra("from", "activity_order");
					startActivityForResult(intent, 100);
				}
			}
		});

		idInformation = findViewById(R.id.id_information);
		eTname = (EditText) findViewById(R.id.et_name);
		idIdno = (EditText) findViewById(R.id.et_identity_num);

		btnCommit = (Button) findViewById(R.id.btn_commit);

		// *******************************金币********************************
		this.mUserGold = (TextView) findViewById(R.id.gold_money_balance);
		this.mValueGold = (TextView) findViewById(R.id.gold_value_balance);
		mValueGold.setText("0");

		this.btnCommit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				ID = idIdno.getText().toString();
				// IdCardValidator.validate returns an empty string for a valid number and a
				// message otherwise. The check applies when either the entry extra or the totals
				// response marks the order.
				if (isGlobal || hasGlobal == 1) {
					final String error = IdCardValidator.validate(ID);
					if (!error.equals("")) {
						Toast.makeText(getContext(), error, Toast.LENGTH_LONG).show();
						return;
					}
				}
				// 判断用户是否设置地址
				if (address == null) {
					Toast.makeText(getContext(), "请输入地址信息!", Toast.LENGTH_SHORT).show();
				} else if (address.getPost() == null || address.getPost().isEmpty()) {
					Toast.makeText(getContext(), "请填写地址邮编", Toast.LENGTH_SHORT).show();
				} else {
					// Commit is disabled before submitting; submit re-enables it on a gold
					// shortfall, and sendOrder does so when there is no network.
					btnCommit.setEnabled(false);
					submit();
				}

			}
		});
		mCanUseCoupon = (TextView) findViewById(R.id.couponl_canuse);
		mCouponDiscount = (TextView) findViewById(R.id.couponl_discount_amount);
		// Placeholder texts stay until message 809 fills in the count and discount.
		mCanUseCoupon.setText("张可用");
		mCouponDiscount.setText("未使用");

		mCommissionLayout = findViewById(R.id.activity_balance_give_commission_layout);
		mCommissionValue = (TextView) findViewById(R.id.activity_balance_give_commission);
	}

	private void initCoupon() {
		couponLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				final UserInfoBean userInfoBean = UserInfoPreferences.getUserInfo(getContext());
				if (userInfoBean == null) {
					DialogUtil.showToast("请先登录");
				} else {
					final Intent intent = new Intent(getContext(), HomeWebviewActivity.class);
					final App app = (App) getContext().getApplication();
					String coupon = Config.getInstance(app).getServerUrl();
					// Keeps only the part of the server URL before the first "/app", which becomes
					// the base of the coupon page address.
					coupon = coupon.substring(0, coupon.indexOf("/app"));
					if (usedCoupon == 2) {

						DialogUtil.showAlertDialog(getContext(), "优惠券和打折券不能同时使用", null,
								new DialogUtil.DialogButton[] { new DialogUtil.DialogButton("知道了",
										new BalanceDialogDismissListener(BalanceActivity.this)) });

					} else if (-1 != activityId) {
						DialogUtil.showToast("该商品不支持使用优惠劵");
					} else {
						String consigneeId = "";
						if(address != null){
							// The consignee id is the address area id, or an empty string when no
							// address is chosen.
							consigneeId = address.area_id+"";
						}
						// The user name and serials are appended unencoded; only the cart string
						// from getCouponProductStr is URL-encoded.
						intent.putExtra(
								"clickImageUrl",
								coupon
								+ "/phone/validateCoupons.do?"
								+ "username="+userInfoBean.getUserName()
								+ "&cartObjInfo="+getCouponProductStr()
								+ "&serials="+serial
								+ "&consigneeId="+consigneeId
							);
						intent.putExtra("from", "goodsDetails");
						// The chosen coupons come back under "coupons" for request 104.
						startActivityForResult(intent, 104);
					}
				}
			}
		});
	}

	final String getCouponProductStr() {
		final StringBuilder builder = new StringBuilder();
		builder.append("[");
		for (int i = 0; i < this.productList.size(); ++i) {
			final CartItem item = (CartItem) this.productList
					.get(i);
			builder.append("{'objId':").append(item.getId()).append(",'amount':")
					.append(item.getCount());
			builder.append("}");
			if (i + 1 < this.productList.size()) {
				builder.append(",");
			}
		}
		builder.append("]");
		// Single quotes become double quotes to give real JSON, which is then URL-encoded. For
		// example, id 5 and count 2 give [{"objId":5,"amount":2}], encoded as
		// %5B%7B%22objId%22%3A5%2C%22amount%22%3A2%7D%5D.
		String product = builder.toString().replace("'","\"");
		try {
			product = URLEncoder.encode(product, "utf-8");
		} catch (final UnsupportedEncodingException e) {
			// UTF-8 is a charset every JVM supports, so this path is not expected to run; if it
			// did, the unencoded JSON would be returned.
			e.printStackTrace();
		}
		return product;
	}

	private void initAddr(final AddressListBean.AddressBean addressBean) {
		final TextView nameText = (TextView) findViewById(R.id.balance_addr_username);
		final TextView phoneText = (TextView) findViewById(R.id.balance_addr_phone);
		final TextView addressText = (TextView) findViewById(R.id.balance_addr_address);
		// Callers pass the address field itself, so checking the field and reading the parameter
		// refer to the same object.
		if (address != null) {
			nameText.setText(addressBean.acceptName);
			phoneText.setText(addressBean.mobilePhone);
			addressText.setText(addressBean.province + addressBean.city + addressBean.area
					+ addressBean.address);
		} else {
			nameText.setText("收货人:暂无");
			phoneText.setText("手机号:暂无");
			addressText.setText("收货地址:暂无");
		}
		// Totals are requested again every time an address is shown, because the shop-cart totals
		// request carries the area id.
		getBalanceAccout();
		// A global order pre-fills the receiver name from the address and locks it, leaving only
		// the ID number to type; otherwise the section is hidden and ID is cleared.
		if (isGlobal) {
			if (address != null) {
				eTname.setText(address.getAcceptName());
				eTname.setEnabled(false);
			}
			idInformation.setVisibility(View.VISIBLE);
			idIdno.requestFocus();
		} else {
			idInformation.setVisibility(View.GONE);
			ID = "";
		}

		// Seckill and group-buy modes show the gold from the extras until a totals response
		// replaces it.
		if (fromSeckill || fromGroupBuy) {
			mValueGold.setText("" + goldCount);
		}
	}

	@Override
	public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		// 101 returns the payment password, 100 returns an address, and 104 returns the chosen
		// coupons.
		switch (requestCode) {
		case 101:
			// 输入支付密码后提交订单
			if (resultCode == RESULT_OK) {
				if (data != null) {
					emoneyPassword = data.getStringExtra("pay_pwd");
				}
				// The order is sent only on RESULT_OK; without a password extra the previous value
				// stays in use.
				sendOrder();
			}
			break;

		case 100:
			if (data != null) {
				// onActivityResult runs before onResume, so the resume that follows requests the
				// list again with this address already set.
				address = (AddressListBean.AddressBean) data.getSerializableExtra("address");
			}
			break;

		case 104:
			if (data != null) {
				initConpuLayout((ArrayList<BalanceCouponBean>) data.getSerializableExtra("coupons"));
			}
			break;
		}
	}

	private void sendOrder() {
		// When there is no network check, the method enables the commit button again and
		// returns.
		if(!NetActivity.check(getContext())){
			btnCommit.setEnabled(true);
			return;
		}
		// Exactly one branch runs, with seckill taking priority over group buy, and shop cart as
		// the fallback.
		if (this.fromSeckill) {
			btnCommit.setEnabled(false);
			clickAble(false);
			sendSeckillOrder();
		} else if (this.fromGroupBuy) {
			btnCommit.setEnabled(false);
			clickAble(false);
			final App app = (App) getApplication();
			// Group buy sends the quantity, remark and invoice fields, but neither the ID number
			// nor the password.
			ApiClient.getInstance().createActivityOrderWithCard("" + activityId, address.id, useEmoney,
					groupNum, balanceRemark.getText().toString(), fapiaoType, fapiaoCommonId,
					fapiaoQualificationId, this.mairuicardIDs, useECard, app);
		} else {
			sendOrderToServer(products);
		}
	}

	private void sendSeckillOrder() {
		showLoadingDialog();
		final App app = (App) getApplication();

		final Map<String, String> params = ApiClient.getInstance().createActivityOrder(this.activityId, address.id,
				useEmoney, this.idIdno.getText().toString(), balanceRemark.getText().toString(), fapiaoType,
				fapiaoCommonId, fapiaoQualificationId, this.mairuicardIDs, useECard, app);
		// The seckill order goes to service "304"; BalanceSubmitCallback handles the reply.
		ServiceFactory.createService(Config.getInstance((App) getApplication()).getDOMAIN())
				.submit("304", ParamsEncoder.encode(params)).enqueue(new BalanceSubmitCallback(BalanceActivity.this));

	}

	private void sendOrderToServer(final String orderProducts) {
		showLoadingDialog();
		// When the login check fails, no request is sent.
		if (LoginHelper.checkLogin(getContext(), UserInfoPreferences.getUserInfo(getContext()))) {


			final App app = (App) getApplication();
			final UserInfoBean userInfo = UserInfoPreferences.getUserInfo(this);
			// 创建订单
			Map<String, String> params = ApiClient.getInstance().submitFullOrder(userInfo.getUserId(),
					userInfo.getUserName(), address.acceptName, orderProducts,
					fapiaoType, fapiaoCommonId, fapiaoQualificationId, idIdno.getText().toString(), payModeId, address.area_id, address.id,
					address.post, address.mobilePhone, address.address, serial, useEmoney, emoneyPassword, useECard,
					sn, discountCouponMsg, balanceRemark.getText().toString(),
					this.mairuicardIDs, app);
			// Service "2231" creates the full cart order; OrderCreateCallback handles the reply.
			ServiceFactory.createService(Config.getInstance((App) getApplication()).getDOMAIN())
					.submit("2231", ParamsEncoder.encode(params)).enqueue(new OrderCreateCallback(BalanceActivity.this));
			btnCommit.setEnabled(false);
			clickAble(false);
		}
	}

	private void initConpuLayout(final ArrayList<BalanceCouponBean> couponlist) {
		if (couponlist != null) {
			// Rebuilt from scratch each time. For example, serials A and B give "A,B,".
			serial = "";
			for (int i = 0; i < couponlist.size(); i++) {
				serial += couponlist.get(i).getSerials() + ",";
			}

			// An empty result clears the serials and sets usedCoupon to 0; a null result leaves
			// the earlier selection untouched.
			if (couponlist == null || couponlist.size() == 0) {
				usedCoupon = 0;
			} else {
				usedCoupon = 1;
			}
			getBalanceAccout();

		}
	}

	final void submit() {
		// The order proceeds when no gold is needed or the balance covers it. For example,
		// goldCount "20" with userGold "15" shows the shortfall dialog instead.
		if (!NumberUtil.isZero(goldCount) && NumberUtil.isGreaterThan(goldCount, userGold)) {
			DialogUtil.showAlertDialog(getContext(), "", "您的金币余额不足！", new DialogUtil.DialogButton[] {
					new DialogUtil.DialogButton("确定", new BalanceCloseDismissListener(BalanceActivity.this)),
					new DialogUtil.DialogButton("取消", null) });
			btnCommit.setEnabled(true);
		} else {
			sendOrder();
		}
	}

	/**
	 * Strips braces, splits on commas and quotes each part, e.g. "{a,b}" becomes ["a","b"]; null
	 * or empty gives "[]".
	 */
	private String handDiscountCouponMsg(final String discounts) {
		String ret = "";
		if (discounts == null || discounts.length() == 0) {
			ret = "[]";
		} else {
			final String s = discounts.replace("{", "").replace("}", "");
			final String[] ss = s.split(",");
			String tmp = "";
			for (int i = 0; i < ss.length; i++) {
				tmp += "\"" + ss[i] + "\"";
				if (i + 1 < ss.length) {
					tmp += ",";
				}
			}
			ret = "[" + tmp + "]";
		}
		return ret;
	}

	private void getBalanceAccout() {
		final App app = (App) getApplication();
		// Each mode flag is checked separately and triggers its own totals request, using the
		// current card ids.
		if (this.fromSeckill) {
			ApiClient.getInstance().joinActivityWithCardCount("" + activityId, 1, this.mairuicardIDs, app);

		}
		if (this.fromGroupBuy) {
			ApiClient.getInstance().joinActivityWithCard("" + activityId, groupNum, this.mairuicardIDs, app);
		}
		if (this.fromShopCart) {
			// Shop-cart totals also carry the coupon serials, the discount list, sn in brackets
			// and the area id, or null when there is no address.
			final String cartIDs = ("[" + ids + "]");
			if (LoginHelper.checkLogin(getContext(), UserInfoPreferences.getUserInfo(getContext()))) {

				if (address != null) {

					ApiClient.getInstance().submitOrderCoupons(UserInfoPreferences.getUserInfo(getContext()).getUserId(),
							cartIDs, this.handCoupon(serial), this.handDiscountCouponMsg(discountCouponMsg),
							"[" + sn + "]", "" + address.getArea_id(), this.mairuicardIDs, app);
				} else {
					ApiClient.getInstance().submitOrderCoupons(UserInfoPreferences.getUserInfo(getContext()).getUserId(),
							cartIDs, this.handCoupon(serial), this.handDiscountCouponMsg(discountCouponMsg),
							"[" + sn + "]", null, this.mairuicardIDs, app);
				}
			}
		}
		// Commit stays disabled until a successful 306, 809 or 335 message enables it again.
		this.btnCommit.setEnabled(false);
	}

	private String handCoupon(final String coupons) {
		String ret = "";
		if (coupons == null || coupons.length() == 0) {
			ret = "[]";
		} else {
			// String.split drops trailing empty parts, so "A,B," gives ["A","B"] and the result is
			// ["A","B"].
			final String[] ss = coupons.split(",");
			String tmp = "";
			for (int i = 0; i < ss.length; i++) {
				tmp += "\"" + ss[i] + "\"";
				if (i + 1 < ss.length) {
					tmp += ",";
				}
			}
			ret = "[" + tmp + "]";
		}
		return ret;
	}

	final void clickAble(final boolean flag) {

		// user_info is the same view as addressLayout, so it is toggled twice together with the
		// coupon row.
		findViewById(R.id.user_info).setClickable(flag);
		couponLayout.setClickable(flag);

		addressLayout.setClickable(flag);
	}

	final void getAddress() {

		// With an empty list the address is cleared and the placeholders shown.
		if (addressList == null || addressList.size() <= 0) {
			address = null;
			initAddr(address);
		} else if (address == null) {
			// With no current address, the first entry with isTradeAddress 1 is taken. If none
			// matches, address stays null and initAddr is not called.
			for (final AddressListBean.AddressBean bean : addressList) {
				if (bean.isTradeAddress == 1) {
					address = bean;
					initAddr(address);
					break;
				}
			}
		} else {
			int i = 0;
			// Looks up the current address by id; i ends equal to the list size when it is
			// missing.
			for (i = 0; i < addressList.size(); i++) {
				if (address.getId() == addressList.get(i).getId()) {
					break;
				}
			}
			if (i == addressList.size()) {
				// A missing address falls back to the first isTradeAddress entry, or to null when
				// there is none.
				for (final AddressListBean.AddressBean bean : addressList) {
					if (bean.isTradeAddress == 1) {
						address = bean;
						initAddr(address);
						return;
					}
				}
				address = null;
				return;
			}
			initAddr(address);

		}
	}

	private void addressList() {
		final App app = (App) this.getContext().getApplication();
		// Requests the user-center data, service "126", for the stored user name;
		// AddressLoadCallback handles the reply.
		final Map<String, String> map = ApiClient.getInstance().getUserCenter(
				UserInfoPreferences.getUserInfo(app).getUserName(), app);
		ServiceFactory.createService(Config.getInstance((App) this.getContext().getApplication())
				.getDOMAIN()).query("126", ParamsEncoder.encode(map)).enqueue(new AddressLoadCallback(BalanceActivity.this));
	}

	private static class ActivityMessageHandler extends Handler {
		private final WeakReference<BalanceActivity> activityRef;
		ActivityMessageHandler(BalanceActivity activity){
			activityRef = new WeakReference<>(activity);
		}
		@Override
		public void handleMessage(Message msg) {
			final BalanceActivity activity = activityRef.get();
			// 306, 809 and 335 carry totals responses, while 333 carries the group-buy submit
			// result.
			switch (msg.what) {
				case 306:
					if (activity.isRetOK(msg.obj)) {
						activity.balanceAccountBean = JsonParser2.parseObject(msg.obj + "", BalanceAccountBean.class);
						//更新userInfo

						UserInfoBean userInfo = UserInfoPreferences.getUserInfo(activity);
						//判断是否显示佣金，只有 isDDMShop 为 2 且佣金值大于零时才显示
						if(userInfo != null && userInfo.getIsDDMShop() == 2 && !NullableStrings.isEmptyOrNullLiteral(activity.balanceAccountBean.getTotalCommissionValue())){
							BigDecimal temp = new BigDecimal(activity.balanceAccountBean.getTotalCommissionValue());
							if (temp.floatValue() > 0) {
								activity.mCommissionLayout.setVisibility(View.VISIBLE);
								activity.mCommissionValue.setText("¥"+activity.balanceAccountBean.getTotalCommissionValue());
							}else{
								activity.mCommissionLayout.setVisibility(View.GONE);
							}
						}else{
							activity.mCommissionLayout.setVisibility(View.GONE);
						}

						activity.totalPrice = activity.balanceAccountBean.getTotalPrice();
						activity.priceTotal.setText("¥" + activity.balanceAccountBean.getTotalPrice());
						activity.mValueGold.setText("" + activity.balanceAccountBean.getTotalGold());
						activity.goldCount = activity.balanceAccountBean.getTotalGold();

						// ***********更新金币
						activity.userGold = activity.balanceAccountBean.getGold();
						userInfo.setGoldAmount("" + activity.userGold);

						activity.mUserGold.setText("" + activity.userGold);

						UserInfoPreferences.saveUserInfo(activity,userInfo);

						activity.btnCommit.setEnabled(true);
					} else {
						// A non-empty failure body shows its "msg"; an empty one shows a generic
						// network toast.
						if (!activity.isEmpty(msg.obj)) {
							activity.showErrorMsg(msg.obj, "msg");
						} else {
							Toast.makeText(activity, "网络异常", Toast.LENGTH_SHORT).show();
						}
					}
					break;

				case 809:
					if (activity.isRetOK(msg.obj)) {
						activity.balanceAccountBean = JsonParser2.parseObject(msg.obj + "", BalanceAccountBean.class);
						activity.hasGlobal = activity.balanceAccountBean.getHasGlobal();
						// Only this response also updates the coupon discount, hasGlobal and the
						// usable coupon count.
						activity.priceCoupon.setText("¥" + activity.balanceAccountBean.getAccountFavorable());
						activity.mValueGold.setText("" + activity.balanceAccountBean.getTotalGold());
						activity.priceTotal.setText("¥" + activity.balanceAccountBean.getTotalPrice());
						activity.goldCount = activity.balanceAccountBean.getTotalGold();
						activity.totalPrice = activity.balanceAccountBean.getTotalPrice();
						activity.mCanUseCoupon.setText("" + activity.balanceAccountBean.getUsableCouponCount() + "张可用");
						try {
							final BigDecimal c = new BigDecimal(activity.balanceAccountBean.getTotalCouponValue());
							// compareTo ignores scale, so "0.00" also counts as zero and shows
							// 未使用.
							if (c.compareTo(new BigDecimal(0)) == 0) {
								activity.mCouponDiscount.setText("未使用");
							} else {
								activity.mCouponDiscount.setText("-¥" + activity.balanceAccountBean.getTotalCouponValue());
							}
						} catch (Exception e) {
							activity.mCouponDiscount.setText("未使用");
							e.printStackTrace();
						}


						UserInfoBean userInfo = UserInfoPreferences.getUserInfo(activity);
						if (userInfo != null && userInfo.getIsDDMShop() == 2 && !NullableStrings.isEmptyOrNullLiteral(activity.balanceAccountBean.getTotalCommissionValue())
								&& new BigDecimal(activity.balanceAccountBean
										.getTotalCommissionValue()).floatValue() > 0) {
							activity.mCommissionLayout.setVisibility(View.VISIBLE);
							activity.mCommissionValue.setText("¥"+activity.balanceAccountBean.getTotalCommissionValue());
						} else {
							activity.mCommissionLayout.setVisibility(View.GONE);

						}

						// ***********更新金币
						activity.userGold = activity.balanceAccountBean.getGold();
						userInfo.setGoldAmount("" + activity.userGold);
						activity.mUserGold.setText("" + activity.userGold);
						UserInfoPreferences.saveUserInfo(activity,userInfo);
						activity.btnCommit.setEnabled(true);
						// For an order without an activity, hasGlobal 1 shows the ID section, just
						// as isGlobal does in initAddr.
						if (activity.hasGlobal == 1 && -1 == activity.activityId) {
							if (activity.address != null) {
								activity.eTname.setText(activity.address.getAcceptName());
								activity.eTname.setEnabled(false);
							}
							activity.idInformation.setVisibility(View.VISIBLE);
							activity.idIdno.requestFocus();
						}
					} else {
						if (!activity.isEmpty(msg.obj)) {

							// On failure the server message is only logged, not shown.
							LogUtil.log("balanceShopCartError", JsonParser2.getString(msg.obj.toString(), "msg") + "");
						} else {
							Toast.makeText(activity, "网络异常", Toast.LENGTH_SHORT).show();
						}
					}
					break;
				case 333: {
					final GroupBuySubmitResultBean resultBean = JsonParser2.parseObject(msg.obj
											.toString(), GroupBuySubmitResultBean.class);
					// Ret 1000 means success: payState "300" opens third-party payment with the
					// converted order info, "330" opens the group-buy order list, and the screen
					// finishes either way.
					if (resultBean != null && (resultBean != null && resultBean.getRet() == 1000)) {
						if (!activity.isFinishing()) {
							if (resultBean.getPayState().equals("300")) {
								final Order_Info orderInfo = activity.groupBuyBeanToOrderInfo(resultBean);
								final Intent intent = new Intent(
										activity,
										ThirdPartyPaymentActivity.class);
								intent.putExtra("orderInfo", orderInfo);// 订单信息
								intent.putExtra("orderPrice",
										orderInfo.getNeedPay());// 订单价格
								intent.putExtra("business", "GOODS");
								intent.putExtra("isCanAnotherPay", true);
								intent.putExtra("groupOrder", true);
								activity.startActivity(intent);
							} else if (resultBean.getPayState().equals("330")) {
								final Intent intent = new Intent(activity,
										OrderGroupBuyActivity.class);
								intent.putExtra("FromGroupBuying", true);
								activity.startActivity(intent, true);
							}
							activity.finish();
						}
					} else if (resultBean != null && resultBean.getRet() == 1510) {
						//显示地址有误的商品列表
						final ArrayList<ErrorGoodsAddressBean> address = new ArrayList<>();
						final List<ErrorGoodsAddressBean> results = JsonParser2.parseList(msg.obj+"","errorArticles" , ErrorGoodsAddressBean.class);
						for (int i = 0; i < results.size(); i++) {
							address.add(results.get(i));
						}
						final Intent intent = new Intent(activity, BalanceErrorAddressActivity.class);
						intent.putExtra("list", (Serializable) results);
						activity.startActivity(intent);

					} else {

						// Any other result shows the error and re-enables commit and the address
						// and coupon rows.
						activity.showErrorMsg(msg.obj, "msg");
						activity.btnCommit.setEnabled(true);
						activity.clickAble(true);
					}
				}
				break;
				// A lighter totals update that refreshes only commission and total price, not gold
				// or coupons.
				case 335:
					if (activity.isRetOK(msg.obj)) {
						activity.balanceAccountBean = JsonParser2.parseObject(msg.obj + "", BalanceAccountBean.class);

						UserInfoBean userInfo = UserInfoPreferences.getUserInfo(activity);
						//判断是否显示佣金，只有 isDDMShop 为 2 且佣金值大于零时才显示
						if(userInfo != null && userInfo.getIsDDMShop() == 2 && !NullableStrings.isEmptyOrNullLiteral(activity.balanceAccountBean.getTotalCommissionValue())){
							if (new BigDecimal(activity.balanceAccountBean
									.getTotalCommissionValue()).floatValue() > 0) {
								activity.mCommissionLayout.setVisibility(View.VISIBLE);
								activity.mCommissionValue.setText("¥"+activity.balanceAccountBean.getTotalCommissionValue());
							}else{
								activity.mCommissionLayout.setVisibility(View.GONE);
							}
						}else{
							activity.mCommissionLayout.setVisibility(View.GONE);
						}

						activity.totalPrice = activity.balanceAccountBean.getTotalPrice();
						activity.priceTotal.setText("¥" + activity.balanceAccountBean.getTotalPrice());
						activity.btnCommit.setEnabled(true);

					} else {
						if (!activity.isEmpty(msg.obj)) {
							activity.showErrorMsg(msg.obj, "msg");
						} else {
							Toast.makeText(activity, "网络异常", Toast.LENGTH_SHORT).show();
						}
					}
					break;


			}
		}
	}
}
