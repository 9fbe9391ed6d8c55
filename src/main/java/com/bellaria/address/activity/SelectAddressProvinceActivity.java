/*
 * Shows the provinces of an AreaListBean, taken from the launching Intent's "listBean" extra, as a
 * list whose taps go to ProvinceClickListener. Any non-cancelled result from the next screen is
 * passed back to this screen's caller as 111, and the screen then closes. The layout
 * activity_address_select is shared with the city screen.
 */
package com.bellaria.address.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.pinzhi.bshm.R;
import com.bellaria.activity.base.BaseActivity;
import com.bellaria.adapter.AddressSelectProvinceAdapter;
import com.bellaria.bean.AreaListBean;

public class SelectAddressProvinceActivity extends BaseActivity {

	private ListView listView;
	private AddressSelectProvinceAdapter mAdapter;
	private AreaListBean listBean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// Read before super.onCreate, so listBean is set before any view setup the base class
		// triggers; findViewById then builds the adapter from listBean.provinces.
		listBean=(AreaListBean) getIntent().getSerializableExtra("listBean");
		super.onCreate(savedInstanceState);
		
	}

	@Override
	protected void findViewById() {
		setContentView(R.layout.activity_address_select);
		super.findViewById();

		listView = (ListView) findViewById(R.id.activiy_address_select_listview);
		mAdapter = new AddressSelectProvinceAdapter(listBean.provinces,this);
		listView.setAdapter(mAdapter);
		listView.setOnItemClickListener(new ProvinceClickListener(this));
	}

	@Override
	protected void processBiz() {
		setCommonTitle("选择省份");
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Relays a choice returned by the city screen as result 111 and closes, unwinding the
		// selection chain.
		if (resultCode == RESULT_CANCELED) {
			return;
		}
		setResult(111, data);
		finish();
	}
}
