/*
 * Builds a scrollable content page from JSON that a subclass loads in requestDate and passes to
 * initData. The page has a banner area and module views created from "templateInfos", added in
 * slices of up to seven; a slice stops early at a seckill (MODEL_00014) or goods-list
 * (MODEL_00016) module, because that module starts its own paged network request. A touch listener
 * and ScrollHandler sample the scroll position every 200 ms after a finger lift to detect when
 * scrolling stops. When it stops, the handler fires the scroll callbacks and calls prestrainView,
 * which fetches the next list page, gated by isRequest and isChange. Handler message 2 resumes
 * adding modules only when both list-over flags are true. Two CountDownTimers, started from server
 * time, rebuild the seckill area when a session starts and refresh per-item countdown labels.
 */
package com.bellaria.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import coffee.frame.App;
import coffee.frame.Config;

import com.minking.imagecycleview.home.HomeImageCycleView;
import com.minking.imagecycleview.home.ImageCycleViewListener;
import com.pinzhi.bshm.R;
import com.bellaria.activity.ChannelActivity;
import com.bellaria.activity.FollowListActivity;
import com.bellaria.activity.GoldCoinRechargeActivity;
import com.bellaria.activity.GoodsDetailsActivity;
import com.bellaria.activity.HomeTopicActivity;
import com.bellaria.activity.MemberLoginActivity;
import com.bellaria.activity.OrderActivity;
import com.bellaria.activity.PhoneRechargeActivity;
import com.bellaria.activity.VipMemberAreaActivity;
import com.bellaria.activity.bean.Module16ListBean;
import com.bellaria.activity.bean.ModuleDataItem;
import com.bellaria.activity.bean.ModuleItem;
import com.bellaria.bean.AdvListBean;
import com.bellaria.search.activity.SearchResultActivity;
import com.bellaria.seckill.SeckillWebViewActivity;
import com.bellaria.seckill.bean.SeckillDateBean;
import com.bellaria.seckill.bean.SeckillListBean;
import com.bellaria.view.MyFitImageView;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseHomeContentFragment extends Fragment {
    /**
     * Inflated once and kept, so a later onCreateView reuses the same view tree and only resets
     * its contents.
     */
    private View mView;
    protected String                    name;
    private HomeImageCycleView mViewPager; // 顶部广告
    Activity      activity;
    protected int                       columnId;
    private ImageCycleViewListener mAdCycleViewListener;
    private LinearLayout                mMoudleLayout;
    MyFitImageView              mViewPagerImageView;
    com.bellaria.animation.ScrollViewLoadingController scrollViewLoadingAnimation;
    List<ModuleItem>            moduleItems;
    ScrollView                  mScrollView; // 主布局
    Handler                     mScrollViewHandler;
    View                        mScrollViewChild;
    OnScrollListener onScrollListener;
    /**
     * Upper bound on how many modules paging hands to initModule in one call; a slice can be
     * shorter when it ends at a seckill or goods-list module.
     */
    private int                         pageSize             = 7;                  // 分页需要返回的
    /**
     * Index into moduleItems of the next module to add, not a page number; reset to 0 in
     * onCreateView and moved by paging, selectTab and SeckillStartCountDown.onFinish.
     */
    int currentPage             = 0;                  // 分页参数
    private String                      seckillFlag          = "MODEL_00014";      // 秒杀flag
    private String                      goodListModule16     = "MODEL_00016";      // 商品列表Flag
    /**
     * true means no seckill page is pending; prestrainView fetches more seckill items only while
     * this is false, and message 2 adds further modules only while both list flags are true.
     */
    boolean seckillListOver      = true;               // 秒杀列表是否完结
    /**
     * Same role as seckillListOver for the goods-list module; prestrainView checks this flag
     * first, so a pending goods list is fetched before a pending seckill list.
     */
    boolean module16ListOver     = true;               // 列表是否完结
    int                         limitBuyId;                                        // 秒杀场次ID
    long                        limitBuyIdStartTime;                               // 秒杀时间戳
    TabLayout                   mTempSeckillTabLayout;
    TabLayout                   mSeckillTabLayout;
    LinearLayout                mSeckillDateLayout;                                // 回顶部悬浮秒杀模块
    /**
     * Index of the highlighted session tab, kept the same in both seckill tab layouts.
     */
    int seckillSelectPosition    = 0;
    SeckillListBean                    seckillListBean;
    Module16ListBean                   module16ListBean;
    View                        seckillView;
    View                        module16View;
    View                mModule16PrestrainView;
    View                mSeckillPrestrainView;
    private long                        serverTime           = 0;
    /**
     * Set by prestrainView as soon as a fetch is allowed; cleared by initModule and onCreateView,
     * so prestrainView requests at most once between clears.
     */
    boolean isRequest              = false;
    /**
     * A next-page fetch happens only when this is true, and prestrainView clears it before
     * requesting.
     */
    boolean isChange               = false;
    private List<AdvListBean.AdvPlaceBean.AdvBean> advs;                                 // 广告列表
    private SeckillCountDown              countDownSeckill;
    private SeckillStartCountDown           countDown;
    /**
     * Item layouts whose hour, minute and second labels SeckillCountDown rewrites on each tick;
     * emptied when page 1 of a seckill list is requested.
     */
    ArrayList<LinearLayout>    seckillCountdownList = new ArrayList<>();
    String                      stateEnum;
    /**
     * Scroll Y recorded at the last sample; ScrollHandler treats an unchanged value after 200 ms
     * as "scrolling stopped".
     */
    int lastPositio;
    private int                         module16ActivityId;
    private String                      module16StatisticsTitle;
    View                mBackTop;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (name != null) {
                HashMap<String, String> map = new HashMap<>();
                map.put("title", name);
                MobclickAgent.onEvent(activity, "TapColumnClicks", map);
            }
        }
    }

    public int getColumnId() {
        return columnId;
    }

    public void setColumnId(int columnId) {
        this.columnId = columnId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    protected Activity getThisContext() {
        return activity;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Kept for building intents, inflating tab views and reading the App instance in the
        // request methods below.
        this.activity = activity;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // View lookups, the loading controller, the back-to-top listener and the scroll listener
        // are set up only on the first call; later calls reuse them.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_home_content, container, false);
            mSeckillDateLayout = (LinearLayout) mView.findViewById(R.id.fragment_home_content_seckill_date_layout);
            mTempSeckillTabLayout = (TabLayout) mView.findViewById(R.id.fragment_home_content_seckill_date_tablayout);
            mScrollView = (ScrollView) mView.findViewById(R.id.fragment_home_content_scroll);
            mViewPager = (HomeImageCycleView) mView.findViewById(R.id.fragment_home_content_viewpager);
            mViewPagerImageView = (MyFitImageView) mView.findViewById(R.id.fragment_home_content_image);
            mMoudleLayout = (LinearLayout) mView.findViewById(R.id.fragment_home_content_module_layout);
            mBackTop = mView.findViewById(R.id.fragment_home_content_return_top);
            View loadingView = mView.findViewById(R.id.loading_animation_layout);
            ImageView mChannelBottomAnimationImg = (ImageView) mView.findViewById(R.id.channel_bottom_animation_img);
            scrollViewLoadingAnimation = new com.bellaria.animation.ScrollViewLoadingController();
            scrollViewLoadingAnimation.init(loadingView, mChannelBottomAnimationImg, mScrollView, activity);
            getScrollViewChild();
            mBackTop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Scrolls to the top and hides both floating controls right away, without
                    // waiting for the next scroll sample to hide them.
                    mScrollView.smoothScrollTo(0, 0);
                    mBackTop.setVisibility(View.GONE);
                    mSeckillDateLayout.setVisibility(View.GONE);
                }
            });
            setOnScrollListener(new HomeContentListener(this));
        }
        // Each view creation starts from a clean page: modules removed, scroll reset, prefetch
        // gates and paging index cleared, the floating tab layout emptied of tabs and listeners,
        // and both list flags set to finished before requestDate loads data again.
        mMoudleLayout.removeAllViews();
        mScrollView.smoothScrollTo(0, 0);
        isRequest = false;
        isChange = false;
        mModule16PrestrainView = null;
        mSeckillPrestrainView = null;
        currentPage = 0;
        seckillSelectPosition = 0;
        mTempSeckillTabLayout.removeAllTabs();
        // Listeners are cleared together with the tabs so a reload does not add a second set that
        // reacts to each selection.
        mTempSeckillTabLayout.clearOnTabSelectedListeners();
        mSeckillDateLayout.setVisibility(View.GONE);
        seckillView = null;
        seckillListOver = true;
        module16ListOver = true;
        mBackTop.setVisibility(View.GONE);
        requestDate();
        return mView;
    }

    /**
     * 初始化滑动监听
     */
    private void getScrollViewChild() {

        // The touch listener and mScrollViewHandler are created only when the scroll view already
        // has a child, because the bottom check in ScrollHandler measures that child.
        mScrollViewChild = mScrollView.getChildAt(0);
        if (mScrollViewChild != null) {
            initLazyScrollerView();
        }
    }

    /**
     * scrollerView 的异步 加载
     */
    private void initLazyScrollerView() {
        mScrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        // On finger lift the position is recorded and a check is posted 200 ms
                        // later; ScrollHandler keeps re-posting while a fling still moves the
                        // content.
                        lastPositio = mScrollView.getScrollY();
                        if (mScrollViewChild != null) {
                            if (onScrollListener != null) {
                                // Message 1 is the scroll-stop probe handled in ScrollHandler.
                                mScrollViewHandler.sendMessageDelayed(mScrollViewHandler.obtainMessage(1), 200);
                            }
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // While dragging, the back-to-top button and the floating session tabs are
                        // updated on each move event.
                        backTopShow();
                        showSeckillDateLayout();
                        break;
                    default:
                        break;
                }
                // Returning false leaves the event to the ScrollView, so its normal scrolling
                // still works.
                return false;
            }
        });
        mScrollViewHandler = new ScrollHandler(this);

    }

    /**
     * 控制预加载
     */
    private void prestrainView() {
        // Prefetch for the goods list takes priority; the seckill branch runs only when the goods
        // list is finished.
        if (!module16ListOver) {
            if (mModule16PrestrainView != null) {
                int[] location = new int[2];
                mModule16PrestrainView.getLocationInWindow(location);
                int[] locationScrollView = new int[2];
                mScrollView.getLocationInWindow(locationScrollView);
                int moduleTop = location[1];
                int moduleBottom = mView.getBottom();
                int mScrollViewLocation = locationScrollView[1];
                // The marker's window Y is compared with mView's bottom plus the scroll view's
                // window Y; e.g. scroll view top 200 and mView bottom 1600 give 1800, so a marker
                // at 1700 triggers the fetch and one at 1900 does not.
                if (moduleTop < moduleBottom + mScrollViewLocation && !isRequest) { // 预加载
                    // isRequest is set even when isChange is false, so the fetch below is skipped
                    // and no retry happens until isRequest is cleared.
                    isRequest = true;
                    if (!module16ListOver && isChange) {
                        isChange = false;
                        // Asks for the page after the one stored in the last parsed goods-list
                        // bean, so that bean must already exist.
                        requestModule16Data(module16ListBean.getCurrentPage() + 1);
                    }
                }
            } else {
                // With no marker view, any scroll stop may trigger the next page, still gated by
                // isRequest and isChange.
                if (!isRequest) {
                    isRequest = true;
                    if (!module16ListOver && isChange) {
                        isChange = false;
                        requestModule16Data(module16ListBean.getCurrentPage() + 1);
                    }
                }
            }
        } else if (!seckillListOver) {
            if (mSeckillPrestrainView != null) {
                int[] location = new int[2];
                mSeckillPrestrainView.getLocationInWindow(location);
                int[] locationScrollView = new int[2];
                mScrollView.getLocationInWindow(locationScrollView);
                int moduleTop = location[1];
                int moduleBottom = mView.getBottom();
                int mScrollViewLocation = locationScrollView[1];
                // Same window-coordinate threshold as the goods-list branch, applied to the
                // seckill marker view.
                if (moduleTop < moduleBottom + mScrollViewLocation && !isRequest) {
                    // 预加载
                    isRequest = true;
                    if (!seckillListOver && isChange) {
                        isChange = false;
                        // Seckill paging also continues from the page number stored in the last
                        // parsed seckill bean.
                        requestSeckillData(seckillListBean.getCurrentPage() + 1);
                    }
                }
            } else {
                if (!isRequest) {
                    isRequest = true;
                    if (!seckillListOver && isChange) {
                        isChange = false;
                        requestSeckillData(seckillListBean.getCurrentPage() + 1);
                    }
                }
            }
        }
    }

    /**
     * Called at the end of every onCreateView; initData is the entry point for the JSON that
     * subclasses load.
     */
    protected abstract void requestDate();

    protected void initData(String result) {
        // Stays null when parsing fails, which skips the banner parse below.
        JSONObject jsonObjAdvPlaceItems = null;
        try {

            // Prefixing "" turns a null result into the text "null", which is not a JSON object,
            // so JSONException is caught instead of a NullPointerException.
            jsonObjAdvPlaceItems = new JSONObject("" + result);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // 广告商品
        if (jsonObjAdvPlaceItems != null && jsonObjAdvPlaceItems.has("bannerInfos")) {
            advs = com.util.file.JsonParser2.parseList(result, "bannerInfos", AdvListBean.AdvPlaceBean.AdvBean.class);
        }

        if (jsonObjAdvPlaceItems != null && jsonObjAdvPlaceItems.has("templateInfos")) {
            moduleItems = com.util.file.JsonParser2.parseList(result, "templateInfos", ModuleItem.class);
        }
        moduleItems = com.util.file.JsonParser2.parseList(result, "templateInfos", ModuleItem.class);
        // Banners and modules are shown only when the module list parsed to a non-null list.
        if (null != moduleItems) {
            initViewDate();
        }
    }

    private void initViewDate() {
        // 广告文章
        if (advs != null && advs.size() > 0) {
            if (advs.size() > 1) {
                mViewPager.setVisibility(View.VISIBLE);
                mViewPagerImageView.setVisibility(View.GONE);
                mAdCycleViewListener = new BannerImageListener(this);
                mViewPager.setImageResources(advs, mAdCycleViewListener);
            } else {
                final AdvListBean.AdvPlaceBean.AdvBean advFilePlaceBean = advs.get(0);
                mViewPager.setVisibility(View.GONE);
                mViewPagerImageView.setVisibility(View.VISIBLE);
                // The lone banner image is loaded with a loading placeholder, then setSize is
                // called on the image view.
                com.util.image.ImageLoader.loadEncodedUrlWithPlaceholder(activity, advFilePlaceBean.getImgUrl(), mViewPagerImageView, R.drawable.pic_loading_640);
                mViewPagerImageView.setSize();
                mViewPagerImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewPagerOnClick(advFilePlaceBean, mViewPagerImageView);

                    }

                });
            }
        } else {
            mViewPager.setVisibility(View.GONE);
            mViewPagerImageView.setVisibility(View.GONE);
        }
        // 页面模块
        initModule();
    }

    /**
     * 初始化模块
     */
    final void initModule() {

        // Each call adds the next slice returned by paging; because the slice ends at the first
        // seckill or goods-list module, at most one list request starts per call.
        List<ModuleItem> moduleItemsPage = paging(pageSize);
        for (int i = 0; i < moduleItemsPage.size(); i++) {
            ModuleItem moduleItem = moduleItemsPage.get(i);
            // A substring test against the comma-joined list, so any model type text found inside
            // that string passes and other types are skipped.
            if (!"MODEL_0001,MODEL_0002,MODEL_0003,MODEL_0004,MODEL_0005,MODEL_0006,MODEL_0007,MODEL_0008,MODEL_0009,MODEL_00010,MODEL_00011,MODEL_00012,MODEL_00013,MODEL_00014,MODEL_00016,MODEL_00017,MODEL_00018"
                    .contains(moduleItem.getModelType())) {
                continue;
            }
            // The factory's view is cast to LinearLayout below, so each view it returns for these
            // types must be one.
            View view = com.bellaria.factory.ModuleViewFactory.createView(moduleItem, activity);
            // Added before setting margins so the view already has layout params for
            // setLinearLayoutMargin to copy.
            mMoudleLayout.addView(view);
            setLinearLayoutMargin((LinearLayout) view, 0, moduleItem.getMarginTop(), 0, moduleItem.getMarginBottom());
            if (seckillFlag.equals(moduleItem.getModelType())) {
                // Remembered so selectTab, showSeckillDateLayout and the start countdown can find
                // it in the module layout.
                seckillView = view;
                mSeckillPrestrainView = null;
                // 秒杀模块
                isRequest = false;
                isChange = false;
                requestSeckillTimeData();
            } else if (goodListModule16.equals(moduleItem.getModelType())) { // 商品列表
                module16View = view;
                if (moduleItem.getAdvertisementInfos() != null && moduleItem.getAdvertisementInfos().size() > 0) {
                    // The first advertisement's full title becomes the title sent with each
                    // goods-list page request; with no advertisements an empty title is sent.
                    module16StatisticsTitle = ((ModuleDataItem) moduleItem.getAdvertisementInfos().get(0)).getFullTitle();
                } else {
                    module16StatisticsTitle = "";
                }
                mModule16PrestrainView = null;
                isRequest = false;
                isChange = false;
                // The module's column id becomes the id sent with every goods-list page request.
                module16ActivityId = moduleItem.getColumnId();
                requestModule16Data(1);
            }
        }
    }

    /**
     * 广告轮播图点击
     *
     * @param advFilePlaceBean
     * @param v
     */
    final void viewPagerOnClick(AdvListBean.AdvPlaceBean.AdvBean advFilePlaceBean, View v) {
        // Dispatch is by banner type, then by target for APP_VIEW; targets that need a session
        // send logged-out users to MemberLoginActivity instead.
        if ("APP_VIEW".equals(advFilePlaceBean.getType())) { // APP 资源

            if ("ORDER".equals(advFilePlaceBean.getTarget())) { // 我的订单
                if (com.bellaria.session.AppPreferences.getInstance().isLoggedIn(activity)) {
                    Intent intent = new Intent();
                    intent.setClass(activity, OrderActivity.class);
                    activity.startActivity(intent);
                } else {
                    Intent intent = new Intent();
                    intent.setClass(activity, MemberLoginActivity.class);
                    activity.startActivity(intent);
                }
            } else if ("RECHARGE".equals(advFilePlaceBean.getTarget())) { // 充值
                Intent intent = new Intent();
                intent.setClass(activity, PhoneRechargeActivity.class);
                activity.startActivity(intent);
            } else if ("ATTENTION".equals(advFilePlaceBean.getTarget())) { // 我的关注
                if (com.bellaria.session.AppPreferences.getInstance().isLoggedIn(activity)) {
                    Intent intent = new Intent();
                    intent.setClass(activity, FollowListActivity.class);
                    activity.startActivity(intent);
                } else {
                    Intent intent = new Intent();
                    intent.setClass(activity, MemberLoginActivity.class);
                    activity.startActivity(intent);
                }
            } else if ("VIP".equals(advFilePlaceBean.getTarget())) { // VIP 会员
                if (com.bellaria.session.AppPreferences.getInstance().isLoggedIn(activity)) {
                    // Only a logged-in user whose stored user info is present and marked VIP opens
                    // the member area; others get a short toast.
                    if (com.bellaria.session.UserInfoPreferences.getUserInfo(activity) != null && com.bellaria.session.UserInfoPreferences.getUserInfo(activity).isVipUser()) { // VIP
                        Intent intent = new Intent();
                        intent.setClass(activity, VipMemberAreaActivity.class);
                        activity.startActivity(intent);
                    } else // 普通用户
                        Toast.makeText(activity, "您当前不是VIP用户，如何成为vip会员？请联系您的推荐人，感谢您关注！", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent();
                    intent.setClass(activity, MemberLoginActivity.class);
                    activity.startActivity(intent);
                }
            } else if ("CHANNEL".equals(advFilePlaceBean.getTarget())) { // 栏目页

                // columnId must be numeric: null and other non-numeric text are ignored.
                if (advFilePlaceBean.getColumnId() != null && !"".equals(advFilePlaceBean.getColumnId())) {
                    try {
                        Intent intent = new Intent();
                        intent.setClass(activity, ChannelActivity.class);
                        intent.putExtra("columnId", Integer.valueOf(advFilePlaceBean.getColumnId()));
                        // This branch starts through the fragment's own startActivity, while most
                        // branches call activity.startActivity.
                        startActivity(intent);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            } else if ("SECKILL".equals(advFilePlaceBean.getTarget())) {// 秒杀
                if (com.bellaria.session.AppPreferences.getInstance().isLoggedIn(activity)) {
                    startActivity(new Intent(activity, SeckillWebViewActivity.class));
                } else {
                    startActivity(new Intent(activity, MemberLoginActivity.class));
                }
            } else if ("PZ_PLUS_SHOP".equals(advFilePlaceBean.getTarget())) { // PZ+
                // For this target only logged-out users are handled, by opening the login screen;
                // logged-in users get no navigation here.
                if (!com.bellaria.session.AppPreferences.getInstance().isLoggedIn(activity)) {
                    startActivity(new Intent(activity, MemberLoginActivity.class));
                }
            } else if ("GOLD_COIN_RECHARGE".equals(advFilePlaceBean.getTarget())) {
                if (com.bellaria.session.AppPreferences.getInstance().isLoggedIn(activity)) {
                    startActivity(new Intent(activity, GoldCoinRechargeActivity.class));
                } else {
                    startActivity(new Intent(activity, MemberLoginActivity.class));
                }
            }

        } else if ("SEARCH".equals(advFilePlaceBean.getType())) { // 搜索结果页

            Intent intent = new Intent();
            intent.setClass(activity, SearchResultActivity.class);
            // Nothing opens unless columnId is non-empty; keywords join keyword and brand with a
            // space, e.g. "shoes" and "Acme" give "shoes Acme".
            if (advFilePlaceBean.getColumnId() != null && !"".equals(advFilePlaceBean.getColumnId())) {
                intent.putExtra("catId", advFilePlaceBean.getColumnId());
                intent.putExtra("keywords", advFilePlaceBean.getKeyWord() + " " + advFilePlaceBean.getBrand());
                intent.putExtra("title", advFilePlaceBean.getTitle());
                intent.putExtra("source", "home");
                activity.startActivity(intent);
            }
        } else if ("CATEGORY".equals(advFilePlaceBean.getType())) { // 品类

            Intent intent = new Intent();
            intent.setClass(activity, SearchResultActivity.class);
            if (advFilePlaceBean.getColumnId() != null && !"".equals(advFilePlaceBean.getColumnId())) {
                intent.putExtra("catId", advFilePlaceBean.getColumnId());
                intent.putExtra("title", advFilePlaceBean.getTitle());
                activity.startActivity(intent);
            }

        } else if ("SUBJECT_PAGE".equals(advFilePlaceBean.getType())) { // 专题页
            // A topic link opens only when the click URL is non-empty and the user is logged in
            // with stored user info; otherwise the login screen opens.
            if (!com.bellaria.util.NullableStrings.isEmpty(advFilePlaceBean.getClickImageUrl())) {
                if (com.bellaria.session.AppPreferences.getInstance().isLoggedIn(activity) && com.bellaria.session.UserInfoPreferences.getUserInfo(activity) != null) {
                    com.bellaria.util.WebLinkUtils.openLink(v, advFilePlaceBean.getClickImageUrl(), "topic", (App) activity.getApplication());
                } else {
                    Intent intent = new Intent();
                    intent.setClass(activity, MemberLoginActivity.class);
                    activity.startActivity(intent);
                }
            }
        } else if ("PRODUCT".equals(advFilePlaceBean.getType())) { // 商品详情页
            if (advFilePlaceBean.getGoods() != null && advFilePlaceBean.getGoods().size() > 0) {
                Intent intent = new Intent();
                intent.setClass(activity, GoodsDetailsActivity.class);
                // Only the first goods entry is used; its id is converted with Integer.valueOf
                // before being sent as "proId".
                intent.putExtra("proId", Integer.valueOf(((AdvListBean.ProductInfo) advFilePlaceBean.getGoods().get(0)).getId()));
                activity.startActivity(intent);
            }

        } else if ("PRODUCT_LIST".equals(advFilePlaceBean.getType())) { // 商品列表页面

            Intent intent = new Intent();
            intent.setClass(activity, HomeTopicActivity.class);
            // The activity id is converted with Integer.valueOf before being passed as "objId".
            intent.putExtra("objId", Integer.valueOf(advFilePlaceBean.getActivityId()));
            intent.putExtra("recommendType", advFilePlaceBean.getRecommendType());
            intent.putExtra("title", advFilePlaceBean.getTitle());
            activity.startActivity(intent);
        }
        // The click is logged for every banner type, under "ChannelAD" inside ChannelActivity and
        // "Home_ChannelAD" elsewhere.
        HashMap<String, String> map = new HashMap<>();
        map.put("title", advFilePlaceBean.getFullTitle());
        if (activity instanceof ChannelActivity) {
            MobclickAgent.onEvent(activity, "ChannelAD", map);
        } else {
            MobclickAgent.onEvent(activity, "Home_ChannelAD", map);
        }

    }

    public View getTabView(SeckillDateBean seckillDate) {
        // Builds the custom tab content; setTabCorlor later finds these same two TextViews by id
        // to recolor them.
        View tabBarView = LayoutInflater.from(activity).inflate(R.layout.item_home_content_frament_tab, null);
        TextView state = (TextView) tabBarView.findViewById(R.id.item_home_content_frament_tab_state);
        TextView time = (TextView) tabBarView.findViewById(R.id.item_home_content_frament_tab_time);
        time.setText(seckillDate.getTime());
        state.setText(seckillDate.getState());
        // A session with check equal to 1 starts highlighted with the selection color used by
        // selectTab.
        if (seckillDate.getCheck() == 1) {
            time.setTextColor(ContextCompat.getColor(activity, R.color.f43e66));
            state.setTextColor(ContextCompat.getColor(activity, R.color.f43e66));
        }
        return tabBarView;
    }

    /**
     * seckill date swich listener
     *
     * @param seckillDateBeans
     * @param tab
     */
    final void selectTab(List<SeckillDateBean> seckillDateBeans, TabLayout.Tab tab) {

        // Ignores a null list or tab and a tab index beyond the list, so a stale tab cannot index
        // past the sessions.
        if (seckillDateBeans == null || tab == null || tab.getPosition() >= seckillDateBeans.size()) {
            return;
        }
        // Session id, start time and state are stored for requestSeckillData, which reads them for
        // the request and the server-time check.
        limitBuyId = seckillDateBeans.get(tab.getPosition()).getLimitBuyId();
        limitBuyIdStartTime = seckillDateBeans.get(tab.getPosition()).getTimeStamp();
        stateEnum = seckillDateBeans.get(tab.getPosition()).getStateEnum();
        // The previous index is reset to black in both tab layouts before the new one is
        // highlighted, keeping the inline and floating tabs in step.
        setTabCorlor(mSeckillTabLayout.getTabAt(seckillSelectPosition), coffee.lib.R.color.black);
        setTabCorlor(mTempSeckillTabLayout.getTabAt(seckillSelectPosition), coffee.lib.R.color.black);
        seckillSelectPosition = tab.getPosition();
        setTabCorlor(mSeckillTabLayout.getTabAt(seckillSelectPosition), R.color.f43e66);
        setTabCorlor(mTempSeckillTabLayout.getTabAt(seckillSelectPosition), R.color.f43e66);
        // Finds the seckill view's child index; if several children matched, the last match would
        // win.
        int seckillPosition = -1;
        int mNowLayoutViewCount = mMoudleLayout.getChildCount();
        for (int i = 0; i < mNowLayoutViewCount; i++) {
            if (mMoudleLayout.getChildAt(i) == seckillView) {
                seckillPosition = i;
            }
        }
        // Both flags are set to finished, so prefetch stops until the new seckill list is loaded.
        seckillListOver = true;
        module16ListOver = true;
        if (seckillPosition != -1) {
            // Removes every child after the seckill view and restarts paging there; e.g. seckill
            // at 3 of 6 children sets currentPage 4 and removes index 4 twice, leaving 4 children.
            currentPage = seckillPosition + 1;
            for (int i = seckillPosition + 1; i < mNowLayoutViewCount; i++) {
                if (mMoudleLayout.getChildAt(seckillPosition + 1) != null) {
                    mMoudleLayout.removeViewAt(seckillPosition + 1);
                }
            }
        }
        // Page 1 also empties seckillCountdownList inside requestSeckillData.
        requestSeckillData(1);
    }

    private void setTabCorlor(TabLayout.Tab tabAt, int colorId) {
        if (tabAt != null) {
            // Relies on the tab having the custom view from getTabView; null tabs are skipped.
            TextView mTabTime = (TextView) tabAt.getCustomView().findViewById(R.id.item_home_content_frament_tab_time);
            mTabTime.setTextColor(ContextCompat.getColor(activity, colorId));
            TextView mTabState = (TextView) tabAt.getCustomView().findViewById(R.id.item_home_content_frament_tab_state);
            mTabState.setTextColor(ContextCompat.getColor(activity, colorId));
        }
    }

    private void requestSeckillTimeData() {
        Map<String, String> map = com.bellaria.api.ApiClient.getInstance().getBannerList((App) activity.getApplication());
        // The response goes to a SeckillDataCallback that holds this fragment.
        com.bellaria.util.ServiceFactory.createService(Config.getInstance((App) activity.getApplication()).getDOMAIN()).request("2177", com.bellaria.util.ParamsEncoder.encode(map)).enqueue(new SeckillDataCallback(this));
    }

    /**
     * 获取秒杀数据
     */
    final void requestSeckillData(int currentPage) {

        // Starting from page 1 drops the old item layouts so the shared timer stops updating rows
        // from the previous session.
        if (currentPage == 1) {
            seckillCountdownList.clear();
        }
        // 服务器时间验证
        if ("SOON_BEGIN".equals(stateEnum) || "TOMMORROW".equals(stateEnum)) {
            requestServerDate(limitBuyIdStartTime);
        }
        // The session id chosen in selectTab and the requested page are passed into the list
        // parameters.
        Map<String, String> map = com.bellaria.api.ApiClient.getInstance().getLimitBuyList(1, currentPage, limitBuyId, (App) activity.getApplication(), 1);
        com.bellaria.util.ServiceFactory.createService(Config.getInstance((App) activity.getApplication()).getDOMAIN()).request("2175", com.bellaria.util.ParamsEncoder.encode(map)).enqueue(new SeckillListCallback(this));
    }

    private void requestModule16Data(int currentPage) {
        // Uses the activity id and title captured in initModule, so initModule must have seen a
        // goods-list module first.
        Map<String, String> map = com.bellaria.api.ApiClient.getInstance().searchArticlesByTitle(module16ActivityId, module16StatisticsTitle, currentPage, (App) activity.getApplication());
        com.bellaria.util.ServiceFactory.createService(Config.getInstance((App) activity.getApplication()).getDOMAIN()).request("2171", com.bellaria.util.ParamsEncoder.encode(map)).enqueue(new Module16ListCallback(this));
    }

    /**
     * 获取服务器时间
     */
    private void requestServerDate(List<SeckillDateBean> seckillDateBeans) {
        App app = (App) activity.getApplication();
        Map<String, String> map = com.bellaria.api.ApiClient.getInstance().getUserSignInfo(app);
        com.bellaria.util.ServiceFactory.createService(Config.getInstance((App) activity.getApplication()).getDOMAIN()).request("228", com.bellaria.util.ParamsEncoder.encode(map)).enqueue(new ModuleDataCallback(this, seckillDateBeans));
    }

    /**
     * This overload's callback carries the session start time for analyzeData.
     */
    private void requestServerDate(long limitBuyIdStartTime) {
        App app = (App) activity.getApplication();
        Map<String, String> map = com.bellaria.api.ApiClient.getInstance().getUserSignInfo(app);
        com.bellaria.util.ServiceFactory.createService(Config.getInstance((App) activity.getApplication()).getDOMAIN()).request("228", com.bellaria.util.ParamsEncoder.encode(map)).enqueue(new HomeContentCallback(this, limitBuyIdStartTime));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both timers are cancelled so their ticks and finish handlers do not touch views after
        // destruction.
        if (countDown != null) {
            countDown.cancel();
        }
        if (countDownSeckill != null) {
            countDownSeckill.cancel();
        }

    }

    /**
     * 秒杀场次加载后: 取服务器时间, 为下一个未开始的场次开始倒计时
     */
    final void changeTitleDate(List<SeckillDateBean> seckillDateBeans) {
        requestServerDate(seckillDateBeans);
    }

    /**
     * 服务器时间(228)返回: 场次开始倒计时
     */
    final void moduleDataCallbackProcess(String responseString, List<SeckillDateBean> seckillDateBeans) {
        countDownMethod(responseString, seckillDateBeans);
    }

    /**
     * 服务器时间(228)返回: 当前场次的商品倒计时
     */
    final void analyzeData(String responseString, long limitBuyIdStartTime) {
        countDownMethod(responseString, limitBuyIdStartTime);
    }

    /**
     * 商品网页(WebViewActivity)的参数
     */
    final Bundle selectTopic(String url, String goodsId, String image, String goodsPrice, boolean isHaveOptionMenu) {
        // Packs the five values under fixed keys; the receiving screen must read the same key
        // names.
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("goodsId", goodsId);
        bundle.putString("image", image);
        bundle.putString("goodsPrice", goodsPrice);
        bundle.putBoolean("isHaveOptionMenu", isHaveOptionMenu);
        return bundle;
    }

    /*****************************************************
     * 开时倒计时
     *
     * @param responseString
     ******************************************************/
    private void countDownMethod(String responseString, List<SeckillDateBean> seckillDateBeans) {
        // The "" prefix turns a missing value into "null", so Long.parseLong throws
        // NumberFormatException rather than returning 0.
        serverTime = Long.parseLong("" + com.util.file.JsonParser2.parseValue(responseString, "currentTime"));
        if (seckillDateBeans != null && seckillDateBeans.size() > 0)
            for (SeckillDateBean date : seckillDateBeans) {
                // Starts the timer for the first session in list order that starts after server
                // time; e.g. server 1000 and starts 500, 3000, 5000 give a 2000 ms countdown.
                if (serverTime < date.getTimeStamp()) { // 过期时间大于当前时间处理
                    countDown = new SeckillStartCountDown(date.getTimeStamp() - serverTime, 1000);
                    countDown.start();
                    break;
                }
            }
    }

    /*****************************************************
     * 秒杀倒计时
     *
     * @param responseString
     ******************************************************/
    private void countDownMethod(String responseString, long limitBuyIdStartTime) {
        serverTime = Long.parseLong("" + com.util.file.JsonParser2.parseValue(responseString, "currentTime"));
        // Nothing starts for a session already under way; e.g. server 9000 and start 12000 give a
        // 3000 ms countdown.
        if (serverTime < limitBuyIdStartTime) {
            // The old timer is cancelled first so only one timer updates the shared countdown
            // list.
            if (countDownSeckill != null) {
                countDownSeckill.cancel();
            }
            countDownSeckill = new SeckillCountDown(limitBuyIdStartTime - serverTime, 1000);
            countDownSeckill.start();
        }

    }

    /**
     * Returns the first index holding a seckill or goods-list module, or -1 when the slice has
     * neither.
     */
    private int listPosition(List<ModuleItem> moduleItems) {
        int position = -1;
        for (int i = 0; i < moduleItems.size(); i++) {
            final String modelType = moduleItems.get(i).getModelType();
            if (seckillFlag.equals(modelType) || goodListModule16.equals(modelType)) {
                return i;
            }
        }
        return position;
    }

    /**
     * 分页
     *
     * @return
     */
    private List<ModuleItem> paging(int pageSize) {
        // The cast requires the parser to have returned an ArrayList; the slices are subList views
        // over it.
        ArrayList<ModuleItem> list = (ArrayList<ModuleItem>) moduleItems;
        List<ModuleItem> moduleItemsPage;
        // With 20 modules and currentPage 0, indices 0..6 are taken; a seckill at index 4 cuts the
        // slice to 0..4 and sets currentPage 5, otherwise currentPage becomes 7.
        if (currentPage + pageSize < moduleItems.size()) {
            moduleItemsPage = list.subList(currentPage, currentPage + pageSize);
            int seckillPosition = listPosition(moduleItemsPage);
            if (seckillPosition == -1) {
                currentPage += pageSize;
            } else {
                moduleItemsPage = list.subList(currentPage, currentPage + listPosition(moduleItemsPage) + 1);
                currentPage = currentPage + seckillPosition + 1;
            }
        } else {
            // Near the end, e.g. currentPage 14 of 20, the slice is 14..19 and currentPage becomes
            // 20; a call with currentPage equal to the size returns an empty list.
            moduleItemsPage = list.subList(currentPage, moduleItems.size());
            int seckillPosition = listPosition(moduleItemsPage);
            if (seckillPosition == -1) {
                currentPage = moduleItems.size();
            } else {
                moduleItemsPage = list.subList(currentPage, currentPage + listPosition(moduleItemsPage) + 1);
                currentPage = currentPage + seckillPosition + 1;
            }
        }
        return moduleItemsPage;
    }

    private void setLinearLayoutMargin(LinearLayout v, int marginLeft, int marginTop, int marginRight, int marginBottom) {

        // The current params are copied so width and height stay as they were; only the margins,
        // converted from dp to pixels, change.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(v.getLayoutParams());
        layoutParams.setMargins(com.bellaria.util.DensityUtils.dpToPx(activity, marginLeft), com.bellaria.util.DensityUtils.dpToPx(activity, marginTop), com.bellaria.util.DensityUtils.dpToPx(activity, marginRight), com.bellaria.util.DensityUtils.dpToPx(activity, marginBottom));
        v.setLayoutParams(layoutParams);

    }

    /**
     * The handler invokes this listener only when it is non-null.
     */
    private void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    public boolean isRetOK(Object data) {
        boolean isOK = false;
        try {
            // Only non-blank data is parsed; true only when "ret" is present and equals the string
            // "1000".
            if (!isEmpty(data)) {
                JSONObject jsonObj = new JSONObject("" + data);
                if (jsonObj.has("ret") && "1000".equals(jsonObj.getString("ret"))) {
                    isOK = true;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return isOK;

    }

    public boolean isEmpty(Object data) {
        if (data == null) {
            return true;
        } else if (data.toString().trim().length() == 0) {
            return true;
        }
        return false;
    }

    /**
     * 是否显示顶部悬浮秒杀列表
     */
    final void showSeckillDateLayout() {
        // The floating session bar appears once the seckill module's top reaches or passes the
        // scroll view's top in window coordinates.
        if (seckillView != null) {
            int[] seckillViewLocation = new int[2];
            seckillView.getLocationInWindow(seckillViewLocation);
            int[] mScrollViewLocation = new int[2];
            mScrollView.getLocationInWindow(mScrollViewLocation);
            if (seckillViewLocation[1] <= mScrollViewLocation[1]) {
                mSeckillDateLayout.setVisibility(View.VISIBLE);
            } else {
                mSeckillDateLayout.setVisibility(View.GONE);
            }
            // Re-selects the stored index in both tab layouts so the floating bar and the inline
            // tabs show the same session.
            if (mTempSeckillTabLayout != null && mTempSeckillTabLayout.getTabAt(seckillSelectPosition) != null) {
                mTempSeckillTabLayout.getTabAt(seckillSelectPosition).select();
            }
            if (mSeckillTabLayout != null && mSeckillTabLayout.getTabAt(seckillSelectPosition) != null) {
                mSeckillTabLayout.getTabAt(seckillSelectPosition).select();
            }
        }
    }

    /**
     * 是否显示返回顶部按钮
     */
    final void backTopShow() {
        // Shown only after scrolling more than one viewport; e.g. height 1000 and scroll 1200 show
        // it, scroll 800 hides it.
        if (mScrollView.getScrollY() > mScrollView.getHeight()) {
            mBackTop.setVisibility(View.VISIBLE);
        } else {
            mBackTop.setVisibility(View.GONE);
        }
    }

    /**
     * Callbacks fired by ScrollHandler once scrolling stops, choosing bottom, top or in-between
     * from the final position.
     */
    interface OnScrollListener {
        void onScrollToTop();

        void onScrollToBottom();

        void onScrolling();
    }

    /**
     * Holds the fragment weakly, so delayed probe messages do not keep a finished fragment alive;
     * messages for a collected fragment are dropped.
     */
    private static class ScrollHandler extends Handler {
        private final WeakReference<BaseHomeContentFragment> fragmentRef;

        ScrollHandler(BaseHomeContentFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            BaseHomeContentFragment fragment = fragmentRef.get();
            if (fragment != null) {
                switch (msg.what) {
                    case 1:
                        // A change since the last sample means a fling is still moving, so the
                        // position is stored and the probe repeats in 200 ms.
                        if (fragment.mScrollView.getScrollY() != fragment.lastPositio) {
                            fragment.lastPositio = fragment.mScrollView.getScrollY();
                            fragment.mScrollViewHandler.sendMessageDelayed(fragment.mScrollViewHandler.obtainMessage(1), 200);
                        } else {
                            // 滚动停止后，根据滚动的位置回调
                            if (fragment.mScrollViewChild.getMeasuredHeight() <= fragment.mScrollView.getScrollY() + fragment.mScrollView.getHeight()) {// 下
                                if (fragment.onScrollListener != null) {
                                    fragment.onScrollListener.onScrollToBottom();
                                }
                            } else if (fragment.mScrollView.getScrollY() == 0) {// 上
                                if (fragment.onScrollListener != null) {
                                    fragment.onScrollListener.onScrollToTop();
                                }
                            } else if (fragment.onScrollListener != null) {
                                fragment.onScrollListener.onScrolling();
                            }
                            // Prefetch runs only after scrolling has fully stopped, so a fling
                            // does not trigger several page requests.
                            fragment.prestrainView();
                        }
                        // Both floating controls are refreshed on every probe, moving or stopped.
                        fragment.backTopShow();
                        fragment.showSeckillDateLayout();
                        break;
                    case 2:
                        // Message 2 continues adding the next module slice and hides the loading
                        // animation only when both lists are finished.
                        if (fragment.seckillListOver && fragment.module16ListOver) {
                            fragment.initModule();
                            fragment.scrollViewLoadingAnimation.hide();
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Timer until the next seckill session starts; ticks do nothing and only onFinish rebuilds the
     * page.
     */
    class SeckillStartCountDown extends CountDownTimer {

        public SeckillStartCountDown(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            // Skips the rebuild while the loading animation is showing or the seckill view is not
            // set.
            if (mMoudleLayout != null && !scrollViewLoadingAnimation.isShowing()) {
                if (seckillView != null) {
                    int seckillPosition = -1;
                    int mNowLayoutViewCount = mMoudleLayout.getChildCount();
                    for (int i = 0; i < mNowLayoutViewCount; i++) {
                        if (mMoudleLayout.getChildAt(i) == seckillView) {
                            seckillPosition = i;
                        }
                    }

                    // Removes the seckill view and everything after it, with paging restarting at
                    // its index so initModule adds it again and fetches fresh session times; e.g.
                    // seckill at 2 of 5 children removes three views.
                    if (seckillPosition != -1) {
                        currentPage = seckillPosition;
                        for (int i = seckillPosition; i < mNowLayoutViewCount; i++) {
                            if (mMoudleLayout.getChildAt(seckillPosition) != null) {
                                mMoudleLayout.removeViewAt(seckillPosition);
                            }
                        }
                        seckillSelectPosition = 0;
                        seckillListOver = true;
                        module16ListOver = true;
                        mTempSeckillTabLayout.removeAllTabs();
                        mTempSeckillTabLayout.clearOnTabSelectedListeners();
                        mSeckillDateLayout.setVisibility(View.GONE);

                        // Posting message 2 lets ScrollHandler rebuild from currentPage, since
                        // both list flags were just set to finished.
                        mScrollViewHandler.sendEmptyMessage(2);
                    }
                    cancel();
                }
            }

        }

    }

    /**
     * Refreshes the countdown labels of every registered seckill item once per interval; onFinish
     * does nothing.
     */
    class SeckillCountDown extends CountDownTimer {

        public SeckillCountDown(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            for (LinearLayout seckillView : seckillCountdownList) {

                TextView hours = (TextView) seckillView.findViewById(R.id.item_home_model_00015_goods_item_countdown_hour); // 时
                TextView minutes = (TextView) seckillView.findViewById(R.id.item_home_model_00015_goods_item_countdown_minute); // 分
                TextView seconds = (TextView) seckillView.findViewById(R.id.item_home_model_00015_goods_item_countdown_second); // 秒

                // The remaining milliseconds are split into hour, minute and second text by the
                // shared formatter.
                hours.setText(com.bellaria.order.timeformat.CountdownFormatter.formatHours(millisUntilFinished));
                minutes.setText(com.bellaria.order.timeformat.CountdownFormatter.formatMinutes(millisUntilFinished));
                seconds.setText(com.bellaria.order.timeformat.CountdownFormatter.formatSeconds(millisUntilFinished));
                // Items are made visible on their first tick, so their countdown area appears only
                // once it has a value.
                if (seckillView.getVisibility() != View.VISIBLE) {
                    seckillView.setVisibility(View.VISIBLE);
                }
            }
        }

        @Override
        public void onFinish() {
        }

    }
}
