/*
 * Lists the goods that one coupon rule can be used on. The ruleId from the intent goes with every
 * request, and the category string returned by the filter screen replaces type. Every start and
 * every filter change reloads from page 1. The handler is set before super.onCreate so that the
 * base class registers it to receive the list results, and each page then passes through
 * handleGoodsData into the base list logic.
 */
package com.bellaria.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import coffee.frame.App;
import coffee.frame.Config;

import com.pinzhi.bshm.R;
import com.bellaria.activity.base.BaseCouponListActivity;
import com.bellaria.api.ApiClient;
import com.bellaria.bean.GoodsListBean;

/**
 * 优惠券可用商品列表：extra ruleId（优惠券规则）、title（优惠券名称）、couponContent（券说明）。
 * 筛选打开 CouponGoodsFiltrationActivity，选中的分类作为 type 重新请求第一页（825，每页 20 个）。
 */
public class CouponGoodsListActivity extends BaseCouponListActivity {

	/**
	 * Request code that onActivityResult uses to recognise the reply from the filter screen.
	 */
	private static final int REQUEST_FILTRATION = 101;

	private String ruleId;
	/**
	 * 筛选条件：选中的分类id，逗号分隔，为空时不筛选
	 */
	private String type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		mHandler = new CouponGoodsListHandler(this, this);
		// Read before super.onCreate, so ruleId is already set when the base onCreate runs and the
		// first request goes out.
		ruleId = getIntent().getStringExtra("ruleId");
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void findViewById() {
		setContentView(R.layout.activity_coupon_goods_list);
		super.findViewById();
		((TextView) findViewById(R.id.coupon_goods_list_content)).setText(getIntent().getStringExtra("couponContent"));
		findViewById(R.id.coupon_goods_list_filter).setOnClickListener(this);
	}

	@Override
	protected void processBiz() {
		setCommonTitle(getIntent().getStringExtra("title"));
		showLoadingBar();
		requestGoods(1);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.coupon_goods_list_filter) {
			Intent intent = new Intent(getContext(), CouponGoodsFiltrationActivity.class);
			intent.putExtra("ruleId", ruleId);
			startActivityForResult(intent, REQUEST_FILTRATION);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_FILTRATION && resultCode == RESULT_OK && data != null) {
			// The returned categories replace the previous filter rather than adding to it, so the
			// list is reloaded from page 1.
			type = data.getStringExtra("type");
			showLoadingBar();
			requestGoods(1);
		}
	}

	@Override
	public void handleGoodsData(GoodsListBean goodsList) {
		// Resets the base class's haveRequest flag before the base logic consumes the page.
		haveRequest = false;
		super.handleGoodsData(goodsList);
	}

	@Override
	protected void requestGoods(int page) {
		App app = (App) getApplication();
		// The filter is passed as it stands, including null when no filter has been chosen yet.
		ApiClient.getInstance().getRuleProductList(Config.getInstance(app).getServerUrl(), ruleId, page, type, app);
	}
}
