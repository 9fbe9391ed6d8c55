/*
 * Hosts CategoryFragment in its content view and passes isShowBack=true in the fragment's
 * arguments.
 */
package com.bellaria.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.pinzhi.bshm.R;
import com.bellaria.activity.base.BaseFragmentActivity;
import com.bellaria.fragment.CategoryFragment;

public class CategoryActivity extends BaseFragmentActivity {
	private CategoryFragment categoryFragment;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void findViewById() {
		setContentView(R.layout.activity_category);
		super.findViewById();
		// Created only once. The isAdded check below skips the transaction when the fragment is
		// already attached.
		if(categoryFragment == null){
			categoryFragment = new CategoryFragment();
			Bundle bundle = new Bundle();
			bundle.putBoolean("isShowBack", true);
			categoryFragment.setArguments(bundle);
		}

		if (!categoryFragment.isAdded()) {
			FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
			transaction.replace(R.id.activity_category_contentView, categoryFragment);
			transaction.commit();
		}
	}
}
