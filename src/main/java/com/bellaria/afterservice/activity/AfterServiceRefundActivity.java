/*
 * Builds a refund application screen for one order. processBiz reads the order from the
 * "orderInfo" extra, prefills the name and phone fields, and inflates one row per ordered product
 * into refundList. Tapping the cause field opens a single-choice dialog over arrayReason whose
 * listeners each receive this activity. Tapping apply checks the inputs, then applyRefund builds
 * parameters through ApiClient, encodes them and enqueues request "701" with a RefundCallback.
 */
package com.bellaria.afterservice.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import coffee.frame.App;
import coffee.frame.Config;

import com.pinzhi.bshm.R;
import com.bellaria.activity.base.BaseActivity;
import com.bellaria.afterservice.bean.AfterServiceRefundBean;
import com.bellaria.api.ApiClient;
import com.bellaria.bean.MemberOrderListBean;
import com.bellaria.util.ParamsEncoder;
import com.bellaria.util.ServiceFactory;
import com.util.file.JsonFieldParser;
import com.util.image.ImageLoader;

import java.util.ArrayList;
import java.util.Map;

public class AfterServiceRefundActivity extends BaseActivity {
	private LinearLayout refundList;
	private TextView refundNote1;
	private TextView refundNote2;
	private EditText refundName;
	private EditText refundPhone;
	private MemberOrderListBean.OrderBean orderBean = null;
	EditText refundCause;
	private TextView afterServiceApplication;
	/**
	 * Index into arrayReason of the reason that applyRefund sends; 0 matches the item the dialog
	 * checks first.
	 */
	int selectedReasonIndex = 0;
	AfterServiceRefundBean refundBean = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		refundCause.setOnClickListener(this);
		afterServiceApplication.setOnClickListener(this);
	}

	@Override
	protected void findViewById() {
		setContentView(R.layout.activity_after_service_refund);
		super.findViewById();

		refundList = (LinearLayout) findViewById(R.id.afterservice_refund_list);
		refundNote1 = (TextView) findViewById(R.id.afterservice_refund_note1);
		refundNote2 = (TextView) findViewById(R.id.afterservice_refund_note2);
		refundCause = (EditText) findViewById(R.id.refund_cause);
		refundName = (EditText) findViewById(R.id.afterservice_refund_name);
		refundPhone = (EditText) findViewById(R.id.afterservice_refund_phone);
		refundPhone.setInputType(InputType.TYPE_CLASS_PHONE);
		afterServiceApplication = (TextView) findViewById(R.id.afterservice_application);
	}

	@Override
	protected void processBiz() {
		setCommonTitle("申请退款");

		if (getIntent() != null) {
			orderBean = (MemberOrderListBean.OrderBean) getIntent().getSerializableExtra("orderInfo");
			// The intent must carry an OrderBean under "orderInfo", since it and its product list
			// are used below without null checks.
			refundName.setText(orderBean.getAcceptName());
			refundPhone.setText(orderBean.getMobilePhone());
		}

		ArrayList<MemberOrderListBean.OrderProduct> orderProducts = orderBean.orderProducts;
		for (int i = 0; i < orderProducts.size(); i++) {
			LinearLayout orderView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.afterservice_refund_item, null);
			TextView textProductName = (TextView) orderView.findViewById(R.id.afterservice_textProductName);
			textProductName.setText(orderProducts.get(i).articleTitle);
			TextView textAmount = (TextView) orderView.findViewById(R.id.afterservice_textAmount);
			textAmount.setText("x " + orderProducts.get(i).orderAmount);
			TextView textFame = (TextView) orderView.findViewById(R.id.afterservice_textFame);
			textFame.setText(orderProducts.get(i).articlePrice);
			// A divider shows under every row except the last: with three products, rows 0 and 1
			// get it and row 2 does not, and a single product gets none.
			if (orderProducts.size() > 1 && i < orderProducts.size() - 1) {
				ImageView imgdivision = (ImageView) orderView.findViewById(R.id.afterservice_divisionline);
				imgdivision.setVisibility(View.VISIBLE);
			}
			ImageView icon = (ImageView) orderView.findViewById(R.id.afterservice_imgProduct);
			String articlePicPath = orderProducts.get(i).articlePicPath;
			
			ImageLoader.loadEncodedUrlWithPlaceholder(getContext(), articlePicPath, icon,coffee.lib.R.drawable.pic_loading_150);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			// Inserting at index i keeps the rows in product order, ahead of any children
			// refundList already has.
			refundList.addView(orderView, i, params);
		}
	}

	/**
	 * The order here is the order shown in the dialog and also the range of selectedReasonIndex.
	 */
	final String[] arrayReason = {
			"更换或添加新商品",
			"错误或重复下单",
			"商品价格原因",
			"有较长时间未发货",
			"有商品缺货"
	};
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.refund_cause:
			new AlertDialog.Builder(this).setTitle("请选择退款原因").
			setSingleChoiceItems(arrayReason, 0, new RefundReasonIndexListener(this)).
			setNegativeButton("取消", new RefundReasonCancelListener(this)).
			setPositiveButton("确认", new RefundReasonSelectListener(this)).
			create().show();
			break;
		case R.id.afterservice_application:
			String name = refundName.getText().toString();
			String phone = refundPhone.getText().toString();
			// The cause text must exactly equal one of the five arrayReason entries, so free text
			// is rejected; the reason actually sent is taken from selectedReasonIndex, not from
			// the field.
			if (orderBean != null && name != null	&& name.length() > 0 
					&& phone != null && phone.length() > 0
					&& refundCause.getText() != null 
					&& (
							(refundCause.getText() + "").equals("更换或添加新商品")
							||(refundCause.getText() + "").equals("错误或重复下单")
							||(refundCause.getText() + "").equals("商品价格原因")
							||(refundCause.getText() + "").equals("有较长时间未发货")
							||(refundCause.getText() + "").equals("有商品缺货")
							)) {

				// The name must be 1 to 49 characters long; a 50-character name gets the name
				// toast.
				if (name.length() > 0 && name.length() < 50) {
					// String.matches must match the whole phone string against MOBILE_PATTERN, not
					// just a part of it.
					if (!phone.matches(JsonFieldParser.MOBILE_PATTERN)) {
						Toast.makeText(getApplicationContext(), "请填写正确位手机号码", Toast.LENGTH_SHORT).show();
					}else{
						App app = (App) getContext().getApplication();						
						applyRefund(orderBean.aliasCode, arrayReason[selectedReasonIndex], refundName.getText() + "", refundPhone.getText() + "",app);
					}
				} else {
					Toast.makeText(getApplicationContext(), "请填写正确姓名", Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(getApplicationContext(), "请完成相关信息", Toast.LENGTH_SHORT).show();
			}
			break;
		}
	}
	
	/**
	 * Shows the loading bar, then sends only when submitAfterSaleApply returns parameters; on null
	 * nothing is enqueued.
	 */
	private void applyRefund(String orderNo, String refundReason, String name, String mobile,App app) {
		showLoadingBar();
		Map<String,String> params = ApiClient.getInstance().submitAfterSaleApply(orderNo, refundReason, name, mobile,app);
		if(params != null){
			// The base URL comes from the app Config's domain, and the call finishes
			// asynchronously in RefundCallback.
			ServiceFactory.createService(Config.getInstance((App) getApplication()).getDOMAIN())
						  .request("701", ParamsEncoder.encode(params))
						  .enqueue(new RefundCallback(this));
		}
	}
}
