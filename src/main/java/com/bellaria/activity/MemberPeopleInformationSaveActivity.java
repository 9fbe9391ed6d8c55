/*
 * Edits one profile field, chosen by the "personalFile" extra: 0 login name, 1 real name, 2
 * referral code. onCreate reads the extras into mWhereFrom, mEditTextHint and
 * buyOpenShopGoodBindingInfo before super.onCreate; findViewById then sets the title, prefill and
 * hint. For the referral code, temporary-referrer data either comes from the intent and is shown
 * by recCodeData, or is requested with target 1024. recCodeData also sets selectRct. The save
 * button validates the input and submits it through ApiClient.updateUserField with code 1, 3 or 2.
 */
package com.bellaria.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.SpannedString;
import android.view.View;
import android.view.View.OnClickListener;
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
import com.util.framework.CharFilter;

import java.util.Map;

/**
 * 修改个人信息对应的相依页面
 */
public class MemberPeopleInformationSaveActivity extends BaseActivity implements OnClickListener {
    /**
     * One input field serves all three kinds of edit.
     */
    private EditText mEdiit;
    private TextView mBtn;
    /**
     * Stays -1 when the extra is missing or not 0, 1 or 2; then no title or hint is set and the
     * save button does nothing.
     */
    private int mWhereFrom = -1;
    /**
     * Holds the current value used to pre-fill the field, not a hint text.
     */
    private String mEditTextHint = null;
    private View mRecInfoLayout;
    private View mTempRecLayout;
    private ImageView mTempRecSelect;
    private ImageView mTempRecHeadImage;
    private TextView mTempRecNickName;
    private TextView mTempRecCode;
    private View mNewRecLayout;
    private TextView mNewRecSelect;
    /**
     * Comes only from the intent here; recCodeData requires it to be non-null.
     */
    BuyOpenShopGoodBindingInfo buyOpenShopGoodBindingInfo;
    /**
     * 1 means submit the temporary referrer's code, 2 means submit the typed code; it starts at 0,
     * which the save button treats like 2.
     */
    private int selectRct;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 获得标识具体从哪个控件跳转过来的标签
        Intent mIntentFromMemberPeopleInformation = getIntent();
        if (mIntentFromMemberPeopleInformation.hasExtra("personalFile")) {
            // Only 0, 1 and 2 are accepted; any other value leaves mWhereFrom at -1.
            switch (mIntentFromMemberPeopleInformation.getIntExtra("personalFile", -1)) {
                case 0:
                    mWhereFrom = 0;
                    break;
                case 1:
                    mWhereFrom = 1;
                    break;
                case 2:
                    mWhereFrom = 2;
                    break;
                default:
                    break;
            }
            // 查看所携带值的key来判断是那个值,用以显示默认的不可见文字,登录名与真实姓名
            if (mIntentFromMemberPeopleInformation.hasExtra("loginName")) {
                // loginName is checked first; the caller sends at most one of the two.
                mEditTextHint = mIntentFromMemberPeopleInformation
                        .getStringExtra("loginName");
            } else if (mIntentFromMemberPeopleInformation.hasExtra("realName")) {
                mEditTextHint = mIntentFromMemberPeopleInformation
                        .getStringExtra("realName");
            }
            //显示推荐码（临时接点相关）
            buyOpenShopGoodBindingInfo = (BuyOpenShopGoodBindingInfo) mIntentFromMemberPeopleInformation
                    .getSerializableExtra("buyOpenShopGoodBindingInfo");
        }
        // Created before super.onCreate so it exists during the base class's setup.
        mHandler = new PeopleInfoSaveHandler(this, this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void findViewById() {
        // The layout must be set before super.findViewById and the lookups below.
        setContentView(R.layout.activity_member_people_information_save);
        super.findViewById();
        // 根据不同的控件点击进入本页面确定标题
        whatKindOfInformation(mWhereFrom);
        // Edit Text
        mEdiit = (EditText) findViewById(R.id.activity_member_people_information_save_edit);
        // btn
        mBtn = (TextView) findViewById(R.id.activity_member_people_information_save_btn);

        // 以下为嵌套的显示临时推荐人的控件
        mRecInfoLayout = findViewById(R.id.activity_member_people_information_save_temp_rec_info_layout);
        // 选择临时推荐人的layout
        mTempRecLayout = findViewById(R.id.activity_member_people_information_save_temp_rec_layout);
        // 选择临时推荐人的(圈)
        mTempRecSelect = (ImageView) findViewById(R.id.activity_member_people_information_save_temp_rec_select);
        // 临时推荐人头像
        mTempRecHeadImage = (ImageView) findViewById(R.id.activity_member_people_information_save_temp_rec_headimage);
        // 临时推荐人昵称
        mTempRecNickName = (TextView) findViewById(R.id.activity_member_people_information_save_temp_rec_nickname);
        // 临时推荐人推荐码
        mTempRecCode = (TextView) findViewById(R.id.activity_member_people_information_save_temp_rec_code);

        // 选择新的推荐人的layout
        mNewRecLayout = findViewById(R.id.activity_member_people_information_save_new_rec_select_layout);
        // 选择新的推荐人的(圈)
        mNewRecSelect = (TextView) findViewById(R.id.activity_member_people_information_save_new_rec_select);
        // Only the save button is wired here; the two referrer rows get listeners only in
        // recCodeData when a temporary referrer is shown.
        mBtn.setOnClickListener(this);
        // 在hintTex是真实姓名或者登录名的时候这里的代码用来显示原先的值
        if (mEditTextHint != null) {
            // Prefill with the current value and put the cursor at its end.
            mEdiit.setText(mEditTextHint);
            // 让光标跳转到尾部
            mEdiit.setSelection(mEdiit.getText().length());
        }
        if (mWhereFrom == 0) {
            mEdiit.setHint(new SpannedString("请输入登录名"));
        } else if (mWhereFrom == 1) {
            mEdiit.setHint(new SpannedString("请输入真实姓名"));
        } else if (mWhereFrom == 2) {
            mEdiit.setHint(new SpannedString("请输入邀请码"));
            //未传入绑定信息时请求推荐人信息(target=1024)
            if(buyOpenShopGoodBindingInfo == null){
                // Without binding info from the intent, the referrer data is requested
                // asynchronously; with it, the choice is rendered at once.
                requestBuyOpenShopGoodsUserInfo();
            }else {
                recCodeData();
            }
        }
        // 灰色提示文字
        mEdiit.setHintTextColor(0xFF888888);
        // 设置输入过滤与可输入的长度
        mEdiit.setFilters(new InputFilter[]{new CharFilter(3), new InputFilter.LengthFilter(20)});
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_member_people_information_save_temp_rec_layout:
                //选择临时推荐人
                selectRct = 1;
                // Picking the temporary referrer hides the input, since its code is submitted
                // instead.
                mEdiit.setVisibility(View.GONE);
                mTempRecSelect.setImageResource(R.drawable.icon_fragment_shopcart_all_select);
                mNewRecSelect.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_fragment_shopcart_all_unselect, 0, 0,
                        0);
                break;
            case R.id.activity_member_people_information_save_new_rec_select_layout:
                //选择新推荐人
                selectRct = 2;
                mTempRecSelect.setImageResource(R.drawable.icon_fragment_shopcart_all_unselect);
                mNewRecSelect.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_fragment_shopcart_all_select, 0, 0,
                        0);
                mEdiit.setVisibility(View.VISIBLE);
                break;
            case R.id.activity_member_people_information_save_btn:
                // 根据来源提交相应的修改
                switch (mWhereFrom) {
                    case 0:
                        // Trimmed input under two characters is rejected; the 20-character cap is
                        // set by the LengthFilter. Example: " a " trims to "a", length 1, which
                        // shows the toast.
                        if (mEdiit.getText().toString().trim().length() < 2) {
                            Toast.makeText(this, "请输入2-20的登录名", Toast.LENGTH_SHORT).show();
                        } else {
                            // Code 1 is the login name; code 3 below is the real name.
                            updatePersonnalInformation(1,
                                    mEdiit.getText().toString().trim());
                        }
                        break;
                    case 1:
                        if (mEdiit.getText().toString().trim().length() < 2) {
                            Toast.makeText(this, "请输入2-20真实姓名", Toast.LENGTH_SHORT).show();
                        } else {
                            updatePersonnalInformation(3,
                                    mEdiit.getText().toString().trim());
                        }
                        break;
                    case 2:
                        // With the temporary referrer chosen, its code is submitted; if the
                        // binding info or its temporary-referrer part is null, the tap does
                        // nothing and shows no message.
                        if(selectRct == 1){
                            //使用临时推荐人,先判null防空指针
                            if (buyOpenShopGoodBindingInfo != null){
                                if (buyOpenShopGoodBindingInfo.getTempRecInfo() != null){
                                    updatePersonnalInformation(2,
                                            buyOpenShopGoodBindingInfo.getTempRecInfo().getRecCode());
                                }
                            }
                        }else {
                            //填写新推荐人的代码
                            if (isEmpty(mEdiit.getText().toString().trim())){
                                // Reached for selectRct 2 and for the initial 0, so a typed code
                                // is required in both cases.
                                Toast.makeText(this, "请您填写邀请码", Toast.LENGTH_SHORT).show();
                            }else {
                                updatePersonnalInformation(2,
                                        mEdiit.getText().toString().trim());
                            }
                        }
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Needs buyOpenShopGoodBindingInfo to be non-null. The temporary referrer is shown and
     * preselected only when the state is "TEMP_REC" and its info exists; this also hides the
     * input, wires both rows and sets selectRct to 1. Otherwise the block is hidden and selectRct
     * becomes 2, so saving uses the typed code.
     */
    final void recCodeData(){
        if("TEMP_REC".equals(buyOpenShopGoodBindingInfo.getRecState()) && buyOpenShopGoodBindingInfo.getTempRecInfo() != null){
            //显示临时推荐人
            mRecInfoLayout.setVisibility(View.VISIBLE);
            mTempRecCode.setText(buyOpenShopGoodBindingInfo.getTempRecInfo().getRecCode());
            // Falls back to the login id when the nickname is empty.
            if (!isEmpty(buyOpenShopGoodBindingInfo.getTempRecInfo().getNickName())){
                mTempRecNickName.setText(buyOpenShopGoodBindingInfo.getTempRecInfo().getNickName());
            }else {
                mTempRecNickName.setText(buyOpenShopGoodBindingInfo.getTempRecInfo().getLoginId());
            }
            // Loads the avatar, using the logo drawable as its placeholder.
            ImageLoader.loadUrlPlaceholderOnly(getContext(),buyOpenShopGoodBindingInfo.getTempRecInfo().getNickImg(),mTempRecHeadImage,R.drawable.logo);
            mTempRecSelect.setImageResource(R.drawable.icon_fragment_shopcart_all_select);
            mNewRecSelect.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_fragment_shopcart_all_unselect, 0, 0,
                    0);
            mEdiit.setVisibility(View.GONE);
            mTempRecLayout.setOnClickListener(this);
            mNewRecLayout.setOnClickListener(this);
            selectRct = 1;
        }else {
            //不显示临时推荐人
            mRecInfoLayout.setVisibility(View.GONE);
            selectRct = 2;
        }
    }

