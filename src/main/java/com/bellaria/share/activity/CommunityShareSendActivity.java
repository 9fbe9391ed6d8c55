/*
 * Lets the user send the images chosen on the previous screen to a WeChat chat or to WeChat
 * Moments. A tap on either target disables that button and starts work on a new thread. saveImages
 * downloads each selected URL in key order and saves it locally, collecting the surviving files in
 * files. It then appends the user's QR image if that was selected, and posts the requested type to
 * mHandler. ShareHandler runs on the thread that created it. It either sends all files to WeChat's
 * share screen, shares the first file to Moments, or for merge codes starts mergeImage, which
 * later continues with the plain share code.
 */
package com.bellaria.share.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Toast;

import coffee.frame.App;
import coffee.frame.Config;

import com.pinzhi.bshm.R;
import com.pinzhi.bshm.wxapi.WXShareHelper;
import com.bellaria.activity.base.BaseActivity;
import com.bellaria.api.ApiClient;
import com.bellaria.bean.UserInfoBean;
import com.bellaria.session.UserInfoPreferences;
import com.bellaria.share.bean.SerializableTreeMap;
import com.bellaria.util.ParamsEncoder;
import com.bellaria.util.QrCodeUtil;
import com.bellaria.util.ScreenUtils;
import com.bellaria.util.ServiceFactory;
import com.util.framework.DialogUtil;
import com.util.image.ImageLoader;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

/**
 * 分享到微信和微信朋友圈界面
 *
 */
public class CommunityShareSendActivity extends BaseActivity {

    String id;
    private View mClose;
    private View mWXFriend;
    private View mWXCircle;
    private TreeMap<Integer, String> images;
    /**
     * Message codes for ShareHandler. The merge variants (103, 104) first combine the images and
     * then map to the plain share codes (101, 102).
     */
    private int CLOSE = 100;
    int SHARE_WECHAT = 101;//分享到微信
    int SHARE_WXCRICLE = 102;//分享到微信朋友圈
    int SHARE_WECHAT_MERGE = 103;//分享到微信 合并
    int SHARE_WXCRICLE_MERGE = 104;//分享到微信朋友圈 合并
    private int width;
    private int height;

