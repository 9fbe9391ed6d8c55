/*
 * Member-centre screen that shows the profile, wallet figures, check-in state, an ad banner and
 * the shop QR code, and routes taps to the matching screens. Each onResume refreshes it: when
 * logged in it requests account info and check-in status, otherwise updateUserInfo(null) resets
 * the views; the ad is requested in both cases. Server replies go to callback objects that are
 * given this fragment, and the sign and memberAdvBean fields hold what onClick later reads. Every
 * tap target except the login text and the QR image first requires login. The wallet, transaction,
 * withdrawal and task entries also require getIsDDMShop() == 2, otherwise an open-shop dialog
 * appears.
 */
package com.bellaria.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import coffee.frame.App;
import coffee.frame.Config;

import com.pinzhi.bshm.R;
import com.bellaria.activity.FollowListActivity;
import com.bellaria.activity.HomeWebviewActivity;
import com.bellaria.activity.MemberBrowseRecordActivity;
import com.bellaria.activity.MemberCommentProductActivity;
import com.bellaria.activity.MemberCouponNewEditionActivity;
import com.bellaria.activity.MemberGoldActivity;
import com.bellaria.activity.MemberLoginActivity;
import com.bellaria.activity.MemberSetUpActivity;
import com.bellaria.activity.MemberSignInActivity;
import com.bellaria.activity.MembershipActivity;
import com.bellaria.activity.OrderActivity;
import com.bellaria.activity.bean.MemberAdvBean;
import com.bellaria.api.ApiClient;
import com.bellaria.bean.CheckInBean;
import com.bellaria.bean.UserInfoBean;
import com.bellaria.memberclub.activity.TeamActivity;
import com.bellaria.microshop.activity.TodayTaskListActivity;
import com.bellaria.microshop.activity.TransactionDetailActivity;
import com.bellaria.microshop.activity.WalletActivity;
import com.bellaria.microshop.activity.WithdrawCashListActivity;
import com.bellaria.microshop.activity.WithdrawCashSuccessListActivity;
import com.bellaria.session.AppPreferences;
import com.bellaria.session.UserInfoPreferences;
import com.bellaria.util.NullableStrings;
import com.bellaria.util.ParamsEncoder;
import com.bellaria.util.QrCodeUtil;
import com.bellaria.util.ScreenUtils;
import com.bellaria.util.ServiceFactory;
import com.bellaria.view.CommonDialog;
import com.bellaria.view.MyFitImageView;
import com.util.framework.DialogUtil;
import com.util.image.ImageLoader;

import java.io.File;
import java.util.Map;

