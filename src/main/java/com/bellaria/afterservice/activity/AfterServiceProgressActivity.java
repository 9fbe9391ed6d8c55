/*
 * Reads cusId, typeId and a type string from the launching intent before super.onCreate. In
 * processBiz it sets the title and passes the three values to ApiClient.updateMessageStatus.
 * Replies go to the ProgressHandler created in onCreate, which is given the activity twice.
 */
package com.bellaria.afterservice.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import coffee.frame.App;

import com.pinzhi.bshm.R;
import com.bellaria.activity.base.BaseActivity;
import com.bellaria.afterservice.adapter.AfterServiceProgressAdapter;
import com.bellaria.afterservice.bean.AfterServiceProgressBean;
import com.bellaria.api.ApiClient;

import java.util.ArrayList;
import java.util.List;

public class AfterServiceProgressActivity extends BaseActivity {
	ListView progressListView;
	List<AfterServiceProgressBean> progressList = new ArrayList<AfterServiceProgressBean>();
	List<AfterServiceProgressBean> reversedList = null;
	AfterServiceProgressAdapter mAdapter;
	private int cusId;
	private int typeId;
	private String type;
	String aliasCode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		mHandler = new ProgressHandler(this,this);
		Intent intent = getIntent();
		// If an extra is absent, -1 is used in its place and sent to updateMessageStatus
		// unchanged.
		cusId = intent.getIntExtra("cusId", -1);
		typeId = intent.getIntExtra("typeId", -1);
		type = intent.getStringExtra("type");
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void findViewById() {
		setContentView(R.layout.activity_after_service_progress);
		super.findViewById();

		progressListView = (ListView) findViewById(R.id.afterservice_progress_list);
	}

	@Override
	protected void processBiz() {
		setCommonTitle("售后服务");
		App app = (App) getApplication();
		ApiClient.getInstance().updateMessageStatus(type,typeId,cusId,app);
	}
}
