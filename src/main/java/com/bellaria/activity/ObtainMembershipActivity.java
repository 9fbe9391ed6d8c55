/*
 * Shows the ways to earn 名望值 (reputation points) and whether each reward has already been claimed.
 * The layout is bound in findViewById, which also sets fixed point labels with the number in red.
 * Every onResume asks ApiClient for the account records. MembershipHandler handles message 941: on
 * success it parses the JSON into mObtainMembershipBean and passes one flag per button to
 * initBtnView; on failure it shows a toast and closes the screen. onClick opens the screen where
 * each reward can be earned.
 */
package com.bellaria.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import coffee.frame.App;

import com.pinzhi.bshm.R;
import com.bellaria.activity.base.BaseActivity;
import com.bellaria.activity.bean.ObtainMembershipBean;
import com.bellaria.api.ApiClient;
import com.util.file.JsonParser2;

import java.lang.ref.WeakReference;

public class ObtainMembershipActivity extends BaseActivity implements View.OnClickListener{

	private TextView mVerifyText, mWechatText, mCompleteInfoText, mFirstOrderText;
	private TextView mSignText, mBuyingText, mProductReviewText, mShareText, mCommodityText, mRecommondText;
	private Button mVerifyPhone, mWechatBtn, mCompleteInfoBtn, mFirstOrderBtn;
	private Button mSignBtn, mBuyingBtn, mProductReviewBtn, mShareBtn, mCommodityBtn, mRecommondBtn;
	
	private SpannableString mSpanStr;
	private ObtainMembershipBean mObtainMembershipBean;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The handler is assigned before the base class's onCreate runs.
		mHandler = new MembershipHandler(this);
		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected void onResume(){
		// This runs on every resume, not only the first, so the records are requested again after
		// returning from any screen that onClick opened.
		App app = (App) this.getApplication();
		ApiClient.getInstance().getUserAccountRecords(app);
		super.onResume();
	}
	
