/*
 * Builds the Android views for home and channel page modules from ModuleItem data and wires up
 * what their taps do. createView picks a builder by an exact match on the item's model type
 * string. A few types have hand-written layouts: a banner with a product strip, a two-column
 * product grid, a carousel or single image, and static blocks. Every other type is inflated by
 * name from layouts and ids derived from the lower-cased type, with image slots filled by each
 * advertisement entry's index. Image clicks go through bindItemClick to handleItemClick, which
 * routes by the entry's type and target to an activity, sends logged-out users to login for
 * protected targets, and then records an analytics event.
 */
package com.bellaria.factory;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import coffee.frame.App;

import com.minking.imagecycleview.home.HomeADImageCycleView;
import com.pinzhi.bshm.R;
import com.bellaria.activity.ChannelActivity;
import com.bellaria.activity.FollowListActivity;
import com.bellaria.activity.GoldCoinRechargeActivity;
import com.bellaria.activity.GoodsDetailsActivity;
import com.bellaria.activity.HomeTopicActivity;
import com.bellaria.activity.MemberLoginActivity;
import com.bellaria.activity.OrderActivity;
import com.bellaria.activity.PhoneRechargeActivity;
import com.bellaria.activity.VipMemberAreaActivity;
import com.bellaria.activity.bean.ModuleDataItem;
import com.bellaria.activity.bean.ModuleItem;
import com.bellaria.activity.bean.ProductInfo;
import com.bellaria.factory.resource.ResourceHelper;
import com.bellaria.session.AppPreferences;
import com.bellaria.session.UserInfoPreferences;
import com.bellaria.search.activity.SearchResultActivity;
import com.bellaria.seckill.SeckillWebViewActivity;
import com.bellaria.util.NullableStrings;
import com.bellaria.util.NumberUtil;
import com.bellaria.util.WebLinkUtils;
import com.bellaria.view.MyFitImageView;
import com.umeng.analytics.MobclickAgent;
import com.util.image.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Apart from the singleton the factory holds no state; each builder takes the Activity it inflates
 * into and returns a detached view that the caller adds to its own parent.
 */
public class ModuleViewFactory {

    /**
     * Lists 17 type codes in one comma-separated string; codes from 10 upward carry a five-digit
     * suffix such as MODEL_00010, the same spelling createView compares against.
     */
    public static final String MODEL_TYPES = "MODEL_0001,MODEL_0002,MODEL_0003,MODEL_0004,MODEL_0005," +
            "MODEL_0006,MODEL_0007,MODEL_0008,MODEL_0009,MODEL_00010,MODEL_00011,MODEL_00012,MODEL_00013,MODEL_00014," +
            "MODEL_00016,MODEL_00017,MODEL_00018";

    /**
     * The single shared instance, created on the first getInstance call; since the factory has no
     * other fields, sharing it carries no per-call state.
     */
    private static ModuleViewFactory instance = null;

    /**
     * Lazily creates the instance on first use and returns the same object afterwards.
     */
    public static ModuleViewFactory getInstance() {
        if (instance == null) {
            instance = new ModuleViewFactory();
        }
        return instance;
    }

