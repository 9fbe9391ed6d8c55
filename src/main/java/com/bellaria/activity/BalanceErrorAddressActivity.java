/*
 * Shows the ErrorGoodsAddressBean list passed in the intent and offers two exits. changeAddress
 * just finishes, which returns to the previous screen. returnShopCart is shown only when the
 * caller set fromShopCart, and it restarts MainActivityGroup on tag 3.
 */
package com.bellaria.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.pinzhi.bshm.R;
import com.bellaria.activity.base.BaseActivity;
import com.bellaria.activity.bean.ErrorGoodsAddressBean;
import com.bellaria.adapter.BalanceErrorAddressAdapter;

import java.util.List;

public class BalanceErrorAddressActivity extends BaseActivity {
	
	private ListView errorListView;
	private TextView changeAddress;
	private TextView returnShopCart;
	
	private List<ErrorGoodsAddressBean> list;
	private boolean fromShopCart;
	
	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The cast is unchecked because getSerializableExtra returns a Serializable. If the extra
		// is missing, null goes straight to the adapter.
		list = (List<ErrorGoodsAddressBean>) getIntent().getSerializableExtra("list");
		// Defaults to false, which hides the return button.
		fromShopCart = getIntent().getBooleanExtra("fromShopCart", false);
		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected void findViewById() {
		setContentView(R.layout.balance_second_address);
		super.findViewById();
		initTitle(mBackTitle, new BaseActivity.TitleButton("结算清单"), null);
		changeAddress = (TextView) findViewById(R.id.changeAddress);
		returnShopCart = (TextView) findViewById(R.id.returnShopCart);
		errorListView = (ListView) findViewById(R.id.lv_list_errorgoodsaddress);
		errorListView.setAdapter(new BalanceErrorAddressAdapter(list, getContext(),errorListView));
		if (fromShopCart){
			returnShopCart.setVisibility(TextView.VISIBLE);
		}else{
			returnShopCart.setVisibility(TextView.GONE);
		}
		returnShopCart.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Sends reStart=true and currentTag=3 to MainActivityGroup, then finishes so that
				// pressing back does not land on this screen again.
				Intent i = new Intent(getContext(), MainActivityGroup.class);
				i.putExtra("reStart", true);
				i.putExtra("currentTag", 3);
				startActivity(i);
				finish();
			}
		});
		changeAddress.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