	@Override
	protected void findViewById() {
		setContentView(R.layout.obtain_membership_activity);
		super.findViewById();
		setCommonTitle("获取名望值");
		mVerifyPhone = (Button) findViewById(R.id.obtain_membership_verifyPhoneBtn);
		mWechatBtn = (Button) findViewById(R.id.obtain_membership_bindingWechatBtn);
		mCompleteInfoBtn = (Button) findViewById(R.id.obtain_membership_completeInfoBtn);
		mFirstOrderBtn = (Button) findViewById(R.id.obtain_membership_firstOrderBtn);
		mSignBtn = (Button) findViewById(R.id.obtain_membership_signBtn);
		mBuyingBtn = (Button) findViewById(R.id.obtain_membership_buyingBtn);
		mCommodityBtn = (Button) findViewById(R.id.obtain_membership_commodityBtn);
		mShareBtn = (Button) findViewById(R.id.obtain_membership_shareBtn);
		mProductReviewBtn = (Button) findViewById(R.id.obtain_membership_productReviewBtn);
		mRecommondBtn = (Button) findViewById(R.id.obtain_membership_recommondBtn);
		
		mVerifyText = (TextView) findViewById(R.id.obtain_membership_verify_phone_text);
		mWechatText = (TextView) findViewById(R.id.obtain_membership_bindingWechat_text);
		mCompleteInfoText = (TextView) findViewById(R.id.obtain_membership_completeInfo_text);
		mFirstOrderText = (TextView) findViewById(R.id.obtain_membership_memberFirstOrder_text);
		mSignText = (TextView) findViewById(R.id.obtain_membership_everyDaySign_text);
		mBuyingText = (TextView) findViewById(R.id.obtain_membership_buying_text);
		mCommodityText = (TextView) findViewById(R.id.obtain_membership_commodity_text);
		mShareText = (TextView) findViewById(R.id.obtain_membership_share_text);
		mProductReviewText = (TextView) findViewById(R.id.obtain_membership_productReview_text);
		mRecommondText = (TextView) findViewById(R.id.obtain_membership_recommondFriends_text);
		
		mVerifyPhone.setOnClickListener(this);
		mWechatBtn.setOnClickListener(this);
		mCompleteInfoBtn.setOnClickListener(this);
		mFirstOrderBtn.setOnClickListener(this);
		mSignBtn.setOnClickListener(this);
		mBuyingBtn.setOnClickListener(this);
		mCommodityBtn.setOnClickListener(this);
		mShareBtn.setOnClickListener(this);
		mProductReviewBtn.setOnClickListener(this);
		mRecommondBtn.setOnClickListener(this);
		
		// Only the leading number is red. In "100名望值", span 0–3 covers the three characters "100".
		// EXCLUSIVE_EXCLUSIVE keeps the span from growing if text is inserted at either edge.
		mSpanStr = new SpannableString("100名望值");
		mSpanStr.setSpan(new ForegroundColorSpan(Color.RED), 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);  
		mVerifyText.setText(mSpanStr);
		mWechatText.setText(mSpanStr);
		mFirstOrderText.setText(mSpanStr);
		
		// Reassigning mSpanStr builds a new object, so the three labels set above keep the "100"
		// text.
		mSpanStr = new SpannableString("200名望值");
		mSpanStr.setSpan(new ForegroundColorSpan(Color.RED), 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);  
		mCompleteInfoText.setText(mSpanStr);
		
		mSpanStr = new SpannableString("10名望值");
		mSpanStr.setSpan(new ForegroundColorSpan(Color.RED), 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);  
		mSignText.setText(mSpanStr);
		
		// Span 0–2 covers only "10", so the multiplier character "倍" stays in the default colour.
		mSpanStr = new SpannableString("10倍名望值");
		mSpanStr.setSpan(new ForegroundColorSpan(Color.RED), 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);  
		mBuyingText.setText(mSpanStr);
		
		mSpanStr = new SpannableString("10-1000名望值");
		// Span 0–7 covers the whole range "10-1000".
		mSpanStr.setSpan(new ForegroundColorSpan(Color.RED), 0, 7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);  
		mProductReviewText.setText(mSpanStr);
		
		mSpanStr = new SpannableString("5名望值");
		mSpanStr.setSpan(new ForegroundColorSpan(Color.RED), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);  
		mShareText.setText(mSpanStr);
		
		mSpanStr = new SpannableString("50名望值");
		mSpanStr.setSpan(new ForegroundColorSpan(Color.RED), 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);  
		mRecommondText.setText(mSpanStr);
		
		mSpanStr = new SpannableString("1名望值");
		mSpanStr.setSpan(new ForegroundColorSpan(Color.RED), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);  
		mCommodityText.setText(mSpanStr);
	}
	
	@Override
	public void onClick(View v) {
		Intent skipIntent = null;
		switch (v.getId()) {
			// Both the phone and the WeChat buttons open the same account-security screen.
			case R.id.obtain_membership_verifyPhoneBtn:
				
				skipIntent = new Intent(this, MemberAccountSecurityActivity.class);
				this.startActivity(skipIntent);
				break;
			case R.id.obtain_membership_bindingWechatBtn:
				skipIntent = new Intent(this, MemberAccountSecurityActivity.class);
				this.startActivity(skipIntent);
				break;
			case R.id.obtain_membership_completeInfoBtn:
				skipIntent = new Intent(this,MemberPeopleInformationActivity.class);
				this.startActivity(skipIntent);
				break;
			// The first-order and sign-in buttons both reopen MainActivityGroup with reStart set
			// to true. Only currentTag differs: 0 here, 4 for sign-in.
			case R.id.obtain_membership_firstOrderBtn:
				skipIntent = new Intent(this, MainActivityGroup.class);
				skipIntent.putExtra("reStart", true);
				skipIntent.putExtra("currentTag", 0);
				this.startActivity(skipIntent);
				break;
			case R.id.obtain_membership_signBtn:
				skipIntent = new Intent(this, MainActivityGroup.class);
				skipIntent.putExtra("reStart", true);
				skipIntent.putExtra("currentTag", 4);
				this.startActivity(skipIntent);
				
				break;
			// The buying, commodity, share, review and recommend buttons have no case here, so
			// they only reach super.onClick.
			default:
				break;
		}
		// Every click, matched or not, is passed on to the base class after any screen has been
		// started.
		super.onClick(v);
	}
	
