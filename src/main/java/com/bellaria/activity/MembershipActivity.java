/*
 * Shows a member's level page: it turns the renown value and six level thresholds passed in the
 * launching intent into a current level name, a badge image, a tip on how much renown the next
 * level needs, and an animated progress bar on a 0–1000 scale. renownGrow is the core. It sets
 * position, the level names, the next threshold and the badge as side effects, and returns the bar
 * value. initView calls it once for those side effects before building the tip, and onResume calls
 * it again to get the animation target, so the renown and threshold fields must be filled before
 * either runs. Clicks open the benefits screen or web pages inside HomeWebviewActivity.
 */
package com.bellaria.activity;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import coffee.frame.App;

import com.pinzhi.bshm.R;
import com.bellaria.activity.base.BaseActivity;
import com.bellaria.session.UserInfoPreferences;
import com.bellaria.view.MyProgressIndicatorBar;
import com.util.LoginHelper;
import com.util.file.DecimalUtil;

public class MembershipActivity extends BaseActivity implements View.OnClickListener {

    private TextView mCurrentLevelText;
    private TextView mAwardEquity;
    private TextView mGapTip;
    private RelativeLayout mDiscountGoods;
    private RelativeLayout mRecommendGoods;
    /**
     * Name of the next level shown in the gap tip; renownGrow overwrites it, and initView sets it
     * to silver when both renown and the next threshold are zero.
     */
    private String mNextLelvelName = "注册会员";
    private String mCurrentLevelName = "注册会员";
    private int mRenown;// 名望值
    private ValueAnimator mValueAnimator;
    private ImageView mMemberLevelImg;
    /**
     * The six thresholds default to 0 when the intent lacks them; renownGrow tests each band as
     * [lower, upper), so it expects them in ascending order.
     */
    private int REGSTER_CARD_VALUE;// 注册会员阀值
    private int SILVER_CARD_VALUE;// 银卡阀值
    private int GOLD_CARD_VALUE;// 金卡阀值
    private int PT_CARD_VALUE;// 白金阀值
    private int DIAMOND_CARD_VALUE;// 钻石阀值
    private int CROWN_CARD_VALUE;// 皇冠大使阀值
    /**
     * Renown needed for the next level, set by renownGrow; it stays 0 if no band matched, and at
     * the top it is CROWN_CARD_VALUE + 1, which makes initView show the top-level text.
     */
    private int mNextLevelValue;
    MyProgressIndicatorBar myProgressIndicatorBar;
    /**
     * 会员级别
     */
    int position = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // Integer.valueOf throws NumberFormatException if the renown extra is missing or not a
        // number, so the launcher must pass it as a numeric string.
        mRenown = Integer.valueOf(getIntent().getStringExtra("renown"));
        REGSTER_CARD_VALUE = intent.getIntExtra("registerNum", 0);
        SILVER_CARD_VALUE = intent.getIntExtra("silverNum", 0);
        GOLD_CARD_VALUE = intent.getIntExtra("goldNum", 0);
        PT_CARD_VALUE = intent.getIntExtra("ptNum", 0);
        DIAMOND_CARD_VALUE = intent.getIntExtra("diamondNum", 0);
        CROWN_CARD_VALUE = intent.getIntExtra("crownNum", 0);
        // All extras are read before super.onCreate, so they are in place if the base class starts
        // view setup there.
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void findViewById() {
        // The layout is set before super.findViewById and initView so their lookups find these
        // views.
        setContentView(R.layout.activity_membership);
        super.findViewById();
        initView();
    }


