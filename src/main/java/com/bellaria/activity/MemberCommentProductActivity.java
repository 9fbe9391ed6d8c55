/*
 * Runs a two-tab screen with a pull-to-refresh list of products to comment on and a consult list
 * that loads further pages when scrolled to the bottom. Requests go out through the ApiClient
 * singleton. Replies come back to ProductMessageHandler, which holds the activity weakly and
 * routes on msg.what: 130 fills the product list and 135 fills the consult list. The consult
 * paging depends on currentPage, isRefresh and consultBean, which the scroll listener,
 * rightOnclick and handler case 135 all read or write. Page 1 replaces the consult list through
 * requestFinish, and later pages are appended to the adapter that page 1 created.
 */
package com.bellaria.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import coffee.frame.App;
import coffee.frame.pull2refresh.FooterLayout;
import coffee.frame.pull2refresh.XListView;

import com.pinzhi.bshm.R;
import com.bellaria.activity.base.BaseTabActivity;
import com.bellaria.activity.bean.ConsultListBean;
import com.bellaria.adapter.MemberCommentListAdapter;
import com.bellaria.adapter.MemberConsultListAdapter;
import com.bellaria.api.ApiClient;
import com.bellaria.bean.CommentProductListBean;
import com.bellaria.session.AppPreferences;
import com.util.file.JsonParser2;
import com.util.framework.DialogUtil;
import com.util.framework.DialogUtil.DialogButton;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * 我要评论
 */
public class MemberCommentProductActivity extends BaseTabActivity {

    /**
     * Progress bar inside the tab2 container; case 135 hides it once any consult reply arrives,
     * even an unparseable one.
     */
    private ProgressBar load;

    /**
     * Products gathered across comment pages; cleared when a page-1 reply arrives and handed to
     * the adapter when that adapter is first built.
     */
    private ArrayList<CommentProductListBean.ProductBean> arrayComment = new ArrayList<>();
    MemberCommentListAdapter commentAdapter;
    /**
     * Last parsed consult reply; null before the first reply or after a reply that failed to
     * parse. The scroll listener reads its total page count.
     */
    ConsultListBean consultBean;
    CommentProductListBean commentBean;
    private XListView commentListView;
    ListView consultListView;
    MemberConsultListAdapter consultAdpter;
    FooterLayout mFooterView;
    private ArrayList<ConsultListBean.ConsultBean> arrayConsult = new ArrayList<>();

