package com.bellaria.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import coffee.frame.App;

import com.pinzhi.bshm.R;
import com.bellaria.activity.base.BaseActivity;
import com.bellaria.activity.bean.FiltrationBean;
import com.bellaria.api.ApiClient;

import java.util.ArrayList;

/**
 * 优惠券商品筛选：extra ruleId；824 返回规则下的分类（onlyOne 为 1 时单选，否则多选），
 * 提交时把选中的分类id（逗号分隔）作为 extra type 返回给 CouponGoodsListActivity。
 */
public class CouponGoodsFiltrationActivity extends BaseActivity {

	ArrayList<FiltrationBean> list;
	View mEmptyFilter;
	View mCategoriesScrollview;
	private LinearLayout mCategoriesLayout;
	/**
	 * onlyOne：0 多选，1 单选
	 */
	int type;
	/**
	 * 选中的分类id
	 */
	final ArrayList<String> selectValues = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		mHandler = new CouponFiltrationHandler(this, this);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void findViewById() {
		setContentView(R.layout.activity_coupon_goods_filtration);
		super.findViewById();
		mEmptyFilter = findViewById(R.id.coupon_goods_filtration_empty);
		mCategoriesScrollview = findViewById(R.id.coupon_goods_filtration_scrollview);
		mCategoriesLayout = (LinearLayout) findViewById(R.id.coupon_goods_filtration_layout);
		findViewById(R.id.coupon_goods_filtration_submit).setOnClickListener(this);
	}

	@Override
	protected void processBiz() {
		setCommonTitle("筛选");
		App app = (App) getApplication();
		ApiClient.getInstance().getRuleDetail(Integer.parseInt(getIntent().getStringExtra("ruleId")), app);
	}

	/**
	 * 多选：每个分类一个勾选框
	 */
	final void handleContentList(ArrayList<FiltrationBean> filters) {
		mCategoriesLayout.removeAllViews();
		for (int i = 0; filters != null && i < filters.size(); i++) {
			final FiltrationBean bean = filters.get(i);
			CheckBox box = new CheckBox(this);
			box.setText(bean.getName());
			box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					selectValues.remove(bean.getId());
					if (isChecked) {
						selectValues.add(bean.getId());
					}
				}
			});
			mCategoriesLayout.addView(box);
		}
	}

	/**
	 * 单选：分类放在一组单选按钮里
	 */
	final void handleContentListOnlyOne(final ArrayList<FiltrationBean> filters) {
		mCategoriesLayout.removeAllViews();
		RadioGroup group = new RadioGroup(this);
		for (int i = 0; filters != null && i < filters.size(); i++) {
			RadioButton button = new RadioButton(this);
			button.setId(i + 1);
			button.setText(filters.get(i).getName());
			group.addView(button);
		}
		group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				selectValues.clear();
				selectValues.add(filters.get(checkedId - 1).getId());
			}
		});
		mCategoriesLayout.addView(group);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.coupon_goods_filtration_submit) {
			Intent data = new Intent();
			data.putExtra("type", TextUtils.join(",", selectValues));
			setResult(RESULT_OK, data);
			finish();
		}
	}
}
