/*
 * Verifies a phone number by SMS code for one of four flows, chosen by the "validateMode" extra:
 * binding a phone, changing the phone of a withdrawal account or of an electronic account, or
 * binding a new phone. The user first types the text shown in a picture code loaded from the code
 * server. Tapping the send label then issues a mode-specific request that carries that text. The
 * typed SMS code is later sent by the confirm button through a second mode-specific request. When
 * binding a phone, a recommender block can also let the user keep a temporary recommender or enter
 * a new code, and each request is queued with a callback object that receives this activity.
 */
package com.bellaria.activity;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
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
import com.bellaria.activity.bean.BuyOpenShopGoodBindingInfo;
import com.bellaria.api.ApiClient;
import com.bellaria.bean.UserInfoBean;
import com.bellaria.session.UserInfoPreferences;
import com.bellaria.util.ParamsEncoder;
import com.bellaria.util.ServiceFactory;
import com.util.image.ImageLoader;

import java.util.Map;
import java.util.Random;
import java.util.Timer;

public class MemberValidateActivity extends BaseActivity {
    private TextView mPhoneInfo;
    private EditText mValidateInput;
    /**
     * Label that doubles as the "send code" trigger; submitForCode makes it unclickable once a
     * code has been requested.
     */
    TextView mValidateTime;
    private String mobile = "";
    private String token = "";
    /**
     * Countdown seconds; submitForCode resets it to 120 each time it starts a timer.
     */
    int recLen = 120;
    Button mbutton;
    private String title;
    /**
     * Despite its name, holds the text the user reads off the picture in mSMSCodeImg; the send
     * label refuses to request an SMS while it is empty, and its text goes out with each get-code
     * request.
     */
    private EditText mSMSCode;
    private ImageView mSMSCodeImg;
    /**
     * Selects the flow: 1 bind phone, 2 withdrawal account phone, 3 electronic account phone, 4
     * bind new phone; with any other value neither the send label nor the confirm button sends a
     * request after their empty-input checks.
     */
    private int validateMode;
    private String codeImgPath;
    /**
     * Recommender state passed in by the caller; when null, the recommender views keep their
     * layout defaults and a mode 1 confirm goes straight to bindPhoneCheckCode.
     */
    private BuyOpenShopGoodBindingInfo buyOpenShopGoodBindingInfo;
    private View mRecInfoLayout;//推荐人信息
    private View mTempRecInfoLayout;
    private ImageView mTempRecSelect;
    private ImageView mTempRecHeadImage;
    private TextView mTempRecNickName;
    private TextView mTempRecCode;
    private View mNewRecLayout;
    private TextView mNewRecSelect;
    private EditText mNewRec;
    /**
     * Stays 0 when no option is preselected, for example TEMP_REC without temp recommender info,
     * until the user taps one of the two option rows; a mode 1 confirm with 0 sends nothing.
     */
    private int selectRct;//1选择虚拟推荐人，2选择新推荐人

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Extras are read before super.onCreate so that the fields findViewById relies on (title,
        // mobile, mode and recommender state) are filled before any base-class setup runs.
        if (getIntent() != null) {
            validateMode = getIntent().getIntExtra("validateMode", 0);
            mobile = getIntent().getStringExtra("userPhone");
            title = getIntent().getStringExtra("title");
            // The extra named "r" is kept as token and is sent only by bindNewPhoneCheckCode in
            // mode 4.
            token = getIntent().getStringExtra("r");
            buyOpenShopGoodBindingInfo = (BuyOpenShopGoodBindingInfo) getIntent().getSerializableExtra("buyOpenShopGoodBindingInfo");
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void findViewById() {
        // The layout must be set before super.findViewById and the lookups below, which all search
        // this content view.
        setContentView(R.layout.member_pay_validate);
        super.findViewById();
        setCommonTitle(title);
        mPhoneInfo = (TextView) findViewById(R.id.member_pay_validate_bind_phone_info);
        mValidateInput = (EditText) findViewById(R.id.member_pay_validate_input);
        mValidateTime = (TextView) findViewById(R.id.member_pay_validate_time);
        mbutton = (Button) findViewById(R.id.member_pay_validate_button);
        mbutton.setOnClickListener(this);

        // An 11-character number is masked to its first three and last four characters, e.g.
        // 12345678901 shows as 123****8901; any other length is shown in full.
        if (mobile != null && mobile.length() == 11) {
            mPhoneInfo.setText("请输入" + mobile.substring(0, 3)
                    + "****" + mobile.substring(7, 11) + "收到的短信验证码");
        } else {
            mPhoneInfo.setText("请输入" + mobile + "收到的短信验证码");
        }

        mValidateTime.setText("发送验证码");
        mValidateTime.setOnClickListener(this);

        // The confirm button starts disabled with a greyed background; submitForCode enables it
        // and switches it to the red background.
        Drawable drawable = getResources().getDrawable(R.drawable.button_isnotenabled);

        mbutton.setBackgroundDrawable(drawable);
        mbutton.setEnabled(false);

        mSMSCode = (EditText) findViewById(R.id.member_pay_validate_smsCode);
        mSMSCodeImg = (ImageView) findViewById(R.id.member_pay_validate_smsCodeImg);


        mRecInfoLayout = findViewById(R.id.activity_member_validate_rec_info_layout);
        mTempRecInfoLayout = findViewById(R.id.activity_member_validate_temp_rec_layout);
        mTempRecSelect = (ImageView) findViewById(R.id.activity_member_validate_temp_rec_select);
        mTempRecHeadImage = (ImageView) findViewById(R.id.activity_member_validate_temp_rec_headimage);
        mTempRecNickName = (TextView) findViewById(R.id.activity_member_validate_temp_rec_nickname);
        mTempRecCode = (TextView) findViewById(R.id.activity_member_validate_temp_rec_code);
        mNewRecLayout = findViewById(R.id.activity_member_validate_new_rec_select_layout);
        mNewRecSelect = (TextView) findViewById(R.id.activity_member_validate_new_rec_select);
        mNewRec = (EditText) findViewById(R.id.activity_member_validate_new_rec);

        // The picture code is loaded during setup so the user can fill mSMSCode before asking for
        // an SMS.
        getCode();

        mSMSCodeImg.setOnClickListener(this);
        mTempRecInfoLayout.setOnClickListener(this);
        mNewRecLayout.setOnClickListener(this);

        // "REC" hides the recommender block, "TEMP_REC" preselects the temporary recommender with
        // the new-code option collapsed, and any other state requires a new code with its input
        // shown directly.
        if (buyOpenShopGoodBindingInfo != null) {
            if ("REC".equals(buyOpenShopGoodBindingInfo.getRecState())) { //已经绑定推荐人:隐藏布局
                mRecInfoLayout.setVisibility(View.GONE);
            } else if ("TEMP_REC".equals(buyOpenShopGoodBindingInfo.getRecState())) {//绑定的虚拟推荐人：虚拟推荐人默认选中
                mRecInfoLayout.setVisibility(View.VISIBLE);
                mTempRecInfoLayout.setVisibility(View.VISIBLE);
                mTempRecSelect.setImageResource(R.drawable.icon_fragment_shopcart_all_select);
                if (buyOpenShopGoodBindingInfo.getTempRecInfo() != null) {
                    ImageLoader.displayHeadImage(getContext(),buyOpenShopGoodBindingInfo.getTempRecInfo().getNickImg(), mTempRecHeadImage, R.drawable.logo);

                    // Falls back to the login id when the nickname is empty.
                    if (!isEmpty(buyOpenShopGoodBindingInfo.getTempRecInfo().getNickName())) {
                        mTempRecNickName.setText(buyOpenShopGoodBindingInfo.getTempRecInfo().getNickName());
                    } else {
                        mTempRecNickName.setText(buyOpenShopGoodBindingInfo.getTempRecInfo().getLoginId());
                    }
                    mTempRecCode.setText(buyOpenShopGoodBindingInfo.getTempRecInfo().getRecCode());
                    // The temporary recommender is preselected only when its info exists.
                    selectRct = 1;
                }
                mNewRecLayout.setVisibility(View.VISIBLE);
                mNewRecSelect.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_fragment_shopcart_all_unselect, 0, 0, 0);
                mNewRec.setVisibility(View.GONE);
            } else {//未绑定推荐人，必填
                // No option rows are shown here, so selectRct stays 2 and a mode 1 confirm needs a
                // typed code in mNewRec.
                selectRct = 2;
                mRecInfoLayout.setVisibility(View.VISIBLE);
                mTempRecInfoLayout.setVisibility(View.GONE);
                mNewRecLayout.setVisibility(View.GONE);
                mNewRec.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Each tap reloads the picture under a new random suffix.
            case R.id.member_pay_validate_smsCodeImg:
                getCode();
                break;

            case R.id.member_pay_validate_time:
                // The picture code must be filled first because every get-code request sends it
                // along.
                if (mSMSCode.getText().toString() == null || mSMSCode.getText().toString().equals("")) {
                    Toast.makeText(getContext(), "请填写校验码", Toast.LENGTH_SHORT).show();
                } else {
                    if (validateMode == 1) { //绑定手机短信
                        bindPhoneGetCode();
                    } else if (validateMode == 2) {
                        alterPhoneOrEmoneyGetCode(1);
                    } else if (validateMode == 3) {
                        alterPhoneOrEmoneyGetCode(2);
                    } else if (validateMode == 4) {//修改绑定手机号-绑定新手机号
                        bindNewPhoneGetCode();
                    }
                }
                break;
            // The two rows act as a radio pair: each tap sets selectRct, swaps the select and
            // unselect icons, and shows the new-code input only for option 2.
            case R.id.activity_member_validate_temp_rec_layout:
                selectRct = 1;
                mTempRecSelect.setImageResource(R.drawable.icon_fragment_shopcart_all_select);
                mNewRecSelect.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_fragment_shopcart_all_unselect, 0, 0, 0);
                mNewRec.setVisibility(View.GONE);
                break;
            case R.id.activity_member_validate_new_rec_select_layout:
                selectRct = 2;
                mTempRecSelect.setImageResource(R.drawable.icon_fragment_shopcart_all_unselect);
                mNewRecSelect.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_fragment_shopcart_all_select, 0, 0, 0);
                mNewRec.setVisibility(View.VISIBLE);
                break;
            case R.id.member_pay_validate_button:
                // An empty SMS code shows a prompt and sends nothing.
                if (!"".equals(mValidateInput.getText().toString())) {
                    if (validateMode == 1) { //绑定手机
                        // Recommender binding applies only in mode 1 and only when no recommender
                        // is already bound; otherwise the plain bind request is sent.
                        if (buyOpenShopGoodBindingInfo != null && !"REC".equals(buyOpenShopGoodBindingInfo.getRecState())) {
                            // Option 1 uses the temporary recommender's code; option 2 needs a
                            // non-empty typed code; with selectRct 0, or option 1 without temp
                            // info, no request is made.
                            if (selectRct == 1 && buyOpenShopGoodBindingInfo.getTempRecInfo() != null) {//虚拟推荐人作为推荐人
                                bindPhoneAndRec(buyOpenShopGoodBindingInfo.getTempRecInfo().getRecCode());
                            } else if (selectRct == 2) {//新推荐人
                                if (isEmpty(mNewRec.getText().toString())) {
                                    Toast.makeText(getContext(), "请输入推荐码", Toast.LENGTH_SHORT).show();
                                } else {
                                    bindPhoneAndRec(mNewRec.getText().toString());
                                }
                            }
                        } else {
                            bindPhoneCheckCode();
                        }
                    } else if (validateMode == 2) {//修改提现帐号手机
                        alterPhoneOrEmoneyCheckCode(1);
                    } else if (validateMode == 3) {//修改电子帐号手机
                        alterPhoneOrEmoneyCheckCode(2);
                    } else if (validateMode == 4) {//修改绑定手机号-绑定新手机号-确定
                        bindNewPhoneCheckCode();
                    }

                } else {
                    Toast.makeText(getContext(), "请输入验证码", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }

    }

    /**
     * Starts the resend countdown after a code has been requested: the send label turns black and
     * stops taking clicks, and the confirm button becomes usable.
     */
    final void submitForCode() {
        mValidateTime.setTextColor(Color.BLACK);
        mValidateTime.setClickable(false);

        Drawable drawable = getResources().getDrawable(R.drawable.common_btn_red_bg);
        mbutton.setBackgroundDrawable(drawable);
        mbutton.setEnabled(true);

        // A new Timer is created per call; the task gets this activity and the timer, and first
        // runs after one second, then once every second.
        Timer timer = new Timer();
        // Reset before scheduling so each countdown starts from 120.
        recLen = 120;
        timer.schedule(new ValidateTimerTask(this, timer), 1000, 1000);
    }





    /**
     * 获取验证码
     */
    final void getCode() {
        // The base address of the picture code comes from the app config.
        codeImgPath = Config.getInstance((App) getApplication())
                .getCodeServer();
        Random random = new Random();
        // Appends the phone number and a random number from 0 to 9999, so repeated loads generally
        // use a differing URL.
        codeImgPath = codeImgPath + "?mobilePhone=" + mobile + "&r=" + random.nextInt(10000);
        // A loading placeholder is shown until the picture arrives.
        ImageLoader.displayImage(getApplicationContext(),codeImgPath,mSMSCodeImg,R.drawable.pic_loading_120);
    }

    /**
     * 绑定手机短信
     */
    private void bindPhoneGetCode() {
        // The get-code requests share one pattern: the stored user name, the phone and the picture
        // code go into a parameter map from ApiClient, which ParamsEncoder encodes and the service
        // for the configured domain sends under a numeric request code.
        App application = (App) getContext().getApplication();
        UserInfoBean userInfo = UserInfoPreferences.getUserInfo(application);
        Map<String, String> params = ApiClient.getInstance()
                .verifyMobileCode(userInfo.getUserName(), mobile, mSMSCode.getText()
                        .toString(), application);
        // enqueue returns at once; the reply is handled later by the callback, which holds this
        // activity.
        ServiceFactory.createService(Config.getInstance((App) getContext().getApplication())
                .getDOMAIN()).request("195",
                ParamsEncoder.encode(params)).enqueue(new ValidateSendCodeCallback(this));

    }

    /**
     * 修改手机帐号，电子帐号绑定短信
     *
     * @param i 1表示修改手机，2表示电子帐号
     */
    private void alterPhoneOrEmoneyGetCode(int i) {
        // i is forwarded unchanged; onClick passes 1 for mode 2 and 2 for mode 3.
        App application = (App) getContext().getApplication();
        UserInfoBean userInfo = UserInfoPreferences.getUserInfo(application);
        Map<String, String> params = ApiClient.getInstance()
                .submitAccountChange(userInfo.getUserName(), mobile, i, mSMSCode.getText()
                        .toString(), application);
        ServiceFactory.createService(Config.getInstance((App) getContext().getApplication())
                .getDOMAIN()).request("197",
                ParamsEncoder.encode(params)).enqueue(new ValidateResendCodeCallback(this));
    }

    /**
     * 获取绑定新手机号短信
     */
    private void bindNewPhoneGetCode() {
        // Mode 4 variant; the phone sent is the userPhone extra, next to the stored user name.
        App application = (App) getContext().getApplication();
        UserInfoBean userInfo = UserInfoPreferences.getUserInfo(application);
        Map<String, String> params = ApiClient.getInstance()
                .verifyAccountCode(userInfo.getUserName(), mobile, mSMSCode.getText()
                        .toString(), application);
        ServiceFactory.createService(Config.getInstance((App) getContext().getApplication())
                .getDOMAIN()).request("199",
                ParamsEncoder.encode(params)).enqueue(new ValidateCodeRetryCallback(this));
    }

    /**
     * 绑定手机
     */
    private void bindPhoneCheckCode() {
        // The button is disabled before sending, so further taps cannot queue a duplicate check
        // while this one is pending.
        mbutton.setEnabled(false);
        App application = (App) getContext().getApplication();

        UserInfoBean userInfo = UserInfoPreferences.getUserInfo(application);
        Map<String, String> params = ApiClient.getInstance()
                .checkMobileCode(userInfo.getUserName(), mobile,
                        mValidateInput.getText().toString(), application);
        ServiceFactory.createService(Config.getInstance((App) getContext().getApplication())
                .getDOMAIN()).request("196",
                ParamsEncoder.encode(params)).enqueue(new MobileBindCallback(this));
    }

    //绑定手机同时绑定推荐人
    private void bindPhoneAndRec(String rec) {
        // Same guard as bindPhoneCheckCode; rec is either the temporary recommender's code or the
        // typed one.
        mbutton.setEnabled(false);
        App application = (App) getContext().getApplication();

        UserInfoBean userInfo = UserInfoPreferences.getUserInfo(application);
        // Sends the user name, phone, typed SMS code and recommendation code together in one
        // request.
        Map<String, String> params = ApiClient.getInstance()
                .registerWithRecCode(userInfo.getUserName(), mobile,
                        mValidateInput.getText().toString(), rec, application);
        ServiceFactory.createService(Config.getInstance((App) getContext().getApplication())
                .getDOMAIN()).request("1025",
                ParamsEncoder.encode(params)).enqueue(new MobileUnbindCallback(this));
    }

    /**
     * 修改提现帐号、电子帐号
     *
     * @param i 1表示修改手机，2表示电子帐号
     */
    private void alterPhoneOrEmoneyCheckCode(int i) {
        // i has the same meaning as in alterPhoneOrEmoneyGetCode; here the typed SMS code is sent
        // instead of the picture code.
        mbutton.setEnabled(false);
        App application = (App) getContext().getApplication();
        UserInfoBean userInfo = UserInfoPreferences.getUserInfo(application);
        Map<String, String> params = ApiClient.getInstance()
                .submitAccountChangeWithCode(userInfo.getUserName(), mobile,
                        mValidateInput.getText().toString(), i, application);
        ServiceFactory.createService(Config.getInstance((App) getContext().getApplication())
                .getDOMAIN()).request("198",
                ParamsEncoder.encode(params)).enqueue(new ValidateResultCallback(this));
    }


    /**
     * Mode 4 confirm: like the other checks, but it also sends token from the "r" extra.
     */
    private void bindNewPhoneCheckCode() {
        mbutton.setEnabled(false);
        App application = (App) getContext().getApplication();
        UserInfoBean userInfo = UserInfoPreferences.getUserInfo(application);
        Map<String, String> params = ApiClient.getInstance()
                .bindMobileNumber(userInfo.getUserName(), mobile,
                        mValidateInput.getText().toString(), token, application);
        ServiceFactory.createService(Config.getInstance((App) getContext().getApplication())
                .getDOMAIN()).request("200",
                ParamsEncoder.encode(params)).enqueue(new ValidateSetResultCallback(this));
    }


}