	/**
	 * The handler holds the activity only through a WeakReference, so a message still queued does
	 * not keep a destroyed activity in memory.
	 */
	private static class MembershipHandler extends Handler{
		private final WeakReference<ObtainMembershipActivity> activityRef;
		MembershipHandler(ObtainMembershipActivity activity){
			activityRef = new WeakReference<ObtainMembershipActivity>(activity);
		}
		@Override
		public void handleMessage(Message msg) {
			ObtainMembershipActivity activity = activityRef.get();
			// If the activity has already been collected, the message is dropped.
			if(activity == null) return;
			switch (msg.what) {
				case 941:
					if(activity.isRetOK(msg.obj)){
						activity.mObtainMembershipBean = JsonParser2.fromJson(msg.obj.toString(), ObtainMembershipBean.class);
						// Five of the ten buttons get a state from the response. The other five
						// are never passed to initBtnView.
						activity.initBtnView(activity.mObtainMembershipBean.getBIND_PHONE(), activity.mVerifyPhone);
						activity.initBtnView(activity.mObtainMembershipBean.getBIND_WX(), activity.mWechatBtn);
						activity.initBtnView(activity.mObtainMembershipBean.getCOMPLETE_INFO(), activity.mCompleteInfoBtn);
						activity.initBtnView(activity.mObtainMembershipBean.getFIRST_ORDER(), activity.mFirstOrderBtn);
						activity.initBtnView(activity.mObtainMembershipBean.getIS_CHECKIN(), activity.mSignBtn);
					}else{
						// String.valueOf turns a missing field into the text "null", so that text
						// is treated the same as empty. Either one falls back to "未知错误" (unknown
						// error).
						String msgStr = String.valueOf(JsonParser2.getField(msg.obj.toString(), "msg"));
						if (activity.isEmpty(msgStr) || "null".equals(msgStr)) {
							msgStr = "未知错误";
						}
						Toast.makeText(activity.getContext(), msgStr, Toast.LENGTH_LONG).show();
						// A failed response closes the screen right after the toast is shown.
						activity.finish();
					}
					break;
					
				default:
					break;
			}
		}
	}
	
	private void initBtnView(String isReceived, Button btn){
		// Only the exact string "false" gives the red "立即领取" (claim now) state with clicks
		// enabled. Null, empty, "true" or any other value falls to the "已领取" (claimed) state with
		// clicks disabled.
		if(isReceived != null && !"".equals(isReceived) && "false".equals(isReceived)){
			btn.setText("立即领取");
			btn.setBackgroundResource(R.drawable.member_ship_btn_red_background);
			btn.setTextColor(getResources().getColor(coffee.lib.R.color.white));
			btn.setClickable(true);
			// Padding is set after setBackgroundResource because a new background can replace the
			// view's padding with the drawable's own.
			btn.setPadding(10, 10, 10, 10);
		}else{
			btn.setText("已领取");
			btn.setBackgroundResource(R.drawable.member_ship_btn_background);
			btn.setTextColor(getResources().getColor(R.color.coupon_gray));
			btn.setClickable(false);
			btn.setPadding(10, 10, 10, 10);
		}
		// Both branches end with the button visible, once its text, background and clickability
		// are set.
		btn.setVisibility(View.VISIBLE);
	}
}
