/*
 * Address form whose shared state is the three region ids: they are filled from the passed-in
 * address, replaced by the picker result, and read by save. save builds a fresh bean from the
 * fields and ids, validates it, and chooses the add or update request depending on whether an
 * address was passed in. listBean is filled once the region list request answers, and until then
 * the region field ignores taps.
 */
package com.bellaria.address.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import coffee.frame.App;
import coffee.frame.Config;

import com.pinzhi.bshm.R;
import com.bellaria.activity.base.BaseActivity;
import com.bellaria.api.ApiClient;
import com.bellaria.bean.AddressListBean;
import com.bellaria.bean.AreaListBean;
import com.bellaria.session.UserInfoPreferences;
import com.bellaria.util.ParamsEncoder;
import com.bellaria.util.ServiceFactory;
import com.util.file.JsonFieldParser;

import java.util.Map;

/**
 * 新增（120）或编辑（122，extra "address"）收货地址。地区从 119 的省市区列表依次选择：
 * 省份 → 城市 → 区县，选择结果以 111 返回。
 */
public class AddressEditActivity extends BaseActivity {

	/** 省市区列表（119） */
	AreaListBean listBean;
	/**
	 * Null means add mode; non-null switches the title, pre-fills the form and makes save send an
	 * update carrying this address's id.
	 */
	private AddressListBean.AddressBean address;
	private EditText mName, mPhone, mDetail, mPost;
	private TextView mArea;
	private CheckBox mDefault;
	/**
	 * These stay 0 until pre-filled or picked, and an areaId of 0 makes save reject the form.
	 */
	private int provinceId, cityId, areaId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Read before super.onCreate so findViewById already sees it when it sets the title and
		// pre-fills the fields.
		address = (AddressListBean.AddressBean) getIntent().getSerializableExtra("address");
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void findViewById() {
		setContentView(R.layout.activity_address_edit);
		super.findViewById();
		setCommonTitle(address == null ? "新增收货地址" : "编辑收货地址");
		mName = (EditText) findViewById(R.id.address_edit_name);
		mPhone = (EditText) findViewById(R.id.address_edit_phone);
		mArea = (TextView) findViewById(R.id.address_edit_area);
		mDetail = (EditText) findViewById(R.id.address_edit_detail);
		mPost = (EditText) findViewById(R.id.address_edit_post);
		mDefault = (CheckBox) findViewById(R.id.address_edit_default);
		mArea.setOnClickListener(this);
		findViewById(R.id.address_edit_save).setOnClickListener(this);
		if (address != null) {
			mName.setText(address.acceptName);
			mPhone.setText(address.mobilePhone);
			// Names are joined with no separator: province "X", city "Y" and area "Z" show as
			// "XYZ".
			mArea.setText(address.province + address.city + address.area);
			mDetail.setText(address.address);
			mPost.setText(address.post);
			mDefault.setChecked(address.isTradeAddress == 1);
			provinceId = address.province_id;
			cityId = address.city_id;
			areaId = address.area_id;
		}
	}

	@Override
	protected void processBiz() {
		showLoadingDialog();
		App app = (App) getApplication();
		Map<String, String> map = ApiClient.getInstance().getRegisterInfo(app);
		// The region list is fetched on every open, in add and edit mode alike, because the picker
		// needs it for any change of region.
		ServiceFactory.createService(Config.getInstance(app).getDOMAIN()).get("119", ParamsEncoder.encode(map))
				.enqueue(new AreaListCallback(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.address_edit_area:
				// Taps are ignored while listBean is null, so the picker never opens without data
				// to show.
				if (listBean != null) {
					Intent intent = new Intent(getContext(), SelectAddressProvinceActivity.class);
					intent.putExtra("listBean", listBean);
					// The result is matched on result code 111 in onActivityResult, not on this
					// request code.
					startActivityForResult(intent, 110);
				}
				break;
			case R.id.address_edit_save:
				save();
				break;
			default:
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 区县界面选好后经城市、省份界面以 111 转回；中途返回时 data 为空
		if (resultCode == 111 && data != null && data.hasExtra("areaId")) {
			// Each id falls back to 0 if its extra is missing, and an areaId of 0 later blocks
			// saving.
			provinceId = data.getIntExtra("strProId", 0);
			cityId = data.getIntExtra("cityId", 0);
			areaId = data.getIntExtra("areaId", 0);
			mArea.setText(data.getStringExtra("provinceName") + data.getStringExtra("cityName")
					+ data.getStringExtra("areaName"));
		}
	}

	private void save() {
		// A new bean is built on every save, so the original address object is never modified;
		// only its id is copied over in edit mode.
		AddressListBean.AddressBean bean = new AddressListBean.AddressBean();
		bean.acceptName = mName.getText().toString();
		bean.mobilePhone = mPhone.getText().toString().trim();
		bean.address = mDetail.getText().toString();
		bean.post = mPost.getText().toString().trim();
		bean.province_id = provinceId;
		bean.city_id = cityId;
		bean.area_id = areaId;
		bean.isTradeAddress = mDefault.isChecked() ? 1 : 0;
		// Checks run in order and stop at the first failure: a form with every text field filled
		// but no district picked (areaId 0) gets the incomplete-info toast and sends nothing.
		if (isEmpty(bean.acceptName) || isEmpty(bean.address) || isEmpty(bean.post) || areaId == 0) {
			Toast.makeText(getContext(), "请填写完整的收货信息", Toast.LENGTH_SHORT).show();
			return;
		}
		// The trimmed phone must match the whole pattern, so text around a valid number fails.
		if (!bean.mobilePhone.matches(JsonFieldParser.MOBILE_PATTERN)) {
			Toast.makeText(getContext(), "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
			return;
		}
		showLoadingDialog();
		App app = (App) getApplication();
		// The stored username identifies whose address book is changed, for both add and update.
		String username = UserInfoPreferences.getUserInfo(app).getUserName();
		if (address == null) {
			Map<String, String> map = ApiClient.getInstance().addAddress(username, bean, app);
			ServiceFactory.createService(Config.getInstance(app).getDOMAIN()).submit("120", ParamsEncoder.encode(map))
					.enqueue(new AddAddressCallback(this));
		} else {
			// Copying the id from the passed-in address is what makes request 122 update that
			// record instead of creating one.
			bean.id = address.id;
			Map<String, String> map = ApiClient.getInstance().updateAddress(username, bean, app);
			ServiceFactory.createService(Config.getInstance(app).getDOMAIN()).submit("122", ParamsEncoder.encode(map))
					.enqueue(new EditAddressCallback(this));
		}
	}
}
