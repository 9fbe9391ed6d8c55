/*
 * Shows one order's detail to the shop owner. The order id comes from the launching intent. Each
 * resume sends command "951" for that id and passes the reply to a SaleOrderDetailCallback that
 * holds this activity. initDate then fills the buyer header, status lines, delivery contact, one
 * inflated row per product, the total, the reward line and the optional points line from a parsed
 * bean. When the bean is null it shows a toast and closes the screen instead.
 */
package com.bellaria.microshop.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import coffee.frame.App;
import coffee.frame.Config;

import com.pinzhi.bshm.R;
import com.bellaria.activity.base.BaseActivity;
import com.bellaria.api.ApiClient;
import com.bellaria.microshop.bean.SaleOrderDetailBean;
import com.bellaria.util.NullableStrings;
import com.bellaria.util.ParamsEncoder;
import com.bellaria.util.ServiceFactory;
import com.util.image.ImageLoader;

import java.math.BigDecimal;
import java.util.Map;

/**
 * 微店主的订单详情
 */
public class SaleOrderDetailActivity extends BaseActivity {

	private String orderId;
	private TextView mNickname;
	private ImageView mHeadImg;
	private TextView mState;
	private TextView mAliasCode;
	private TextView mTime;
	private TextView mTakeLiveryPerson;
	private TextView mTakeLiveryPhone;
	private TextView mTakeLiveryAddress;
	private LinearLayout mProductLayout;
	private TextView mTotalPrice;
	private TextView mOrderBrokerage;
	private TextView mInterestPoint;
	private TextView mSignMsg;

	/**
	 * Shows the loading dialog, builds request parameters from orderId, and enqueues command "951"
	 * against the domain held in Config. The reply is handled by a callback object that keeps a
	 * reference to this activity.
	 */
	private void requestDetailRequest() {
		showLoadingDialog();
		final App application = (App) getApplication();
		Map<String, String> map = ApiClient.getInstance().getAliasInfo(
				orderId, application);
		SaleOrderDetailCallback callback = new SaleOrderDetailCallback(this);
		ServiceFactory.createService(Config.getInstance((App) getApplication()).getDOMAIN()).call("951", ParamsEncoder.encode(map)).enqueue(callback);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// orderId is read before super.onCreate. If the intent lacks an "orderId" extra, the field
		// stays null and the request is built with null.
		if (getIntent() != null) {
			orderId = getIntent().getStringExtra("orderId");
		}
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Requesting here rather than in onCreate refetches the detail every time the screen
		// returns to the foreground, so initDate can run many times on the same views.
		requestDetailRequest();
	}

	@Override
	protected void findViewById() {
		// The layout must be set before super.findViewById and before any lookups below, or the
		// lookups find nothing.
		setContentView(R.layout.activity_saleorderdetail);
		super.findViewById();
		mHeadImg = (ImageView) findViewById(R.id.activity_saleorderdetail_headimg);
		mNickname = (TextView) findViewById(R.id.activity_saleorderdetail_nickname);
		mState = (TextView) findViewById(R.id.activity_saleorderdetail_state);
		mAliasCode = (TextView) findViewById(R.id.activity_saleorderdetail_aliasCode);
		mTime = (TextView) findViewById(R.id.activity_saleorderdetail_time);
		mTakeLiveryPerson = (TextView) findViewById(R.id.activity_saleorderdetail_takedelivery_person);
		mTakeLiveryPhone = (TextView) findViewById(R.id.activity_saleorderdetail_takedelivery_phone);
		mTakeLiveryAddress = (TextView) findViewById(R.id.activity_saleorderdetail_takedelivery_address);
		mProductLayout = (LinearLayout) findViewById(R.id.activity_saleorderdetail_takedelivery_products);
		mTotalPrice = (TextView) findViewById(R.id.activity_saleorderdetail_totalprice);
		mOrderBrokerage = (TextView) findViewById(R.id.activity_saleorderdetail_orderbrokerage);
		mSignMsg = (TextView) findViewById(R.id.activity_saleorderdetail_signMsg);
		mInterestPoint = (TextView) findViewById(R.id.activity_saleorderdetail_interestpoint);

		setCommonTitle("订单详情");
	}

