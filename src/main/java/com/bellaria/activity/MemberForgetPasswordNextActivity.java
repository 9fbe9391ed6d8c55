/*
 * Runs the middle step of password recovery: it shows the masked phone number, loads an image
 * check code, requests an SMS code once the image code is filled in, and then verifies that SMS
 * code. The phone, user name and login name are read from the intent before super.onCreate. Two
 * ApiClient calls start from onClick, and ForgetPasswordNextHandler acts on messages 922 and 923.
 * A 922 success starts a 120-second countdown on the SMS button. A 923 success opens
 * MemberForgetPasswordLastActivity with the returned user name and finishes this screen; any other
 * reply reloads the image code and shows the error.
 */
package com.bellaria.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import coffee.frame.App;
import coffee.frame.Config;

import com.pinzhi.bshm.R;
import com.bellaria.activity.base.BaseActivity;
import com.bellaria.activity.bean.ForgetPasswordBean;
import com.bellaria.api.ApiClient;
import com.util.file.JsonParser2;
import com.util.framework.DialogUtil;
import com.util.image.ImageLoader;

import java.lang.ref.WeakReference;
import java.util.Random;
import java.util.Timer;

/**
 * 找回密码-第二步
 *
 */
public class MemberForgetPasswordNextActivity extends BaseActivity {
    // 手机验证码
    private TextView mPhone;
    private TextView mUserName;
    private TextView mSmSCode;
    private EditText mSmSCodeText;
    // 图片验证码
    private ImageView mCheckCodeImg;
    private EditText mCheckCode;
    Button mSubmit;
    // 登录帮助
    private TextView mHelp;

    /**
     * Used in the image-code URL and in both API calls. It must be non-null and at least 7
     * characters long, or the masking in findViewById throws.
     */
    private String mobilePhone;

    private String userName;

    /**
     * Filled from the 923 success reply; its user name, not the one from the intent, is passed on
     * to the last step.
     */
    private ForgetPasswordBean forgetPasswordBean;

    private String loginName;

    /**
     * Seconds left in the SMS resend countdown; submitForCode sets it back to 120 before each run.
     */
    int recLen = 120;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        Intent getIntent = getIntent();
        if (getIntent != null) {
            mobilePhone = getIntent.getStringExtra("mobilePhone");
            userName = getIntent.getStringExtra("userName");
            loginName = getIntent.getStringExtra("loginName");
        }

