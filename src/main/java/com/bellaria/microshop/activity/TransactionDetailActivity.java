/*
 * Lists transaction records page by page, with optional type and period filters. getList sends
 * command "970" with the page number and the current filter strings, and a
 * TransactionDetailCallback carries the reply. initListView merges each page into activityListBean
 * and, on the first success, builds the adapter and the refresh and load-more listeners. The right
 * title button opens the filter screen, seeded with the record types from the last reply and the
 * saved selections. Its result replaces the filter state, and the list then reloads from page 1.
 * Tapping a row opens the record detail unless its type is 11 or 15.
 */
package com.bellaria.microshop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import coffee.frame.App;
import coffee.frame.Config;
import coffee.frame.pull2refresh.XListView;

import com.pinzhi.bshm.R;
import com.bellaria.activity.base.BaseActivity;
import com.bellaria.api.ApiClient;
import com.bellaria.microshop.adapter.TranscationDetailAdapter;
import com.bellaria.microshop.bean.WithdrawCashListBean;
import com.bellaria.util.ParamsEncoder;
import com.bellaria.util.ServiceFactory;
import com.util.file.JsonParser2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class TransactionDetailActivity extends BaseActivity implements View.OnClickListener {

	private XListView mListView;
	private TranscationDetailAdapter mAdapter;

	private static final int REQUEST_CODE = 100;
	private int mCurrentYear, mCurrentMonth;
	/**
	 * Kept after a filter result so the next opening of the filter screen can restore the previous
	 * selections.
	 */
	private TreeMap<String, TreeMap<String, Integer>> mValueMap;      //筛选结束后返回的名称与年月
	private ArrayList<WithdrawCashListBean.WithdrawCashBean> activityListBean = new ArrayList<>();
	WithdrawCashListBean detailBean;
	/**
	 * Both filter strings start empty and are replaced only by a result from the filter screen.
	 * Every page request sends them as they stand.
	 */
	private String recodeTypeNameResult = "";
	private String yearsMonthsResult = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The first page is fetched once at creation, not on resume. Later reloads come from
		// filtering, the pull listeners, or a returning activity result.
		getList(1);
	}

	@Override
	protected void findViewById() {
		setContentView(R.layout.activity_transcation_detail);
		super.findViewById();
        initTitle(mBackTitle, new TitleButton(0, "交易中金额明细", this),
                new TitleButton(0, "筛选  ", this));
        mListView = (XListView) findViewById(R.id.activity_transaction_detail_list);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(null!=parent.getAdapter()){
                    WithdrawCashListBean.WithdrawCashBean withdrawCashBean = (WithdrawCashListBean.WithdrawCashBean)parent.getAdapter().getItem(position);
                    // 类型 11 和 15 不跳转
                    if(withdrawCashBean.getWithdrawType()!=11 && withdrawCashBean.getWithdrawType()!=15){
                        Intent intent = new Intent(TransactionDetailActivity.this, WithAndTransactionDetailActivity.class);
                        // The record's mode string becomes the detail screen's title, and its id
                        // is sent as "realOrderId".
                        intent.putExtra("title", withdrawCashBean.getWithdrawCashMode());
                        intent.putExtra("realOrderId", withdrawCashBean.getId());
                        startActivity(intent);

                    }


                }

            }
        });
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_right_text:
			// The button does nothing until a reply has been parsed into detailBean, because the
			// record type list passed to the filter screen comes from it.
			if (detailBean != null) {
				Intent intent = new Intent(this, TransactionDetailFiltrateActivity.class);
				intent.putExtra("recodeTypeName", detailBean.getRecodeType());

				if (mValueMap != null && mValueMap.size() > 0) {
					intent.putExtra("map", mValueMap);
				}

				// Year and month are sent only when both are nonzero. Zero is the unset state,
				// matching the default used when reading the result.
				if (mCurrentMonth != 0 && mCurrentYear != 0) {
					intent.putExtra("month", mCurrentMonth);
					intent.putExtra("year", mCurrentYear);
				}
				startActivityForResult(intent, REQUEST_CODE);
			}
			break;

		}

		super.onClick(v);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only result code 101 replaces the filter state. Any other return, such as a back press,
		// still reloads page 1 with the previous filters, because getList(1) sits outside this
		// check.
		if (requestCode == REQUEST_CODE && resultCode == 101) {

			recodeTypeNameResult = data.getStringExtra("recodeTypeNameResult");

			yearsMonthsResult = data.getStringExtra("yearsMonthsResult");

			// The returned map is cast to HashMap and copied into a TreeMap, so its keys are kept
			// in sorted order.
			mValueMap = new TreeMap<String, TreeMap<String, Integer>>((HashMap<String, TreeMap<String, Integer>>) data.getSerializableExtra("map"));
			mCurrentYear = data.getIntExtra("year", 0);
			mCurrentMonth = data.getIntExtra("month", 0);
		}
		getList(1);
		super.onActivityResult(requestCode, resultCode, data);
	}

	public void getList(int mCurrentPage) {
		showLoadingBar();
		App application = (App) getApplication();
		Map<String, String> params = ApiClient.getInstance().getRecordsByType(mCurrentPage, recodeTypeNameResult, yearsMonthsResult,
				"1", application);
		// When getRecordsByType returns null, no request is sent.
		if (params != null) {
			TransactionDetailCallback callback = new TransactionDetailCallback(this);
            String host = Config.getInstance((App) getApplication()).getDOMAIN();
            ServiceFactory.createService(host).call("970", ParamsEncoder.encode(params)).enqueue(callback);
		}
	}

	final void initListView(String obj) {
		if (this.isRetOK(obj)) {
			mListView.setVisibility(View.VISIBLE);
			detailBean = JsonParser2.parseObject(obj, WithdrawCashListBean.class);
			if (detailBean != null) {
				if (null != detailBean.getWithdrawCashs()) {
					// A page-1 reply, whether from a refresh or a filter change, drops all
					// accumulated rows so the list is replaced rather than extended.
					if (detailBean.getCurrentPage() == 1) {
						activityListBean.clear();
					}
					activityListBean.addAll(detailBean.getWithdrawCashs());

					if (mAdapter == null) {
						mAdapter = new TranscationDetailAdapter(activityListBean, this);
						mListView.setAdapter(mAdapter);
						mListView.setHeaderListener(new TransactionDetailRefreshListener(this));
						mListView.setFooterListener(new TransactionDetailLoadMoreListener(this));
					} else {
						// The adapter already holds activityListBean, so appended pages need only
						// a notification. Page 1 hands over the refilled list.
						if (detailBean.getCurrentPage() == 1) {//当前页为1
							mAdapter.setItems(activityListBean, true);
						} else {
							mAdapter.notifyDataSetChanged();
						}
					}
					mListView.setMoreText(detailBean.getCurrentPage(), detailBean.getTotalPages());
					this.setEmptyView(mListView, null);
				} else {
					// A reply with no record list, or one that fails to parse, leaves the rows
					// unchanged and only re-enables the footer.
					mListView.setFooterLayoutEnable(true);
				}
			} else {
				mListView.setFooterLayoutEnable(true);
			}

		} else {
			mListView.setFooterLayoutEnable(true);
			// A missing "msg" becomes the text "null" through String.valueOf. That text and an
			// empty string both show "未知错误" instead.
			String ret = String.valueOf(JsonParser2.getValue(obj, "msg"));
			if (isEmpty(ret) || "null".equals(ret)) {
				ret = "未知错误";
			}
			Toast.makeText(getContext(), ret, Toast.LENGTH_LONG).show();
		}
	}
}