    /**
     * Local image files that are actually present on disk; this is what gets shared.
     */
    ArrayList<File> files = new ArrayList<>();
    /**
     * Paths written by saveImages plus the QR image path. The files list is built from these paths
     * after checking that each file exists.
     */
    ArrayList<String> saveImages = new ArrayList<>();
    private SerializableTreeMap serializableTreeMap;
    boolean merge;// 是否选择了多张图片合成一张图片
    private boolean isSeclectMyQRCode;// 是否选择了我的二维码

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (getIntent() != null) {
            id = getIntent().getStringExtra("id");
            serializableTreeMap = (SerializableTreeMap) getIntent().getSerializableExtra("imagesTreeMap");
            images = serializableTreeMap.getTreeMap();
            // Falls back to 500x500, the grid size, if the previous screen sent no size.
            width = getIntent().getIntExtra("width",500);
            height = getIntent().getIntExtra("height",500);
            merge = getIntent().getBooleanExtra("merge",false);
            isSeclectMyQRCode = getIntent().getBooleanExtra("isSeclectMyQRCode",false);
        }
        // Created before super.onCreate, so the handler is in place before any base-class setup
        // runs.
        mHandler = new ShareHandler(CommunityShareSendActivity.this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void findViewById() {
        setContentView(R.layout.activity_community_share_send);
        mClose = findViewById(R.id.activity_community_share_send_blank);
        mWXFriend = findViewById(R.id.activity_community_share_send_wx_wechat);
        mWXCircle = findViewById(R.id.activity_community_share_send_wx_friend_circle);
        mClose.setOnClickListener(this);
        mWXFriend.setOnClickListener(this);
        mWXCircle.setOnClickListener(this);
    }

    private static class ShareHandler extends Handler{
        /**
         * Weak reference, so a pending message does not keep a finished activity alive;
         * handleMessage drops the message if the activity is gone.
         */
        private final WeakReference<CommunityShareSendActivity> activityRef;

        ShareHandler(CommunityShareSendActivity activity)
        {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            CommunityShareSendActivity _this = (CommunityShareSendActivity)this.activityRef.get();
            if (_this == null) {
                return;
            }
            if (msg.what == _this.CLOSE) {
                _this.finish();
            }else if(msg.what == _this.SHARE_WECHAT){
                //使用微信的系统转发
                Intent intent = new Intent();

                // Names WeChat's share-image screen directly, so the chooser is skipped and all
                // files go to that screen as file Uris.
                ComponentName componentName = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
                intent.setComponent(componentName);
                intent.setAction(Intent.ACTION_SEND_MULTIPLE);// 发送多张图片行为
                intent.setType("image/*");// 设置Intent对象的MIME类型
                ArrayList list = new ArrayList();
                for (File file : _this.files) {
                    list.add(Uri.fromFile(file));
                }
                intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, list);//装入uri的集合,最后传到微信中..
                _this.startActivity(intent);

                //统计分享次数
                _this.requestCommunityStatistics();
                // Re-enables the chat button that onClick disabled, then closes this screen.
                _this.mWXFriend.setClickable(true);
                _this.finish();

            }else if(msg.what == _this.SHARE_WXCRICLE){
                WXShareHelper wxShareHelper = new WXShareHelper(_this);
                if (wxShareHelper.isWeChatInstalled()) {
                    if(wxShareHelper.isWXCircleSupported()){
                        //只分享第一张图片
                        for (File file : _this.files) {
                            wxShareHelper.shareImageToCircle(file.getPath());
                            break;
                        }
                        _this.finish();
                    }else{
                        DialogUtil.showToast("您的微信版本不支持朋友圈分享");
                    }
                } else {
                    DialogUtil.showToast("您未安装微信客户端,请安装后重试。");
                }

            }else if(msg.what == _this.SHARE_WECHAT_MERGE){
                _this.mergeImage(_this.SHARE_WECHAT);
            }else if(msg.what == _this.SHARE_WXCRICLE_MERGE){
                _this.mergeImage(_this.SHARE_WXCRICLE);
            }
        }
    }
    @Override
    public void onClick(View v) {
        WXShareHelper wxShareHelper = new WXShareHelper(getContext());
        switch (v.getId()) {
            case R.id.activity_community_share_send_blank:
                finish();
                break;
            case R.id.activity_community_share_send_wx_wechat://微信
                if (wxShareHelper.isWeChatInstalled()) {
                    // Disabled until the handler runs, so repeated taps cannot start several save
                    // threads.
                    mWXFriend.setClickable(false);
                    new Thread(new SaveWechatImagesTask(this)).start();
                }else{
                    Toast.makeText(getContext(), "您未安装微信客户端,请安装后重试。", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.activity_community_share_send_wx_friend_circle://微信朋友圈
                if (wxShareHelper.isWeChatInstalled()) {
                    mWXCircle.setClickable(false);
                    new Thread(new SaveWxCircleImagesTask(this)).start();
                }else{
                    Toast.makeText(getContext(), "您未安装微信客户端,请安装后重试。", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * 保存图片 SHARE_WECHAT:分享微信
     */
    public void saveImages(int type) {
        // Both lists are cleared first so that a repeated save does not carry over files from an
        // earlier run.
        saveImages.clear();
        files.clear();
        Iterator<Map.Entry<Integer, String>> entryIterator = images.entrySet().iterator();
        while (entryIterator.hasNext()) {
            Map.Entry<Integer, String> entry = entryIterator.next();
            // Bitmaps are loaded at the width and height from the intent, and each is saved under
            // the name id_key. A URL that fails to load is skipped and simply left out.
            Bitmap bitmap = ImageLoader.loadBitmapSync(getContext(), entry.getValue(), width, height);
            if (bitmap != null) {
                ImageLoader.saveBitmapAndCollectPath(bitmap, id + "_" + entry.getKey(),saveImages);
            }
        }
        for(String filePath:saveImages){
            File file = new File(filePath);
            // Each saved file is announced to the media scanner so it shows up in the gallery.
            if (file != null && file.exists()) {
                files.add(file);
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
            }
        }

        // The QR file is appended after the images so it is shared last. If the file is missing,
        // saveQRcode tries to create it.
        if(isSeclectMyQRCode){
            UserInfoBean userInfoBean = UserInfoPreferences.getUserInfo(getContext());
            String filePath = ScreenUtils.getPicturesDirectory()+File.separator+userInfoBean.getUserName()+"bshm_myQcode.jpg";
            File file = new File(filePath);
            if(file != null && file.exists()){
                saveImages.add(filePath);
                files.add(file);
            }else{
                saveQRcode();
            }
        }
        // Runs on the calling thread after all downloads finish; the handler then acts on the
        // files that were collected.
        mHandler.sendEmptyMessage(type);
    }

    /**
     * 保存图片
     */
    public void saveQRcode() {
            //保存到本地
            UserInfoBean userInfoBean = UserInfoPreferences.getUserInfo(getContext());
            // Produces a QR image only for users whose shop flag is 2. For other users nothing is
            // added to the lists.
            if (userInfoBean.getIsDDMShop()==2) {
                String productQr = userInfoBean.getUserShopUrl();
                // Same file path as the selection screen uses, so a QR code made in either place
                // is reused by the other.
                String filePath = ScreenUtils.getPicturesDirectory()+File.separator+userInfoBean.getUserName()+"bshm_myQcode.jpg";
                ImageLoader imageLoader = new ImageLoader();
                Bitmap icon = imageLoader.loadResourceBitmapSync(getContext(), R.drawable.ic_launcher, 150, 150);
                QrCodeUtil.createQrCodeImage(productQr, 800, 800, icon, filePath);
                File file = new File(filePath);
                if (file != null && file.exists()) {
                    getContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
                    saveImages.add(filePath);
                    files.add(file);
                }
            }
    }


    /**
     * 统计分享次数
     */
    private void requestCommunityStatistics() {
        App app = (App) this.getApplication();
        // Request parameters are built from the post id. They are posted to endpoint "1021" on the
        // configured domain to count the share, and the reply goes to EmptyResponseCallback.
        Map<String, String> map = ApiClient.getInstance().getShopDetail(id, app);

        ServiceFactory.createService(Config.getInstance((App) this.getApplication()).getDOMAIN()).post("1021", ParamsEncoder.encode(map))
                .enqueue(new EmptyResponseCallback(this));

    }

    /**
     * 合并图片
     */
    private void mergeImage(int type){
        // The screen width in pixels goes to MergeImagesTask together with the plain share code to
        // run once merging finishes.
        DisplayMetrics dm =getResources().getDisplayMetrics();
        int widthPixles  = dm.widthPixels;
        new Thread(new MergeImagesTask(this, widthPixles,type)).start();
    }
}
