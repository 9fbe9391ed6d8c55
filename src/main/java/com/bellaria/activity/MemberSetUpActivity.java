/*
 * Runs the member settings screen: it shows the app version and routes taps to profile editing,
 * account security, real-name verification, a customer-service dialog and a logout confirmation.
 * Each resume makes the real-name row unclickable and sends request "1023" with the user's encoded
 * auth parameters; the callback receives this activity. The real-name row opens the binding screen
 * only when a status bean is present. When a child screen returns result 111, this screen passes
 * 111 to its own caller and closes.
 */
package com.bellaria.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import coffee.frame.App;
import coffee.frame.Config;

import com.pinzhi.bshm.R;
import com.bellaria.activity.base.BaseActivity;
import com.bellaria.antuonym.activity.BindAntuonymRegistrationActivity;
import com.bellaria.antuonym.bean.AntuonymRegistrationInfoBean;
import com.bellaria.api.ApiClient;
import com.bellaria.bean.UserInfoBean;
import com.bellaria.session.UserInfoPreferences;
import com.bellaria.util.ParamsEncoder;
import com.bellaria.util.ServiceFactory;
import com.util.framework.DialogUtil;
import com.util.log.LogUtil;

import java.util.Map;

/**
 * Views are bound in the findViewById override, and the auth status is requested in onResume.
 */
public class MemberSetUpActivity extends BaseActivity {

    private Button mBtnLogout;
    /**
     * 实名认证状态
     */
    TextView mAutonymRegistrationText;
    RelativeLayout mAutonymRegistrationLayout;
    AntuonymRegistrationInfoBean antuonymRegistrationInfoBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

    }

    @Override
    protected void findViewById() {
        setContentView(R.layout.member_set_up);
        super.findViewById();
        setCommonTitle("");
        mBtnLogout = (Button) findViewById(R.id.setup_logOut_button);
        mAutonymRegistrationLayout = (RelativeLayout) findViewById(R.id.activity_setup_autonym_registration_layout);
        mAutonymRegistrationText = (TextView) findViewById(R.id.activity_setup_autonym_registration_text);
        mBtnLogout.setOnClickListener(this);
        // head is every character but the last, and end is the last character; for "1.0.5", head
        // is "1.0." and end is "5", so the label shows head followed by end.
        String head = getVersionName().substring(0, getVersionName().length() - 1);
        String end = getVersionName().substring(getVersionName().length() - 1);
        String mVersions = getVersionName() == null ? "" : "" + head + end;
        ((TextView) findViewById(R.id.setup_version)).setText(mVersions);
        findViewById(R.id.setup_edit_information_layout).setOnClickListener(this);
        findViewById(R.id.setup_account_security_layout).setOnClickListener(this);
        findViewById(R.id.setup_custom_service_layout).setOnClickListener(this);
        mAutonymRegistrationLayout.setOnClickListener(this);
    }

    /**
     * Overrides the base hook with no work; the status request runs in onResume instead, so it
     * repeats on each return to this screen.
     */
    @Override
    protected void processBiz() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked, so result 111 from any child started for a result
        // closes this screen and passes 111 upward.
        if (resultCode == 111) {
            setResult(111);
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.setup_edit_information_layout:
                // 跳转到people信息界面
                Intent intentinformation = new Intent(this, MemberPeopleInformationActivity.class);
                startActivity(intentinformation);
                break;
            case R.id.setup_account_security_layout:
                Intent intentSecurity = new Intent(this, MemberAccountSecurityActivity.class);
                // Request code 101 is the only startActivityForResult call here, and its result
                // reaches onActivityResult.
                startActivityForResult(intentSecurity, 101);
                break;
            case R.id.activity_setup_autonym_registration_layout:
                if (antuonymRegistrationInfoBean != null) {
                    Intent intent = new Intent();
                    // Status types 1, 2 and 4 open the binding screen with the stored real name
                    // and identity number as extras; type 3 opens it without extras. Other types,
                    // or a bean that is still null, do nothing.
                    if (antuonymRegistrationInfoBean.getType() == 1 || antuonymRegistrationInfoBean.getType() == 2 || antuonymRegistrationInfoBean.getType() == 4) {
                        intent.setClass(getContext(), BindAntuonymRegistrationActivity.class);
                        intent.putExtra("realname", antuonymRegistrationInfoBean.getRealName());
                        intent.putExtra("identitynum", antuonymRegistrationInfoBean.getIdentityNum());
                        startActivity(intent);
                    } else if (antuonymRegistrationInfoBean.getType() == 3) {
                        intent.setClass(getContext(), BindAntuonymRegistrationActivity.class);
                        startActivity(intent);
                    }
                }
                break;
            case R.id.setup_custom_service_layout:
                DialogUtil.showAlertDialog(getContext(), "", "", new DialogUtil.DialogButton[]{
                        new DialogUtil.DialogButton("", new CallPermissionClickListener(this)), new DialogUtil.DialogButton("", new SetUpDismissClickListener(this))
                });
                break;
            case R.id.setup_logOut_button:
                logout();

                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Made unclickable before each status request, so taps are ignored until something enables
        // the row again.
        mAutonymRegistrationLayout.setClickable(false);
        requestAntuonym();
    }

    private void logout() {
        // Confirms before logging out: the positive button's listener gets this activity, and the
        // negative button uses SetUpEmptyClickListener.
        new AlertDialog.Builder(this)
                .setTitle("")
                .setMessage("您确认退出登录？")
                .setPositiveButton("",
                        new LogoutClickListener(MemberSetUpActivity.this))
                .setNegativeButton("", new SetUpEmptyClickListener(MemberSetUpActivity.this)).show();
    }

    /**
     * 获取当前应用版本号
     */
    private String getVersionName() {
        PackageManager packageManager = getPackageManager();
        PackageInfo packageInfo;
        final String tag = "version";
        try {
            // Flags 0 asks only for basic package info, which includes versionName.
            packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
            if (packageInfo != null) {
                return packageInfo.versionName;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // On lookup failure the error is logged, and the method returns null.
            LogUtil.log(tag, "获取版本号失败");
        }
        return null;
    }

    private void requestAntuonym() {
        App app = (App) getApplication();
        UserInfoBean userInfoBean = UserInfoPreferences.getUserInfo(getContext());
        // Builds the parameter map from the user name stored in preferences.
        Map<String, String> params = ApiClient.getInstance().getUserAuthInfo(userInfoBean.getUserName(), app);

        // The map is encoded and sent as request "1023" to the configured domain; enqueue returns
        // at once, and AutonymStatusCallback gets the response later.
        ServiceFactory.createService(Config.getInstance((App) getApplication()).getDOMAIN())
                .request("1023", ParamsEncoder.encode(params)).enqueue(new AutonymStatusCallback(MemberSetUpActivity.this));
    }

}