    private void initView() {
        setCommonTitle("会员专区");
        mAwardEquity = (TextView) findViewById(R.id.activity_membership_awardEquity);
        myProgressIndicatorBar = (MyProgressIndicatorBar) findViewById(R.id.activity_membership_myProgressbar);
        mGapTip = (TextView) findViewById(R.id.activity_membership_fameTip);
        mDiscountGoods = (RelativeLayout) findViewById(R.id.activity_membership_discountCoupon);
        mRecommendGoods = (RelativeLayout) findViewById(R.id.activity_membership_recommendGoods);
        mCurrentLevelText = (TextView) findViewById(R.id.activity_membership_memberName);
        mMemberLevelImg = (ImageView) findViewById(R.id.activity_membership_circlePic);

        // The bar receives the thresholds and a 0–1000 scale that matches renownGrow's return
        // range.
        myProgressIndicatorBar.setMemberLelvel(REGSTER_CARD_VALUE, SILVER_CARD_VALUE, GOLD_CARD_VALUE, PT_CARD_VALUE, DIAMOND_CARD_VALUE, CROWN_CARD_VALUE);
        myProgressIndicatorBar.setMax(1000);

        mMemberLevelImg.setBackgroundResource(R.drawable.member_ship_register);
        mAwardEquity.setOnClickListener(this);
        // Called here only for its side effects; the bar value it returns is used by the animation
        // in onResume.
        renownGrow(mRenown);
        // Levels 1 and 2 (registered and silver) do not get the discount coupon entry.
        if (position < 3) {
            mDiscountGoods.setVisibility(View.GONE);
        }
        mCurrentLevelText.setText(mCurrentLevelName);

        // Both the lowest and the highest threshold at zero is treated as no level data, so the
        // tip is hidden.
        if (REGSTER_CARD_VALUE == 0 && CROWN_CARD_VALUE == 0) {
            mGapTip.setVisibility(View.INVISIBLE);

        } else if(mNextLevelValue <= CROWN_CARD_VALUE) {
            // Reached for every level below crown; at crown mNextLevelValue is CROWN_CARD_VALUE +
            // 1, so the else branch shows the top-level text.
            int gap;
            // Both zero means no band set a next level (or the silver threshold is zero), so the
            // gap falls back to the silver threshold.
            if (mRenown == 0 && mNextLevelValue == 0) {
                gap = SILVER_CARD_VALUE;
                mNextLelvelName = "银卡会员";
            } else {
                // Example: silver 100 and renown 40 give next level 100 and a gap of 60.
                gap = mNextLevelValue - mRenown;
            }
            SpannableString sp = new SpannableString("您还差" + gap + "名望值升级至" + mNextLelvelName + "等级");
            // The span enlarges just the number: "您还差" is three characters, so for a gap of 60 it
            // covers indices 3 to 5.
            sp.setSpan(new AbsoluteSizeSpan(16, true), 3, (String.valueOf(gap)).length() + 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mGapTip.setText(sp);
        } else{
            mGapTip.setText("您已升至顶级");
        }
        mDiscountGoods.setOnClickListener(this);
        mRecommendGoods.setOnClickListener(this);
    }


    @Override
    protected void onResume() {
        // renownGrow runs again here to get the animation target, so the bar sweeps from 0 to the
        // current value over one second each time the screen resumes.
        mValueAnimator = ValueAnimator.ofInt(0, renownGrow(mRenown));
        mValueAnimator.setDuration(1000);
        mValueAnimator.setInterpolator(new LinearInterpolator());
        mValueAnimator.addUpdateListener(new MembershipProgressListener(this));
        mValueAnimator.addListener(new ProgressAnimatorListener(this));
        mValueAnimator.start();
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        // Built up front and shared by the coupon and recommended-goods cases, which both open a
        // web page through the clickImageUrl and title extras.
        Intent intent = new Intent(this, HomeWebviewActivity.class);
        App app = (App) getApplicationContext();
        switch (v.getId()) {
            case R.id.activity_membership_awardEquity:// 获取会员权益
                Intent intentAward = new Intent(this, ObtainMembershipActivity.class);
                startActivity(intentAward);
                break;
            case R.id.activity_membership_discountCoupon:
                // The coupon page URL ends with the user name, so it is opened only for a
                // logged-in user.
                if (LoginHelper.checkLogin(app,UserInfoPreferences.getUserInfo(app))) {
                    String userName = UserInfoPreferences.getUserInfo(app).getUserName();
                    intent.putExtra("clickImageUrl", app.getConfig().getCOUNPON_URL() + userName );
                    intent.putExtra("title", "优惠券福利");
                    startActivity(intent);
                } else {
                    Toast.makeText(this, "请您先登录！", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.activity_membership_recommendGoods:
                intent.putExtra("clickImageUrl", app.getConfig().getMEMBERSHIP_CENTER_URL() + "goldapp.html");
                intent.putExtra("title", "推荐商品权益介绍");
                intent.putExtra("type", "topic");
                startActivity(intent);
            default:
                break;
        }
        // The base class's click handling runs after the switch for every click.
        super.onClick(v);
    }

    /**
     * 根据名望值更新会员等级，并返回进度条的值（满值1000）
     *
     * @param renown 名望值
     * @return 进度条的值
     */
    private int renownGrow(int renown) {
        // This default of 1000 is kept for the crown band, so a crown member sees a full bar.
        double renownEvalueNum = 1000.0;
        // Bands are checked in order, and the bar is split into contiguous segments ending at
        // 5/36, 11/36, 1/2, 13/18 and 1 of 1000, so each band starts where the one below ends.
        if (renown >= REGSTER_CARD_VALUE && renown < SILVER_CARD_VALUE) {// 银卡
            // 经过算法计算，程序此方法是根据会员级别计算的每个阶段分配的进度百分比
            // 如：
            // 银卡会员 当前进度=（5/36）×（mRenown(当前的名望值)/SILVER_CARD_VALUE(银卡会员所需名望值)）×1000
            position = 1;
            renownEvalueNum = 1000 * DecimalUtil.multiply(DecimalUtil.divide(5.0, 36.0) + "", DecimalUtil.divide(renown, SILVER_CARD_VALUE) + "");
            mNextLelvelName = "银卡会员";
            mNextLevelValue = SILVER_CARD_VALUE;
            mCurrentLevelName = "注册会员";
            mMemberLevelImg.setBackgroundResource(R.drawable.member_ship_register);
        } else if (renown >= SILVER_CARD_VALUE && renown < GOLD_CARD_VALUE) {
            position = 2;
            // Example: silver 100, gold 500 and renown 300 give 5/36 + 1/6 × (200/400) ≈ 0.2222,
            // which becomes 222 after the final int cast.
            renownEvalueNum = 1000 * DecimalUtil.add(DecimalUtil.divide(5.0, 36.0) + "", DecimalUtil.multiply(DecimalUtil.divide(1.0, 6.0) + "", DecimalUtil.divide(renown - SILVER_CARD_VALUE, GOLD_CARD_VALUE - SILVER_CARD_VALUE) + "") + "");
            mNextLelvelName = "金卡会员";
            mNextLevelValue = GOLD_CARD_VALUE;
            mCurrentLevelName = "银卡会员";
            mMemberLevelImg.setBackgroundResource(R.drawable.member_ship_silver);
        } else if (renown >= GOLD_CARD_VALUE && renown < PT_CARD_VALUE) {
            position = 3;
            // Gold to platinum covers 11/36 to 18/36 of the bar.
            renownEvalueNum = 1000 * DecimalUtil.add(DecimalUtil.divide(11.0, 36.0) + "", DecimalUtil.multiply(DecimalUtil.divide(7.0, 36.0) + "", DecimalUtil.divide(renown - GOLD_CARD_VALUE, PT_CARD_VALUE - GOLD_CARD_VALUE) + "") + "");
            mNextLelvelName = "白金卡会员";
            mNextLevelValue = PT_CARD_VALUE;
            mCurrentLevelName = "金卡会员";
            mMemberLevelImg
                    .setBackgroundResource(R.drawable.member_ship_glod);

        } else if (renown >= PT_CARD_VALUE && renown < DIAMOND_CARD_VALUE) {
            position = 4;
            // Platinum to diamond covers 1/2 to 13/18 of the bar.
            renownEvalueNum = 1000 * DecimalUtil.add(DecimalUtil.divide(1.0, 2.0) + "", DecimalUtil.multiply(DecimalUtil.divide(2.0, 9.0) + "", DecimalUtil.divide(renown - PT_CARD_VALUE, DIAMOND_CARD_VALUE - PT_CARD_VALUE) + "") + "");
            mNextLelvelName = "钻石会员";
            mNextLevelValue = DIAMOND_CARD_VALUE;
            mCurrentLevelName = "白金卡会员";
            mMemberLevelImg.setBackgroundResource(R.drawable.member_ship_pt);
        } else if (renown >= DIAMOND_CARD_VALUE && renown < CROWN_CARD_VALUE) {
            position = 5;
            // Diamond to crown covers 13/18 to 1, so renown just below the crown threshold nearly
            // fills the bar.
            renownEvalueNum = 1000 * DecimalUtil.add(DecimalUtil.divide(13.0, 18.0) + "", DecimalUtil.multiply(DecimalUtil.divide(5.0, 18.0) + "", DecimalUtil.divide(renown - DIAMOND_CARD_VALUE, CROWN_CARD_VALUE - DIAMOND_CARD_VALUE) + "") + "");
            mNextLelvelName = "皇冠大使";
            mNextLevelValue = CROWN_CARD_VALUE;
            mCurrentLevelName = "钻石会员";
            mMemberLevelImg.setBackgroundResource(R.drawable.member_ship_diamond);
        } else if(renown >= CROWN_CARD_VALUE && CROWN_CARD_VALUE != 0){
            position = 6;
            mNextLelvelName = "顶级";
            // One above the crown threshold, so initView's check against CROWN_CARD_VALUE fails
            // and it shows the top-level text.
            mNextLevelValue = (CROWN_CARD_VALUE + 1);
            mCurrentLevelName = "皇冠大使";
            mMemberLevelImg.setBackgroundResource(R.drawable.member_ship_crown);
        }else if(CROWN_CARD_VALUE == 0){
            position = 1;
            renownEvalueNum = 1;
            mNextLelvelName = "银卡会员";
            mNextLevelValue = (CROWN_CARD_VALUE + 1);
            mCurrentLevelName = "注册会员";
        } else {
            // Renown below the registered threshold gives a bar value of 0, and the level fields
            // keep their previous values.
            renownEvalueNum = 0.0;
        }
        // The cast truncates toward zero.
        return (int) renownEvalueNum;
    }


    @Override
    protected void onDestroy() {
        // mValueAnimator is created in onResume; end() jumps it to its final value and notifies
        // its listeners before the activity is destroyed.
        mValueAnimator.end();
        super.onDestroy();
    }


}
