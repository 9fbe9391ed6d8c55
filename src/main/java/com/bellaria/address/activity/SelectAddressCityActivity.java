/*
 * Lists the cities of one province, taken from the launching Intent's "province" extra. A tap is
 * handled by CityClickListener. When the next screen returns a non-cancelled result, it is passed
 * back to this screen's caller.
 */
package com.bellaria.address.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.pinzhi.bshm.R;
import com.bellaria.activity.base.BaseActivity;
import com.bellaria.adapter.AddressSelectCityAdapter;
import com.bellaria.bean.AreaListBean;

public class SelectAddressCityActivity extends BaseActivity {

	private ListView listView;
    private AddressSelectCityAdapter mAdapter;
    AreaListBean.ProvinceBean province;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Read before super.onCreate, so province is already set if the base class runs view setup
		// during creation.
		province=(AreaListBean.ProvinceBean)getIntent().getSerializableExtra("province");
		super.onCreate(savedInstanceState);
		
	}
	
	@Override
	protected void findViewById() {
		// setContentView has to come before the lookups below, or findViewById cannot find the
		// list view.
		setContentView(R.layout.activity_address_select);
		super.findViewById();
		listView = (ListView) findViewById(R.id.activiy_address_select_listview);
		// The adapter is backed directly by the province's city list, so a province without cities
		// shows an empty list.
		mAdapter = new AddressSelectCityAdapter(province.getCities(),this);
		listView.setAdapter(mAdapter);
		listView.setOnItemClickListener(new CityClickListener(this));
	}
	
	@Override
	protected void processBiz() {
		setCommonTitle("选择城市");
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A choice from the area screen is forwarded as 111 and this screen closes, so the
		// chosen address travels back up the chain.
		if (resultCode == RESULT_CANCELED) {
			return;
		}
		setResult(111, data);
		finish();
	}
}
