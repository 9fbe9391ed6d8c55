/*
 * Shows the member's coupons in two tabs: processBiz requests the user-center data, and
 * CouponMessageHandler parses reply 105 into a MemberCouponListBean. requestFinish splits the
 * coupons on isUsable, puts the counts into the tab labels and fills one list per tab.
 * tableSelected switches which tab content and indicator bar is visible, and it also runs the base
 * tab actions when a tab is tapped. The overridden initTab binds the tab_left and tab_right views,
 * and tableSelected and requestFinish depend on the fields it sets.
 */
package com.bellaria.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import coffee.frame.App;

import com.pinzhi.bshm.R;
import com.bellaria.activity.base.BaseTabActivity;
import com.bellaria.adapter.MemberCouponNewEditionAdapter;
import com.bellaria.api.ApiClient;
import com.bellaria.bean.MemberCouponListBean;
import com.util.file.JsonParser2;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class MemberCouponNewEditionActivity extends BaseTabActivity {

    /**
     * Indicator bars under the two tabs; tableSelected shows one and hides the other.
     */
    private View mLeftBar;
    private View mRightBar;
    private LinearLayout mTablayout;
    private TextView mLeftText;
    private TextView mRightText;
    private ListView listViewUnused;
    private ListView listViewUsed;
    private View mTabContent2;
    private View mTabContent3;
    private View mTabContent1;
    /**
     * Tab label views; initTab sets mTabLeft and mTabRight, while mTabMiddle is never assigned
     * here, so its branches in tableSelected are skipped.
     */
    private TextView mTabLeft;
    private TextView mTabMiddle;
    private TextView mTabRight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so the handler is already in place while the base class's
        // creation steps run.
        mHandler = new CouponMessageHandler(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void findViewById() {

        setContentView(R.layout.activity_member_coupon_new_edition);

        super.findViewById();
        // First call with placeholder labels; requestFinish calls initTab again with the coupon
        // counts.
        this.initTab("","不可用优惠券");

        listViewUnused = (ListView) findViewById(R.id.member_coupon_unused);
        listViewUsed = (ListView) findViewById(R.id.member_coupon_used);

        mTablayout = (LinearLayout) findViewById(R.id.activity_member_coupon_new_edition_tabLayout);
        mLeftText = (TextView) mTablayout.findViewById(R.id.tab_left);
        mRightText = (TextView) mTablayout.findViewById(R.id.tab_right);
        mLeftBar = mTablayout.findViewById(coffee.lib.R.id.counpon_tab_leftbar);
        mRightBar = mTablayout.findViewById(coffee.lib.R.id.counpon_tab_rightbar);
        mLeftText.setOnClickListener(this);
        mRightText.setOnClickListener(this);
        // The empty type resolves to "id" through the getIdentifier override. A view that does not
        // exist comes back null and is skipped below; tab1 starts out visible.
        mTabContent1 = findViewById(getIdentifier("", "tab1"));
        mTabContent2 = findViewById(getIdentifier("", "tab2"));
        mTabContent3 = findViewById(getIdentifier("", "tab3"));

        if (mTabContent1 != null) {
            mTabContent1.setVisibility(View.VISIBLE);
        }
        if (mTabContent2 != null) {
            mTabContent2.setVisibility(View.GONE);
        }
        if (mTabContent3 != null) {
            mTabContent3.setVisibility(View.GONE);
        }
    }



    @Override
    protected void processBiz() {
        setCommonTitle("");
        App application = (App) getApplication();
		// The reply arrives as message 105 on CouponMessageHandler.
		ApiClient.getInstance().getUserCenterInfo(application);
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        // Every click goes to tableSelected as a tap; ids other than tab_left and tab_right change
        // nothing.
        this.tableSelected(id,true);
    }

    /**
     * Expects a non-null bean with a non-null coupons list, because the handler passes the parse
     * result straight in.
     */
    private void requestFinish(MemberCouponListBean orderList){
        ArrayList<MemberCouponListBean.CouponInfoBean> unusedCoupon = new ArrayList<>();
        ArrayList<MemberCouponListBean.CouponInfoBean> usedCoupon = new ArrayList<>();
        for(MemberCouponListBean.CouponInfoBean couponInfo : orderList.coupons){
            // Written as "0".equals, so a null isUsable is safe and counts as not "0", putting
            // that coupon in usedCoupon.
            if(!"0".equals(couponInfo.isUsable)){
                usedCoupon.add(couponInfo);
            }
            else{
                unusedCoupon.add(couponInfo);
            }
        }

        // For example, 3 coupons not marked "0" and 2 marked "0" give the left label "3)" and the
        // right label "不可用优惠券(2)".
        this.initTab(""+usedCoupon.size()+")",
                "不可用优惠券(" + unusedCoupon.size()+")");

        // usedCoupon fills listViewUnused; when it is empty, the base empty view is set on that
        // list.
        if( usedCoupon.size() >0 ) {
            listViewUnused.setAdapter(new MemberCouponNewEditionAdapter(MemberCouponNewEditionActivity.this,
                    usedCoupon));
        } else {
			setEmptyView(listViewUnused,null);
        }

        // tab2's placeholder is the parent of its empty_text view. It is shown when unusedCoupon
        // is empty, and in that case listViewUsed keeps whatever adapter it had before.
        View tabContent2 = findViewById(R.id.tab2);

        if( unusedCoupon.size() > 0 ) {
            ((View) tabContent2.findViewById(coffee.lib.R.id.empty_text).getParent()).setVisibility(View.GONE);
            listViewUsed.setAdapter(new MemberCouponNewEditionAdapter(MemberCouponNewEditionActivity.this,
                    unusedCoupon));
        } else {
            ((View) tabContent2.findViewById(coffee.lib.R.id.empty_text).getParent()).setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void tableSelected(int id, boolean hasClick) {
        // The left tab hides tab2 and tab3, shows tab1 and highlights the left label; the bars
        // move to the left only when mTabRight is set.
        if (id == R.id.tab_left) {
            if (mTabContent2 != null) {
                mTabContent2.setVisibility(View.GONE);
            }
            if (mTabRight != null) {
                mTabRight.setTextColor(Color.BLACK);
                mTabRight.setBackgroundResource(0);
                mRightBar.setVisibility(View.GONE);
                mLeftBar.setVisibility(View.VISIBLE);
            }


            if (mTabContent3 != null) {
                mTabContent3.setVisibility(View.GONE);
            }
            if (mTabMiddle != null) {
                mTabMiddle.setBackgroundResource(R.drawable.middle_n);
                mTabMiddle.setTextColor(Color.BLACK);
            }

            if (mTabContent1 != null) {
                mTabContent1.setVisibility(View.VISIBLE);
            }


            if (mTabLeft != null) {
                mTabLeft.setTextColor(getResources().getColor(coffee.lib.R.color.deep_red));
            }
            // Only a real tap runs the base left action; with hasClick false, only the visuals
            // change.
            if (hasClick){
                leftOnclick();
            }
        }
        else if (id == R.id.tab_right) {
            // The right tab hides tab1 and tab3 and shows tab2. The bar swap is repeated in both
            // branches, so it happens if either mTabLeft or tab2 exists.
            if (mTabContent1 != null) {
                mTabContent1.setVisibility(View.GONE);
            }



            if (mTabLeft != null) {
                mTabLeft.setTextColor(Color.BLACK);

                this.mLeftBar.setVisibility(View.GONE);
                this.mRightBar.setVisibility(View.VISIBLE);
            }

            if (mTabContent3 != null) {
                mTabContent3.setVisibility(View.GONE);
            }
            if (mTabMiddle != null) {
                mTabMiddle.setTextColor(getResources().getColor(coffee.lib.R.color.deep_red));
            }

            if (mTabContent2 != null) {
                mTabContent2.setVisibility(View.VISIBLE);
                mTabContent2.setBackgroundResource(0);

                this.mLeftBar.setVisibility(View.GONE);
                this.mRightBar.setVisibility(View.VISIBLE);
            }
            if (mTabRight != null) {
                mTabRight.setTextColor(getResources().getColor(coffee.lib.R.color.deep_red));
                mTabRight.setBackgroundResource(0);
            }
            // As on the left, only a tap runs the base right action.
            if (hasClick){
                rightOnclick();
            }
        }
    }

    /**
     * 资源类型为空时按 id 查找（tab1/tab2/tab3 的内容视图）
     */
    @Override
    protected int getIdentifier(String type, String name) {
        // Only an empty type is replaced with "id"; any other type is passed through unchanged.
        return super.getIdentifier(isEmpty(type) ? "id" : type, name);
    }

    @Override
    protected void initTab(String left, String right) {
        // Looks up and binds the two tab labels on every call, so calling it again only resets the
        // text and listeners.
        mTabLeft = (TextView) findViewById(R.id.tab_left);
        mTabLeft.setText(left);
        mTabLeft.setOnClickListener(this);
        mTabRight = (TextView) findViewById(R.id.tab_right);
        mTabRight.setText(right);
        mTabRight.setOnClickListener(this);
    }
    /**
     * Static, with a weak reference, so a pending reply does not keep a closed activity alive; it
     * does nothing once the activity is gone.
     */
    private static class CouponMessageHandler extends Handler {
        private final WeakReference<MemberCouponNewEditionActivity> activityRef;
        CouponMessageHandler(MemberCouponNewEditionActivity activity) {
            activityRef = new WeakReference<>(activity);
        }
        @Override
        public void handleMessage(Message msg) {
            final MemberCouponNewEditionActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                case 105: {
                    // A good reply is parsed and split into the two lists.
                    if (activity.isRetOK(msg.obj)) {
                        MemberCouponListBean couponList = JsonParser2.parseObject("" + msg.obj,
                                MemberCouponListBean.class);
                        activity.requestFinish(couponList);

                    } else {
                        // A failed reply with content shows its "msg" field; an empty reply shows
                        // a short toast instead.
                        if (!activity.isEmpty(msg.obj)) {
                            activity.showErrorMsg(msg.obj, "msg");
                        } else {
                            Toast.makeText(activity, "", Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                }

            }
        }
    }
}