    /**
     * Builds any type without a dedicated builder entirely from resources looked up by name, so
     * adding such a type needs only layouts and ids that follow the naming pattern below.
     */
    private View createDefaultView(ModuleItem item, Activity context) {
        // 首页内容项目
        View contentview;
        // The layout, the slot ids and the row layout all derive from this lower-cased type:
        // MODEL_0004 becomes model_0004, giving root layout item_home_model_0004, title id
        // item_home_model_0004_0 and slot ids item_home_model_0004_1, _2 and so on.
        String modelType = item.getModelType().toLowerCase();
        // Inflated with a null root, so the returned view has no layout params until the caller
        // adds it to a parent.
        contentview = LayoutInflater.from(context).inflate(ResourceHelper.getResourceId("item_home_" + modelType, "layout", context),
                null);

        // When set, the root view's tag must be integer text giving the number of fixed image
        // slots, or Integer.valueOf throws; a tag of 3 fills slots _1 to _3, while a missing tag
        // gives 0 and the fixed-slot loop below does nothing.
        int adSize = contentview.getTag() != null ? Integer.valueOf(contentview.getTag().toString()) : 0;
        // Whether the layout contains this repeatable container decides the mode: without it, the
        // fixed slots counted by the tag are filled; with it, whole rows are inflated and
        // appended.
        LinearLayout repeatable = (LinearLayout) contentview.findViewById(ResourceHelper.getResourceId(
                "item_home_" + modelType + "_repeatable",
                "id", context));
        // Slot 0 is the title image; the layout must contain it, because it is cast and used below
        // without a null check.
        MyFitImageView title = (MyFitImageView) contentview.findViewById(ResourceHelper.getResourceId("item_home_" + modelType
                + "_0", "id", context));
        if (item.getTitle() != null) {
            title.setVisibility(View.VISIBLE);
            ImageLoader.loadUrlPlaceholderOnly(context, item.getTitle().getImgUrl(), title,
                    R.drawable.default_750_88);
            bindItemClick(context, title, item.getTitle());
        } else {
            title.setVisibility(View.GONE);
        }
        // Runs whether the title is shown or hidden.
        title.setSize();
        // In fixed-slot mode, a null advertisement list leaves every slot showing what the layout
        // declares, with no click handler.
        if (repeatable == null) {
            if (item.getAdvertisementInfos() != null) {
                // Entries are keyed by index, so slot lookup does not depend on list order; when
                // two entries share an index, the later one in the list wins.
                Map<Integer, ModuleDataItem> dataMap = new HashMap<Integer, ModuleDataItem>();
                for (int i = 0; i < item.getAdvertisementInfos().size(); i++) {
                    dataMap.put(item.getAdvertisementInfos().get(i).getIndex(),
                            item.getAdvertisementInfos().get(i));
                }
                // Slot numbers run from 1 to adSize inclusive. Entries with an index of 0, a
                // negative index or one above adSize are never shown. A slot with no matching
                // entry keeps its layout image and gets no click handler.
                for (int i = 1; i < adSize + 1; i++) {
                    ImageView image = (ImageView) contentview.findViewById(ResourceHelper.getResourceId(
                            "item_home_" + modelType + "_" + i, "id", context));
                    ModuleDataItem itemdata = dataMap.get(i);
                    if (itemdata != null) {
                        // Fixed slots load without a placeholder, unlike the title, but get the
                        // same click routing as the title.
                        ImageLoader.loadEncodedUrl(context, itemdata.getImgUrl(), image);
                        bindItemClick(context, image, itemdata);
                    }

                    // Only MyFitImageView slots get setSize; plain ImageView slots are left as
                    // laid out.
                    if (image instanceof MyFitImageView) {
                        ((MyFitImageView) image).setSize();
                    }
                }
            }
        } else {
            // In repeat mode the entries are mapped by index just as in fixed-slot mode, but the
            // number of rows comes from the data rather than from the tag.
            Map<Integer, ModuleDataItem> dataMap = new HashMap<Integer, ModuleDataItem>();
            // dataSize ends as the largest index seen, not the entry count, so gaps in the indexes
            // still reserve their cells; because it starts at 0, negative indexes never raise it.
            int dataSize = 0;
            if (item.getAdvertisementInfos() != null) {
                for (int i = 0; i < item.getAdvertisementInfos().size(); i++) {
                    if (item.getAdvertisementInfos().get(i).getIndex() >= dataSize) {
                        dataSize = item.getAdvertisementInfos().get(i).getIndex();
                    }
                    dataMap.put(item.getAdvertisementInfos().get(i).getIndex(),
                            item.getAdvertisementInfos().get(i));
                }

                // The row layout is named after the module, for example
                // item_home_model_0004_repeatable_item, and its children carry the slot ids _1 to
                // _itemCount.
                int repat = ResourceHelper.getResourceId("item_home_" + modelType + "_repeatable_item",
                        "layout", context);
                // This copy is inflated only to count its direct children and is never added;
                // itemCount must be above zero, because it divides dataSize below.
                LinearLayout v = (LinearLayout) LayoutInflater.from(context).inflate(repat, null);
                int itemCount = v.getChildCount();
                int layoutCount = 0;
                // Ceiling division of the largest index by the row size. A largest index of 5 with
                // 2 cells per row gives 5/2 + 1 = 3 rows, covering indexes 1-2, 3-4 and 5-6, with
                // cell 6 left empty; a largest index of 0 gives no rows.
                if (dataSize % itemCount == 0) { // 计算具有repeatable属性的layout重复次数
                    layoutCount = dataSize / itemCount;
                } else {
                    layoutCount = dataSize / itemCount + 1;
                }
                for (int i = 0; i < layoutCount; i++) { // 循环加载layout

                    // A fresh row is inflated on each pass so that every row owns its own child
                    // views; since the ids repeat across rows, the lookups below are scoped to
                    // repeatv.
                    View repeatv = LayoutInflater.from(context)
                            .inflate(repat, null);
                    for (int j = 1; j < itemCount + 1; j++) { // 循环加载子项

                        // Maps row i and 1-based cell j to a data index: with 2 cells per row, row
                        // 1 cell 1 reads index 1*2+1 = 3.
                        ModuleDataItem itemdata = dataMap.get(i * itemCount + j);
                        ImageView image = (ImageView) repeatv.findViewById(ResourceHelper.getResourceId(
                                "item_home_" + modelType + "_" + j, "id", context));
                        if (itemdata != null) {
                            // This compares against the type as given, not the lower-cased form;
                            // MODEL_0004 is the only repeat-mode type whose images get the
                            // default_750_226 placeholder.
                            if ("MODEL_0004".equals(item.getModelType())) {
                                ImageLoader.loadUrlPlaceholderOnly(context, itemdata.getImgUrl(), image,
                                        R.drawable.default_750_226);
                            } else {
                                ImageLoader.loadEncodedUrl(context, itemdata.getImgUrl(), image);
                            }

                            bindItemClick(context, image, itemdata);
                        }
                        if (image instanceof MyFitImageView) {
                            ((MyFitImageView) image).setSize();
                        }
                    }

                    // Rows are appended in order, so index order in the data becomes top-to-bottom
                    // order on screen.
                    repeatable.addView(repeatv);
                }
            }
        }

        return contentview;
    }

