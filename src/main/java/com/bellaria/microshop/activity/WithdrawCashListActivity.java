/*
 * Lists the user's withdrawable transaction records page by page in a pull-to-refresh list, with a
 * filter screen opened from the title's right button. Loading starts in onCreate only when the
 * login check passes. Replies from request "970" reach initListView, which clears the accumulated
 * rows on page 1 and appends on later pages. Filter choices come back through onActivityResult as
 * a record type, a year-month and a year/month map, are kept in fields and sent with every
 * following request. Tapping a row opens its detail page unless its withdraw type is 11 or 15.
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
import com.bellaria.microshop.adapter.WithdrawCashNewAdapter;
import com.bellaria.microshop.bean.WithdrawCashListBean;
import com.bellaria.session.UserInfoPreferences;
import com.bellaria.util.ParamsEncoder;
import com.bellaria.util.ServiceFactory;
import com.util.LoginHelper;
import com.util.file.JsonParser2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * 可提现交易明细
 *
 */
public class WithdrawCashListActivity extends BaseActivity implements View.OnClickListener  {
    /**
     * Rows from every page loaded so far; the adapter gets this list when it is created and again
     * on each page-1 reply.
     */
    private ArrayList<WithdrawCashListBean.WithdrawCashBean> withdrawCashBeens = new ArrayList<>();
    private XListView mXlistView;
    private static final int REQUEST_CODE = 100;
    /**
     * Filter selections sent with every list request; both are empty until the filter screen
     * returns result 101.
     */
    private String recodeTypeNameResult = "";
    private String yearsMonthsResult = "";
    private WithdrawCashNewAdapter mAdapter;
    WithdrawCashListBean withdrawCashListBean;
    /**
     * Year/month data sent to the filter screen and handed back by it. It is kept so the next
     * filter screen opens in the same state.
     */
    private TreeMap<String, TreeMap<String, Integer>> mValueMap;
    private int mCurrentMonth;
    private int mCurrentYear;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The first page is requested only for a logged-in user, after super.onCreate has set up
        // the views.
        if (LoginHelper.checkLogin(getContext(), UserInfoPreferences.getUserInfo(getContext()))) {
            getList(1);
        }
    }

    @Override
    protected void findViewById() {
        setContentView(R.layout.activity_withdraw_cash_list);
        super.findViewById();

        mXlistView = (XListView) findViewById(R.id.activity_withdraw_cash_list);
        initTitle(mBackTitle, new TitleButton(0, "可提现交易明细", this),
                new TitleButton(0, "筛选  ", this));
        mXlistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View arg1,
                                    int position, long arg3) {
                if (parent.getAdapter() == null) {
                    return;
                }
                WithdrawCashListBean.WithdrawCashBean mTASBaseBean=  (WithdrawCashListBean.WithdrawCashBean) parent.getAdapter()
                        .getItem(position);
                Intent intent;
                // Records of type 11 or 15 have no detail page, so tapping them does nothing.
                if(mTASBaseBean.getWithdrawType()==11||mTASBaseBean.getWithdrawType()==15){
                    return;
                }
                intent = new Intent(WithdrawCashListActivity.this,WithAndTransactionDetailActivity.class);
                intent.putExtra("title",mTASBaseBean.getWithdrawCashMode());
                intent.putExtra("realOrderId",mTASBaseBean.getId());
                startActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_right_text:
                // The filter needs the record types from a list reply, so the button does nothing
                // until the first successful parse.
                if (withdrawCashListBean != null) {
                    Intent intent = new Intent(WithdrawCashListActivity.this, TransactionDetailFiltrateActivity.class);
                    intent.putExtra("recodeTypeName", withdrawCashListBean.getRecodeType());
                    if (mValueMap != null && mValueMap.size() > 0) {
                        intent.putExtra("map", mValueMap);
                    }
                    // Month and year are sent only as a pair, and only once both are non-zero.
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
        // Only result 101 updates the filters. The reload below runs for any result, including a
        // cancelled filter screen, and always restarts from page 1.
        if (requestCode == REQUEST_CODE && resultCode == 101) {
            recodeTypeNameResult = data.getStringExtra("recodeTypeNameResult");
            yearsMonthsResult = data.getStringExtra("yearsMonthsResult");
            // A map extra comes back from the intent as a HashMap, so it is copied into a TreeMap
            // to keep its keys sorted.
            mValueMap = new TreeMap<>((HashMap<String, TreeMap<String, Integer>>) data.getSerializableExtra("map"));
            mCurrentYear = data.getIntExtra("year", 0);
            mCurrentMonth = data.getIntExtra("month", 0);
        }
        getList(1);
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void getList(int type) {
        showLoadingBar();
        // getList(1) is called on first load and after the filter screen returns. If no parameter
        // map is built, nothing is sent and the loading bar stays up.
        Map<String, String> map = ApiClient.getInstance().getRecordsByType(type, recodeTypeNameResult, yearsMonthsResult, "3", (App) getApplication());
        if (map != null) {
            ServiceFactory.createService(Config.getInstance((App) getApplication()).getDOMAIN())
                    .request("970", ParamsEncoder.encode(map)).enqueue(new WithdrawCashListCallback(this));
        }
    }

    final void initListView(String ret) {
        if (isRetOK(ret)) {
            mXlistView.setVisibility(View.VISIBLE);
            withdrawCashListBean = JsonParser2.parseObject(ret,
                    WithdrawCashListBean.class);
            if(withdrawCashListBean!= null){
                // A page-1 reply replaces the accumulated rows and a later page appends to them.
                // For example, pages 1 and 2 of 10 rows each give 20 rows, and a refresh brings it
                // back to 10.
                if(withdrawCashListBean.getCurrentPage() == 1){
                    withdrawCashBeens.clear();
                }
                withdrawCashBeens.addAll(withdrawCashListBean.getWithdrawCashs());
                // The adapter and the refresh and load-more listeners are set up once, on the
                // first successful reply.
                if (mAdapter == null) {
                    mAdapter = new WithdrawCashNewAdapter(withdrawCashBeens, getContext());
                    mXlistView.setAdapter(mAdapter);
                    mXlistView.setHeaderListener(new WithdrawCashListRefreshListener(this));
                    mXlistView.setFooterListener(new WithdrawCashListLoadMoreListener(this));
                } else {
                    if(withdrawCashListBean.getCurrentPage() == 1){
                        mAdapter.setItems(withdrawCashBeens, true);
                    }else{
                        mAdapter.notifyDataSetChanged();
                    }
                }
                // Passes the current and total page counts to the list, for the text of its
                // load-more footer.
                mXlistView.setMoreText(withdrawCashListBean.getCurrentPage(), withdrawCashListBean.getTotalPages());
                setEmptyView(mXlistView, null);
            }else {
                mXlistView.setFooterLayoutEnable(true);
            }
        } else {
            // A failed reply turns the footer back on so the user can try loading again, and the
            // server's message, or a generic error, is shown.
            mXlistView.setFooterLayoutEnable(true);

            String msg = String.valueOf(JsonParser2.getField(ret, "msg"));
            if (isEmpty(msg) || "null".equals(msg)) {
                msg = "未知错误";
            }
            Toast.makeText(getContext(), msg, Toast.LENGTH_LONG)
                    .show();
        }
    }

}
