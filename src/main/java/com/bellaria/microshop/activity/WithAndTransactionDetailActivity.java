/*
 * Builds the detail page for one withdrawal or transaction record. The title and record id arrive
 * as extras, and request "995" is sent as soon as the views exist. The reply goes to
 * TransactionDetailCallback2, and rows are added one at a time to a vertical container through
 * addTextView and addOrderDetailView. A tappable row opens the linked sale order and closes this
 * page, but only once mOrderId has been set.
 */
package com.bellaria.microshop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import coffee.frame.App;
import coffee.frame.Config;

import com.pinzhi.bshm.R;
import com.bellaria.activity.base.BaseActivity;
import com.bellaria.api.ApiClient;
import com.bellaria.microshop.bean.TranscationDetailBean;
import com.bellaria.util.ParamsEncoder;
import com.bellaria.util.ServiceFactory;

import java.util.Map;

/**
 * 提现明细详情
 */
public class WithAndTransactionDetailActivity extends BaseActivity{
   TranscationDetailBean mDetailBean;
	private String mRealOrderId;
	private String mTitle;
	private LinearLayout mParentView;
	/**
	 * The sale order opened from the "more" row. It is package-visible and nothing in this class
	 * assigns it, so tapping that row does nothing while it stays null.
	 */
	String mOrderId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Intent intent = getIntent();
		mTitle = intent.getStringExtra("title");
		mRealOrderId = intent.getStringExtra("realOrderId");
		super.onCreate(savedInstanceState);
	}
	@Override
	protected void findViewById() {
		setContentView(R.layout.activity_withandtransaction_detail);
		super.findViewById();
		setCommonTitle(mTitle);
		mParentView = (LinearLayout)findViewById(R.id.parent_view);
		// The detail request is sent from here, so it runs once when the views are first built and
		// not again on resume.
		getWithAndTransactionDetail(mRealOrderId);

	}
	private void getWithAndTransactionDetail(String realOrderId) {
		showLoadingBar();
		Map<String, String> maps = ApiClient.getInstance().getUserRecord(realOrderId,(App)getApplication());
		// With no parameter map, nothing is sent and the loading bar started above stays visible.
		if(maps == null){
			return;
		}
		ServiceFactory.createService(Config
				.getInstance((App) getApplication()).getDOMAIN())
				.request("995", ParamsEncoder.encode(maps))
				.enqueue(new TransactionDetailCallback2(WithAndTransactionDetailActivity.this));
	}

	/**
	 * Adds one row to mParentView: a horizontal layout holding the title, then the value (tinted
	 * when isRed is set), then a spacer. The sizes go to TextView.setTextSize, which reads them as
	 * sp. Rows stack in the order of the calls.
	 */
	final void addTextView(String title, String tag, int titleSize, int tagSize, boolean isRed) {
		LinearLayout ll = new LinearLayout(this);
		TextView tvTitle = new TextView(this);
		TextView tvTag = new TextView(this);

		LinearLayout.LayoutParams lpLl = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		ll.setLayoutParams(lpLl);
		ll.setOrientation(LinearLayout.HORIZONTAL);
		ll.setPadding(10,5,10,5);

		ViewGroup.LayoutParams lpTv = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		tvTitle.setLayoutParams(lpTv);
		tvTitle.setTextSize(titleSize);
		tvTitle.setText(title);

		tvTag.setLayoutParams(lpTv);
		if(isRed){
			tvTag.setTextColor(ContextCompat.getColor(this, R.color.f43e66));
		}

		tvTag.setTextSize(tagSize);
		tvTag.setText(tag);

		ll.addView(tvTitle);
		ll.addView(tvTag);
		mParentView.addView(ll);

		View view = new View(this);
		// COMPLEX_UNIT_PX leaves the value unchanged, so the spacer is exactly 5 pixels high on
		// every screen density.
		float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 5, getResources().getDisplayMetrics());
		view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, (int) px));
		mParentView.addView(view);
	}

	final void addOrderDetailView() {
		// The row is inflated without a parent, so its root layout parameters are not applied
		// until it is added to mParentView.
		RelativeLayout rl = (RelativeLayout)LayoutInflater.from(this).inflate(R.layout.activity_withdraw_transaction_order_more,null,false);
		mParentView.addView(rl);
		rl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(mOrderId != null){
					getOrder(mOrderId);
				}
			}
		});
	}

	final void getOrder(String orderId) {
		Intent intent = new Intent(WithAndTransactionDetailActivity.this,SaleOrderDetailActivity.class);
		intent.putExtra("orderId", orderId);
		startActivity(intent);
		// The detail page closes after starting the order screen, so going back from the order
		// skips it.
		finish();
	}

}
