/*
 * Runs the second registration step: it shows a picture code for the phone number passed in, sends
 * an SMS code once that picture code is typed, and checks the SMS code with the server. The phone
 * number comes from the intent before base creation and feeds the label, the picture URL and both
 * API calls. A fresh picture loads when the screen is built and on each tap of the image.
 * resendSMS restarts a 120-second countdown on a Timer, disabling the phone label and the resend
 * button meanwhile.
 */
package com.bellaria.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import coffee.frame.App;
import coffee.frame.Config;

import com.pinzhi.bshm.R;
import com.bellaria.activity.base.BaseActivity;
import com.bellaria.api.ApiClient;
import com.util.framework.DialogUtil;
import com.util.image.ImageLoader;

import java.util.Random;
import java.util.Timer;

public class MemberRegVerificationActivity extends BaseActivity {
    // 完成
    TextView mComplete;
    // 联系客服
    private TextView mContactCustomerService;
    // 验证码输入
    EditText mVerNum;
    // 提示手机号码
    TextView mPhoneNum;
    // 重新发送验证码
    TextView mResend;
    // 手机号
    private String mGetPhoneNum;
    // 图形验证码图片
    private ImageView mSMSCodeImg;
    // 图形验证码输入
    EditText mGraphVerNum;
    /**
     * Holds the last picture-code URL built by getCode, random suffix included.
     */
    private String codeImgPath;

    int recLen = 120; // 设置120秒倒计时

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // If the extra is absent the number stays null, and string concatenation then puts "null"
        // into the label text and the picture URL.
        if (getIntent().getStringExtra("phoneNO") != null) {
            mGetPhoneNum = getIntent().getStringExtra("phoneNO");
        }
        // Installed before super.onCreate so that base setup run from there sees this handler.
        mHandler = new MemberRegHandler2(this, this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void findViewById() {
        setContentView(R.layout.member_reg_verification);
        super.findViewById();
        setCommonTitle("");
        mSMSCodeImg = (ImageView) findViewById(R.id.member_reg_verification_ImgCode);
        mComplete = (TextView) findViewById(R.id.member_reg_verification_nextStep);
        mVerNum = (EditText) findViewById(R.id.member_reg_verification_userPhoneNumEdit);
        mPhoneNum = (TextView) findViewById(R.id.member_reg_verification_userPhoneNum);
        mResend = (TextView) findViewById(R.id.member_reg_verification_resend);
        mGraphVerNum = (EditText) findViewById(R.id.member_reg_verification_graphVerNum);
        mContactCustomerService = (TextView) findViewById(R.id.member_reg_verification_customerPhone);
        mContactCustomerService.setOnClickListener(this);
        mPhoneNum.setText("" + mGetPhoneNum + "" + "收到的短信验证码");
        mResend.setOnClickListener(this);
        mComplete.setOnClickListener(this);
        mSMSCodeImg.setOnClickListener(this);
        mVerNum.addTextChangedListener(new GraphVerTextWatcher(this));
        mGraphVerNum.addTextChangedListener(new VerNumTextWatcher(this));

        // Loads the first picture code as soon as the views exist, so the user can request an SMS
        // right away.
        getCode();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.member_reg_verification_ImgCode:
                getCode();
                break;
            case R.id.member_reg_verification_resend:
                // Only non-blank input passes, because the length test runs on the trimmed text;
                // the SMS request carries both the phone number and that picture code.
                if (mGraphVerNum.getText().toString().trim() != null && mGraphVerNum.getText().toString().trim().length() > 0) {
                    App app = (App) getApplication();
                    ApiClient.getInstance().sendSmsCode(mGetPhoneNum, mGraphVerNum.getText().toString().trim(), app);
                } else {
                    Toast.makeText(this, "", Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.member_reg_verification_nextStep:
                // The SMS code is sent trimmed, along with the phone number from the intent.
                if (mVerNum.getText().toString().trim() != null && mVerNum.getText().toString().trim().length() > 0) {
                    App app = (App) getApplication();
                    // 验证验证码
                    ApiClient.getInstance().verifyPhoneCode(mVerNum.getText().toString().trim(), mGetPhoneNum, app);
                } else {
                    Toast.makeText(this, "", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.member_reg_verification_customerPhone:
                contactCustomerService();
                break;
            default:
                break;
        }
    }

    // 重新发送验证码过程 倒计时
    final void resendSMS() {
        // Reset on each call, so a new countdown always starts from the full 120 seconds. The
        // field is package-private, so classes in this package can reach it.
        recLen = 120;
        this.mPhoneNum.setEnabled(false);
        this.mResend.setEnabled(false);

        Timer timer = new Timer();
        // The first run comes after 1000 ms and then repeats every 1000 ms on the Timer's own
        // background thread, not the UI thread. The task receives both this activity and the
        // timer.
        timer.schedule(new ResendTimerTask(this, timer), 1000, 1000);
    }

    final void getCode() {
        codeImgPath = Config.getInstance((App) getApplication()).getCODE_SERVER();
        Random rand = new Random();
        // nextInt(10000) adds a value from 0 to 9999, for example "...&r=4821", so repeated loads
        // usually ask for a different URL than the previous one.
        codeImgPath = codeImgPath + "?mobilePhone=" + mGetPhoneNum + "&r=" + rand.nextInt(10000);
        // Shows the loading drawable until the image arrives.
        ImageLoader.loadImage(getApplicationContext(), codeImgPath, mSMSCodeImg, R.drawable.pic_loading_120);
    }

    private void contactCustomerService() {
        DialogUtil.showAlertDialog(getContext(), "", "", new DialogUtil.DialogButton[]{new DialogUtil.DialogButton("", new CallServiceClickListener(this)), new DialogUtil.DialogButton("", new RegDismissClickListener(this))});
    }
}
