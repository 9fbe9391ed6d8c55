/*
 * Shows a member's check-in statistics (streak length, today's reputation value, total check-ins
 * and sign-in rules) from a CheckInBean passed as the intent extra "CheckInBean". The bean is read
 * before base creation, and the text views are filled from it in the findViewById override.
 */
package com.bellaria.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.pinzhi.bshm.R;
import com.bellaria.activity.base.BaseActivity;
import com.bellaria.bean.CheckInBean;

/**
 * 签到
 */
public class MemberSignInActivity extends BaseActivity {

    /**
     * 本人记录
     */
    private TextView mSignHistory;
    /**
     * 今日名望
     */
    private TextView mSignToday;
    /**
     * 连续签到天数
     */
    private TextView mSignContinuousDay;
    /**
     * 签到规则
     */
    private TextView mSignRule;

    private CheckInBean sign;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        if (getIntent() != null) {
            // The extra is required: the views below read the bean without a null check.
            sign = (CheckInBean) getIntent().getSerializableExtra("CheckInBean");
        }

        super.onCreate(savedInstanceState);
    }


    @Override
    protected void findViewById() {
        setContentView(R.layout.member_sign_in);

        super.findViewById();

        setCommonTitle("");

        mSignContinuousDay = (TextView) findViewById(R.id.member_sign_continuous_day_count);
        mSignHistory = (TextView) findViewById(R.id.member_sign_in_history);
        mSignToday = (TextView) findViewById(R.id.member_sign_in_today);
        mSignRule = (TextView) findViewById(R.id.member_sign_in_rule);

        // Appending "" turns the numeric streak into text, so setText gets a string rather than a
        // resource id.
        mSignContinuousDay.setText(sign.getCombodays() + "");
        mSignToday.setText("今日签到名望值：" + sign.getTodayCheckInValue());
        mSignHistory.setText("您总共已签到" + sign.getCheckInCount() + "" + sign.getUserCheckInValue() + "");
        // Two tab characters indent the rules text.
        mSignRule.setText("\t\t" + sign.getAppSignRules());
    }

    /**
     * No view on this screen registers this listener, so taps never reach it.
     */
    @Override
    public void onClick(View v) {

    }

}
