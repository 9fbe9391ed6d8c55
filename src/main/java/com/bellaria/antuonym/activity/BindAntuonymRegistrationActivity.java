/*
 * Collects a real name and identity number, checks them locally and submits them to the server.
 * onCreate takes optional prefill values from the Intent, and processBiz uses them to pick
 * register mode (type 1, empty form) or edit mode (type 2, prefilled). A click on submit runs
 * check, and only if it passes does requestBindAntuonym post the data with type.
 * RegistrationCallback handles the reply and reads mError, mSubmit and type directly, so those
 * stay package-visible.
 */
package com.bellaria.antuonym.activity;

import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import coffee.frame.App;
import coffee.frame.Config;

import com.pinzhi.bshm.R;
import com.bellaria.activity.base.BaseActivity;
import com.bellaria.api.ApiClient;
import com.bellaria.bean.UserInfoBean;
import com.bellaria.session.UserInfoPreferences;
import com.bellaria.util.IdCardValidator;
import com.bellaria.util.NullableStrings;
import com.bellaria.util.ParamsEncoder;
import com.bellaria.util.ServiceFactory;
import com.util.framework.CharFilter;

import java.util.Map;

public class BindAntuonymRegistrationActivity extends BaseActivity {

    TextView mError;
    private EditText mRealName;
    private EditText mIdentityNum;
    TextView mSubmit;

    private String realname, identitynum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (getIntent() != null) {
            realname = getIntent().getStringExtra("realname");
            identitynum = getIntent().getStringExtra("identitynum");
        }

        super.onCreate(savedInstanceState);
    }

    @Override
    protected void findViewById() {
        setContentView(R.layout.activity_bind_antuonym_registration);
        super.findViewById();

        mError = (TextView) findViewById(R.id.activity_bind_antuonym_registration_error);
        mRealName = (EditText) findViewById(R.id.activity_bind_antuonym_registration_realname);
        mIdentityNum = (EditText) findViewById(R.id.activity_bind_antuonym_registration_identitynum);
        mSubmit = (TextView) findViewById(R.id.activity_bind_antuonym_registration_submit);

        mSubmit.setOnClickListener(this);
        // Only the name field gets an input filter; the identity number is left to the validator
        // in check.
        mRealName.setFilters(new InputFilter[]{new CharFilter(9)});
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_bind_antuonym_registration_submit:
                if (check()) {
                    requestBindAntuonym();
                }
                break;
        }
    }

    /**
     * Returns false after showing the first failing message, so only one error is visible at a
     * time. The name must not be empty or a null literal, and after trimming it must be 2 to 10
     * characters long. A single character with spaces around it trims to length one and fails; two
     * characters pass.
     */
    private boolean check() {
        if (NullableStrings.isEmptyOrNullLiteral(mRealName.getText().toString()) || mRealName.getText().toString().trim().length() < 2 || mRealName.getText().toString().trim().length() > 10) {
            mError.setVisibility(View.VISIBLE);
            mError.setText("真实姓名请输入2-10个中文汉字！");
            return false;
        }

        // A non-empty result is shown as the error text, and an empty result means the number is
        // accepted.
        String result = IdCardValidator.validate(mIdentityNum.getText().toString());
        if (!result.equals("")) {
            mError.setVisibility(View.VISIBLE);
            mError.setText(result);
            return false;
        }

        return true;
    }

    //1 登记   2 修改
    int type;

    @Override
    protected void processBiz() {
        super.processBiz();

        // The mode is decided once here from the Intent extra. The server receives type later, and
        // the callback reads it back.
        if (NullableStrings.isEmptyOrNullLiteral(realname)) {
            setCommonTitle("实名身份信息");
            mSubmit.setText("提交登记");
            type = 1;
        } else {
            mRealName.setText(realname);
            mIdentityNum.setText(identitynum);
            setCommonTitle("修改实名身份信息");
            mSubmit.setText("修改登记信息");
            type = 2;
        }
    }

    private void requestBindAntuonym() {
        showLoadingDialog();
        // Disabling the button blocks a second submission while the request runs; the callback
        // re-enables it on both success and failure.
        mSubmit.setClickable(false);
        App app = (App) getApplication();
        UserInfoBean userInfoBean = UserInfoPreferences.getUserInfo(getContext());
        Map<String, String> params = ApiClient.getInstance().submitIdentity(userInfoBean.getUserName(),
                String.valueOf(mRealName.getText().toString()), String.valueOf(mIdentityNum.getText().toString()), type, app);
        ServiceFactory.createService(Config.getInstance((App) getApplication()).getDOMAIN())
                .post("1022", ParamsEncoder.encode(params))
                .enqueue(new RegistrationCallback(this));
    }
}
