/*
 * Builds the screen where a user picks what to share from one community post, and hands that
 * choice to CommunityShareSendActivity. On open, initData copies the post text to the clipboard
 * and shows either one large image or a grid of three images per row with a checkbox on each. For
 * an open shop it also shows the user's QR code, making the image with QRCodeTask if no file
 * exists yet. The grid checkboxes, the QR toggle and the merge toggle all share imagesMap,
 * isSeclectMyQRCode and isMerge. Together they allow at most nine items, and merging needs at
 * least two. The send button packs this state into extras for the next screen.
 */
package com.bellaria.share.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pinzhi.bshm.R;
import com.bellaria.activity.base.BaseActivity;
import com.bellaria.activity.bean.CommunityListBean;
import com.bellaria.bean.UserInfoBean;
import com.bellaria.session.UserInfoPreferences;
import com.bellaria.share.bean.SerializableTreeMap;
import com.bellaria.util.DensityUtils;
import com.bellaria.util.QrCodeUtil;
import com.bellaria.util.ScreenUtils;
import com.bellaria.view.MyFitImageView;
import com.util.image.ImageLoader;

import java.io.File;
import java.util.TreeMap;

/**
 * 文章分享界面
 *
 */
public class CommunityOpenShareActivity extends BaseActivity {

    /**
     * Post passed in under the "bean" extra; its type, image URLs, content and id drive the whole
     * screen.
     */
    private CommunityListBean.CommunityBean bean;
    private MyFitImageView mBigImage;
    private TextView mShare;
    private LinearLayout mNineImageLayout;
    private int rowCount = 3;//默认一行放3列
    /**
     * Selected images keyed by grid position (row * rowCount + column). Because it is a TreeMap,
     * the next screen reads them in display order, not click order.
     */
    TreeMap<Integer, String> imagesMap = new TreeMap<>();
    /**
     * True while the user's QR code is ticked; it counts as one extra item toward the nine-item
     * limit.
     */
    boolean isSeclectMyQRCode;
    private ImageView mQRcodeSelect;
    private LinearLayout mQRcodeLayout;
    private MyFitImageView mQRcodeImage;
    /**
     * Shop URL that gets encoded into the QR code image.
     */
    private String productQr;
    /**
     * Local QR image file, built from the pictures directory and the user name. The send screen
     * looks for the same path.
     */
    private String filePath;
    TextView mSeclctImageViewText;//提示选择多少张图
    private LinearLayout mSelectMergeLayout;
    ImageView mSelectMergeImage;

