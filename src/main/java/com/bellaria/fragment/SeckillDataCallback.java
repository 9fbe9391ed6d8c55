/*
 * Turns the seckill session list reply into tabs and starts loading the selected session. Each
 * session gets a tab in two parallel strips: the one inside the seckill module view and
 * mTempSeckillTabLayout. Both strips are wired through tab listeners to the fragment's selectTab.
 * The checked session is selected in both strips. Its limit buy id, start timestamp and state enum
 * are stored on the fragment before requestSeckillData is called.
 */
package com.bellaria.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.widget.Toast;

import com.pinzhi.bshm.R;
import com.bellaria.seckill.bean.SeckillDateBean;
import com.bellaria.util.ResponseBodyUtil;
import com.util.file.JsonParser2;

import java.util.List;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class SeckillDataCallback implements Callback<ResponseBody> {
    final BaseHomeContentFragment fragment;
    SeckillDataCallback(BaseHomeContentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        if (response.body() != null) {
            String body = ResponseBodyUtil.readBody(response);
            // A body that fails the ret check is dropped without a toast or any change to the
            // views.
            if (fragment.isRetOK(body)) {
                List SeckillList = JsonParser2.parseList(body, "limitBuys", SeckillDateBean.class);
                if (SeckillList != null && SeckillList.size() > 0) {
                    fragment.mTempSeckillTabLayout.setVisibility(View.VISIBLE);
                    // Without seckillView the temp strip is made visible but gets no tabs, and no
                    // data request follows.
                    if (fragment.seckillView != null) {
                        fragment.mSeckillTabLayout = (TabLayout) fragment.seckillView.findViewById(R.id.item_home_model_00015_tablayout);
                        fragment.mSeckillTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
                        fragment.mSeckillTabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(fragment.activity, R.color.f43e66));
                        ViewCompat.setElevation(fragment.mSeckillTabLayout, 1.0F);
                        fragment.mTempSeckillTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
                        fragment.mTempSeckillTabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(fragment.activity, R.color.f43e66));
                        ViewCompat.setElevation(fragment.mTempSeckillTabLayout, 1.0F);
                        fragment.mTempSeckillTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
                        // Each strip gets its own tab and its own custom view from getTabView,
                        // since one view cannot be the child of two tab layouts.
                        for (int i = 0; i < SeckillList.size(); i++) {
                            SeckillDateBean temp = (SeckillDateBean)SeckillList.get(i);
                            TabLayout.Tab tab = fragment.mSeckillTabLayout.newTab();
                            TabLayout.Tab temTab = fragment.mTempSeckillTabLayout.newTab();
                            tab.setCustomView(fragment.getTabView(temp));
                            temTab.setCustomView(fragment.getTabView(temp));
                            fragment.mSeckillTabLayout.addTab(tab);
                            fragment.mTempSeckillTabLayout.addTab(temTab);
                            // If several sessions are checked, the last one wins; if none is,
                            // seckillSelectPosition keeps its earlier value. For example, three
                            // sessions with the second checked give position 1, selected in both
                            // strips.
                            if (temp.getCheck() == 1) {
                                fragment.seckillSelectPosition = i;
                                fragment.mTempSeckillTabLayout.getTabAt(fragment.seckillSelectPosition).select();
                                fragment.mSeckillTabLayout.getTabAt(fragment.seckillSelectPosition).select();
                            }
                        }
                        fragment.changeTitleDate(SeckillList);
                        // The listeners are added only after the loop, so the selections made
                        // while building the tabs do not call selectTab.
                        fragment.mSeckillTabLayout.addOnTabSelectedListener(new SeckillTabListener(this, SeckillList));
                        fragment.mTempSeckillTabLayout.addOnTabSelectedListener(new TempSeckillTabListener(this, SeckillList));
                        // These fields describe the selected session for the requestSeckillData
                        // call just below.
                        fragment.limitBuyId = ((SeckillDateBean) SeckillList.get(fragment.seckillSelectPosition)).getLimitBuyId();
                        fragment.limitBuyIdStartTime = ((SeckillDateBean) SeckillList.get(fragment.seckillSelectPosition)).getTimeStamp();
                        fragment.stateEnum = ((SeckillDateBean) SeckillList.get(fragment.seckillSelectPosition)).getStateEnum();
                        fragment.requestSeckillData(1);
                    }
                } else {
                    // A missing or empty session list hides the temp strip, and nothing is
                    // requested.
                    fragment.mTempSeckillTabLayout.setVisibility(View.GONE);
                }
            }

        } else {
            Toast.makeText(fragment.activity,"网络异常", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        Toast.makeText(fragment.activity,"网络异常", Toast.LENGTH_SHORT).show();
    }
}
