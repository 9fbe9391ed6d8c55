/*
 * Lets a user file an after-sales request (repair, exchange or return) for the items of one order
 * taken from the intent. fillProductData builds one row per item, with steppers that write each
 * item's checkAmount, and prefills the contact and address fields from the order. Each photo goes
 * through the picker, then onActivityResult, then HttpsFileUploader, then UploadHandler, which
 * stores the server path in uploadImgPaths under the slot's index and adds a new slot. On commit,
 * checkData validates the form, the request JSON is built, and afterServiceTip posts it to
 * endpoint 716 before any final submission through afterServiceSubmit on 706. The province, city
 * and area dialogs stay inert until requestAddressArea has filled listBean.
 */
package com.bellaria.afterservice.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import coffee.frame.App;
import coffee.frame.Config;

import com.pinzhi.bshm.R;
import com.bellaria.PinzhiApp;
import com.bellaria.activity.base.BaseActivity;
import com.bellaria.afterservice.bean.AfterServiceOrderListBean;
import com.bellaria.api.ApiClient;
import com.bellaria.bean.AreaListBean;
import com.bellaria.bean.MemberOrderListBean;
import com.bellaria.session.AppPreferences;
import com.bellaria.util.HttpsFileUploader;
import com.bellaria.util.ParamsEncoder;
import com.bellaria.util.ServiceFactory;
import com.bellaria.view.CountDownDialog;
import com.util.file.JsonFieldParser;
import com.util.file.JsonParser2;
import com.util.framework.CharFilter;
import com.util.image.ImageLoader;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApplyAfterServiceActivity extends BaseActivity {

    private Button repair;
    private Button change;
    private Button returnProduct;
    private EditText description;
    private EditText userName;
    private EditText mobileNum;
    EditText province;
    EditText city;
    EditText area;
    private EditText address;
    Button commit;
    private LinearLayout layoutCell;
    LinearLayout layoutUplaodImgLl;
    /**
     * 1:修理 3:换货 4:退货
     */
    private String type = "1";
    /**
     * Set true by UploadHandler once the fifth slot has been filled, and false whenever another
     * slot is added.
     */
    boolean flag = false;
    /**
     * Reaches the activity through a WeakReference, so a queued upload result does not keep the
     * activity reachable. Messages that arrive after it is gone are dropped.
     */
    private static class UploadHandler extends Handler {

        private final WeakReference<ApplyAfterServiceActivity> temp;

        UploadHandler(ApplyAfterServiceActivity RW) {
            temp = new WeakReference<ApplyAfterServiceActivity>(RW);
        }

        @Override
        public void handleMessage(Message msg) {
            ApplyAfterServiceActivity hb = temp.get();
            if (hb != null) {
                switch (msg.what) {
                // 705 is the message code passed to HttpsFileUploader in onActivityResult.
                case 705:{
                	if (hb.isRetOK(msg.obj)) {
                        Toast.makeText(hb, "上传完毕", Toast.LENGTH_SHORT).show();
                        //图片上传完毕，展示到对应的标签上
                        String relativePath = "" + JsonParser2
                        		.getValue(msg.obj.toString(), "relativePath");
                        String imgurl = Config.getInstance(
                                (App) hb.getApplication()).getImgSrever()
                                + relativePath;
                        // imgIndex is the slot being filled, because onClick opens the picker only
                        // from the slot whose tag equals imgIndex.
                        int tempIndex = hb.imgIndex;
                        ImageLoader.loadEncodedUrlWithPlaceholder(hb,imgurl,hb.tempMap.get(""+tempIndex),coffee.lib.R.drawable.pic_loading_150);
                        // The key is the slot's index string, which is also the tag on its delete
                        // control, so a delete tap can find the server path that belongs to it.
                        hb.uploadImgPaths.put(hb.tempMap.get(""+hb.imgIndex).getTag(R.id.upload_img).toString(), ""+relativePath);
                        //标记完成上传的项目
                        hb.tempDeleteLinearLayout.setVisibility(View.VISIBLE);
                        //开辟新的图片标签
                        hb.imgIndex++;
                        //当图片标签小于5时，继续添加图片上传标签
                        if (hb.uploadImgs.size() < 5) {
                            hb.addUplaodImg();
                            hb.flag = false;
                        } else {
                            hb.flag = true;
                        }
                    } else {
                        // On failure, imgIndex and uploadImgPaths stay unchanged, so the same slot
                        // can be retried once uploadstate is restored.
                        hb.showErrorMsg(msg.obj, "msg");
                    }
                	//恢复图片上传按钮的点击状态
                	hb.uploadstate = true;
                	break;
                }
                
                }
            }

        }
    }

    /**
     * 提交售后申请
     */
    final void afterServiceSubmit(JSONObject jsonData, App app) {
        // A null parameter map sends nothing. The reply to endpoint 706 is handled by
        // SubmitCallback.
        Map<String, String> paramMap = ApiClient.getInstance().submitJsonData(
                jsonData, app);
        if (paramMap != null) {
            ServiceFactory.createService(
                    Config.getInstance(
                            (App) getApplication()).getDOMAIN()).post(
                    "706", ParamsEncoder.encode(paramMap))
                    .enqueue(new SubmitCallback(ApplyAfterServiceActivity.this));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // bean, applyOrderItems and mHandler are all set before the base onCreate runs.
        if (getIntent() != null) {

            bean = (MemberOrderListBean.OrderBean) getIntent().getSerializableExtra("bean");
            applyOrderItems = bean.getApplyOrderItems();
        }
        mHandler = new UploadHandler(this);
        super.onCreate(savedInstanceState);
        // Starts loading the area list. The region dialogs return silently while listBean is still
        // null.
        requestAddressArea();
      
    }

    @Override
    protected void findViewById() {
        setContentView(R.layout.activity_apply_afterservice);
        super.findViewById();
        layoutCell = (LinearLayout) findViewById(R.id.layout_cell);

        layoutUplaodImgLl = (LinearLayout) findViewById(R.id.add_upload_img);
        // 先添加一个图片上传标签
        addUplaodImg();
        repair = (Button) findViewById(R.id.repair);
        change = (Button) findViewById(R.id.change);
        returnProduct = (Button) findViewById(R.id.return_product);
        description = (EditText) findViewById(R.id.description);
        userName = (EditText) findViewById(R.id.people);
        mobileNum = (EditText) findViewById(R.id.tel);
        province = (EditText) findViewById(R.id.province);
        city = (EditText) findViewById(R.id.city);
        area = (EditText) findViewById(R.id.area);
        address = (EditText) findViewById(R.id.detail_address);
        commit = (Button) findViewById(R.id.btn_commit);
        commit.setOnClickListener(this);
        province.setOnClickListener(this);
        city.setOnClickListener(this);
        area.setOnClickListener(this);
        repair.setOnClickListener(this);
        change.setOnClickListener(this);
        returnProduct.setOnClickListener(this);
        description.setFilters(new InputFilter[] { new CharFilter(3) });
    }

    @Override
    protected void processBiz() {
        setCommonTitle("申请售后服务");
        // -1 means nothing chosen. fillProductData may then replace these with -2 from the order's
        // area path, so it must run after this reset.
        proIndex = -1;
        cityIndex = -1;
        areaIndex = -1;
        fillProductData();
    }


    private void fillProductData() {
        for (int i = 0; i <  applyOrderItems.size(); i++) {
            // Captured by the click listeners so that each row updates its own item.
            final  int index = i;
            LinearLayout item = (LinearLayout) LayoutInflater.from(
                    getContext()).inflate(
                    R.layout.item_order_product_afterservice, null);

            final RelativeLayout countLayout = (RelativeLayout) item
                    .findViewById(R.id.right_count);

            countLayout.setVisibility(View.VISIBLE);

            ImageButton sub = (ImageButton) countLayout
                    .findViewById(R.id.order_count_sub);
            ImageButton add = (ImageButton) countLayout
                    .findViewById(R.id.order_count_add);
            final TextView countDisply = (TextView) countLayout
                    .findViewById(R.id.order_count);

            // Items with applyIsPresent > 0 get no steppers, so their amount stays at the full
            // applyAmount.
            if( applyOrderItems.get(i).getApplyIsPresent() > 0) {
                sub.setVisibility(View.INVISIBLE);
                add.setVisibility(View.INVISIBLE);
            }

            countDisply.setText(applyOrderItems.get(i).getApplyAmount()
                    + "");
            // checkAmount starts at the full amount as a string. The commit path compares it with
            // applyAmount to decide between a full and a partial request.
            applyOrderItems.get(i).setCheckAmount(applyOrderItems.get(i)
                    .getApplyAmount()
                    + "");

            // 左边按钮添加点击事件
            sub.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    int count = Integer.parseInt(countDisply.getText()
                            .toString());
                    // The count never goes below 0.
                    if (count > 0) {
                        countDisply.setText((count - 1) + "");
                        applyOrderItems.get(
                                index).setCheckAmount((count - 1) + "");
                    }
                }
            });

            add.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    int count = Integer.parseInt(countDisply.getText()
                            .toString());
                    // The count never exceeds the purchased amount. With applyAmount 2, the count
                    // moves only within 0..2.
                    if (count < applyOrderItems.get(index)
                            .getApplyAmount()) {
                        countDisply.setText((count + 1) + "");
                        applyOrderItems.get(
                                index).setCheckAmount((count + 1) + "");
                    }
                }
            });

            TextView name = (TextView) item
                    .findViewById(R.id.textProductName);
            name.setText(applyOrderItems.get(i).getApplyName());
            TextView count = (TextView) item.findViewById(R.id.textCount);
            count.setText("x " + applyOrderItems.get(i).getApplyAmount());

            ImageView img = (ImageView) item.findViewById(R.id.imgProduct);
            String origImgUrl = applyOrderItems.get(i)
                    .getApplyImgPath();

            ImageLoader.loadEncodedUrlWithPlaceholder(getContext(),
                    origImgUrl, img, coffee.lib.R.drawable.pic_loading_150);

            layoutCell.addView(item);
        }
        // The return option is hidden when the coupon state is 1, canTH is "0" or the order type
        // is 1.
        if (bean.getDiscountCouponState() == 1 
                || "0".equals(bean.getCanTH()) || bean.getOrderType() == 1) {
            returnProduct.setVisibility(View.GONE);
        }

        if ("0".equals(bean.getCanHH())) {
            change.setVisibility(View.GONE);
        }
        //将省市区处理
        try {
            // -2 marks province and city as prefilled from the order, so checkData accepts them
            // without a selection. A 5-part path takes its last part as the county id; a 4-part
            // path takes its last part as the id and sets areaIndex to 1 so the area check passes.
            String[] areaIndex = bean.getAreaPath().
                    split("/");
            if (areaIndex.length == 5) {
                proIndex = -2;
                cityIndex = -2;
                this.areaIndex = Integer.parseInt(areaIndex[4]);
                strAreaId = this.areaIndex;
            } else if (areaIndex.length == 4) {
              proIndex = -2;
                cityIndex = -2;
                this.areaIndex = 1;
                strAreaId = Integer.parseInt(areaIndex[3]);
            }
        } catch (Exception e) {
            // If parsing fails, the name, phone and address fields are not prefilled. If the last
            // part of a 5-part path is not a number, province and city are already -2 but
            // areaIndex stays -1.
            return;
        }
        userName.setText(bean.getAcceptName());
        mobileNum.setText(bean.getMobilePhone());

        // Part 0 is skipped. For "a,P,C,D" the fields get P, C and D; with only 3 parts the area
        // field stays empty.
        String[] area = bean.getArea().split(",");
        if (area.length == 4) {
            province.setText(area[1]);
            city.setText(area[2]);
            this.area.setText(area[3]);
        } else if (area.length == 3) {
            province.setText(area[1]);
            city.setText(area[2]);
        }
        address.setText(bean.getAddress());
    }

    /* 点击事件方法 */
    @Override
    public void onClick(View v) {
        switch(v.getId()) {
        case R.id.repair:
        case R.id.change:
        case R.id.return_product:
            selectType(v.getId());
            break;
        case R.id.province:
            showProvinceDialog();
            break;
        case R.id.city:
            showCityDialog();
            break;
        case R.id.area:
            showAreaDialog();
            break;
        case R.id.btn_commit : 
            if(!checkData()) {
                return;
            } else {
                JSONObject data = new JSONObject();
                try {
                    data.put("userName", userName.getText().
                            toString());
                    data.put("mobileNum", mobileNum.getText().
                            toString());
                    // strAreaId is the county id taken from the order's area path or from a region
                    // selection.
                    data.put("J_County", strAreaId + "");
                    data.put("detialAddress", address.getText().
                            toString());
                    data.put("orderAliasCode", bean.aliasCode);
                    data.put("afterServiceType", type);
                    data.put("customerContent", description.getText().
                            toString());
                    // Stops at the first item whose chosen amount differs from its full amount, so
                    // i reaches size only when every item is at full amount.
                    int i = 0;
                    //全部退换货
                    for (i = 0; i < bean.getApplyOrderItems().
                            size(); i++) {
                        if (!bean.getApplyOrderItems().get(i).
                                getCheckAmount().equals(bean.getApplyOrderItems().
                                        get(i).getApplyAmount() + "")) {
                            break;
                        }
                    }
                    //全部退款退货
                    if (i == bean.getApplyOrderItems().
                            size() && 0 == bean.getIsPart()) {
                        data.put("afterServiceContentType", 1);
                        data.put("subNum", new JSONArray());
                        //部分退款退货
                    } else {
                        data.put("afterServiceContentType", 0);
                        data.put("subNum", subNumToJsonArray(
                                bean.getApplyOrderItems()));
                    }
                    data.put("imgSrcs", imgsToJsonArray(uploadImgPaths));

                } catch (JSONException e1) {
                    // A JSONException is only logged, and the request still goes out with the
                    // fields put before it.
                    e1.printStackTrace();
                }
                // This sends the request to the tip endpoint first, not to the final submission.
                afterServiceTip(data, false);
            }
            break;
        case R.id.upload_img : {
        	
            Activity ctx = getContext();
            ConnectivityManager manager = (ConnectivityManager) 
                    ctx
                            .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo wifiInfo = manager
                    .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            // The Wi-Fi check only warns the user and does not block the upload.
            if (!wifiInfo.isConnected()) {
                Toast.makeText(getContext(), "当前是没有wifi的环境下，将会使用您的流量", 
                        Toast.LENGTH_SHORT)
                         .show();
            }
            // uploadstate is false from the start of an upload until UploadHandler gets its
            // result.
            if (uploadstate) {
            	 // Taps on slots that already hold a photo are ignored. Only the trailing empty
            	 // slot opens the picker.
            	 if (("" + imgIndex).equals(v.getTag(R.id.upload_img).toString())) {
                     startActivityForResult(new Intent(this, 
                            AfterServiceSelectPicActivity.class),TO_SELECT_PHOTO);
                 }
			} else {
				Toast.makeText(getContext(), "等待图片上传", Toast.LENGTH_SHORT).show();
			}
        }
            break;
        case R.id.delete_upload_ll:
            //删除服务器端的图片
            String imgPath = uploadImgPaths.get(v.getTag(
                    R.id.delete_upload_ll).toString());
            final App app = (App) getApplication();
            deleteImg(imgPath, v.getTag(R.id.delete_upload_ll).toString(), app);
           break; 
        }
    }

    /**
     * Each item becomes an object with its id and its chosen amount as a string. An item whose put
     * fails is left out of the array.
     */
    private JSONArray subNumToJsonArray(ArrayList<MemberOrderListBean.OrderBean.applyOrderItems> list) {
        JSONArray array = new JSONArray();
        for (int i = 0; i < list.size(); i++) {
            JSONObject jsonObjet = new JSONObject();
            try {
                jsonObjet.put("id", list.get(i).getApplyId());
                jsonObjet.put("amount", list.get(i).getCheckAmount());
                array.put(jsonObjet);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return array;
    }
    
    private JSONArray imgsToJsonArray(HashMap<String, String> imgs) {
        JSONArray array = new JSONArray();
        JSONObject jsonObjet = new JSONObject();
        List<String> list = new ArrayList<String>();
        // Only the paths are kept, in HashMap iteration order, not in slot order.
        Iterator<Entry<String, String>> entryIterator = imgs.entrySet().iterator();  
        while (entryIterator.hasNext()) {  
            Entry<String, String> entry = entryIterator.next();  
            list.add(entry.getValue());
        }

        for (int i = 0; i < list.size(); i++) {
            array.put(list.get(i));
        }
        return array;
    }
    /**
     * 校验数据合法性
     */
    private boolean checkData() {
        String des = description.getText().toString();
        String peopleStr = userName.getText().toString();
        String telStr = mobileNum.getText().toString();
        String detailAddress = address.getText().toString();
        // Skips items with a chosen amount of "0" and items with applyIsPresent > 0. The loop
        // stops at the first other item, so i == size means nothing eligible was chosen.
        int i = 0;
        for (i = 0; i < bean.getApplyOrderItems().size(); i++) {
            if (bean.getApplyOrderItems().get(i).getCheckAmount().
                    equals("0")) {
                continue;
            } else if (bean.getApplyOrderItems().get(i).getApplyIsPresent() > 0) {
                //筛选掉赠品
                continue;
            }
            break;
        }
        if (i == bean.getApplyOrderItems().size()) {
            Toast.makeText(this, "请选择售后商品", Toast.LENGTH_LONG).show();
        } else if(isEmpty(des)) {
            Toast.makeText(this, "请填写售后原因", Toast.LENGTH_LONG).show();
        } else if (uploadImgPaths.size() == 0) {
            Toast.makeText(this, "请上传图片", Toast.LENGTH_LONG).show();
        } else if (isEmpty(peopleStr)) {
            Toast.makeText(this, "请输入用户名", Toast.LENGTH_LONG).show();
        } else if ("".length() == telStr.length()) {
            Toast.makeText(this, "请输入手机号码", Toast.LENGTH_LONG).show();
        } else if(!telStr.matches(JsonFieldParser.MOBILE_REGEX)) {
            Toast.makeText(this, "手机号码格式不正确", Toast.LENGTH_LONG).show();
        } else if ((proIndex < 0) && (proIndex != -2)) {
            Toast.makeText(this, "请选择省份", Toast.LENGTH_LONG).show();
        }  else if ((cityIndex < 0) && (cityIndex != -2)) {
            Toast.makeText(this, "请选择城市", Toast.LENGTH_LONG).show();
        } else if(areaIndex < 0) {
            Toast.makeText(this, "请选择区域", Toast.LENGTH_LONG).show();
        } else if(isEmpty(detailAddress)) {
            Toast.makeText(this, "请填写详细地址", Toast.LENGTH_LONG).show();
        } else {
            return true;
        }
        return false;
    }

    /**
     * 选择售后类型
     * @param id 被点击按钮的id
     */
    private void selectType(int id) {
        // All three buttons are reset first, so exactly one stays highlighted. type keeps its last
        // value if the id matches none of them.
        repair.setTextColor(Color.GRAY);
        repair.setBackgroundResource(R.drawable.common_input_bg);
        change.setTextColor(Color.GRAY);
        change.setBackgroundResource(R.drawable.common_input_bg);
        returnProduct.setTextColor(Color.GRAY);
        returnProduct.setBackgroundResource(R.drawable.common_input_bg);

        if (id == R.id.repair) {
            repair.setTextColor(Color.RED);
            repair.setBackgroundResource(R.drawable.common_btn_reg_board);
            type = "1";
        } else if (id == R.id.change) {
            change.setTextColor(Color.RED);
            change.setBackgroundResource(R.drawable.common_btn_reg_board);
            type = "3";
        } else if (id == R.id.return_product) {
            returnProduct.setTextColor(Color.RED);
            returnProduct.setBackgroundResource(R.drawable.common_btn_reg_board);
            type = "4";
        }
    }

    private String picPath = null;
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
       // The photo path comes from the picker's "photo_path" extra. Setting uploadstate to false
       // blocks new picks until UploadHandler restores it.
       if (resultCode == RESULT_OK && requestCode == TO_SELECT_PHOTO) {
           picPath = data.getStringExtra("photo_path");
           uploadstate = false;
           try {
            final App app = (App) getApplication();
            // The upload URL is the configured upload base plus the URL-encoded saved username.
            // The result comes back to mHandler as message 705.
            HttpsFileUploader.init(Config.getInstance(app).
            		getUploadImgUrl() + URLEncoder.encode(AppPreferences.
            		getInstance().getSavedUsername(), "UTF-8"), picPath, picPath, mHandler,
            		705, app).upload((BaseActivity) getContext());
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always supported by Java, so this catch is not expected to run.
            e.printStackTrace();
        }
       }
        
    }

    /**
     * 添加图片上传标签
     */
    final void addUplaodImg() {
        // Each slot is tagged with imgIndex on the row, the image and the delete control, and
        // tempMap maps that index to its ImageView. imgIndex itself only advances in UploadHandler
        // after a successful upload.
        LinearLayout v = (LinearLayout) View.inflate(this,
                R.layout.afterservice_item_uplaod_img, null);
        ImageView tempIv = (ImageView) v.findViewById(R.id.upload_img);
        tempIv.setOnClickListener(this);
        LinearLayout tempLinearLayout = (LinearLayout) 
                v.findViewById(R.id.delete_upload_ll);
        //添加删除图片监听事件
        tempLinearLayout.setOnClickListener(this);
       
        // Overwritten on each call, so this always refers to the newest slot's delete control.
        tempDeleteLinearLayout = tempLinearLayout;
        
      
        v.setTag(R.layout.afterservice_item_uplaod_img, imgIndex + "");
        tempIv.setTag(R.id.upload_img, imgIndex +"");
        tempLinearLayout.setTag(R.id.delete_upload_ll, imgIndex + "");
        tempMap.put("" + imgIndex, tempIv);
        layoutUplaodImgLl.addView(v);
        uploadImgs.add(v);
    }
    private LinearLayout tempDeleteLinearLayout;
    //当前上传图片控件的索引
    private int imgIndex = 0;
    //是否可以开始新的图片上传
    private boolean uploadstate = true;
    //索引对应的上传图片控件
    private HashMap<String, ImageView> tempMap = new HashMap<String, 
            ImageView>();
    //记录所有删除指向的图片路径
    HashMap<String, String> uploadImgPaths = new HashMap<String, String>();
    //请求码
    private int TO_SELECT_PHOTO =3;
    //图片标签
    ArrayList<LinearLayout> uploadImgs = new ArrayList<LinearLayout>();
    /**
     * 省市区逻辑
     */
    private void showProvinceDialog() {
        // Taps before the area list has loaded are ignored.
        if (listBean == null) {
            return;
        }
        String[] sa = new String[listBean.provinces.size()];
        for (int i = 0; i < listBean.provinces.size(); i++) {
            sa[i] = listBean.provinces.get(i).provinceName;
        }
        alertDialog = new AlertDialog.Builder(this)
        .setTitle("请选择省份")
        .setSingleChoiceItems(sa, proIndex, new ProvinceSelectListener(this))
        .create();
        alertDialog.show();
    }

    private void showCityDialog() {
        // -2 is below zero too, so with a prefilled address the user must pick a province before
        // the city dialog opens.
        if(proIndex < 0) {
            Toast.makeText(this, "请先选择省份", Toast.LENGTH_LONG).show();
        } else {
            if (listBean == null) {
                return;
            }
            // proIndex indexes listBean.provinces, so it must be a real selection here.
            ArrayList<AreaListBean.CityBean> cities = listBean.provinces.
                    get(proIndex).cities;
            String[] sa = new String[cities.size()];
            for (int i = 0; i < cities.size(); i++) {
                sa[i] = cities.get(i).cityName;
            }
            alertDialog = new AlertDialog.Builder(this)
            .setTitle("请选择城市")
            .setSingleChoiceItems(sa, cityIndex, new CitySelectListener(this, cities)).create();
            alertDialog.show();
        }
    }

    private void showAreaDialog() {
        // Both a province and a city must be picked from the dialogs first, since the prefilled -2
        // values are rejected here.
        if (proIndex < 0) {
            Toast.makeText(this, "请先选择省份", Toast.LENGTH_LONG).show();
        } else if (cityIndex < 0) {
            Toast.makeText(this, "请先选择城市", Toast.LENGTH_LONG).show();
        } else {
            if (listBean == null) {
                return;
            }
            // The area list is taken from the province at proIndex and its city at cityIndex.
            ArrayList<AreaListBean.AreaBean> areas = listBean.provinces.
                    get(proIndex).cities.get(cityIndex).areas;
            String[] sa = new String[areas.size()];
            for (int i = 0; i < areas.size(); i++) {
                sa[i] = areas.get(i).areaName;
            }
            alertDialog = new AlertDialog.Builder(this)
            .setTitle("请选择地区")
            .setSingleChoiceItems(sa, areaIndex, new AreaSelectListener(this, areas)).create();

            alertDialog.show();
        }
    }

    /**
     * 提交前请求售后提示信息
     */
    private void afterServiceTip(JSONObject jsonData, boolean flag) {
        // Posts the form to endpoint 716. SeparateBillCallback receives the same jsonData so that
        // the request can be submitted afterwards.
        Map<String, String> paramMap = ApiClient.getInstance().submitJsonRequest(
                jsonData, (PinzhiApp) getApplicationContext());
        if (paramMap != null) {
            ServiceFactory.createService(
                    Config.getInstance(
                            (App) getApplication()).getDOMAIN()).post(
                    "716", ParamsEncoder.encode(paramMap))
                    .enqueue(new SeparateBillCallback(ApplyAfterServiceActivity.this, jsonData));
        }
    }
    
    private void deleteImg(String tag, String rowTag, App app) {
        Map<String, String> paramsMap = ApiClient.getInstance()
                .recordSearchTag(tag, rowTag, app);
        if (paramsMap != null) {
            // Issues a GET to endpoint 708 with the stored server path and the slot index.
            // UploadImgDeleteCallback handles the reply.
            ServiceFactory.createService(
               Config.getInstance((App) getApplication()).getDOMAIN())
                       .get("708",
                       ParamsEncoder.encode(paramsMap)).enqueue(new UploadImgDeleteCallback(this));
        }
    }

    final void popPointDialog(String msg, JSONObject submitJsonData) {
        // The dialog cannot be dismissed by an outside touch. SubmitConfirmCallback gets both the
        // submit data and the dialog.
        CountDownDialog dialog = new CountDownDialog(this, 
                this.getResources().getString(R.string.title_apply_afterservice_point), msg);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnMyDissmissClickListener(new SubmitConfirmCallback(
                this, submitJsonData, dialog));
        // Showing a dialog from a finishing activity can fail with a window token error, so it is
        // skipped in that case.
        if (!isFinishing()) {
            dialog.show();
        }
    }
  
    /**
     *  获取地址列表
     */
    private void requestAddressArea() {
        final App app = (App) getContext().getApplication();
        Map<String, String> paramsMap = ApiClient.getInstance().
                getRegisterInfo(app);
        // GET to endpoint 119. AreaListCallback receives the response.
        ServiceFactory.createService(
                Config.getInstance((App) getContext().getApplication())
                        .getDOMAIN())
                .get("119", ParamsEncoder.encode(paramsMap))
                .enqueue(new AreaListCallback(this));
    }
    AlertDialog alertDialog;
    
    
    private MemberOrderListBean.OrderBean bean;
    private AfterServiceOrderListBean.AfterServiceOrderListItemBean detailBean;
    public ArrayList<MemberOrderListBean.OrderBean.applyOrderItems> applyOrderItems;

    AreaListBean listBean;
    /**
     * The same encoding applies to all three indexes: -1 means not chosen, -2 means prefilled from
     * the order, and any other value is an index into listBean's nested lists.
     */
    int proIndex;
    int cityIndex;
    int areaIndex; 
    
    int strProId;
    int strCityId;
    /**
     * Sent as J_County on commit.
     */
    int strAreaId;
}