public class MemberFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Root view, inflated once and reused by later onCreateView calls.
     */
    private View view;
    private TextView mUserLevel;
    private ImageView mLevelIcon;
    private TextView mUserRenown;
    private TextView mLoginName;
    private ImageView mHeadImage;
    private TextView mLoginText;
    private View mSignLayout;
    /**
     * Package-private rather than private, so other classes in this package can reach it.
     */
    TextView mSignText;
    private TextView mUserTransaction;
    private TextView mUserWithdraw;
    private TextView mUserWithdrawFinish;
    //二维码
    private LinearLayout mShopLayout;
    private ImageView mShopImage;
    /**
     * Shop URL encoded into the QR image; set by showQrCode and read by QrCodeTask on its
     * background thread.
     */
    private String productQr;
    /**
     * Location of the QR image file, set by showQrCode and shared by QrCodeTask and the QR-image
     * click handler.
     */
    private String filePath;


    LinearLayout mAdvImageLayout;
    MyFitImageView mAdvImage;
    /**
     * Ad data behind the banner; a banner tap does nothing while this is null.
     */
    MemberAdvBean memberAdvBean;
    /**
     * Latest check-in status; a tap on the sign-in area does nothing while this is null.
     */
    CheckInBean sign;

    public MemberFragment() {
        super();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated and every listener is attached only on the first call, so
        // repeated view creation does not add listeners twice.
        if (view == null) {
            view = inflater.inflate(R.layout.member_new_edition, container, false);
            mHeadImage = (ImageView) view.findViewById(R.id.fragment_member_user_headimage);
            mLoginName = (TextView) view.findViewById(R.id.fragment_member_user_nickname);
            mLevelIcon = (ImageView) view.findViewById(R.id.fragment_member_level_icon);
            mUserLevel = (TextView) view.findViewById(R.id.fragment_member_user_level);
            mUserRenown = (TextView) view.findViewById(R.id.fragment_member_renown_value);

            mLoginText = (TextView) view.findViewById(R.id.fragment_member_login_text);

            mSignLayout = view.findViewById(R.id.fragment_member_sign_in_layout);
            mSignText = (TextView) view.findViewById(R.id.fragment_member_sign_in_state_content);
            mUserTransaction = (TextView) view.findViewById(R.id.fragment_member_wallet_transaction_text);
            mUserWithdraw = (TextView) view.findViewById(R.id.fragment_member_wallet_withdraw_text);
            mUserWithdrawFinish = (TextView) view.findViewById(R.id.fragment_member_wallet_withdraw_finish_text);

            //广告
            mAdvImageLayout = (LinearLayout) view.findViewById(R.id.fragment_member_adv_image_layout);
            mAdvImage = (MyFitImageView) view.findViewById(R.id.fragment_member_adv_image);
            //二维码
            mShopLayout = (LinearLayout) view.findViewById(R.id.fragment_member_shop_layout);
            mShopImage = (ImageView) view.findViewById(R.id.fragment_member_shop_image);


            // All clickable children share this fragment as their listener; onClick tells them
            // apart by view id.
            view.findViewById(R.id.fragment_member_setting).setOnClickListener(this);

            mLoginText.setOnClickListener(this);//登录、注册
            mUserRenown.setOnClickListener(this);//声誉

            mAdvImage.setOnClickListener(this);//广告

            view.findViewById(R.id.fragment_member_sign_in_layout).setOnClickListener(this);//签到

            view.findViewById(R.id.fragment_member_wallet_layout).setOnClickListener(this);//钱包
            view.findViewById(R.id.fragment_member_wallet_transaction_layout).setOnClickListener(this);//交易明细
            view.findViewById(R.id.fragment_member_wallet_withdraw_layout).setOnClickListener(this);//提现
            view.findViewById(R.id.fragment_member_wallet_withdraw_finish_layout).setOnClickListener(this);//已到账

            view.findViewById(R.id.fragment_member_orderlist).setOnClickListener(this);
            view.findViewById(R.id.fragment_member_gold).setOnClickListener(this);
            view.findViewById(R.id.fragment_member_coupon).setOnClickListener(this);
            view.findViewById(R.id.fragment_member_task).setOnClickListener(this);
            view.findViewById(R.id.fragment_member_club).setOnClickListener(this);

            view.findViewById(R.id.fragment_member_browse).setOnClickListener(this);
            view.findViewById(R.id.fragment_member_follow).setOnClickListener(this);
            view.findViewById(R.id.fragment_member_comment).setOnClickListener(this);

            mShopImage.setOnClickListener(this);//二维码
        }

        return view;
    }

    @Override
    public void onClick(View v) {
        // Each case handles one view id from onCreateView; an id with no case is ignored.
        switch (v.getId()) {
            case R.id.fragment_member_setting:
                // Settings is opened through the hosting activity's startActivityForResult with
                // request code 103, so the result goes to that activity rather than to this
                // fragment.
                if (!AppPreferences.getInstance().isLoggedIn(getThisContext())) {
                    DialogUtil.showToast("");
                    startActivity(new Intent(getThisContext(), MemberLoginActivity.class));
                } else {
                    Intent intent = new Intent(getThisContext(), MemberSetUpActivity.class);
                    getThisContext().startActivityForResult(intent, 103);
                }
                break;
            case R.id.fragment_member_sign_in_layout:
                //签到
                if (!AppPreferences.getInstance().isLoggedIn(getThisContext())) {
                    startActivity(new Intent(getThisContext(), MemberLoginActivity.class));
                } else {
                    // With no status loaded yet the tap is ignored. When getIsCheckIn() is "1",
                    // the stored CheckInBean is passed to MemberSignInActivity; any other value
                    // sends the check-in request instead.
                    if (null != sign) {
                        if ("1".equals(sign.getIsCheckIn())) {
                            Intent intent = new Intent();
                            intent.setClass(getThisContext(), MemberSignInActivity.class);
                            intent.putExtra("CheckInBean", sign);
                            startActivity(intent);
                        } else {
                            requestSign();
                        }
                    }

                }
                break;
            case R.id.fragment_member_renown_value:
                if (!AppPreferences.getInstance().isLoggedIn(getThisContext())) {
                    startActivity(new Intent(getThisContext(), MemberLoginActivity.class));
                } else {
                    Intent intent = new Intent(getThisContext(), MembershipActivity.class);
                    //声望
                    UserInfoBean bean = UserInfoPreferences.getUserInfo(getThisContext());
                    if (null != bean) {
                        intent.putExtra("renown", bean.getUserFame());
                        intent.putExtra("registerNum", bean.getRegisterNum());
                        intent.putExtra("silverNum", bean.getSilverNum());
                        intent.putExtra("goldNum", bean.getGoldNum());
                        intent.putExtra("ptNum", bean.getPtNum());
                        intent.putExtra("diamondNum", bean.getDiamondNum());
                        intent.putExtra("crownNum", bean.getCrownNum());
                    }

                    startActivity(intent);
                }
                break;

            case R.id.fragment_member_login_text:
                startActivity(new Intent(getThisContext(), MemberLoginActivity.class));
                break;

            case R.id.fragment_member_wallet_layout:
                if (!AppPreferences.getInstance().isLoggedIn(getThisContext())) {
                    startActivity(new Intent(getThisContext(), MemberLoginActivity.class));
                } else {
                    UserInfoBean bean1 = UserInfoPreferences.getUserInfo(getThisContext());
                    // The value 2 is the opened-shop state (see the note in updateUserInfo); any
                    // other value shows the open-shop dialog instead of the wallet.
                    if (bean1.getIsDDMShop() == 2) {
                        Intent intent = new Intent(getThisContext(), WalletActivity.class);
                        // The amounts come from the cached profile, so the wallet screen starts
                        // with the figures from the last stored user info.
                        intent.putExtra("canBeWithDraw", bean1.getCanBeWithdrawalAmount());
                        intent.putExtra("transactionAmount", bean1.getTransactionAmount());
                        intent.putExtra("haveWithDraw", bean1.getWithdrawalAmount());
                        startActivity(intent);
                    } else {
                        gotoOpenShop();
                    }

                }
                break;

            case R.id.fragment_member_wallet_transaction_layout:
                //交易明细
                if (!AppPreferences.getInstance().isLoggedIn(getThisContext())) {
                    startActivity(new Intent(getThisContext(), MemberLoginActivity.class));
                } else {
                    UserInfoBean bean2 = UserInfoPreferences.getUserInfo(getThisContext());
                    // Same shop gate as the wallet: only an opened shop reaches the transaction
                    // details.
                    if (bean2.getIsDDMShop() == 2) {
                        startActivity(new Intent(getThisContext(), TransactionDetailActivity.class));
                    } else {
                        gotoOpenShop();
                    }
                }
                break;
            case R.id.fragment_member_wallet_withdraw_layout:
                if (!AppPreferences.getInstance().isLoggedIn(getThisContext())) {
                    startActivity(new Intent(getThisContext(), MemberLoginActivity.class));
                } else {
                    UserInfoBean bean3 = UserInfoPreferences.getUserInfo(getThisContext());
                    // Same shop gate for the withdrawal list.
                    if (bean3.getIsDDMShop() == 2)
                        startActivity(new Intent(getThisContext(), WithdrawCashListActivity.class));
                    else {
                        gotoOpenShop();
                    }

                }
                break;
            case R.id.fragment_member_wallet_withdraw_finish_layout:
                if (!AppPreferences.getInstance().isLoggedIn(getThisContext())) {
                    startActivity(new Intent(getThisContext(), MemberLoginActivity.class));
                } else {
                    UserInfoBean bean4 = UserInfoPreferences.getUserInfo(getThisContext());

                    // Same shop gate for the list of completed withdrawals.
                    if (bean4.getIsDDMShop() == 2)
                        //已到账
                        startActivity(new Intent(getThisContext(), WithdrawCashSuccessListActivity.class));
                    else {
                        gotoOpenShop();
                    }
                }
                break;
            case R.id.fragment_member_orderlist://订单
                if (!AppPreferences.getInstance().isLoggedIn(getThisContext())) {
                    startActivity(new Intent(getThisContext(), MemberLoginActivity.class));
                } else {
                    startActivity(new Intent(getThisContext(), OrderActivity.class));
                }
                break;
            case R.id.fragment_member_gold://金币
                if (!AppPreferences.getInstance().isLoggedIn(getThisContext())) {
                    startActivity(new Intent(getThisContext(), MemberLoginActivity.class));
                } else {
                    startActivity(new Intent(getThisContext(), MemberGoldActivity.class));
                }
                break;
            case R.id.fragment_member_coupon://优惠券
                if (!AppPreferences.getInstance().isLoggedIn(getThisContext())) {
                    startActivity(new Intent(getThisContext(), MemberLoginActivity.class));
                } else {
                    startActivity(new Intent(getThisContext(), MemberCouponNewEditionActivity.class));
                }
                break;
            case R.id.fragment_member_task://今日任务
                if (!AppPreferences.getInstance().isLoggedIn(getThisContext())) {
                    startActivity(new Intent(getThisContext(), MemberLoginActivity.class));
                } else {
                    UserInfoBean bean5 = UserInfoPreferences.getUserInfo(getThisContext());
                    if (bean5.getIsDDMShop() == 2) {
                        Intent intent = new Intent(getThisContext(), TodayTaskListActivity.class);
                        // The task list gets the shop id from the cached profile under the "shop"
                        // key.
                        intent.putExtra("shop", bean5.getShopId());
                        startActivity(intent);

                    } else {
                        gotoOpenShop();
                    }

                }
                break;
            case R.id.fragment_member_club://我的俱乐部
                if (!AppPreferences.getInstance().isLoggedIn(getThisContext())) {
                    startActivity(new Intent(getThisContext(), MemberLoginActivity.class));
                } else {
                    startActivity(new Intent(getThisContext(), TeamActivity.class));
                }
                break;
            case R.id.fragment_member_browse://浏览记录
                if (!AppPreferences.getInstance().isLoggedIn(getThisContext())) {
                    startActivity(new Intent(getThisContext(), MemberLoginActivity.class));
                } else {
                    startActivity(new Intent(getThisContext(), MemberBrowseRecordActivity.class));
                }
                break;
            case R.id.fragment_member_follow://关注店铺
                if (!AppPreferences.getInstance().isLoggedIn(getThisContext())) {
                    startActivity(new Intent(getThisContext(), MemberLoginActivity.class));
                } else {
                    startActivity(new Intent(getThisContext(), FollowListActivity.class));
                }
                break;
            case R.id.fragment_member_comment://我的评论
                if (!AppPreferences.getInstance().isLoggedIn(getThisContext())) {
                    startActivity(new Intent(getThisContext(), MemberLoginActivity.class));
                } else {
                    Intent intent = new Intent(getThisContext(), MemberCommentProductActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.fragment_member_adv_image://广告
                if (!AppPreferences.getInstance().isLoggedIn(getThisContext())) {
                    startActivity(new Intent(getThisContext(), MemberLoginActivity.class));
                } else {
                    // The ad web page opens only after the ad request has filled memberAdvBean; it
                    // is opened as type "topic" with the ad's title, content, URLs and image.
                    if (memberAdvBean != null) {
                        Intent intent = new Intent(getThisContext(), HomeWebviewActivity.class);
                        intent.putExtra("title", memberAdvBean.getTitle());
                        intent.putExtra("content", memberAdvBean.getContent());
                        intent.putExtra("clickImageUrl", memberAdvBean.getAdvUrl());
                        intent.putExtra("image", memberAdvBean.getImage());
                        intent.putExtra("type", "topic");
                        intent.putExtra("shareUrl", memberAdvBean.getShareUrl());
                        startActivity(intent);
                    }
                }
                break;
            case R.id.fragment_member_shop_image://二维码
                // If the QR image file exists, a media-scanner broadcast for it is sent so the
                // saved image becomes visible to other apps; a toast is shown in either case.
                File file = new File(filePath);
                if (file != null && file.exists()) {
                    Uri uri = Uri.fromFile(new File(filePath));
                    getThisContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
                    Toast.makeText(getThisContext(), "", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getThisContext(), "", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Shown when a shop-only entry is tapped without an opened shop. Both buttons get this
     * fragment through their listeners. setCancelable(false) keeps back and outside taps from
     * closing the dialog, so one of the two buttons must be chosen.
     */
    private void gotoOpenShop() {
        //如果当前未开通小店，跳转到小店开通
        CommonDialog.CommonDialogBuilder builder = new CommonDialog.CommonDialogBuilder(getThisContext());
        builder.setMessage("您还未开通青禾优选店铺，快去开通吧");
        builder.setRightButton("", new TabJumpClickListener(MemberFragment.this));
        builder.setLeftButton("", new DialogDismissListener(MemberFragment.this));
        builder.setCancelable(false);
        builder.create().show();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the screen reflects changes made elsewhere, such as a login or
        // a check-in, when the user returns.
        if (AppPreferences.getInstance().isLoggedIn(getThisContext())) {
            requestUserInfo();
            requestHaveSign();
        } else {
            updateUserInfo(null);
        }
        // The ad does not depend on the user, so it is requested whether or not anyone is logged
        // in.
        requestAdv();

    }

    /**
     * Package-private and final. A non-null bean fills the profile, wallet figures and, for an
     * opened shop, the QR code. A null bean puts every field back to the logged-out state.
     */
    final void updateUserInfo(UserInfoBean bean) {


        if (bean != null) {

            mLoginText.setVisibility(View.GONE);
            // Without a head image URL, the default head drawable is loaded, rounded.
            if (!isEmpty(bean.getWx_imgUrl())) {
                ImageLoader.loadRoundedUrl(getThisContext(), bean.getWx_imgUrl(), mHeadImage, R.drawable.icon_head_default);
            } else {
                ImageLoader.loadRoundedResource(getThisContext(), R.drawable.icon_head_default, mHeadImage);
            }
            // The login name is shown when present; otherwise the user name is shown.
            if (!TextUtils.isEmpty(bean.getLoginName())) {
                mLoginName.setText(bean.getLoginName());
            } else {
                mLoginName.setText(bean.getUserName());
            }

            ImageLoader.loadUrlPlaceholderOnly(getThisContext(), bean.getLevelIcon(), mLevelIcon, R.drawable.pic_loading_96);
            mUserLevel.setText(bean.getUserLevel());
            mUserRenown.setText("" + bean.getUserFame());

            if (!NullableStrings.isEmptyOrNullLiteral(bean.getTransactionAmount())) {
                mUserTransaction.setText("" + bean.getTransactionAmount());

            } else {
                mUserTransaction.setText("");
            }
            if (!NullableStrings.isEmptyOrNullLiteral(bean.getTransactionAmount())) {
                mUserWithdraw.setText("" + bean.getCanBeWithdrawalAmount());
            } else {
                mUserWithdraw.setText("");
            }
            if (!NullableStrings.isEmptyOrNullLiteral(bean.getTransactionAmount())) {
                mUserWithdrawFinish.setText("" + bean.getWithdrawalAmount());
            } else {
                mUserWithdrawFinish.setText("");
            }
            // The QR code is built only for an opened shop; for other values this branch leaves
            // the QR section's visibility unchanged.
            if (bean.getIsDDMShop() == 2) {//2：已开通
                showQrCode();
            }
        } else {
            // Logged-out state: the sign-in area is made clickable again, every text field is
            // reset, and the QR section is hidden.
            mSignLayout.setClickable(true);
            mLoginText.setVisibility(View.VISIBLE);
            ImageLoader.loadRoundedResource(getThisContext(), R.drawable.icon_head_default, mHeadImage);
            mLoginName.setText("");
            ImageLoader.loadResource(getThisContext(), R.drawable.pic_loading_96, mLevelIcon);
            mUserLevel.setText("");
            mUserRenown.setText("");

            mUserTransaction.setText("");
            mUserWithdraw.setText("");
            mUserWithdrawFinish.setText("");
            mSignText.setText("");
            mShopLayout.setVisibility(View.GONE);
        }
    }

    //生成二维码
    private void showQrCode() {
        // Reads the shop URL and user name from the cached profile and names the QR file after the
        // user name inside the pictures directory. An existing file is shown directly, so the code
        // is not generated again on each resume; otherwise it is generated on a background task.
        UserInfoBean userInfoBean = UserInfoPreferences.getUserInfo(getThisContext());
        productQr = userInfoBean.getUserShopUrl();

        filePath = ScreenUtils.getPicturesDirectory() + File.separator + userInfoBean.getUserName() + "";
        File file = new File(filePath);
        if (file.exists()) {
            //图片已经生成好，直接显示
            ImageLoader.loadUrl(getThisContext(), filePath, mShopImage);
            mShopLayout.setVisibility(View.VISIBLE);
        } else {
            new QrCodeTask().execute(100);//开线程生成图片
        }
    }

    /**
     * 后台生成二维码图片
     */
    class QrCodeTask extends AsyncTask<Integer, Integer, String> {
        /**
         * Inner non-static task, so it reads productQr and filePath and updates the fragment's
         * views. doInBackground runs on a worker thread; onPostExecute runs on the main thread.
         */
        @Override
        protected String doInBackground(Integer... params) {
            return generateQrCode(params);
        }

        @Override
        protected void onPostExecute(String result) {
            showQrCodeImage(result);
        }

        //生成二维码
        protected String generateQrCode(Integer... params) {
            // The launcher icon is loaded synchronously at 150 by 150, which is allowed here
            // because this runs off the main thread. It is then passed to QrCodeUtil with the shop
            // URL, an 800 by 800 size and the target path.
            Bitmap mBitmap = new ImageLoader().loadResourceBitmapSync(getThisContext(), R.drawable.ic_launcher, 150, 150);
            boolean mTag = QrCodeUtil.createQrCodeImage(productQr, 800, 800, mBitmap, filePath);

            // Success is reported as "1" and failure as null; onPostExecute only checks for
            // non-null.
            if (mTag) {
                return "1";
            } else {
                return null;
            }
        }


        protected void showQrCodeImage(String result) {
            // The QR section is shown only after a successful write; after a failure the layout
            // stays as it was and no file is loaded.
            if (null != result) {
                mShopLayout.setVisibility(View.VISIBLE);
                ImageLoader.loadUrl(getThisContext(), filePath, mShopImage);
            }
            super.onPostExecute(result);
        }

    }


    private void requestUserInfo() {
        // Requests account info for the cached user name under request code "240". Like the other
        // request methods, it encodes the ApiClient parameters, builds a service for the
        // configured domain, and enqueues the call asynchronously with a callback that holds this
        // fragment.
        App app = (App) getThisContext().getApplication();
        UserInfoBean userInfoBean = UserInfoPreferences.getUserInfo(getThisContext());
        Map<String, String> params = ApiClient.getInstance().getAccountInfo(userInfoBean.getUserName(), app);
        ServiceFactory.createService(Config.getInstance((App) getThisContext().getApplication()).getDOMAIN())
                .request("240", ParamsEncoder.encode(params)).enqueue(new UserInfoCallback(MemberFragment.this));
    }

    //请求是否签到
    private void requestHaveSign() {
        // Requests the check-in status for the cached user under code "154"; CheckInStatusCallback
        // receives the reply.
        App app = (App) getThisContext().getApplication();
        UserInfoBean userInfoBean = UserInfoPreferences.getUserInfo(getThisContext());
        Map<String, String> params = ApiClient.getInstance().getMemberInfo(userInfoBean.getUserName(), app);
        ServiceFactory.createService(Config.getInstance((App) getThisContext().getApplication()).getDOMAIN())
                .request("154", ParamsEncoder.encode(params)).enqueue(new CheckInStatusCallback(MemberFragment.this));
    }

    //请求签到
    private void requestSign() {
        // Sends the check-in itself under code "155", reached only from a sign-in tap whose status
        // is not "1"; CheckInCallback receives the reply.
        App app = (App) getThisContext().getApplication();
        UserInfoBean userInfoBean = UserInfoPreferences.getUserInfo(getThisContext());
        Map<String, String> params = ApiClient.getInstance().getMemberPoints(userInfoBean.getUserName(), app);
        ServiceFactory.createService(Config.getInstance((App) getThisContext().getApplication()).getDOMAIN())
                .request("155", ParamsEncoder.encode(params)).enqueue(new CheckInCallback(MemberFragment.this));
    }

    //广告
    private void requestAdv() {
        // Requests the banner ad under code "1016" with shop-info parameters and no user name;
        // MemberAdvCallback receives the reply.
        App app = (App) getThisContext().getApplication();
        Map<String, String> params = ApiClient.getInstance().getShopInfo(app);
        ServiceFactory.createService(Config.getInstance((App) getThisContext().getApplication()).getDOMAIN())
                .request("1016", ParamsEncoder.encode(params)).enqueue(new MemberAdvCallback(MemberFragment.this));
    }

}