	final void initDate(SaleOrderDetailBean bean) {
		if (bean != null) {
			ImageLoader.loadEncodedUrl(getContext(), bean.getHeadImage(),
					mHeadImg);
			SpannableString ss = new SpannableString(bean.getNickname()
					+ " 的订单");
			// The gray span runs from the end of the nickname to the end of the text, so only the
			// " 的订单" suffix is recolored. For example, nickname "Ann" (3 chars) plus the 4-char
			// suffix gives a span from 3 to 7.
			ss.setSpan(
					new ForegroundColorSpan(ContextCompat.getColor(context,
							R.color.bg_gray_phone)), bean.getNickname()
							.length(), ss.length(),
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			mNickname.setText(ss);
			mState.setText("订单状态  " + bean.getOrderState());
			mAliasCode.setText("订单编号  " + bean.getAliasCode());
			mTime.setText("下单时间  " + bean.getTime());
			mTakeLiveryPerson.setText(bean.getTakeDeliveryPerson());
			mTakeLiveryPhone.setText(bean.getTakeDeliveryPhone());
			mTakeLiveryAddress.setText(bean.getTakeDeliveryAddress());
			// Old rows are removed first because initDate can run again on every resume. Without
			// this, product rows would pile up.
			mProductLayout.removeAllViews();
			for (int i = 0; i < bean.getProducts().size(); i++) {
				View view = LayoutInflater.from(getContext()).inflate(
						R.layout.item_sale_product, null);
				ImageView productImg = (ImageView) view
						.findViewById(R.id.item_sale_product_img);
				TextView productTitle = (TextView) view
						.findViewById(R.id.item_sale_product_title);
				TextView productPrice = (TextView) view
						.findViewById(R.id.item_sale_product_price);
				TextView productCount = (TextView) view
						.findViewById(R.id.item_sale_product_count);
				View line = view.findViewById(R.id.item_sale_product_line);
				// The divider is hidden on the last row only, so the product block does not end
				// with a separator.
				if (i == bean.getProducts().size() - 1) {
					line.setVisibility(View.GONE);
				}
				ImageLoader.loadEncodedUrl(getContext(), bean.getProducts()
						.get(i).getPic(), productImg);
				productTitle.setText(bean.getProducts().get(i).getTitle());
				productPrice.setText("¥" + bean.getProducts().get(i).getPrice());
				productCount.setText("x" + bean.getProducts().get(i).getCount());
				mProductLayout.addView(view);
			}
			mTotalPrice.setText("订单总额 ¥" + bean.getTotalPrice());
			SpannableString ssOrderBrokerage = null;
			// The reward type picks the amount: 0 or 1 shows the order brokerage, 2 the
			// authorization reward, and 3 both joined with " + ¥". Any other value leaves
			// ssOrderBrokerage null, and the text is cleared below.
			if (bean.getRewardType() == 1 || bean.getRewardType() == 0) {
				ssOrderBrokerage = new SpannableString("订单佣金 ¥"
						+ bean.getOrderBrokerage());
			} else if (bean.getRewardType() == 2) {
				ssOrderBrokerage = new SpannableString("订单佣金 ¥"
						+ bean.getAuthorizationReward());
			} else if (bean.getRewardType() == 3) {
				ssOrderBrokerage = new SpannableString("订单佣金 ¥"
						+ bean.getOrderBrokerage() + " + ¥"
						+ bean.getAuthorizationReward());
			}
			if (ssOrderBrokerage != null) {
				// Index 5 skips "订单佣金 " (four characters plus a space), so the highlight starts at
				// "¥" and covers every amount shown.
				ssOrderBrokerage
						.setSpan(new ForegroundColorSpan(ContextCompat
								.getColor(context, R.color.f43e66)), 5,
								ssOrderBrokerage.length(),
								Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				mOrderBrokerage.setText(ssOrderBrokerage);
			} else {
				mOrderBrokerage.setText("");
			}
			mSignMsg.setText("签收时间：" + bean.getSignDate());
			
			// The points line shows only when the value is non-empty, not the literal null, and
			// numerically above zero. For example, "0" or "-2" hides it, while "1.5" shows "股权点数
			// 1.5".
			if(!NullableStrings.isEmptyOrNullLiteral(bean.getInterestPointAdd()) && (new BigDecimal(bean.getInterestPointAdd())).floatValue() > 0){
				mInterestPoint.setVisibility(View.VISIBLE);
				mInterestPoint.setText("股权点数 "+bean.getInterestPointAdd());
			} else {
				mInterestPoint.setVisibility(View.GONE);
			}

		} else {
			Toast.makeText(getContext(), "数据异常", Toast.LENGTH_SHORT).show();
			finish();
		}
	}

}
