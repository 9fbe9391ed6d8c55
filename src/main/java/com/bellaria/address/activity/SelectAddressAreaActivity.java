/*
 * Last step of region picking: it shows the cities' districts and, on a tap, returns every name
 * and id with result code 111, then closes. The extra keys must match what AddressEditActivity
 * reads, especially "strProId" for the province id.
 */
package com.bellaria.address.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.pinzhi.bshm.R;
import com.bellaria.activity.base.BaseActivity;
import com.bellaria.adapter.AddressSelectAreaAdapter;
import com.bellaria.bean.AreaListBean;

/**
 * 选择区县：选中后把省、市、区的名称和 id 以结果 111 交回，城市和省份界面依次转交给编辑界面
 */
public class SelectAddressAreaActivity extends BaseActivity {

	private ListView listView;
	private AreaListBean.CityBean city;
	private String provinceName;
	private int provinceId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// All three extras are read before super.onCreate so findViewById can use city; without a
		// "city" extra, city.areas fails when the list is built.
		city = (AreaListBean.CityBean) getIntent().getSerializableExtra("city");
		provinceName = getIntent().getStringExtra("provinceName");
		// Defaults to 0 if missing, which would then reach the edit screen as the province id.
		provinceId = getIntent().getIntExtra("strProId", 0);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void findViewById() {
		setContentView(R.layout.activity_address_select);
		super.findViewById();
		listView = (ListView) findViewById(R.id.activiy_address_select_listview);
		listView.setAdapter(new AddressSelectAreaAdapter(city.areas, this));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				AreaListBean.AreaBean area = (AreaListBean.AreaBean) parent.getAdapter().getItem(position);
				Intent data = new Intent();
				data.putExtra("provinceName", provinceName);
				data.putExtra("strProId", provinceId);
				data.putExtra("cityName", city.getCityName());
				data.putExtra("cityId", city.cityId);
				data.putExtra("areaName", area.getAreaName());
				data.putExtra("areaId", area.areaId);
				// A custom result code rather than RESULT_OK, so earlier screens can recognise a
				// completed pick and a plain back press is not taken for one.
				setResult(111, data);
				finish();
			}
		});
	}

	@Override
	protected void processBiz() {
		// Nothing is loaded here; the district list is already in the city bean.
		setCommonTitle("选择区县");
	}
}
