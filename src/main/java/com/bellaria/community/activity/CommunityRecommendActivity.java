/*
 * Shows a pull-to-refresh list of recommended goods under a fixed title and opens
 * GoodsDetailsActivity for a tapped item, passing its product id in the "proId" extra. The first
 * page is requested while the layout is set up. Each load shows the loading bar, then enqueues
 * service request 1026 with a RecommendListCallback that holds this activity.
 */
package com.bellaria.community.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import coffee.frame.App;
import coffee.frame.Config;
import coffee.frame.pull2refresh.XListView;

import com.pinzhi.bshm.R;
import com.bellaria.activity.GoodsDetailsActivity;
import com.bellaria.activity.base.BaseActivity;
import com.bellaria.api.ApiClient;
import com.bellaria.community.adapter.CommunityRecommendAdapter;
import com.bellaria.community.bean.CommunityRecommendListBean;
import com.bellaria.util.ParamsEncoder;
import com.bellaria.util.ServiceFactory;

import java.util.ArrayList;
import java.util.Map;

public class CommunityRecommendActivity extends BaseActivity {

	XListView mXlistView;

	CommunityRecommendAdapter mAdapter;
	ArrayList<CommunityRecommendListBean.CommunityRecommendGoodBean> goodList = new ArrayList<CommunityRecommendListBean.CommunityRecommendGoodBean>();

	CommunityRecommendListBean communityRecommendListBean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void findViewById() {
		this.setContentView(R.layout.activity_community_recommend);
		super.findViewById();

		mXlistView = (XListView) findViewById(R.id.activity_community_recommend_list);
		setCommonTitle("推荐商品");
		// Requested here, after the list view has been found, rather than in onCreate.
		requestData(1);
		mXlistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The row is read from the list's own adapter at the clicked position and cast to
				// a goods bean, so every clickable row must hold one.
				CommunityRecommendListBean.CommunityRecommendGoodBean bean = (CommunityRecommendListBean.CommunityRecommendGoodBean) parent.getAdapter().getItem(position);
				Intent intent = new Intent();
				intent.setClass(getContext(), GoodsDetailsActivity.class);
				intent.putExtra("proId", bean.getPId());
				startActivity(intent);
			}
		});
	}

	final void requestData(int pageIndex) {
		showLoadingBar();
		App app = (App) getContext().getApplication();
		// The body comes from getOrderPage for the given page and is sent with send under code
		// 1026.
		Map<String, String> bodyMap = ApiClient.getInstance().getOrderPage(pageIndex, app);
		ServiceFactory.createService(Config.getInstance((App) getApplication()).getDOMAIN())
				.send("1026", ParamsEncoder.encode(bodyMap)).enqueue(new RecommendListCallback(this));
	}
}