    /**
     * Consult page most recently requested: rightOnclick sets it to 1, and the scroll listener
     * raises it just before each further request.
     */
    int currentPage = 1;
    /**
     * True while a further consult page is being fetched; it stops the scroll listener from asking
     * again until case 135 clears it.
     */
    boolean isRefresh = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate, so the handler is already set while the base class's
        // creation steps run.
        mHandler = new ProductMessageHandler(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    @Override
    protected void findViewById() {
        // The layout is set first so that every later lookup, including the base class's own,
        // searches this layout.
        setContentView(R.layout.member_comment_product_list);
        super.findViewById();
        setCommonTitle("");
        super.initTab("", "");

        LinearLayout layout = (LinearLayout) findViewById(R.id.member_consult_list_buttom);
        // The footer is built in code and added to the bottom layout. It stays hidden until a
        // consult page load starts.
        mFooterView = new FooterLayout(getContext());
        layout.addView(mFooterView);

        mFooterView.setVisibility(View.GONE);
        commentListView = (XListView) findViewById(R.id.tab1_listView);
        consultListView = (ListView) findViewById(R.id.tab2_listView);
        // Tapping a product row opens GoodsDetailsActivity with that row's article id, read from
        // the adapter at the tapped position.
        commentListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getContext(), GoodsDetailsActivity.class);
                intent.putExtra("", Integer.valueOf(
                        ((CommentProductListBean.ProductBean) commentAdapter.getItem(position)).getArticleId()));
                startActivityDonotSingleTop(intent);
            }
        });
        // Same as for the product list, but the article id comes from the consult adapter's item.
        consultListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long arg3) {
                Intent intent = new Intent(getContext(), GoodsDetailsActivity.class);
                intent.putExtra("", Integer.valueOf(
                        ((ConsultListBean.ConsultBean) consultAdpter.getItem(pos)).getArticleId()));
                startActivityDonotSingleTop(intent);
            }
        });
        // A further page is requested only when the last row is visible, no request is pending and
        // scrolling has come to rest.
        consultListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            //滑动最后一个的时候 底部条会显示加载中
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                int lastItemPosition = absListView.getLastVisiblePosition();
                if (lastItemPosition == absListView.getCount() - 1) {
                    if (!isRefresh) {
                        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                            // 咨询页还没解析成功（或最后一页解析失败）时不再往下取
                            int totalPage = consultBean == null ? 0 : consultBean.getTotalPage();
                            // For example, currentPage 2 and totalPage 3 requests page 3. At 3 of
                            // 3, or when totalPage is 0, nothing is requested.
                            if (currentPage < totalPage) {
                                mFooterView.setFooterText(currentPage, totalPage, true);
                                mFooterView.startAnimation();
                                mFooterView.setVisibility(View.VISIBLE);
                                // Keeps the list at its last visible row while the footer appears.
                                consultListView.setSelection(consultListView.getLastVisiblePosition());
                                String username = AppPreferences.getInstance().getSavedUsername();
                                // Raised before the request, so case 135 sees a page above 1 and
                                // appends instead of replacing.
                                currentPage++;
                                isRefresh = true;
                                App application = (App) getContext().getApplication();
                                ApiClient.getInstance().getArticleComments(username, "" + currentPage, application);
                            }
                        }
                    }
                } else {
                    // Scrolling away from the end hides the footer, even while a request is still
                    // pending.
                    mFooterView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        // The progress bar is looked up inside the tab2 container, not the whole layout.
        load = (ProgressBar) findViewById(R.id.tab2).findViewById(coffee.lib.R.id.loading_progressBar);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume: shows the loading bar that case 130 cancels, then sends the
        // request.
        showLoadingBar();
        App application = (App) getApplication();
        ApiClient.getInstance().getOrderList(1, application);
    }

    @Override
    protected void rightOnclick() {
        // 咨询列表的第1页；后面的页滚动到底时加载
        currentPage = 1;
        // Page 1 makes case 135 rebuild the consult list through requestFinish instead of
        // appending to it.
        ApiClient.getInstance().getArticleComments(AppPreferences.getInstance().getSavedUsername(), "1", (App) getApplication());
    }

    /**
     * Builds a new consult adapter from the reply's list and toggles tab2's empty placeholder. A
     * null bean leaves the list and placeholder untouched.
     */
    private void requestFinish(ConsultListBean bean) {
        if (bean != null) {
            arrayConsult = bean.getList();
            consultAdpter = new MemberConsultListAdapter(arrayConsult, MemberCommentProductActivity.this, consultListView);
            consultListView.setAdapter(consultAdpter);
            View tabContent2 = findViewById(R.id.tab2);
            // A null or empty list shows the placeholder, which is the parent of the empty_text
            // view.
            if (arrayConsult != null && !arrayConsult.isEmpty()) {
                ((View) tabContent2.findViewById(coffee.lib.R.id.empty_text).getParent()).setVisibility(View.GONE);
            } else {
                ((View) tabContent2.findViewById(coffee.lib.R.id.empty_text).getParent()).setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Static, with a weak reference, so queued messages do not keep a closed activity alive.
     * Messages that arrive after the activity is gone are dropped.
     */
    static class ProductMessageHandler extends Handler {
        private WeakReference<MemberCommentProductActivity> activityRef;

        ProductMessageHandler(MemberCommentProductActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            final MemberCommentProductActivity activity = activityRef.get();
            if (activity != null) {
                switch (msg.what) {
                    // Reply to the product list request; the loading bar is cancelled whatever the
                    // result.
                    case 130: {
                        activity.cancelLoadingBar();
                        // On an error reply the footer is enabled again, the error is shown along
                        // with a dialog, and the list is left as it was.
                        if (!activity.isRetOK(msg.obj)) {
                            activity.commentListView.setFooterLayoutEnable(true);
                            activity.showRetError(msg.obj);
                            DialogUtil.showAlertDialog(activity, "", null, new DialogButton[]{});
                            return;
                        }
                        activity.commentBean = JsonParser2.parseObject("" + msg.obj, CommentProductListBean.class);
                        // A reply that fails to parse only enables the footer again and keeps the
                        // current items.
                        if (activity.commentBean == null) {
                            activity.commentListView.setFooterLayoutEnable(true);
                            return;
                        }
                        if (activity.commentBean.getCurrentPage() == 1) // 第1页, 先把之前的所有缓存清掉
                            activity.arrayComment.clear();
                        activity.arrayComment.addAll(activity.commentBean.getProList());
                        // The first usable reply creates the adapter and attaches the pull-down
                        // and load-more listeners once. Later replies only update that adapter.
                        if (activity.commentAdapter == null) {
                            activity.commentAdapter = new MemberCommentListAdapter(activity.arrayComment, activity,
                                    activity.commentListView.getListView());
                            activity.commentListView.setAdapter(activity.commentAdapter);
                            activity.commentListView.setHeaderListener(new CommentRefreshListener(this, activity));
                            activity.commentListView.setFooterListener(new CommentLoadMoreListener(this, activity));
                        } else {
                            // Page 1 replaces the adapter's items and any other page appends,
                            // matching what was just done to arrayComment.
                            if (activity.commentBean.getCurrentPage() == 1)
                                activity.commentAdapter.setItems(activity.commentBean.getProList(), true);
                            else
                                activity.commentAdapter.appendItems(activity.commentBean.getProList(), true);
                        }

                        // The footer's "more" text comes from the reply's current page and total
                        // pages.
                        activity.commentListView.setMoreText(activity.commentBean.getCurrentPage(), activity.commentBean.getTotalPages());

                        activity.setEmptyView(activity.commentListView, null);
                        break;
                    }
                    // Reply for any consult page, whether the first page or a further one.
                    case 135: {

                        // Cleared before parsing, so the scroll listener can ask again even if
                        // this reply cannot be parsed.
                        activity.isRefresh = false;
                        activity.load.setVisibility(View.GONE);

                        activity.consultBean = JsonParser2.parseObject("" + msg.obj, ConsultListBean.class);
                        // Page 1 rebuilds the list. Later pages append to the adapter built for
                        // page 1; if a later page fails to parse, the footer stays visible and
                        // currentPage stays raised.
                        if (activity.currentPage == 1) {
                            activity.requestFinish(activity.consultBean);
                        } else {
                            if (activity.consultBean != null) {
                                activity.consultAdpter.appendItems(activity.consultBean.getList(), true);
                                activity.mFooterView.setVisibility(View.GONE);
                            }
                        }
                        break;
                    }
                }
            }
        }
    }
}