    /**
     * 类型12
     */
    private View createModel00012View(final Activity context, final ModuleItem item) {
        View contentview;


        // Builds MODEL_00012: an optional title, a banner image from the entry with index 1, and a
        // row of product cards from the goods of the entry with index 2. Entries with any other
        // index are ignored.
        contentview = LayoutInflater.from(context).inflate(R.layout.item_home_model_00012, null,
                false);
        final MyFitImageView title = (MyFitImageView) contentview
                .findViewById(R.id.item_home_model_00012_0);
        final MyFitImageView img = (MyFitImageView) contentview
                .findViewById(R.id.item_home_model_00012_1);
        LinearLayout goods_layout = (LinearLayout) contentview
                .findViewById(R.id.item_home_model_00012_goods_layout);
        // A missing title hides the view, but it still receives the setSize call below.
        if (item.getTitle() == null) {
            title.setVisibility(View.GONE);
        } else {
            bindItemClick(context, title, item.getTitle());
            ImageLoader.loadEncodedUrlWithPlaceholder(context, item.getTitle().getImgUrl(), title,
                    R.drawable.default_750_88);
        }

        title.setSize();
        final ArrayList<ModuleDataItem> dataItems = item.getAdvertisementInfos();
        // A null or empty list leaves the banner image as inflated and goods_layout at its layout
        // visibility.
        if (item.getAdvertisementInfos() != null && dataItems != null && dataItems.size() > 0) {
            for (int j = 0; j < dataItems.size(); j++) {
                // clickItem is captured by the product click listeners, so each analytics event
                // reports the full title of the advertisement entry rather than of the product.
                final ModuleDataItem clickItem = dataItems.get(j);
                // Comparing the index rendered as text with "1" matches exactly the entries whose
                // index is 1. If several entries have index 1, each reloads the same banner view,
                // and the last one's image and click handler remain.
                if ("1".equals(item.getAdvertisementInfos().get(j).getIndex() + "")) {

                    ImageLoader.loadEncodedUrlWithPlaceholder(context,
                            item.getAdvertisementInfos().get(j).getImgUrl(), img,
                            R.drawable.default_750_280);
                    img.setSize();
                    bindItemClick(context, img, item.getAdvertisementInfos().get(j));
                } else if ("2".equals(item.getAdvertisementInfos().get(j).getIndex() + "")) {
                    // Only an index-2 entry with a non-empty goods list reveals goods_layout;
                    // several index-2 entries append their products one after another into the
                    // same row.
                    if (item.getAdvertisementInfos().get(j).getGoods() != null
                            && item.getAdvertisementInfos().get(j).getGoods().size() > 0) {
                        goods_layout.setVisibility(View.VISIBLE);
                        for (int i = 0; i < item.getAdvertisementInfos().get(j).getGoods().size(); i++) {
                            final ArrayList<ProductInfo> goodsList = item
                                    .getAdvertisementInfos().get(j).getGoods();

                            View goods_item;
                            ImageView goods_item_img;
                            ImageView goods_item_img_right;
                            TextView goods_item_text;
                            TextView mirror;
                            TextView goods_item_gold;


                            goods_item = LayoutInflater.from(context).inflate(
                                    R.layout.item_home_model_00012_goods_item, null, false);
                            goods_item_img = (ImageView) goods_item
                                    .findViewById(R.id.item_home_model_00012_goods_item_image);
                            goods_item_img_right = (ImageView) goods_item
                                    .findViewById(R.id.item_home_model_00012_goods_item_image_right);
                            goods_item_text = (TextView) goods_item
                                    .findViewById(R.id.item_home_model_00012_goods_item_title);
                            mirror = (TextView) goods_item
                                    .findViewById(R.id.item_home_model_00012_goods_item_price);
                            goods_item_gold = (TextView) goods_item
                                    .findViewById(R.id.item_home_model_00012_goods_item_gold);
                            // Gold text is shown only when it is neither empty nor zero according
                            // to NumberUtil.isZero; a gold value of 20 is displayed as "20+".
                            if ("".equals(goodsList.get(i).getGold())
                                    || NumberUtil.isZero(goodsList.get(i).getGold())) {
                                goods_item_gold.setVisibility(View.GONE);
                            } else {
                                goods_item_gold.setText(goodsList.get(i).getGold() + "+");
                                goods_item_gold.setVisibility(View.VISIBLE);
                            }
                            // an freezes the loop index for the click listener, which needs an
                            // effectively final variable, while i changes on every pass.
                            final int an = i;
                            goods_item.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View arg0) {

                                    Intent intent = new Intent();
                                    intent.setClass(context, GoodsDetailsActivity.class);
                                    // The product id must be integer text; otherwise
                                    // Integer.valueOf throws NumberFormatException inside the
                                    // click handler and nothing opens.
                                    intent.putExtra("proId", Integer.valueOf(goodsList.get(an).getId())); // 商品id
                                    context.startActivity(intent);

                                    // After launching, the analytics event name depends on the
                                    // host: ChannelAD inside ChannelActivity, Home_ChannelAD
                                    // anywhere else.
                                    HashMap<String, String> map = new HashMap<String, String>();
                                    map.put("title", clickItem.getFullTitle());
                                    if (context instanceof ChannelActivity) {
                                        MobclickAgent.onEvent(context, "ChannelAD", map);
                                    } else {
                                        MobclickAgent.onEvent(context, "Home_ChannelAD", map);
                                    }
                                }
                            });
                            ImageLoader.loadEncodedUrlWithPlaceholder(context, item.getAdvertisementInfos().get(j)
                                    .getGoods().get(i).getImage(), goods_item_img,
                                    R.drawable.pic_loading_120);
                            // The sold-out overlay is hidden when
                            // NullableStrings.isEmptyOrNullLiteral accepts the icon value;
                            // otherwise it is loaded with the pic_loading_96 placeholder.
                            if (NullableStrings.isEmptyOrNullLiteral(item.getAdvertisementInfos().get(j)
                                    .getGoods().get(i).getSellOutIcon())) {
                                goods_item_img_right.setVisibility(View.GONE);
                            } else {
                                goods_item_img_right.setVisibility(View.VISIBLE);
                                ImageLoader.loadUrlPlaceholderOnly(context, item.getAdvertisementInfos().get(j)
                                                .getGoods().get(i).getSellOutIcon(), goods_item_img_right,
                                        R.drawable.pic_loading_96);
                            }
                            goods_item_text.setText(item.getAdvertisementInfos().get(j)
                                    .getGoods().get(i).getName());
                            // Price is shown with a yuan sign prefix, so a price of 39.9 reads
                            // ¥39.9.
                            mirror.setText("¥" + item.getAdvertisementInfos()
                                    .get(j).getGoods().get(i).getPrice());
                            goods_layout.addView(goods_item);
                            // Margins are set only after addView. The card was inflated with no
                            // parent and has no layout params until goods_layout assigns them, and
                            // setMargins copies those params, so calling it earlier would hand
                            // null to the LinearLayout.LayoutParams constructor. The 8 dp right
                            // margin spaces the cards apart.
                            setMargins(context, (LinearLayout) goods_item, 0, 0, 8, 0);
                        }
                    }

                }
            }
        }

        return contentview;
    }

    /**
     * Replaces v's layout params with a LinearLayout.LayoutParams copy that keeps the width and
     * height and sets the four margins, given in dp and converted to pixels; v must already have
     * layout params.
     */
    private void setMargins(Context ctx, LinearLayout v, int l, int t, int r, int b) {
        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(v.getLayoutParams());
        p.setMargins(dpToPx(ctx, l), dpToPx(ctx, t), dpToPx(ctx, r), dpToPx(ctx, b));
        v.setLayoutParams(p);
    }

    /**
     * Scales by the screen density and adds 0.5 before truncating, which rounds non-negative
     * results to the nearest pixel: 3 dp at density 1.5 is 4.5 + 0.5 = 5.0, giving 5 px.
     */
    public int dpToPx(Context ctx, float dp) {
        return (int) (ctx.getResources().getDisplayMetrics().density * dp + 0.5f);
    }

    /**
     * 类型13
     */
    private View createModel00013View(final Activity context, ModuleItem item) {

        // Builds MODEL_00013: an optional title over a two-column product grid filled from the
        // goods of the advertisement entry with index 1.
        View view = LayoutInflater.from(context).inflate(R.layout.item_home_model_00013, null,
                false);
        final MyFitImageView title = (MyFitImageView) view
                .findViewById(R.id.item_home_model_00013_0);
        LinearLayout cellLayout = (LinearLayout) view
                .findViewById(R.id.item_home_model_00013_cellLayout);
        if (item.getTitle() == null) {
            title.setVisibility(View.GONE);
        } else {
            bindItemClick(context, title, item.getTitle());
            ImageLoader.loadEncodedUrlWithPlaceholder(context, item.getTitle().getImgUrl(), title,
                    R.drawable.default_750_88);
        }
        title.setSize();
        final ArrayList<ModuleDataItem> advertisemtnInfors = item.getAdvertisementInfos();
        if (item.getAdvertisementInfos() != null) {
            int index = -1;
            // The scan does not stop at the first match, so when several entries have index 1, the
            // last one supplies the goods.
            for (int i = 0; i < advertisemtnInfors.size(); i++) {
                if (advertisemtnInfors.get(i).getIndex() == 1) {
                    index = i;
                }
            }
            // With no index-1 entry, nothing is added and cellLayout keeps its layout visibility;
            // only a debug log records the miss.
            if (index != -1) {
                final ModuleDataItem newItem = advertisemtnInfors.get(index);
                // goods is captured by the cell listeners, which look products up by position when
                // tapped.
                final ArrayList<ProductInfo> goods = advertisemtnInfors.get(index).getGoods();
                int size;
                if (goods != null && goods.size() > 0) {
                    cellLayout.setVisibility(View.VISIBLE);
                    // Rows hold two products, so the row count rounds up: 5 goods give 5/2 + 1 = 3
                    // rows, and 4 goods give 2.
                    if (goods.size() % 2 == 0) {
                        size = goods.size() / 2;
                    } else {
                        size = goods.size() / 2 + 1;
                    }
                    for (int i = 0; i < size; i++) {

                        View view3 = LayoutInflater.from(context).inflate(
                                R.layout.item_home_model_00013_goods_item, null, false);
                        LinearLayout layout1 = (LinearLayout) view3
                                .findViewById(R.id.item_home_model_00013_goods_item_goodslayout1);
                        LinearLayout layout2 = (LinearLayout) view3
                                .findViewById(R.id.item_home_model_00013_goods_item_goodslayout2);
                        ImageView image1 = (ImageView) view3
                                .findViewById(R.id.item_home_model_00013_goods_item_goodsimg1);
                        ImageView image1_right = (ImageView) view3
                                .findViewById(R.id.item_home_model_00013_goods_item_goodsimg1_right);
                        ImageView image2 = (ImageView) view3
                                .findViewById(R.id.item_home_model_00013_goods_item_goodsimg2);
                        ImageView image2_right = (ImageView) view3
                                .findViewById(R.id.item_home_model_00013_goods_item_goodsimg2_right);
                        TextView textView1 = (TextView) view3
                                .findViewById(R.id.item_home_model_00013_goods_item_goodscontent1);
                        TextView textView2 = (TextView) view3
                                .findViewById(R.id.item_home_model_00013_goods_item_goodscontent2);
                        TextView price1 = (TextView) view3
                                .findViewById(R.id.item_home_model_00013_goods_item_goodsprice1);
                        TextView price2 = (TextView) view3
                                .findViewById(R.id.item_home_model_00013_goods_item_goodsprice2);
                        ImageView cart1 = (ImageView) view3
                                .findViewById(R.id.item_home_model_00013_goods_item_goodscart1);
                        ImageView cart2 = (ImageView) view3
                                .findViewById(R.id.item_home_model_00013_goods_item_goodscart2);
                        TextView gold1 = (TextView) view3
                                .findViewById(R.id.item_home_model_00013_goods_item_goldprice1);
                        TextView gold2 = (TextView) view3
                                .findViewById(R.id.item_home_model_00013_goods_item_goldprice2);
                        // On an odd count, the last row's right cell is made INVISIBLE rather than
                        // GONE, so the empty cell still occupies its space in the row.
                        if (goods.size() % 2 != 0 && i == size - 1) {
                            layout2.setVisibility(View.INVISIBLE);
                        }

                        // 本行左侧商品的下标
                        final int position = i * 2;
                        // The left cell shows the product at index 2i; for row 2 that is goods
                        // index 4.
                        if (i * 2 < goods.size()) {
                            ImageLoader.loadEncodedUrlWithPlaceholder(context, goods.get(i * 2).getImage(), image1,
                                    R.drawable.pic_loading_120);
                            if (NullableStrings.isEmptyOrNullLiteral(goods.get(i * 2).getSellOutIcon())) {
                                image1_right.setVisibility(View.GONE);
                            } else {
                                image1_right.setVisibility(View.VISIBLE);
                                ImageLoader.loadUrlPlaceholderOnly(context, goods.get(i * 2).getSellOutIcon(),
                                        image1_right, R.drawable.pic_loading_96);
                            }

                            textView1.setText(goods.get(i * 2).getName());
                            price1.setText("¥" + goods.get(i * 2).getPrice());
                            if ("".equals(goods.get(i * 2).getGold())
                                    || NumberUtil.isZero(goods.get(i * 2).getGold())) {
                                gold1.setVisibility(View.GONE);
                            } else {
                                gold1.setText(goods.get(i * 2).getGold() + "+");
                                gold1.setVisibility(View.VISIBLE);
                            }
                            // The listener reads its product through position, which is fixed per
                            // row, so each cell opens its own product and reports the index-1
                            // entry's full title.
                            layout1.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View arg0) {
                                    Intent intent = new Intent();
                                    intent.setClass(context, GoodsDetailsActivity.class);
                                    intent.putExtra("proId", Integer.valueOf(goods.get(position).getId())); // 商品id
                                    context.startActivity(intent);

                                    HashMap<String, String> map = new HashMap<String, String>();
                                    map.put("title", newItem.getFullTitle());
                                    if (context instanceof ChannelActivity) {
                                        MobclickAgent.onEvent(context, "ChannelAD", map);
                                    } else {
                                        MobclickAgent.onEvent(context, "Home_ChannelAD", map);
                                    }
                                }
                            });
                        }
                        // The right cell shows the product at index 2i+1 and is filled only while
                        // that index is in range; on an odd last row it is skipped and gets no
                        // listener.
                        if (i * 2 + 1 < goods.size()) {

                            ImageLoader.loadEncodedUrlWithPlaceholder(context, goods.get(i * 2 + 1).getImage(),
                                    image2, R.drawable.pic_loading_120);
                            if (NullableStrings.isEmptyOrNullLiteral(goods.get(i * 2 + 1).getSellOutIcon())) {
                                image2_right.setVisibility(View.GONE);
                            } else {
                                image2_right.setVisibility(View.VISIBLE);
                                ImageLoader.loadUrlPlaceholderOnly(context, goods.get(i * 2 + 1).getSellOutIcon(),
                                        image2_right, R.drawable.pic_loading_96);
                            }
                            textView2.setText(goods.get(i * 2 + 1).getName());
                            price2.setText("¥" + goods.get(i * 2 + 1).getPrice());
                            if ("".equals(goods.get(i * 2 + 1).getGold())
                                    || NumberUtil.isZero(goods.get(i * 2 + 1).getGold())) {
                                gold2.setVisibility(View.GONE);
                            } else {
                                gold2.setText(goods.get(i * 2 + 1).getGold() + "+");
                                gold2.setVisibility(View.VISIBLE);
                            }
                            layout2.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View arg0) {
                                    Intent intent = new Intent();
                                    intent.setClass(context, GoodsDetailsActivity.class);
                                    // position + 1 is this row's right-hand product, the same one
                                    // read by goods.get(i * 2 + 1) above.
                                    intent.putExtra("proId", Integer.valueOf(goods.get(position + 1).getId())); // 商品id
                                    context.startActivity(intent);

                                    HashMap<String, String> map = new HashMap<String, String>();
                                    map.put("title", newItem.getFullTitle());
                                    if (context instanceof ChannelActivity) {
                                        MobclickAgent.onEvent(context, "ChannelAD", map);
                                    } else {
                                        MobclickAgent.onEvent(context, "Home_ChannelAD", map);
                                    }
                                }
                            });
                        }

                        // Each row is appended in order, giving a grid read left to right, top to
                        // bottom.
                        cellLayout.addView(view3);

                    }
                } else {
                    // An index-1 entry with no goods hides the whole grid.
                    cellLayout.setVisibility(View.GONE);
                }
            } else {
                Log.d("ErrorGoodsIndex=", index + "");
            }
        }
        return view;
    }

    /**
     * 类型14
     */
    private LinearLayout createModel00014View(Context context) {
        // Inflates the item_home_model_00014 layout with no data binding; its root must be a
        // LinearLayout for the cast to succeed.
        View contentview;
        contentview = LayoutInflater.from(context).inflate(R.layout.item_home_model_00014, null,
                false);
        return (LinearLayout) contentview;
    }

    /**
     * 类型15
     */
    private LinearLayout createModel00015View(Context context) {
        // Inflates the item_home_model_00015 layout; nothing from an item is bound, so the layout
        // must be complete on its own.
        View contentview;
        contentview = LayoutInflater.from(context).inflate(R.layout.item_home_model_00015, null,
                false);
        return (LinearLayout) contentview;

    }

    /**
     * 类型16
     */
    private LinearLayout createModel00016View(Context context) {
        // Inflates the static item_home_model_00016 layout; no item is passed in, so every
        // instance looks the same.
        View contentview;
        contentview = LayoutInflater.from(context).inflate(R.layout.item_home_model_00016, null,
                false);
        return (LinearLayout) contentview;

    }

    /**
     * 类型17
     */
    private LinearLayout createModel00017View(final Activity context, ModuleItem item) {

        View contentview;

        // Builds MODEL_00017: an optional title plus either an image carousel or a single image,
        // chosen by how many advertisement entries there are.
        contentview = LayoutInflater.from(context).inflate(R.layout.item_home_model_00017, null,
                false);
        final MyFitImageView title = (MyFitImageView) contentview
                .findViewById(R.id.item_home_model_00017_0);
        HomeADImageCycleView idvp = (HomeADImageCycleView) contentview
                .findViewById(R.id.item_home_model_00017_viewpager);
        MyFitImageView singleImageView = (MyFitImageView) contentview
                .findViewById(R.id.item_home_model_00017_image);
        if (item.getTitle() == null) {
            title.setVisibility(View.GONE);
        } else {
            bindItemClick(context, title, item.getTitle());
            ImageLoader.loadEncodedUrlWithPlaceholder(context, item.getTitle().getImgUrl(), title,
                    R.drawable.default_750_88);
        }
        title.setSize();
        if (item.getAdvertisementInfos() != null && item.getAdvertisementInfos().size() > 0) {

            // Two or more entries go to the carousel, which receives the whole list and a
            // BannerImageListener built from this factory and the activity; the single image is
            // hidden.
            if (item.getAdvertisementInfos().size() > 1) {
                idvp.setVisibility(View.VISIBLE);
                singleImageView.setVisibility(View.GONE);
                // 加载数据
                BannerImageListener listener = new BannerImageListener(this, context);
                idvp.setImageResources(item.getAdvertisementInfos(), listener);
            } else {
                // With exactly one entry, the carousel is hidden and the entry's image is shown
                // with the default_750_870 placeholder; tapping it goes through handleItemClick
                // like any other module image.
                final ModuleDataItem clickItem = item.getAdvertisementInfos().get(0);
                idvp.setVisibility(View.GONE);
                singleImageView.setVisibility(View.VISIBLE);
                ImageLoader.loadEncodedUrlWithPlaceholder(context, clickItem.getImgUrl(),
                        singleImageView, R.drawable.default_750_870);
                singleImageView.setSize();
                singleImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        handleItemClick(v, clickItem, context);
                    }
                });
            }
        } else {
            // A null or empty list hides both the carousel and the single image, leaving only the
            // title if there is one.
            idvp.setVisibility(View.GONE);
            singleImageView.setVisibility(View.GONE);
        }
        return (LinearLayout) contentview;
    }

    /**
     * Dispatches on an exact, case-sensitive match of the model type. Each matched type gets its
     * dedicated builder, and every other type, such as MODEL_0001, falls through to the
     * name-driven default builder, which then needs layouts named after that type.
     */
    public static View createView(ModuleItem item, Activity context) {

        if ("MODEL_00012".equals(item.getModelType())) {
            return getInstance().createModel00012View(context, item);
        } else if ("MODEL_00013".equals(item.getModelType())) {
            return getInstance().createModel00013View(context, item);
        } else if ("MODEL_00014".equals(item.getModelType())) {
            return getInstance().createModel00015View(context);
        } else if ("MODEL_00016".equals(item.getModelType())) {
            return getInstance().createModel00016View(context);
        } else if ("MODEL_00017".equals(item.getModelType())) {
            return getInstance().createModel00017View(context, item);
        }

        return getInstance().createDefaultView(item, context);
    }

    /**
     * Replaces any existing click listener on the view. The listener forwards the tapped view, the
     * entry and the activity to handleItemClick, so the entry's fields are read when tapped rather
     * than when bound.
     */
    private void bindItemClick(final Activity context, ImageView view,
                               final ModuleDataItem item) {

        view.setOnClickListener(new View.OnClickListener() {//此处进行点击事件进行界面的跳转

            @Override
            public void onClick(View v) {

                handleItemClick(v, item, context);

            }
        });
    }

    /**
     * Routes a tap first by the entry's type and, for APP_VIEW, by its target; unknown types or
     * targets launch nothing. It is package-private, so other classes in this package can reach
     * it.
     */
    void handleItemClick(View v, ModuleDataItem item, Activity context) {
        if ("APP_VIEW".equals(item.getType())) {
            if ("ORDER".equals(item.getTarget())) {
                // ORDER, ATTENTION, SECKILL and GOLD_COIN_RECHARGE follow one pattern: logged-in
                // users open the target screen, and everyone else is sent to MemberLoginActivity.
                if (AppPreferences.getInstance().isLoggedIn(context)) {//已经登陆
                    Intent intent = new Intent();
                    intent.setClass(context, OrderActivity.class);
                    context.startActivity(intent);
                } else {//未登陆
                    Intent intent = new Intent();
                    intent.setClass(context,
                            MemberLoginActivity.class);
                    context.startActivity(intent);
                }
            } else if ("RECHARGE".equals(item.getTarget())) {
                // Phone recharge opens without a login check.
                Intent intent = new Intent();
                intent.setClass(context, PhoneRechargeActivity.class);
                context.startActivity(intent);
            } else if ("ATTENTION".equals(item.getTarget())) {
                if (AppPreferences.getInstance().isLoggedIn(context)) {
                    Intent intent = new Intent();
                    intent.setClass(context, FollowListActivity.class);
                    context.startActivity(intent);
                } else {
                    Intent intent = new Intent();
                    intent.setClass(context, MemberLoginActivity.class);
                    context.startActivity(intent);
                }
            } else if ("VIP"
                    .equals(item.getTarget())) {
                // A logged-in user whose stored user info is missing is treated as logged out and
                // sent to login.
                if (AppPreferences.getInstance().isLoggedIn(context)
                        && UserInfoPreferences.getUserInfo(context) != null) { // 登录成功！
                    if (UserInfoPreferences.getUserInfo(context).isVipUser()) {
                        Intent intent = new Intent();
                        intent.setClass(context, VipMemberAreaActivity.class);
                        context.startActivity(intent);
                    } else {
                        // Users who are not VIP stay on the page and only see a short toast.
                        Toast.makeText(context,
                                "您当前不是VIP用户,如何成为vip会员？请联系您的推荐人,感谢您关注！", Toast.LENGTH_SHORT).show();
                    }
                } else { // 未登录
                    Intent intent = new Intent();
                    intent.setClass(context, MemberLoginActivity.class);
                    context.startActivity(intent);
                }
            } else if ("CHANNEL".equals(item.getTarget())) {

                // columnId must be numeric: null and other non-numeric text are ignored.
                if (item.getColumnId() != null && !"".equals(item.getColumnId())) {
                    try {
                        Intent intent = new Intent();
                        intent.setClass(context, ChannelActivity.class);
                        // Integer.valueOf runs before startActivity, so a failed parse opens
                        // nothing and only prints the stack trace.
                        intent.putExtra("columnId", Integer.valueOf(item.getColumnId()));
                        context.startActivity(intent);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            } else if ("SECKILL".equals(item.getTarget())) {
                if (AppPreferences.getInstance().isLoggedIn(context)) { //已登录
                    Intent intent = new Intent(context, SeckillWebViewActivity.class);
                    context.startActivity(intent);
                } else {//未登录
                    Intent intent = new Intent(context, MemberLoginActivity.class);
                    context.startActivity(intent);
                }
            } else if ("PZ_PLUS_SHOP".equals(item.getTarget())) {
                if (!AppPreferences.getInstance().isLoggedIn(context)) {//未登陆
                    context.startActivity(new Intent(context, MemberLoginActivity.class));
                }
            } else if ("GOLD_COIN_RECHARGE".equals(item.getTarget())) {
                if (AppPreferences.getInstance().isLoggedIn(context)) {//已经登录
                    context.startActivity(new Intent(context, GoldCoinRechargeActivity.class));
                } else {//未登录
                    context.startActivity(new Intent(context, MemberLoginActivity.class));
                }
            }


        } else if ("SEARCH".equals(item.getType())) {
            // The intent is built first but started only when columnId is non-empty; with a null
            // or empty columnId, the tap only records analytics.
            Intent intent = new Intent();
            intent.setClass(context, SearchResultActivity.class);
            if (item.getColumnId() != null && !"".equals(item.getColumnId())) {
                intent.putExtra("catId", item.getColumnId());
                // Keyword and brand are joined by one space, so "tea" and "green" give "tea
                // green"; string concatenation turns a null part into the text null.
                intent.putExtra("keywords", item.getKeyWord() + " " + item.getBrand());
                intent.putExtra("title", item.getTitle());
                // Only SEARCH adds the source extra "home"; the CATEGORY branch sends just catId
                // and title.
                intent.putExtra("source", "home");
                context.startActivity(intent);
            }
        } else if ("CATEGORY".equals(item.getType())) {
            Intent intent = new Intent();
            intent.setClass(context, SearchResultActivity.class);
            if (item.getColumnId() != null && !"".equals(item.getColumnId())) {
                intent.putExtra("catId", item.getColumnId());
                intent.putExtra("title", item.getTitle());
                context.startActivity(intent);
            }
        } else if ("SUBJECT_PAGE".equals(item.getType())) {
            // Subject pages open the entry's clickImageUrl through WebLinkUtils with the "topic"
            // tag, only for logged-in users with stored user info. The application object must be
            // an App for the cast to succeed.
            if (!NullableStrings.isEmpty(item.getClickImageUrl())) {
                if (AppPreferences.getInstance().isLoggedIn(context)
                        && UserInfoPreferences.getUserInfo(context) != null) { // 登录成功！
                    WebLinkUtils.openLink(v, item.getClickImageUrl(), "topic",
                            (App) context.getApplication());
                } else {
                    Intent intent = new Intent();
                    intent.setClass(context, MemberLoginActivity.class);
                    context.startActivity(intent);
                }

            }
        } else if ("PRODUCT".equals(item.getType())) {
            // Opens the details screen for the first product only; a null or empty goods list does
            // nothing, and the id must be integer text.
            if (item.getGoods() != null && item.getGoods().size() > 0) {
                Intent intent = new Intent();
                intent.setClass(context, GoodsDetailsActivity.class);
                intent.putExtra("proId", Integer.valueOf(item.getGoods().get(0).getId())); // 商品id
                context.startActivity(intent);
            }
        } else if ("PRODUCT_LIST".equals(item.getType())) {
            Intent intent = new Intent();
            intent.setClass(context, HomeTopicActivity.class);
            // Both activityId and recommendType must be integer text, because they are parsed
            // before the activity starts.
            intent.putExtra("objId", Integer.valueOf(item.getActivityId()));
            intent.putExtra("recommendType", Integer.valueOf(item.getRecommendType()));
            intent.putExtra("title", item.getTitle());
            context.startActivity(intent);
        }
        // Analytics runs after every branch, including taps that opened nothing, unless a parse
        // above threw first; the event name follows the same ChannelActivity rule as the product
        // cards.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("title", item.getFullTitle());

        if (context instanceof ChannelActivity) {
            MobclickAgent.onEvent(context, "ChannelAD", map);
        } else {
            MobclickAgent.onEvent(context, "Home_ChannelAD", map);
        }
    }
}
