/*
 * Shows the user's shop page in a web view and adds sharing and a QR code overlay. The page URL is
 * the user's shop URL, or the seckill URL with the user name when none is stored. The share button
 * sends this URL to ShareSendActivity with the current statistics title. ShopWebViewClient calls
 * showQrCode, which loads a per-user QR image from the pictures directory or creates it in the
 * background. The save button asks the media scanner to index that file and confirms through
 * ShopHandler.
 */
package com.bellaria.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.bellaria.bean.UserInfoBean;
import com.bellaria.session.UserInfoPreferences;
import com.bellaria.share.activity.ShareSendActivity;
import com.bellaria.util.NullableStrings;
import com.bellaria.util.QrCodeUtil;
import com.bellaria.util.ScreenUtils;
import com.util.image.ImageLoader;

import java.io.File;
import java.lang.ref.WeakReference;

/**
 * 开店商品
 */
public class ShopFragment extends BaseWebFragment {
    //二维码展示
    private ImageView mQrCode;
    private LinearLayout mQrCodeLayout;
    private LinearLayout mQrCodeView;
    private TextView mQrCodeSave;
    /**
     * This is the message code sent to ShopHandler after a save; the handler shows a toast only
     * for this code.
     */
    private final int PIC_DOWNLOAD = 100;
    /**
     * 二维码图片保存的路径
     */
    private String filePath;
    /**
     * h5网站地址
     */
    private String url;
    /**
     * 二维码的内容
     */
    private String productQr;
    private View view;
    /**
     * 事件统计
     */
    String statisticsTitle = "开店商品";

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The handler goes into the inherited mHandler field, which onClick uses after a save.
        mHandler = new ShopHandler(this);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        // The root view survives view recreation, so inflating it and finding its children happen
        // only on the first call. The click listeners below are set again on every call.
        if (null == view) {
            view = inflater.inflate(R.layout.fragment_shop, container, false);
            view.findViewById(R.id.fragment_shop_share).setOnClickListener(this);
            mQrCodeView = (LinearLayout) view.findViewById(R.id.fragment_shop_qrcode_view);
            mQrCodeLayout = (LinearLayout) view.findViewById(R.id.fragment_shop_qrcode_layout);
            mQrCode = (ImageView) view.findViewById(R.id.fragment_shop_qrcode);
            mQrCodeSave = (TextView) view.findViewById(R.id.fragment_shop_qrcode_save);
        }

        mQrCodeView.setOnClickListener(this);
        mQrCodeLayout.setOnClickListener(this);
        mQrCodeSave.setOnClickListener(this);

