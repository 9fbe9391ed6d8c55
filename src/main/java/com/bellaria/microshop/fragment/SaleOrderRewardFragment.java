/*
 * Shows a paged list of sale orders with pull-to-refresh and load-more, and opens an order's
 * detail screen on tap. onCreateView hides the progress and empty views, then requestData shows
 * the progress bar and asks ApiClient for page 1. MyHandler, registered with HandlerManager under
 * the class's simple name, takes messages with code 953 carrying JSON text, parses them into
 * listBean and either toasts an error or hands the page to SaleOrderAdapter. The listeners it
 * attaches read listBean and mActivity from this fragment to pick the next page and the App
 * instance.
 */
package com.bellaria.microshop.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import coffee.frame.App;
import coffee.frame.pull2refresh.XListView;

import com.pinzhi.bshm.R;
import com.bellaria.activity.HandlerManager;
import com.bellaria.api.ApiClient;
import com.bellaria.microshop.activity.SaleOrderDetailActivity;
import com.bellaria.microshop.activity.SaleRewardActivity;
import com.bellaria.microshop.adapter.SaleOrderAdapter;
import com.bellaria.microshop.bean.SaleOrderListBean;
import com.util.file.JsonParser2;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class SaleOrderRewardFragment extends Fragment {
    private XListView mListView;
    private ProgressBar mProgressBar;
    private TextView mEmptyView;

    /**
     * Holds the order list of the most recently handled page; each successful response replaces
     * the reference with that page's list rather than adding to it.
     */
    private ArrayList<SaleOrderListBean.SaleOrderBean> items = new ArrayList<SaleOrderListBean.SaleOrderBean>();
    /**
     * Last parsed response, assigned on every 953 message even when parsing yields null or the
     * result code is not 1000; the load-more listeners compute the next page from it.
     */
    SaleOrderListBean listBean;

    private SaleOrderAdapter mAdapter;
    private Handler mHandler;
    /**
     * Set in onAttach; requestData and the listeners take the App instance from it, and the
     * adapter its context.
     */
    SaleRewardActivity mActivity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The handler is built and registered in onCreate, so it already exists when onCreateView
        // calls requestData.
        mHandler = new MyHandler(this);
        super.onCreate(savedInstanceState);
        if (mHandler != null) {
            HandlerManager.registerHandler(getClass().getSimpleName(), mHandler);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A hosting activity that is not a SaleRewardActivity throws ClassCastException here.
        mActivity = (SaleRewardActivity)activity;
    }

    /**
     * Holds the fragment only weakly, so a queued message does not keep it reachable; once the
     * fragment is collected, messages are ignored.
     */
    static class MyHandler extends Handler {
        private final WeakReference<SaleOrderRewardFragment> fragmentRef;

        MyHandler(SaleOrderRewardFragment fragment) {
            fragmentRef = new WeakReference<SaleOrderRewardFragment>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            final SaleOrderRewardFragment fragment = fragmentRef.get();

            if (fragment != null) {
                switch (msg.what) {
                    case 953:
                        fragment.cancelLoadingBar();
                        // msg.obj is turned into a string and parsed as JSON; a null result takes
                        // the error branch below.
                        fragment.listBean = JsonParser2.parseObject(msg.obj.toString(), SaleOrderListBean.class);
                        if (fragment.listBean == null || (fragment.listBean.getRet() != 1000)) {
                            fragment.mListView.setFooterLayoutEnable(true);
                            // The error text comes from the response's "msg" field; when that text
                            // is empty or whitespace only, a fixed fallback string is shown
                            // instead.
                            String errorMsg = String.valueOf(JsonParser2.getField(msg.obj.toString(), "msg"));
                            if(fragment.isEmpty(errorMsg)) {
                                errorMsg = "未知错误";
                            }
                            Toast.makeText(fragment.getContext(), errorMsg, Toast.LENGTH_LONG).show();
                        } else {
                            // A first page starts a fresh list: the previous page's list is
                            // cleared before the reference is replaced.
                            if ((fragment.listBean.getCurrentPage() == 1) && (fragment.items != null)) {
                                fragment.items.clear();
                            }
                            if (fragment.listBean.getSaleOrders() != null) {
                                fragment.items = fragment.listBean.getSaleOrders();
                                // The first successful response creates the adapter and attaches
                                // the header and footer listeners; later responses take the else
                                // branch.
                                if (fragment.mAdapter == null) {
                                    fragment.mAdapter = new SaleOrderAdapter(fragment.items, fragment.mActivity.getContext());
                                    if (fragment.mListView.getAdapter() == null) {
                                        fragment.mListView.setAdapter(fragment.mAdapter);
                                    }
                                    fragment.mListView.setHeaderListener(new SaleOrderHeaderListener(this, fragment));
                                    fragment.mListView.setFooterListener(new SaleOrderFooterListener(this, fragment));
                                } else {
                                    // Page 1, as requested by a refresh, goes to setItems; any
                                    // later page, as requested by load-more, goes to appendItems.
                                    if (fragment.listBean.getCurrentPage() == 1) {
                                        fragment.mAdapter.setItems(fragment.items,true);
                                    } else {
                                        fragment.mAdapter.appendItems(fragment.items,true);
                                    }

                                    if (fragment.mListView.getAdapter() == null) {
                                        fragment.mListView.setAdapter(fragment.mAdapter);
                                    }

                                    // Listeners are replaced on every later response; these issue
                                    // the same page requests as the header and footer listeners
                                    // set on the first.
                                    fragment.mListView.setHeaderListener(new SaleOrderReloadListener(this, fragment));
                                    fragment.mListView.setFooterListener(new SaleOrderLoadMoreListener(this, fragment));
                                }
                            }
                            fragment.mListView.setMoreText(fragment.listBean.getCurrentPage(), fragment.listBean.getTotalPages());
                            // The footer is revealed only when there is more than one page: a
                            // total of 3 shows it, while 0 or 1 leaves it as it is; nothing here
                            // hides it again.
                            if (fragment.mListView.mFooterLayout.getVisibility() == View.GONE &&
                                    (fragment.listBean.getTotalPages() != 1) && (fragment.listBean.getTotalPages() != 0)) {
                                fragment.mListView.mFooterLayout.setVisibility(View.VISIBLE);
                            }
                            // A null message leaves the empty text unchanged and only toggles its
                            // container's visibility.
                            fragment.setEmptyView(fragment.mListView, null);

                            fragment.mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    // The item is fetched by position from the clicked view's
                                    // adapter and a null item is ignored; the detail screen gets
                                    // the order's alias code under the "orderId" extra.
                                    Object obj = parent.getAdapter().getItem(position);
                                    if (obj != null) {
                                        SaleOrderListBean.SaleOrderBean tempItem = (SaleOrderListBean.SaleOrderBean) obj;
                                        Intent intent = new Intent(fragment.getContext(), SaleOrderDetailActivity.class);
                                        intent.putExtra("orderId", tempItem.getAliasCode());
                                        fragment.getContext().startActivity(intent);
                                    }
                                }
                            });
                        }
                        break;
                    default:
                        break;
                }
            }

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_saleorder_reward, container, false);
        mListView = (XListView)view.findViewById(R.id.fragment_saleorder_reward_list);

        // The progress bar and empty text are looked up by the library's ids; each later use
        // checks them for null.
        mProgressBar = (ProgressBar) view.findViewById(coffee.lib.R.id.loading_progressBar);
        if (mProgressBar != null)
            mProgressBar.setVisibility(View.GONE);

        mEmptyView = (TextView) view.findViewById(coffee.lib.R.id.empty_text);
        if (mEmptyView != null) {
            ((ViewGroup) mEmptyView.getParent()).setVisibility(View.GONE);
        }
        requestData();

        return view;
    }

    /**
     * MyHandler hides this progress bar at the start of handling message 953, on success and
     * failure alike.
     */
    protected void requestData() {
        showLoadingBar();
        final App app = ((App) mActivity.getApplication());
        ApiClient.getInstance().getRecordPageAlt(1, app);
    }

    /**
     * Shows the empty text's container when the list has no rows and hides it otherwise; emptyMsg
     * replaces the text only when it is not blank.
     */
    private void setEmptyView(ViewGroup viewGroup, String emptyMsg) {
        if (mEmptyView != null) {
            if (viewGroup instanceof ListView || viewGroup instanceof GridView) {
                AbsListView listView = (AbsListView)viewGroup;
                if (listView != null && listView.getAdapter() != null && listView.getAdapter().getCount() != 0) {
                    ((View)mEmptyView.getParent()).setVisibility(View.GONE);
                } else {
                    ((View)mEmptyView.getParent()).setVisibility(View.VISIBLE);
                    if (!isEmpty(emptyMsg)) {
                        mEmptyView.setText(emptyMsg);
                    }
                }
            } else if (viewGroup instanceof XListView) {
                XListView xListView = (XListView)viewGroup;
                // For XListView the count must exceed 1: an adapter reporting 0 or 1 rows still
                // shows the empty view.
                if (xListView != null && xListView.getListView().getAdapter() != null && xListView.getListView().getAdapter().getCount() > 1) {
                    ((View) mEmptyView.getParent()).setVisibility(View.GONE);
                } else {
                    ((View) mEmptyView.getParent()).setVisibility(View.VISIBLE);
                    if (!isEmpty(emptyMsg)) {
                        mEmptyView.setText(emptyMsg);
                    }
                }
            }
        }
    }

    /**
     * Treats null and text that is blank after trimming as empty; for example "  " is empty, while
     * "0" is not.
     */
    private boolean isEmpty(Object value) {
        return (value == null) || (value.toString().trim().length() == 0);
    }

    private void showLoadingBar() {
        if (mProgressBar != null)
            mProgressBar.setVisibility(View.VISIBLE);
    }

    private void cancelLoadingBar() {
        if (mProgressBar != null)
            mProgressBar.setVisibility(View.GONE);
    }
}