        // The handler is assigned before super.onCreate, so it is already set if the base class
        // uses mHandler while creating the screen.
        mHandler = new ForgetPasswordNextHandler(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void findViewById() {
        setContentView(R.layout.member_find_password_second);
        super.findViewById();
        mPhone = (TextView) findViewById(R.id.member_find_password_second_phone_info);
        mUserName = (TextView) findViewById(R.id.member_find_password_second_username);
        mSmSCode = (TextView) findViewById(R.id.member_find_password_second_get_sms_code);
        mSmSCodeText = (EditText) findViewById(R.id.member_find_password_second_sms_code_text);
        mCheckCodeImg = (ImageView) findViewById(R.id.member_find_password_second_check_code);
        mCheckCode = (EditText) findViewById(R.id.member_find_password_second_check_code_text);
        mSubmit = (Button) findViewById(R.id.member_find_password_second_next);
        mHelp = (TextView) findViewById(R.id.member_find_password_second_help);

        mSmSCode.setOnClickListener(this);
        mSubmit.setOnClickListener(this);
        mHelp.setOnClickListener(this);
        mCheckCodeImg.setOnClickListener(this);

        // Concatenating with "" turns a missing userName extra into the text "null" instead of
        // throwing.
        mUserName.setText(userName + "");
        // Hides the fourth to seventh characters, so 13812345678 becomes 138****5678. A null
        // value, or one shorter than 7 characters, throws here.
        mPhone.setText(mobilePhone.substring(0, 3) + "****" + mobilePhone.substring(7)
                + "的短信验证码");

        // An image code is loaded as soon as the views exist, so one is already showing before the
        // user taps anything.
        getCode(mCheckCodeImg);
        mSmSCodeText.addTextChangedListener(new ForgetPasswordNextTextWatcher(this));
    }


    @Override
    protected void processBiz() {
        setCommonTitle("");
    }

    /**
     * 点击事件监听 验证手机以及验证码
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.member_find_password_second_check_code:
                // Tapping the image fetches a new one through the same URL builder.
                getCode(mCheckCodeImg);
                break;
            // 发送验证码
            case R.id.member_find_password_second_get_sms_code:
                // 验证图片验证码
                if (mCheckCode.getText().toString().trim().length() == 0) {
                    Toast.makeText(getContext(), "", Toast.LENGTH_SHORT).show();
                } else {
                    // The image code is sent with the phone number. The SMS countdown does not
                    // start here; it waits for a 922 success message.
                    App app = (App) getApplication();
                    // 获取手机验证码
                    ApiClient.getInstance().verifyPasswordResetCode(mobilePhone, mCheckCode.getText().toString().trim(), app);
                }
                break;
            // 验证手机验证码 并进入第三步
            case R.id.member_find_password_second_next:

                if (mSmSCodeText.getText().toString().trim().length() == 0) {
                    Toast.makeText(getContext(), "请输入手机验证码", Toast.LENGTH_SHORT).show();
                } else {
                    App app = (App) getApplication();

                    // The intent's userName is sent with the phone and the trimmed SMS code; a 923
                    // success then moves on to the last step.
                    ApiClient.getInstance().resetPassword(userName, mobilePhone, mSmSCodeText.getText().toString().trim(), app);
                }
                break;
            case R.id.member_find_password_second_help:
                contactCustomerService();
                break;
            default:
                break;
        }
    }


    /**
     * 点击获取短信验证码 120秒倒计时
     *
     */
    private void submitForCode(TextView textView) {
        // The view is made unclickable so another SMS request cannot start while the countdown
        // runs. The task gets this activity, the view and the timer, first fires after 1000 ms and
        // then repeats every 1000 ms.
        textView.setClickable(false);
        Timer timer = new Timer();
        recLen = 120;
        timer.schedule(new ForgetPasswordCountdownTask(this, textView, timer), 1000, 1000);
    }

    /**
     * 联系客服电话
     */
    private void contactCustomerService() {
        // Shows a two-button alert handled by ForgetPasswordNextCallListener and
        // ForgetPasswordNextDismissListener, each given this activity.
        DialogUtil.showAlertDialog(
                getContext(),
                "",
                "",
                new DialogUtil.DialogButton[]{new DialogUtil.DialogButton("", new ForgetPasswordNextCallListener(this)), new DialogUtil.DialogButton("", new ForgetPasswordNextDismissListener(this))});
    }

    /**
     * Builds the URL from the configured code server and the phone, then adds a random r from 0 to
     * 9999, for example ?mobilePhone=13812345678&r=4821. Each load therefore usually uses a new
     * URL and fetches a fresh image, with pic_loading_120 shown in the meantime.
     */
    private void getCode(ImageView ImageView) {
        String url = Config.getInstance((App) getApplication())
                .getCODE_SERVER() + "?mobilePhone=" + mobilePhone+"";
        Random rd = new Random();
        int code = rd.nextInt(10000);
        url += "&r=" + code;
        ImageLoader.loadEncodedUrlWithPlaceholder(getApplicationContext(), url, ImageView, R.drawable.pic_loading_120);
    }

    /**
     * Keeps only a WeakReference to the activity, so a reply that arrives after the activity is
     * gone is ignored instead of touching dead views.
     */
    private static class ForgetPasswordNextHandler extends Handler {
        private final WeakReference<MemberForgetPasswordNextActivity> mTarget;

        ForgetPasswordNextHandler(MemberForgetPasswordNextActivity activity) {
            mTarget = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            MemberForgetPasswordNextActivity activity = mTarget.get();
            if (activity != null) {
                switch (msg.what) {
                    // 获取手机时候返回
                    case 922: {

                        if (activity.isEmpty(msg.obj)) {
                            Toast.makeText(
                                    activity,
                                    "",
                                    Toast.LENGTH_SHORT).show();
                        } else if (activity.isRetOK(msg.obj)) {
                            // Only a successful SMS request starts the countdown, and it always
                            // runs on the SMS text view.
                            activity.submitForCode(activity.mSmSCode);
                        } else {
                            // 重新获取图片验证码
                            activity.getCode(activity.mCheckCodeImg);
                            // The error text is taken from the reply's "msg" field after the new
                            // image has been requested, so the old image code cannot be reused.
                            activity.showErrorMsg(msg.obj, "msg");
                        }
                        break;
                    }
                    // 验证手机验证码结果返回
                    case 923: {
                        if (activity.isEmpty(msg.obj)) {
                            Toast.makeText(
                                    activity,
                                    "",
                                    Toast.LENGTH_SHORT).show();
                        } else if (activity.isRetOK(msg.obj)) {
                            // The whole reply, turned into a string with "" + msg.obj, is parsed
                            // into the bean that supplies the user name for the next step.
                            activity.forgetPasswordBean = JsonParser2.parseObject(
                                    "" + msg.obj, ForgetPasswordBean.class);
                            Intent mainIntent = new Intent();
                            // 提交用户名给下一步
                            mainIntent.putExtra("userName",
                                    activity.forgetPasswordBean.getUserName());
                            mainIntent.setClass(
                                    activity,
                                    MemberForgetPasswordLastActivity.class);
                            activity.startActivity(mainIntent);
                            // This screen finishes, so pressing Back on the last step does not
                            // return to the SMS step.
                            activity.finish();
                        } else {
                            // 重新获取图片验证码
                            activity.getCode(activity.mCheckCodeImg);
                            activity.showErrorMsg(msg.obj, "msg");
                        }
                        break;
                    }
                }
            }
        }
    }
}