    /**
     * Only meaningful when at least two items are chosen; it is reset to false whenever the
     * selection drops below that.
     */
    boolean isMerge;//是否需要合并图片


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before calling super.onCreate, so bean is already assigned when base-class setup
        // starts.
        if (getIntent() != null) {
            bean = (CommunityListBean.CommunityBean) getIntent().getSerializableExtra("bean");
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void processBiz() {
        // Every view must be found before initData runs, because initData sets their visibility
        // and fills them.
        setContentView(R.layout.activity_community_open_share);
        mBigImage = (MyFitImageView) findViewById(R.id.activity_community_open_share_big_image);
        mSeclctImageViewText = (TextView) findViewById(R.id.activity_community_open_share_nine_images_text);
        mNineImageLayout = (LinearLayout) findViewById(R.id.activity_community_open_share_nine_images_layout);
        mQRcodeLayout = (LinearLayout) findViewById(R.id.activity_community_open_share_myqrcode_layout);
        mQRcodeImage = (MyFitImageView) findViewById(R.id.activity_community_open_share_myqrcode);
        mQRcodeSelect = (ImageView) findViewById(R.id.activity_community_open_share_myqrcode_select);
        mSelectMergeLayout = (LinearLayout) findViewById(R.id.activity_community_open_share_merge_image_layout);
        mSelectMergeImage = (ImageView) findViewById(R.id.activity_community_open_share_merge_image);
        mShare = (TextView) findViewById(R.id.activity_community_open_share_send_text);
        initData();

        mQRcodeSelect.setOnClickListener(this);
        mSelectMergeLayout.setOnClickListener(this);
        mShare.setOnClickListener(this);
    }

    private void initData() {
        // The post text goes to the clipboard as soon as the screen opens, so it can be pasted
        // alongside the shared images.
        String copyStr = bean.getContent();
        ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setPrimaryClip(ClipData.newPlainText("text", copyStr));
        Toast.makeText(getContext(), "文本内容已复制,可以长按粘贴", Toast.LENGTH_SHORT).show();//一打开就已经赋值剪切板

        // Type 1 is a multi-image grid; any other type is treated as a single large image.
        if (bean.getType() == 1) {//九宫格图片
            mBigImage.setVisibility(View.GONE);
            mNineImageLayout.setVisibility(View.VISIBLE);
            mSeclctImageViewText.setVisibility(View.VISIBLE);
            mSelectMergeLayout.setVisibility(View.VISIBLE);
            int lineCount;
            //根据每行展示的数量和总数量看有多少行
            if (bean.getImages().size() % rowCount == 0) {
                lineCount = bean.getImages().size() / rowCount;
            } else {
                lineCount = (bean.getImages().size() / rowCount) + 1;
            }
            //循环添加多张图片
            for (int i = 0; i < lineCount; i++) {
                View convertView = View.inflate(getContext(), R.layout.item_activity_community_share_nine_image, null);
                final MyFitImageView image1 = (MyFitImageView) convertView.findViewById(R.id.item_activity_community_share_nine_image_1);
                final ImageView select1 = (ImageView) convertView.findViewById(R.id.item_activity_community_share_nine_image_1_select);
                final MyFitImageView image2 = (MyFitImageView) convertView.findViewById(R.id.item_activity_community_share_nine_image_2);
                final ImageView select2 = (ImageView) convertView.findViewById(R.id.item_activity_community_share_nine_image_2_select);
                final MyFitImageView image3 = (MyFitImageView) convertView.findViewById(R.id.item_activity_community_share_nine_image_3);
                final ImageView select3 = (ImageView) convertView.findViewById(R.id.item_activity_community_share_nine_image_3_select);
                //设置图片
                if (rowCount * i < bean.getImages().size()) {
                    ((View)image1.getParent()).setVisibility(View.VISIBLE);
                    ImageLoader.loadUrlPlaceholderOnly(getContext(), bean.getImages().get(rowCount * i), image1,coffee.lib.R.drawable.pic_loading_150);
                    image1.setSize(DensityUtils.dipToPx(getContext(), 40));
                    select1.setTag("1");
                    setImageSelect(i*rowCount,bean.getImages().get(rowCount * i ),select1);
                } else {
                    ((View)image1.getParent()).setVisibility(View.INVISIBLE);
                }

                if ((rowCount * i) + 1 < bean.getImages().size()) {
                    ((View)image2.getParent()).setVisibility(View.VISIBLE);
                    ImageLoader.loadUrlPlaceholderOnly(getContext(), bean.getImages().get((rowCount * i) + 1), image2,coffee.lib.R.drawable.pic_loading_150);
                    image2.setSize(DensityUtils.dipToPx(getContext(), 40));
                    select2.setTag("1");
                    setImageSelect(rowCount*i+1,bean.getImages().get((rowCount * i) + 1 ),select2);
                } else {
                    ((View)image2.getParent()).setVisibility(View.INVISIBLE);
                }

                if ((rowCount * i) + 2 < bean.getImages().size()) {
                    ((View)image3.getParent()).setVisibility(View.VISIBLE);
                    ImageLoader.loadUrlPlaceholderOnly(getContext(), bean.getImages().get((rowCount * i) + 2), image3,coffee.lib.R.drawable.pic_loading_150);
                    image3.setSize(DensityUtils.dipToPx(getApplicationContext(), 40));
                    setImageSelect(rowCount*i+2,bean.getImages().get((rowCount * i) + 2),select3);
                } else {
                    ((View)image3.getParent()).setVisibility(View.INVISIBLE);
                }
                mNineImageLayout.addView(convertView);
            }

            // The QR option is offered only when getIsDDMShop returns 2; otherwise its layout
            // stays hidden and isSeclectMyQRCode can never be set.
            UserInfoBean userInfoBean = UserInfoPreferences.getUserInfo(getContext());
            int isOpen = userInfoBean.getIsDDMShop();
            if (isOpen == 2) {
                mQRcodeLayout.setVisibility(View.VISIBLE);
                productQr = userInfoBean.getUserShopUrl();
                filePath = ScreenUtils.getPicturesDirectory() + File.separator + userInfoBean.getUserName() + "bshm_myQcode.jpg";
                // If the QR image already exists it is shown at once. Otherwise its checkbox stays
                // hidden until QRCodeTask has written the file.
                if (new File(filePath).exists()) {//判断本地有没有二维码图片.如果没有开启线程去生成
                    ImageLoader.loadUrl(getContext(), filePath, mQRcodeImage);
                    mQRcodeImage.setSize(DensityUtils.dipToPx(getContext(), 40));
                    mQRcodeSelect.setVisibility(View.VISIBLE);
                } else {
                    new QRCodeTask().execute(100);
                }
            } else {
                mQRcodeLayout.setVisibility(View.GONE);
            }

        } else {//单张大图
            // The single image is preselected under key 0 and no selection controls are shown, so
            // the send button's "at least one" check passes straight away.
            imagesMap.put(0,bean.getImages().get(0));
            mBigImage.setVisibility(View.VISIBLE);
            mNineImageLayout.setVisibility(View.GONE);
            mSeclctImageViewText.setVisibility(View.GONE);
            mQRcodeLayout.setVisibility(View.GONE);
            mSelectMergeLayout.setVisibility(View.GONE);
            ImageLoader.loadUrlPlaceholderOnly(getContext(), bean.getImages().get(0), mBigImage, R.drawable.default_750_330);
            mBigImage.setSize(DensityUtils.dipToPx(getContext(),20));
        }
    }

    /**
     * 设置图片选中状态
     *
     * @param position  位置
     * @param imageView 选中的图片
     * @param url       图片地址
     */
    private void setImageSelect(final int position, final String url, final ImageView imageView) {

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap is refused only when the QR code is ticked, eight images are already
                // chosen and this cell is not one of them. Deselecting is always allowed, and QR
                // plus eight images makes the nine-item maximum.
                if (!isSeclectMyQRCode || imagesMap.size() != 8 || imagesMap.containsKey(position)) {//选择了二维码时最多再选8张图片
                    if (imagesMap.containsKey(position)) {
                        imagesMap.remove(position);
                        imageView.setImageResource(R.drawable.icon_fragment_shopcart_single_unselect);
                    } else {
                        imagesMap.put(position, url);
                        imageView.setImageResource(R.drawable.icon_fragment_shopcart_single_select);
                    }
                    if (isSeclectMyQRCode) {
                        // The shown count includes the QR code. For example, QR plus 3 images
                        // reads as 4.
                        mSeclctImageViewText.setText("当前已选择" + (imagesMap.size() + 1) + "张图片");
                    } else {
                        mSeclctImageViewText.setText("当前已选择" + imagesMap.size() + "张图片");
                    }

                    // Fewer than two items (no images, or one image without QR) cannot be merged,
                    // so the merge toggle is cleared.
                    if(imagesMap.size() == 0 || (imagesMap.size() == 1 && !isSeclectMyQRCode)){
                        mSelectMergeImage.setImageResource(R.drawable.icon_fragment_shopcart_single_unselect);
                        isMerge = false;
                    }
                } else {
                    Toast.makeText(getContext(), "最多可勾选九张图片", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_community_open_share_myqrcode_select:
                // With nine images already chosen the QR code cannot be toggled, because turning
                // it on would make ten items.
                if (imagesMap.size() < 9) {//最多9张
                    if (isSeclectMyQRCode) {
                        isSeclectMyQRCode = false;
                        mQRcodeSelect.setImageResource(R.drawable.icon_fragment_shopcart_single_unselect);
                    } else {
                        isSeclectMyQRCode = true;
                        mQRcodeSelect.setImageResource(R.drawable.icon_fragment_shopcart_single_select);
                    }
                    if (isSeclectMyQRCode) {
                        mSeclctImageViewText.setText("当前已选择" + (imagesMap.size() + 1) + "张图片");
                    } else {
                        mSeclctImageViewText.setText("当前已选择" + imagesMap.size() + "张图片");
                    }

                    if(imagesMap.size() == 0 || (imagesMap.size() == 1 && !isSeclectMyQRCode)){
                        mSelectMergeImage.setImageResource(R.drawable.icon_fragment_shopcart_single_unselect);
                        isMerge = false;
                    }
                } else {
                    Toast.makeText(getContext(), "最多可勾选九张图片", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.activity_community_open_share_send_text:
                // Needs at least one image or the QR code. Single-image posts always pass, since
                // key 0 is preselected.
                if (imagesMap.size() != 0 || isSeclectMyQRCode) {//至少选择了一张图片或二维码
                    Intent intent = new Intent();
                    intent.setClass(getContext(), CommunityShareSendActivity.class);
                    intent.putExtra("id", bean.getId() + "");
                    SerializableTreeMap serializableTreeMap =new SerializableTreeMap();
                    serializableTreeMap.setTreeMap(imagesMap);
                    intent.putExtra("imagesTreeMap",serializableTreeMap);
                    intent.putExtra("merge",isMerge);
                    intent.putExtra("isSeclectMyQRCode",isSeclectMyQRCode);
                    // Grid images are requested at 500x500 and the single image at 750x300. The
                    // next screen uses these sizes when it loads the bitmaps.
                    if(bean.getType() == 1){//九宫格图片
                        intent.putExtra("width",500);
                        intent.putExtra("height",500);
                    }else{//单张大图
                        intent.putExtra("width",750);
                        intent.putExtra("height",300);
                    }
                    startActivity(intent);
                } else {
                    Toast.makeText(getContext(), "请勾选图片", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.activity_community_open_share_merge_image_layout:
                // Merging needs two or more items in total. QR plus one image qualifies; one image
                // alone does not.
                if (imagesMap.size() == 0 || (imagesMap.size() == 1 && !isSeclectMyQRCode)) {//如果选择二维码 必须有1张图片 如果不选就必须包含两张图片
                    Toast.makeText(getContext(), "请选择多张图片合并", Toast.LENGTH_SHORT).show();

                } else {
                    if (isMerge) {
                        mSelectMergeImage.setImageResource(R.drawable.icon_fragment_shopcart_single_unselect);
                        isMerge = false;
                    } else {
                        isMerge = true;
                        mSelectMergeImage.setImageResource(R.drawable.icon_fragment_shopcart_single_select);
                    }
                }
                break;
        }
    }

    /**
     * Writes the QR image file off the main thread, then reveals the QR checkbox once the file
     * exists.
     */
    class QRCodeTask extends AsyncTask<Integer, Integer, String> {

        @Override
        protected String doInBackground(Integer... params) {
            return createQRCode(params);
        }

        @Override
        protected void onPostExecute(String result) {
            showQRCode(result);
        }

        protected String createQRCode(Integer... params) {
            ImageLoader imageLoader = new ImageLoader();
            // The launcher icon, loaded at 150x150, is passed with the 800x800 size into the QR
            // image builder.
            Bitmap icon = imageLoader.loadResourceBitmapSync(getContext(), R.drawable.ic_launcher, 150, 150);
            boolean res = QrCodeUtil.createQrCodeImage(productQr, 800, 800, icon, filePath);
            // A non-null result signals that the file was written. A null result leaves the QR
            // checkbox hidden, so the QR code cannot be selected.
            return res ? "1" : null;
        }

        protected void showQRCode(String result) {
            if (result != null) {
                ImageLoader.loadUrl(getContext(), filePath, mQRcodeImage);
                mQRcodeImage.setSize(DensityUtils.dipToPx(getContext(), 40));
                mQRcodeSelect.setVisibility(View.VISIBLE);
            }
            super.onPostExecute(result);
        }
    }
}