        // The URL is read again on every call. An empty value or the literal "null" falls back to
        // the seckill URL plus ?username= and the user name.
        url = UserInfoPreferences.getUserInfo(getThisContext()).getUserShopUrl();
        if (NullableStrings.isEmptyOrNullLiteral(url)) {
            url = Config.getInstance((App) getThisContext().getApplication()).getSECKILLURL() +
                    "?username=" + UserInfoPreferences.getUserInfo(getThisContext()).getUserName();
        }
        findViewById(view);
        return view;
    }

    /**
     * Both overlay helpers allow a null view, as when they are called before onCreateView has run.
     */
    public void closeQrCodeLayout() {
        if (null != mQrCodeView && mQrCodeView.getVisibility() == View.VISIBLE)
            mQrCodeView.setVisibility(View.GONE);
    }

    public boolean qrCodeLayoutIsShow() {
        return null != mQrCodeView && mQrCodeView.getVisibility() == View.VISIBLE;
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.fragment_shop_share:
                Intent intent = new Intent();
                intent.putExtra("shareUrl", url);
                intent.putExtra("title", "青禾优选 购物有福利");
                intent.putExtra("content", "不囤货，高质保、青禾优选新零售平台，轻松享受PLUS福利");
                intent.setClass(getThisContext(), ShareSendActivity.class);
                intent.putExtra("type", "5");
                intent.putExtra("statisticsTitle", statisticsTitle);
                intent.putExtra("statisticsEvent", "FeaturedPageShare");
                startActivity(intent);
                break;
            case R.id.fragment_shop_qrcode_view:
                closeQrCodeLayout();
                break;
            case R.id.fragment_shop_qrcode_save:
                // filePath is set only by showQrCode, so saving relies on the overlay having been
                // shown first.
                final File f = new File(filePath);
                if (f != null && f.exists()) {
                    // The scan broadcast makes the media scanner index the existing file so it
                    // shows up in galleries; the confirmation toast then goes through the handler.
                    getThisContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                            Uri.fromFile(new File(filePath))));
                    mHandler.sendEmptyMessage(PIC_DOWNLOAD);
                } else {
                    Toast.makeText(getThisContext(), "图片不存在", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    protected int getWebViewId() {
        return R.id.fragment_shop_webview;
    }

    @Override
    protected String getUrl() {
        return url;
    }

    @Override
    public void onResume() {
        // A fresh web view client and chrome client are installed on every resume, before the base
        // class's onResume runs.
        mWebView.setWebViewClient(new ShopWebViewClient(this));
        mWebView.setWebChromeClient(new ShopWebChromeClient(this));
        super.onResume();
    }

    /* 显示二维码 */
    final void showQrCode() {
        mQrCodeView.setVisibility(View.VISIBLE);
        final UserInfoBean userInfo = UserInfoPreferences.getUserInfo(getThisContext());
        productQr = userInfo.getUserShopUrl();
        if (NullableStrings.isEmptyOrNullLiteral(productQr)) {
            productQr = Config.getInstance((App) getThisContext().getApplication()).getSECKILLURL() +
                    "?username=" + userInfo.getUserName();
        }
        // There is one file per user name, so user amy gives the pictures directory plus
        // amybshm_myQcode.jpg. An existing file is reused as it is and not regenerated, even if
        // the shop URL has changed.
        filePath =
                ScreenUtils.getPicturesDirectory() + File.separator + userInfo.getUserName()
                        + "bshm_myQcode.jpg";
        final File f = new File(filePath);
        if (f.exists()) {
            ImageLoader.loadUrl(getThisContext(), filePath, mQrCode);
        } else {
            new QrCodeSaveTask().execute(100);
        }
    }

    /**
     * The handler holds the fragment only weakly, so a queued message does not keep a destroyed
     * fragment alive; once the fragment is gone, messages are dropped.
     */
    private static class ShopHandler extends Handler {
        private final WeakReference<ShopFragment> fragmentRef;

        ShopHandler(final ShopFragment fragment) {
            fragmentRef = new WeakReference<ShopFragment>(fragment);
        }

        @Override
        public void handleMessage(final Message msg) {
            final ShopFragment fragment = fragmentRef.get();
            if (null != fragment && msg.what == fragment.PIC_DOWNLOAD) {
                Toast.makeText(fragment.getThisContext(), "已保存图片", Toast.LENGTH_SHORT).show();
            }
        }
    }

    class QrCodeSaveTask extends AsyncTask<Integer, Integer, Object> {
        @Override
        protected Object doInBackground(final Integer... params) {
            return createQrCode(params);
        }

        @Override
        protected void onPostExecute(final Object o) {
            showSavedQrCode((String) o);
        }

        /**
         * Runs on the background thread. It draws an 800 by 800 QR code of productQr, with the
         * launcher icon scaled to 150 by 150 as its logo, and writes it to filePath. "1" means the
         * file was written; null means it was not.
         */
        protected String createQrCode(final Integer... params) {
            final Bitmap logoBitmap =
                    new ImageLoader().loadResourceBitmapSync(getThisContext(),
                            R.drawable.ic_launcher, 150, 150);
            final boolean saveResult =
                    QrCodeUtil.createQrCodeImage(productQr, 800,
                            800, logoBitmap, filePath);
            return saveResult ? "1" : null;
        }

        /**
         * Runs on the main thread. The image is loaded only when the file was written; otherwise
         * the overlay stays without an image.
         */
        protected void showSavedQrCode(final String result) {
            if (null != result) {
                ImageLoader.loadUrl(getThisContext(), filePath, mQrCode);
            }
            super.onPostExecute(result);
        }
    }

}
