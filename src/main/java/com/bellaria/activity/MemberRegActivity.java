/*
 * Runs the first registration step: it takes a phone number, checks it against the shared phone
 * pattern and asks the API client for the order summary tied to that number. The screen's handler
 * is installed before base creation, and its views and listeners are wired in the findViewById
 * override. A text watcher observes the phone field, and the focus callback does nothing. A second
 * tap target opens a two-button dialog whose listeners receive this activity.
 */
package com.bellaria.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import coffee.frame.App;

import com.pinzhi.bshm.R;
import com.bellaria.activity.base.BaseActivity;
import com.bellaria.api.ApiClient;
import com.util.file.JsonFieldParser;
import com.util.framework.DialogUtil;

/**
 * 会员注册：输入手机号
 */
public class MemberRegActivity extends BaseActivity implements View.OnFocusChangeListener {
    // 咨询客服
    private TextView mCounsling;
    // 下一步
    TextView mNextStep;
    // 手机号
    EditText mUserPhone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate so that any base-class setup run from there already sees
        // this screen's handler.
        mHandler = new MemberRegHandler(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void findViewById() {
        // The layout must be set before the base findViewById runs, or the base class and the
        // lookups below would find no views.
        setContentView(R.layout.member_reg);
        super.findViewById();

        setCommonTitle("");
        mNextStep = (TextView) findViewById(R.id.member_reg_nextStep);
        mCounsling = (TextView) findViewById(R.id.member_reg_counseling);
        mUserPhone = (EditText) findViewById(R.id.member_reg_editText11);
        mNextStep.setOnClickListener(this);
        mCounsling.setOnClickListener(this);
        mUserPhone.setOnFocusChangeListener(this);
        mUserPhone.addTextChangedListener(new RegPhoneTextWatcher(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.member_reg_nextStep:
                if (mUserPhone.getText().toString() != null) {
                    // The pattern is tested on the untrimmed text, while the trimmed text is sent,
                    // so surrounding spaces make the check fail unless the pattern allows them.
                    if (mUserPhone.getText().toString()
                            .matches(JsonFieldParser.PHONE_REGEX)) {
                        App app = (App) getApplication();
                        // Sends the trimmed number together with the application object; the
                        // answer is not read here.
                        ApiClient.getInstance().getOrderSummaryByPhone(mUserPhone.getText().toString().trim(), app);

                    } else {
                        Toast.makeText(this, "请您输入正确的手机号", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(this, "请您填写手机号", Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.member_reg_counseling:
                contactCustomerService();
                break;
            default:
                break;
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
    }

    /**
     * Both dialog buttons get listeners built around this activity: the first uses
     * RegCallListener, the second RegDismissListener.
     */
    private void contactCustomerService() {
        DialogUtil.showAlertDialog(getContext(), "", "", new DialogUtil.DialogButton[]{
                new DialogUtil.DialogButton("", new RegCallListener(this)), new DialogUtil.DialogButton("", new RegDismissListener(this))
        });
    }

}