    /**
     * 根据从上个页面传入的标签值设定本页面标题
     * 
     * @param mWhereFrom
     *            从上个页面传入的标签值
     */
    private void whatKindOfInformation(int mWhereFrom) {
        // Any value other than 0, 1 or 2 leaves the base title unchanged.
        switch (mWhereFrom) {
            case 0:
                setCommonTitle("登录名");
                break;
            case 1:
                setCommonTitle("真实姓名");
                break;
            case 2:
                setCommonTitle("填写邀请码");
                break;
            default:
                break;
        }
    }

    /**
     * 向服务器提交修改
     * 
     * @param WhatFiled
     *            要修改的内容的代号 int SEX = 4; int REAL_NAME = 3; int REFER_CODE = 2; int
     *            LOGIN_NAME = 1;
     * @param value
     *            修改后要输入的新值
     */
    private void updatePersonnalInformation(int WhatFiled, String value) {
        // Fire-and-forget: the result is not returned here.
        App app = (App) getApplication();
        ApiClient.getInstance().updateUserField(WhatFiled, value, app);
    }

    /**
     * Reads the stored user, builds parameters from its user name, then posts them encoded to
     * target "1024" on the configured domain. The call is asynchronous; PeopleInfoBindingCallback
     * receives the reply with a reference to this activity.
     */
    private void requestBuyOpenShopGoodsUserInfo() {
        App app = (App) getContext().getApplication();
        UserInfoBean userInfoBean = UserInfoPreferences.getUserInfo(app);
        Map<String, String> params = ApiClient.getInstance().getUserByName(userInfoBean.getUserName(), app);
        ServiceFactory.createService(Config.getInstance((App)getContext().getApplication()).getDOMAIN()).post("1024",ParamsEncoder.encode(params)).enqueue(new PeopleInfoBindingCallback(this));
    }
}
