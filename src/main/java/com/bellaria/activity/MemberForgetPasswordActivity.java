/*
 * First step of password recovery: the user enters a user name or phone number, and submitting it
 * calls requestPasswordReset. Reply 921 arrives on PasswordMessageHandler and is parsed into a
 * ForgetPasswordBean. When that bean has a mobile number, the next step opens with the
 * mobilePhone, userName and loginName extras and this screen closes. Otherwise a toast says a
 * phone must be bound first.
 */
package com.bellaria.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import coffee.frame.App;

import com.pinzhi.bshm.R;
import com.bellaria.activity.base.BaseActivity;
import com.bellaria.activity.bean.ForgetPasswordBean;
import com.bellaria.api.ApiClient;
import com.util.file.JsonParser2;

import java.lang.ref.WeakReference;

/**
 * 第一步输入账号
 */
public class MemberForgetPasswordActivity extends BaseActivity {

    private EditText mUserName;
    /**
     * Last successfully parsed reply, kept on the activity by the handler.
     */
    private ForgetPasswordBean forgetPasswordBean;

    Button mSubmit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so the handler is already in place while the base class's
        // creation steps run.
        mHandler = new PasswordMessageHandler(this);
        super.onCreate(savedInstanceState);
    }

    /**
     * Static, with a weak reference, so a late reply cannot keep a closed activity alive; it is
     * ignored once the activity is gone.
     */
    private static class PasswordMessageHandler extends Handler {
        private final WeakReference<MemberForgetPasswordActivity> activityRef;

        PasswordMessageHandler(MemberForgetPasswordActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            final MemberForgetPasswordActivity activity = activityRef.get();
            if (null != activity) {
                switch (msg.what) {
                    case 921: {
                        // An empty reply gives a short toast; a reply with content that is not OK
                        // shows its "msg" field.
                        if (!activity.isEmpty(msg.obj)) {
                            if (activity.isRetOK(msg.obj)) {
                                ForgetPasswordBean forgetPasswordBean = JsonParser2.parseObject("" + msg.obj, ForgetPasswordBean.class);
                                activity.forgetPasswordBean = forgetPasswordBean;
                                // A null or zero-length mobile number keeps the user on this
                                // screen and shows the long toast.
                                if(forgetPasswordBean.getMobile() != null &&
                                        forgetPasswordBean.getMobile().length() != 0){
                                    Intent intent = new Intent();
                                    intent.setClass(activity, MemberForgetPasswordNextActivity.class);
                                    intent.putExtra("mobilePhone", forgetPasswordBean.getMobile());
                                    intent.putExtra("userName", forgetPasswordBean.getUserName());
                                    intent.putExtra("loginName", forgetPasswordBean.getLoginName());
                                    activity.startActivity(intent);
                                    // Finishing here means going back from the next step does not
                                    // return to this screen.
                                    activity.finish();
                                }else{
                                    String tip = "当前用户未绑定手机号,不能找回密码!\n请先登录账号,然后绑定手机";
                                    Toast.makeText(activity, tip, Toast.LENGTH_LONG).show();
                                }
                            } else{
                                activity.showErrorMsg(msg.obj,"msg");
                            }
                        } else {
                            Toast.makeText(activity, "", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    }
                }
            }
        }
    }

    @Override
    protected void findViewById() {

        this.setContentView(R.layout.member_find_password_first);
        super.findViewById();
        mUserName = (EditText) findViewById(R.id.member_find_password_first_username);



        mSubmit = (Button) findViewById(R.id.member_find_password_first_next);

        mSubmit.setOnClickListener(this);
        // The text watcher gets this activity so it can react to edits of the name field.
        mUserName.addTextChangedListener(new ForgetPasswordWatcher(this));
    }

    @Override
    protected void processBiz() {
        setCommonTitle("");
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        switch (id) {
            case R.id.member_find_password_first_next:
                // Input that is blank after trimming gives a toast and sends nothing; otherwise
                // the trimmed text is what gets sent.
                if (mUserName.getText().toString().trim().length() == 0) {
                    Toast.makeText(this.getContext(), "请输入用户名或手机号", Toast.LENGTH_SHORT)
                            .show();
                    return;
                }
                App application = (App) getApplication();
                ApiClient.getInstance().requestPasswordReset(mUserName.getText().toString().trim(),
                        application);
                break;
        }
    }
}
