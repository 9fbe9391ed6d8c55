/*
 * Shows the category web page under a search bar, with an optional back button. onCreate reads the
 * page URL from Config and the isShowBack argument before the base onCreate runs. The inflated
 * view is cached, so the WebView is set up and loaded only on the first onCreateView. Tapping the
 * search bar or its text field opens the search history screen, and the back button finishes the
 * host activity.
 */
package com.bellaria.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import coffee.frame.App;
import coffee.frame.Config;

import com.pinzhi.bshm.R;
import com.bellaria.activity.SearchHistoryActivity;

public class CategoryFragment extends BaseWebFragment {

	private View view;
	private String url;
	private ImageView mBack;
	private EditText mSearchEdit;
	private boolean isShowBack;
	private View mSearchEditLayout;

	@Override
	public void onCreate(Bundle arg0) {
		// onAttach runs before onCreate, so getThisContext already returns the activity here.
		url = Config.getInstance((App) getThisContext().getApplication()).getKindUrl();
		if (getArguments() != null) {
			isShowBack = getArguments().getBoolean("isShowBack", false);
		}
		super.onCreate(arg0);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //使用缓存
		if (view == null) {
			// This branch runs only once; later onCreateView calls return the cached view without
			// reloading the page.
			view = inflater.inflate(R.layout.category_webview, container, false);
			// 查找释放出来使用view
			mSearchEdit = (EditText) view.findViewById(R.id.search_edit);
			mBack = (ImageView) view.findViewById(R.id.fragment_category_back);
			mSearchEditLayout = view.findViewById(R.id.search_inc_title_text_search_edit_layout);
			// The text field is made non-focusable, so a tap reaches the click listener and opens
			// search instead of bringing up the keyboard.
			mSearchEdit.setFocusable(false);
			mSearchEdit.clearFocus();// 初始化不弹出输入键盘
			mSearchEditLayout.setOnClickListener(this);
			mSearchEdit.setOnClickListener(this);

			if(isShowBack){
				mBack.setVisibility(View.VISIBLE);
				mBack.setOnClickListener(this);
			} else {
				mBack.setVisibility(View.GONE);
			}

			// 查找webview绑定view
			findViewById(view);
		}
		return view;
	}

	@Override
	protected int getWebViewId() {
		return R.id.category_webview;
	}

	@Override
	protected String getUrl() {
		return url;
	}

	@Override
	public void onResume() {
		// The client is installed again on every resume; this depends on onCreateView having
		// already created mWebView.
		mWebView.setWebViewClient(new CategoryWebViewClient(this));
		super.onResume();
	}


	@Override
	public void onClick(View view) {
		switch (view.getId()){
			case R.id.fragment_category_back:
				this.getThisContext().finish();
				break;
			case R.id.search_inc_title_text_search_edit_layout:
			case R.id.search_edit:
				Intent intent = new Intent();
				intent.setClass(getThisContext(), SearchHistoryActivity.class);
				// This is the single-argument startActivity, so the login check in BaseFragment is
				// skipped.
				this.startActivity(intent);
				break;
		}
	}

}
