/*
 * Shows the seckill home screen: a tabbed ViewPager with one page per seckill date, plus title
 * actions to go back or to open the seckill guide. initViews sends a request with method code
 * 2177. When SeckillHandler gets a message whose what is 2177, it parses the limitBuys list from
 * the reply into a SeckillDatePagerAdapter, attaches the tab strip and selects mCurrentPage. A
 * failed reply shows a toast and leaves the pager empty.
 */
package com.bellaria.seckill;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Toast;

import coffee.frame.App;

import com.pinzhi.bshm.R;
import com.bellaria.activity.base.BaseFragmentActivity;
import com.bellaria.api.ApiClient;
import com.bellaria.seckill.adapter.SeckillDatePagerAdapter;
import com.bellaria.seckill.bean.SeckillDateBean;
import com.bellaria.util.DensityUtils;
import com.bellaria.view.PagerSlidingTabStrip;
import com.util.file.JsonParser2;
import com.util.image.RequestQueue;
import com.util.image.RequestResult;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;

/**
 * 秒杀首页
 */
public class SeckillNewActivity extends BaseFragmentActivity implements View.OnClickListener {

    private ViewPager mPages;

    private PagerSlidingTabStrip mSlindingTab;

    /**
     * The page selected once the dates load; it starts at 0, so the first date is shown unless it
     * is changed first.
     */
    private int mCurrentPage = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The handler is created before super.onCreate so it already exists when the base class's
        // creation code runs.
        mHandler = new SeckillHandler(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void findViewById() {
        setContentView(R.layout.seckill_new);
        super.findViewById();
        setTitle(new TitleAction(R.drawable.title_back, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }

        }), new TitleAction("秒杀专区"), new TitleAction("秒杀秘籍", new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), SeckillEsotericaActivity.class));
            }

        }));

        initViews();

    }

    private void initViews() {

        mSlindingTab = (PagerSlidingTabStrip)findViewById(R.id.sliding_tab);
        mPages = (ViewPager)findViewById(R.id.vp_pages);
        mSlindingTab.setTextSize(DensityUtils.dpToPx(this, 15f));
        mSlindingTab.setTextColor(getResources().getColor(R.color.mine_text_color));
        App application = (App)this.getApplication();
        Map<String, String> params = ApiClient.getInstance().getBannerList(application);
        // The method key is set to 2177, replacing any value from getBannerList. The same code is
        // the request id that SeckillHandler matches against msg.what.
        params.put("method", "2177");
        RequestQueue.getInstance().addRequest(new RequestResult(params, 2177, application));
    }

    /**
     * Static, and holding the activity only through a WeakReference, so pending messages don't
     * keep a finished activity in memory.
     */
    private static class SeckillHandler extends Handler {

        private final WeakReference<SeckillNewActivity> activityRef;

        SeckillHandler(SeckillNewActivity activity) {
            activityRef = new WeakReference<SeckillNewActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // activity is null once the activity is collected; the message is then dropped.
            SeckillNewActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            if (msg.what == 2177) {
                if (activity.isRetOK(msg.obj)) {
                    List<SeckillDateBean> activityBanners = JsonParser2.parseList(msg.obj.toString(),
                            "limitBuys", SeckillDateBean.class);
                    activity.mPages.setAdapter(new SeckillDatePagerAdapter(activity
                            .getSupportFragmentManager(), activityBanners));
                    activity.mPages.setOffscreenPageLimit(0);
                    // The tab strip is bound after the adapter is set, so it sees the new pages.
                    activity.mSlindingTab.setViewPager(activity.mPages, 2);

                    activity.mPages.setCurrentItem(activity.mCurrentPage);
                }
                else {
                    Toast.makeText(activity, "数据异常", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

}
