/*
 * Lets a member either change the login password (old, new and repeat fields) or set one (new and
 * repeat fields), with the isSetLoginPwd intent extra choosing which layout is shown and which
 * check and request the submit button runs. onClick sends eye-icon taps to a mask or unmask
 * toggle, and sends submit taps to updateCheck then updatePassword, or to setCheck then
 * setPassword. PasswordHandler reacts to message codes 182 and 920 carrying a result object. On
 * success for 182 it clears the logged-in flag and forces a re-login; on success for 920 it shows
 * a toast and closes the screen. All five password fields share the same input filters.
 */
package com.bellaria.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import coffee.frame.App;

import com.pinzhi.bshm.R;
import com.bellaria.activity.base.BaseActivity;
import com.bellaria.api.ApiClient;
import com.bellaria.bean.UserInfoBean;
import com.bellaria.session.AppPreferences;
import com.bellaria.session.UserInfoPreferences;
import com.util.LoginHelper;
import com.util.framework.CharFilter;

import java.lang.ref.WeakReference;

public class MemberAccountSecurityLogPasswordActivity extends BaseActivity {
    /**
     * Change mode uses mPasswordOld, mPasswordNew and mPasswordAgain; set mode uses mPasswordSet
     * and mPasswordSetAgain.
     */
    EditText mPasswordSet,mPasswordSetAgain,mPasswordNew,mPasswordOld,mPasswordAgain;
    /*与设置登录密码相关的布局*/
    private LinearLayout mChangePasswordLayout,mSetPasswordLayout;
    /**
     * One eye icon per EditText above; tapping an icon toggles only its own field between masked
     * and plain text.
     */
    private ImageView mPasswordSetCheck,mPasswordSetAgainCheck,mPasswordNewCheck,mPasswordOldCheck,mPasswordAgainCheck;
    /**
     * When true, the change-password layout with the old-password field is shown; when false, the
     * set-password layout is shown. It stays false when there is no intent or the extra is absent.
     */
    private boolean isSetLoginPwd;
    View mSubmit;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // isSetLoginPwd and mHandler are assigned before super.onCreate because findViewById reads
        // isSetLoginPwd, so both must be in place before any view setup the base class triggers
        // during that call.
        Intent intent = getIntent();
     if (intent!=null) {
         isSetLoginPwd = intent.getBooleanExtra("isSetLoginPwd",false);
     }
        mHandler = new PasswordHandler(this);
        super.onCreate(savedInstanceState);

    }

    /**
     * The dialog cannot be cancelled, so the back key cannot dismiss it and the user has to press
     * its single button, which PasswordSetResultListener handles.
     */
    private void afreshLogin() {
        AlertDialog dialog = new AlertDialog.Builder(this)
                                            .setTitle("")
                                            .setMessage("修改成功,为方便您的使用,请重新登录后使用!")
                                            .setPositiveButton("", new PasswordSetResultListener(this)).create();

        dialog.setCancelable(false);
        dialog.show();
    }
    /**
     * Static, and holding the activity only through a WeakReference, so a queued message does not
     * keep a closed activity alive.
     */
    private static class PasswordHandler extends Handler{
            private final WeakReference<MemberAccountSecurityLogPasswordActivity> activityRef;
            PasswordHandler(MemberAccountSecurityLogPasswordActivity mActivity){
                activityRef=new WeakReference<MemberAccountSecurityLogPasswordActivity>(mActivity);
            }

        @Override
        public void handleMessage(Message msg) {
            MemberAccountSecurityLogPasswordActivity activity = activityRef.get();
            // If the activity has already been collected, the message is dropped without any UI
            // work.
            if(activity!=null){

            switch (msg.what) {
                case 182:
                    // 修改登录密码


                    if (activity.isRetOK(msg.obj)) {
                        // 成功
                        AppPreferences.getInstance().setLoggedIn(false,activity);
                        // The logged-in flag is cleared before the dialog appears, so the stored
                        // session has already ended by the time the user acknowledges it.
                        activity.afreshLogin();
                    } else {
                      // A non-empty failure result is shown through showErrorMsg using its "msg"
                      // entry; an empty result gets a short toast and the screen closes.
                      if(!msg.obj.toString().equals("")){
                        activity.showErrorMsg(msg.obj,"msg");
                      }else {
                          Toast.makeText(activity, "", Toast.LENGTH_SHORT).show();
                          activity.finish();
                      }

                    }
                    break;

                // 设置用户密码
                case 920:
                    // An empty result only gets a toast and the screen stays open; a non-empty
                    // result is tested with isRetOK, which either finishes the screen or shows the
                    // "msg" error.
                    if(!activity.isEmpty(msg.obj)){
                    if (activity.isRetOK(msg.obj)) {
                        // 成功
                        Toast.makeText(activity, "设置密码成功", Toast.LENGTH_SHORT).show();
                        activity.finish();
                    } else {
                        // 其他
                        activity.showErrorMsg(msg.obj, "msg");
                    }
                  }else {
                        Toast.makeText(activity, "", Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
            }
        }
    }
    @Override
    protected void findViewById() {
        // The layout is inflated before super.findViewById and before any lookups here, since
        // every findViewById call below needs the inflated views.
        setContentView(R.layout.member_account_security_log_password);
        super.findViewById();
        mPasswordNew = (EditText) findViewById(R.id.member_password_new);
        mPasswordOld = (EditText) findViewById(R.id.member_password_old);
        mPasswordAgain = (EditText) findViewById(R.id.member_password_again);
        mPasswordSet = (EditText) findViewById(R.id.member_password_set_password_new);
        mPasswordSetAgain = (EditText) findViewById(R.id.member_password_set_password_again);
        mChangePasswordLayout = (LinearLayout) findViewById(R.id.member_password_change_password_layout);
        mSetPasswordLayout = (LinearLayout) findViewById(R.id.member_password_set_password_layout);
        mPasswordNewCheck = (ImageView) findViewById(R.id.member_password_new_check);
        mPasswordOldCheck = (ImageView) findViewById(R.id.member_password_old_check);
        mPasswordAgainCheck = (ImageView) findViewById(R.id.member_password_again_check);
        mPasswordSetCheck = (ImageView) findViewById(R.id.member_password_set_password_new_check);
        mPasswordSetAgainCheck = (ImageView) findViewById(R.id.member_password_set_password_again_check);
        // Only one of the two layouts is visible at a time, matching the branch onClick takes on
        // submit.
        if (isSetLoginPwd){
            setCommonTitle("");
            mChangePasswordLayout.setVisibility(View.VISIBLE);
            mSetPasswordLayout.setVisibility(View.GONE);
        }else{
            mChangePasswordLayout.setVisibility(View.GONE);
            mSetPasswordLayout.setVisibility(View.VISIBLE);
            setCommonTitle("");
        }
        //提交
         mSubmit = findViewById(R.id.member_password_save);
        // The icons and the submit view all route to this activity's onClick, which tells them
        // apart by view id.
        mPasswordNewCheck.setOnClickListener(this);
        mPasswordOldCheck.setOnClickListener(this);
        mPasswordAgainCheck.setOnClickListener(this);
        mPasswordSetCheck.setOnClickListener(this);
        mPasswordSetAgainCheck.setOnClickListener(this);
        mSubmit.setOnClickListener(this);
        //按钮背景
       mSubmit.setBackgroundResource(R.drawable.hotel_button_background);
        // 以下为控制按钮背景的代码块
         mPasswordNew.addTextChangedListener(new OldAndAgainWatcher(this));
        mPasswordOld.addTextChangedListener(new NewAndAgainWatcher(this));
        mPasswordAgain.addTextChangedListener(new OldAndNewWatcher(this));
        mPasswordSet.addTextChangedListener(new SetAgainWatcher(this));
        mPasswordSetAgain.addTextChangedListener(new SetWatcher(this));
        // 以上为控制按钮背景的代码块

        mPasswordNew.setFilters(new InputFilter[]{(new CharFilter(7)),new InputFilter.LengthFilter(20)});
        mPasswordOld.setFilters(new InputFilter[]{(new CharFilter(7)),new InputFilter.LengthFilter(20)});
        mPasswordAgain.setFilters(new InputFilter[]{(new CharFilter(7)),new InputFilter.LengthFilter(20)});
        mPasswordSet.setFilters(new InputFilter[]{(new CharFilter(7)),new InputFilter.LengthFilter(20)});
        mPasswordSetAgain.setFilters(new InputFilter[]{(new CharFilter(7)),new InputFilter.LengthFilter(20)});

    }

    @Override
    public void onClick(View v) {
        // Eye-icon cases change only the display of their own field; the save case is the only one
        // that validates input and sends a request.
        switch (v.getId()) {
            // 旧密码查看密码输入
            case R.id.member_password_old_check:
                // The check compares identity with the shared PasswordTransformationMethod
                // instance. When the field is masked it switches to plain text and a red eye icon;
                // in every other state it masks the field again and shows a gray eye icon.
                if(mPasswordOld.getTransformationMethod() == PasswordTransformationMethod.getInstance()){
                    mPasswordOldCheck.setBackgroundResource(R.drawable.red_eye);
                    mPasswordOld.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }else{
                    mPasswordOldCheck.setBackgroundResource(R.drawable.gray_eye);
                    mPasswordOld.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }

                // Changing the transformation can leave the cursor at the start of the text, so it
                // is moved back to the end.
                recoverCursor(mPasswordOld);
                break;
            // 新密码查看密码输入
            case R.id.member_password_new_check:
                if(mPasswordNew.getTransformationMethod() == PasswordTransformationMethod.getInstance()){
                    mPasswordNewCheck.setBackgroundResource(R.drawable.red_eye);
                    mPasswordNew.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }else{
                    mPasswordNewCheck.setBackgroundResource(R.drawable.gray_eye);
                    mPasswordNew.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }

                recoverCursor(mPasswordNew);
                break;
            // 再输入一次查看密码输入
            case R.id.member_password_again_check:
                if(mPasswordAgain.getTransformationMethod() == PasswordTransformationMethod.getInstance()){
                    mPasswordAgainCheck.setBackgroundResource(R.drawable.red_eye);
                    mPasswordAgain.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }else{
                    mPasswordAgainCheck.setBackgroundResource(R.drawable.gray_eye);
                    mPasswordAgain.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                recoverCursor(mPasswordAgain);
                break;
            // 设置新密码查看密码输入
            case R.id.member_password_set_password_new_check:
                if(mPasswordSet.getTransformationMethod() == PasswordTransformationMethod.getInstance()){
                    mPasswordSetCheck.setBackgroundResource(R.drawable.red_eye);
                    mPasswordSet.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }else{
                    mPasswordSetCheck.setBackgroundResource(R.drawable.gray_eye);
                    mPasswordSet.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                recoverCursor(mPasswordSet);
                break;
            // 设置再输入一次查看密码输入
            case R.id.member_password_set_password_again_check:
                if(mPasswordSetAgain.getTransformationMethod() == PasswordTransformationMethod.getInstance()){
                    mPasswordSetAgainCheck.setBackgroundResource(R.drawable.red_eye);
                    mPasswordSetAgain.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }else{
                    mPasswordSetAgainCheck.setBackgroundResource(R.drawable.gray_eye);
                    mPasswordSetAgain.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                recoverCursor(mPasswordSetAgain);
                break;
            // 提交
            case R.id.member_password_save:
                // The same flag that chose the visible layout decides here which validator and
                // which request run.
                if (isSetLoginPwd){
                    if(updateCheck()){
                        updatePassword();
                    }
                }else {
                    if(setCheck()){
                        setPassword();
                    }
                }
                break;
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure, each showing a toast: repeat
     * field empty, new field empty, trimmed new length outside 6 to 20, then exact mismatch. For
     * example, "abc123" and "abc124" pass the first three checks and fail the mismatch check.
     */
    private boolean setCheck(){

        if(mPasswordSetAgain.getText().toString()==null||mPasswordSetAgain.getText().toString().equals("")){
            Toast.makeText(getContext(),"",Toast.LENGTH_SHORT).show();
            return false;
        }else if(mPasswordSet.getText().toString()==null||mPasswordSet.getText().toString().equals("")){
            Toast.makeText(getContext(),"",Toast.LENGTH_SHORT).show();
            return false;
        }else if(mPasswordSet.getText().toString().trim().length()<6||mPasswordSet.getText().toString().trim().length()>20){
            Toast.makeText(getContext(),"请设置6-20位的密码",Toast.LENGTH_SHORT).show();
            return false;
        }else if (!mPasswordSetAgain.getText().toString().equals(mPasswordSet.getText().toString())){
            Toast.makeText(getContext(),"两次输入的密码不一致",Toast.LENGTH_SHORT).show();
            return false;
        }else {
            return true;
        }

    }

    /**
     * Order: repeat field empty, new field empty, trimmed new length outside 6 to 20, old field
     * empty, then new and repeat values not equal. The old password is only checked for presence,
     * never compared with anything here.
     */
    private boolean updateCheck(){
        if(mPasswordAgain.getText().toString()==null||mPasswordAgain.getText().toString().equals("")){
            Toast.makeText(getContext(),"",Toast.LENGTH_SHORT).show();
            return false;
        }else if(mPasswordNew.getText().toString()==null||mPasswordNew.getText().toString().equals("")){
            Toast.makeText(getContext(),"",Toast.LENGTH_SHORT).show();
            return false;
        }else if(mPasswordNew.getText().toString().trim().length()<6||mPasswordNew.getText().toString().trim().length()>20){
            Toast.makeText(getContext(),"请设置6-20位的密码",Toast.LENGTH_SHORT).show();
            return false;
        }else if(mPasswordOld.getText().toString()==null||mPasswordOld.getText().toString().equals("")){
            Toast.makeText(getContext(),"请输入现有密码",Toast.LENGTH_SHORT).show();
            return false;
        }else if (!mPasswordNew.getText().toString().equals(mPasswordAgain.getText().toString())){
            Toast.makeText(getContext(),"两次输入的密码不一致",Toast.LENGTH_SHORT).show();
            return false;
        }else {
            return true;
        }
    }

    /**
     * The request is only sent when LoginHelper.checkLogin accepts the app and the stored user
     * info; it sends the stored user name plus the old, new and repeat values untrimmed.
     */
    private void updatePassword() {
        //修改登录密码

        UserInfoBean userInfo = UserInfoPreferences.getUserInfo(getContext());
        App app = (App) getApplication();
        if (LoginHelper.checkLogin(app, userInfo)) {
            ApiClient.getInstance()
                    .changePassword(userInfo.getUserName(), mPasswordOld.getText().toString(), mPasswordNew.getText().toString(), mPasswordAgain.getText().toString(),app);
        }
    }
    private void setPassword() {
    App app = (App) getApplication();
        // Unlike updatePassword, both values are sent trimmed and no login check is made first.
        ApiClient.getInstance().changePasswordWithConfirm(mPasswordSet.getText().toString().trim(),mPasswordSetAgain.getText().toString().trim(), app);
}

    /**
     * Puts the cursor at the end of the text. Text that is not Spannable is left as it is.
     */
    private void recoverCursor(EditText editText) {
        CharSequence charSequence = editText.getText();
        if (charSequence instanceof Spannable) {
            Spannable spanText = (Spannable) charSequence;
            Selection.setSelection(spanText, charSequence.length());
        }
    }
}
