/*
 * Shows one after-service request, lets the customer send the returned goods' waybill with a photo
 * and a shipping fee, pay a shipping fee online, and cancel or finish the request. onCreate reads
 * the request type and id, and processBiz sends a read or delete message call for that id. Results
 * come back as Messages to the nested ActivityHandler: 710 and 711 parse the detail into bean and
 * run fillData; 705 finishes a photo upload; 707 finishes a waybill save; 713 and 714 close the
 * screen. fillData sets what is visible from the type, the state and the fee fields, and only then
 * attaches the click listeners that read bean. The waybill photo is tracked in two fields:
 * uploadImgPaths under key "0" holds the current photo, and uploadDeliverImg holds the one last
 * saved on the server. Comparing the two decides whether a delete only clears the screen or also
 * removes the file from the server.
 */
package com.bellaria.afterservice.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import coffee.frame.App;
import coffee.frame.Config;

import com.pinzhi.bshm.R;
import com.bellaria.activity.ThirdPartyPaymentActivity;
import com.bellaria.activity.base.BaseActivity;
import com.bellaria.address.activity.util.AfterServiceLabels;
import com.bellaria.afterservice.bean.AfterServiceDetailBean;
import com.bellaria.api.ApiClient;
import com.bellaria.order.bean.Order_Info;
import com.bellaria.session.AppPreferences;
import com.bellaria.util.HttpFileUploader;
import com.bellaria.util.NumberUtil;
import com.bellaria.util.ParamsEncoder;
import com.bellaria.util.ServiceFactory;
import com.util.file.JsonParser2;
import com.util.image.ImageLoader;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @function 售后订单详情页
 */
public class AfterServiceOrderDetailActivity extends BaseActivity {
    /** 订单号 */
    private TextView orderId;
    /** 售后申请时间 */
    private TextView applyTime;
    /** 售后订单号 */
    private TextView afterserviceId;
    /** 售后类型 */
    private TextView afterserviceType;
    /** 售后状态 */
    private TextView afterserviceStates;
    /** 售后描述 */
    private TextView description;
    /** 售后编辑运单号界面 */
    private LinearLayout expressWrite;
    /** 退货地址 */
    private TextView address;
    /** 收件人 */
    private TextView recipients;
    /** 联系电话 */
    private TextView tel;
    /** 运费信息 */
    private TextView carriage;
    /** 运费描述 */
    private TextView carriageInformation;
    /** 在线支付运费 */
    private Button commitEpay;
    /** 不可支付运费 */
    private RelativeLayout notPay;
    /** 维权地址、收件人、联系电话 */
    private LinearLayout addressPostBack;
    /** 快递公司运单号及价格文本框 */
    private LinearLayout expressFeell;
    /** 运费 */
    private LinearLayout carriagePay;
    /**
     * Fee payment choice; fillData checks the online option when the buyer bears an unpaid,
     * non-zero fee and the type is not "4".
     */
    private RadioGroup mCarrigeRadioGroup;

    /** 快递公司 */
    private EditText expressCompany;
    /** 快递单号 */
    private EditText expressId;
    /** 快递费用 */
    private EditText expressFee;
    /** 快递费用提示 */
    private TextView expressfeeInfomationTip;

    /** 保存运单信息按钮 */
    private Button saveExp;

    /** 商品 */
    LinearLayout layoutCell;
    /** 退款 */
    LinearLayout moneyPaysll;
    /** 售后类型 */
    private TextView serviceType;
    /** 问题描述 */
    private TextView proDesc;
    /** 联系方式 */
    private TextView contact;
    /** 上传图片的容器 */
    LinearLayout uploadImgll;
    /** 包含图片的容器 */
    LinearLayout includeImgs;
    /** 查看进度 */
    private TextView checkProgress;
    /** 取消售后 */
    private TextView cancleAfterservice;
    /**
     * The wrapper layout, not the TextView, is what fillData shows or hides per state; the same
     * holds for the finish wrapper below.
     */
    private LinearLayout cancleAfterserviceLl;
    /** 完成售后 */
    private TextView finishAfterservice;
    private LinearLayout finishAfterserviceLl;

    /**
     * Both are filled only when the return address panel is shown: awb gets the order alias code
     * and afterserviceNumber the document id.
     */
    private TextView awb;
    private TextView afterserviceNumber;

    /** 售后单详情接口请求信息 */
    AfterServiceDetailBean bean;
    /** 售后类型 */
    private String type;

    /** 售后单id */
    private String cusledgerdocid;

    private LinearLayout waybillNote;

    /** 上传图片按钮 */
    ImageView uploadImgOne;
    /** 删除按钮 */
    LinearLayout deleteImgLl;
    /** 是否可上传图片 */
    private boolean uploadstate = true;
    /**
     * Holds at most one waybill photo, because every put in this class uses key "0". The value is
     * a relative path after an upload (705), or the delivery image from bean when a waybill was
     * saved earlier. checkData refuses to save while the map is empty.
     */
    HashMap<String, String> uploadImgPaths = new HashMap<String, String>();
    /** 更新上传图片 */
    private String uploadDeliverImg = "";

    /** 跳转到相册的识别码 */
    private int TO_SELECT_PHOTO = 3;

    /**
     * Request code for the payment screen; onActivityResult tells it apart from TO_SELECT_PHOTO
     * (3).
     */
    private int TO_PAY_FEE = 1000;

    /** 图片路径 */
    private String picPath = null;

    /** 运费是否已经支付 */
    private int isPayCarriage = 0;
    private boolean open = true;

    /**
     * type is a numeric string ("1", "2", "4" are tested) and is later parsed with
     * Integer.parseInt when opening the progress screen. mHandler is assigned before
     * super.onCreate, so it already exists during any setup that runs in that call.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        type = getIntent().getStringExtra("type");
        cusledgerdocid = getIntent().getStringExtra("cusledgerdocid");
        mHandler = new ActivityHandler(this);
        super.onCreate(savedInstanceState);
    }

    /**
     * setContentView must come first; without it every lookup below would return null.
     */
    @Override
    protected void findViewById() {
        setContentView(R.layout.afterservice_state_ditail);
        super.findViewById();

        orderId = (TextView) findViewById(R.id.order_id);
        applyTime = (TextView) findViewById(R.id.apply_time);
        afterserviceId = (TextView) findViewById(R.id.afterserviceId);
        afterserviceType = (TextView) findViewById(R.id.afterservice_type);
        afterserviceStates = (TextView) findViewById(R.id.afterservice_state);
        description = (TextView) findViewById(R.id.description);
        expressWrite = (LinearLayout) findViewById(R.id.express_write);
        address = (TextView) findViewById(R.id.address);
        recipients = (TextView) findViewById(R.id.recipients);
        tel = (TextView) findViewById(R.id.tel);
        carriagePay = (LinearLayout) findViewById(R.id.carriage_pay);
        carriage = (TextView) findViewById(R.id.carriage);
        carriageInformation = (TextView) findViewById(R.id.carriage_information);

        commitEpay = (Button) findViewById(R.id.commitEpay);

        notPay = (RelativeLayout) findViewById(R.id.not_pay);
        addressPostBack = (LinearLayout) findViewById(R.id.address_post_back);
        expressFeell = (LinearLayout) findViewById(R.id.expressfee_ll);
        uploadImgOne = (ImageView) findViewById(R.id.upload_img);
        deleteImgLl = (LinearLayout) findViewById(R.id.delete_upload_ll);

        expressCompany = (EditText) findViewById(R.id.express_company);
        expressId = (EditText) findViewById(R.id.express_id);
        expressFee = (EditText) findViewById(R.id.expressfee);
        expressfeeInfomationTip = (TextView) findViewById(R.id.expressfee_infomation_tip);

        saveExp = (Button) findViewById(R.id.saveExp);
        layoutCell = (LinearLayout) findViewById(R.id.layout_cell);
        moneyPaysll = (LinearLayout) findViewById(R.id.money_pays);
        serviceType = (TextView) findViewById(R.id.service_type);
        proDesc = (TextView) findViewById(R.id.problem_description);
        contact = (TextView) findViewById(R.id.contact);
        uploadImgll = (LinearLayout) findViewById(R.id.upload_img_ll);
        includeImgs = (LinearLayout) findViewById(R.id.include_imgs);
        checkProgress = (TextView) findViewById(R.id.check_progress);
        cancleAfterservice = (TextView) findViewById(R.id.cancel_afterservice);
        cancleAfterserviceLl = (LinearLayout) findViewById(R.id.cancel_afterservice_ll);
        finishAfterservice = (TextView) findViewById(R.id.finish_afterservice);
        finishAfterserviceLl = (LinearLayout) findViewById(R.id.finish_afterservice_ll);

        waybillNote = (LinearLayout) findViewById(R.id.waybillNote);
        awb = (TextView) findViewById(R.id.AWB);
        afterserviceNumber = (TextView) findViewById(R.id.afterserviceNumber);
        mCarrigeRadioGroup = (RadioGroup) findViewById(R.id.carriage_radiogroup);
    }

    /**
     * Only the type decides which of the two calls is sent. Nothing here fills the views: that
     * happens when a 710 or 711 message reaches the handler.
     */
    @Override
    protected void processBiz() {
        setCommonTitle("");
        App app = (App) getApplication();
        if ("2".equals(type)) {
            ApiClient.getInstance().readMessage(cusledgerdocid, type, app);
        } else {
            ApiClient.getInstance().deleteMessage(cusledgerdocid, type, app);
        }
    }

    /**
     * The Intent and dialog builder are created on every click but used only by the progress and
     * the cancel/finish branches.
     */
    @Override
    public void onClick(View arg0) {
        Intent it = new Intent();
        AlertDialog.Builder butdan = new AlertDialog.Builder(getContext());

        switch (arg0.getId()) {
        case R.id.upload_img:
            // Off Wi-Fi the user is only warned; picking and uploading still go ahead.
            ConnectivityManager conMan = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            if (!conMan.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnected()) {
                Toast.makeText(getContext(), "当前是没有wifi的环境下，将会使用您的流量", Toast.LENGTH_SHORT).show();
            }
            // uploadstate is false from the moment a photo is picked until the 705 result arrives,
            // so a second upload cannot start while one is in flight.
            if (uploadstate) {
                // 跳转到相片选择界面
                Intent toSelectPhotoIntent = new Intent(this, AfterServiceSelectPicActivity.class);
                startActivityForResult(toSelectPhotoIntent, TO_SELECT_PHOTO);
            } else {
                Toast.makeText(getContext(), "等待图片上传", Toast.LENGTH_SHORT).show();
            }
            break;
        case R.id.delete_upload_ll:
            // If the current photo is the one already saved on the server, it is only cleared on
            // screen; the server copy is removed later, in the 707 branch, once a new save
            // replaces it. A photo that was uploaded but never saved is deleted from the server
            // right away, with isShouldSave true.
            String currentUrl = uploadImgPaths.get("0");
            if (uploadDeliverImg.equals(currentUrl)) {
                uploadImgOne.setClickable(true);
                deleteImgLl.setVisibility(View.GONE);
                Toast.makeText(getContext(), "", Toast.LENGTH_SHORT).show();
                uploadImgOne.setImageResource(R.drawable.btn_pic_add);
                uploadImgPaths.remove("0");
            } else {
                deleteImg(currentUrl, "0", true, (App) getApplication());
            }
            break;
        case R.id.commitEpay:
            // 在线支付运费
            Intent thirdIntent = new Intent(this, ThirdPartyPaymentActivity.class);
            Order_Info order_Info = new Order_Info();
            order_Info.setAliasCode(bean.getCustomerAliascode());
            thirdIntent.putExtra("orderInfo", order_Info);
            thirdIntent.putExtra("orderPrice", bean.getApplyDocumentInfo().getDeliveryFee());
            thirdIntent.putExtra("business", "SALEAFTERFEE");
            startActivityForResult(thirdIntent, TO_PAY_FEE);
            break;
        case R.id.saveExp:
            // Saving is allowed when the fee bear type is "1" or "0", or when the buyer has
            // already paid (server flag "1" or local isPayCarriage 1). Example: bear type "2",
            // server flag "0", fee "8.00" is blocked; a successful payment result sets
            // isPayCarriage to 1 and lets the next save through.
            if ("1".equals(bean.getApplyDocumentInfo().getDeliveryFeeBearType()) || (isPayCarriage == 1)
                    || "1".equals(bean.getApplyDocumentInfo().getIsUserPayDeliveryFee())
                    || "0".equals(bean.getApplyDocumentInfo().getDeliveryFeeBearType())) {

            } else {
                Toast.makeText(getContext(), "", Toast.LENGTH_SHORT).show();
                break;
            }
            // 保存运单信息
            JSONObject expressInfo = new JSONObject();
            try {
                // 快递名称
                expressInfo.put("", expressCompany.getText().toString());
                // 快递单号
                expressInfo.put("", expressId.getText().toString());
                expressInfo.put("docId", bean.getDocId());
                // The fee row is visible only for bear type "1" with a zero fee, and is hidden
                // again after a successful save. While it is visible an empty fee stops the save;
                // when it is hidden deliveryAmount is sent empty.
                if (expressFeell.getVisibility() == View.VISIBLE) {
                    // 快递费用
                    if (isEmpty(expressFee.getText().toString())) {
                        Toast.makeText(getContext(), "", Toast.LENGTH_SHORT).show();
                        break;
                    } else {
                        expressInfo.put("deliveryAmount", expressFee.getText().toString());
                    }
                } else {
                    expressInfo.put("deliveryAmount", "");
                }
                // 可修改
                expressInfo.put("canUpdate", "1");
                // 图片
                String imgurl = imgsToString(uploadImgPaths);
                App app = (App) getApplication();
                // A photo loaded from bean may carry the image server prefix, while an uploaded
                // one is already relative. Removing the prefix sends the same relative form in
                // both cases, e.g. "<imgServer>a/b.jpg" becomes "a/b.jpg".
                if (imgurl.contains(Config.getInstance(app).getImgSrever())) {
                    imgurl = imgurl.replaceAll(Config.getInstance(app).getImgSrever(), "");
                }
                expressInfo.put("path", imgurl);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Validation runs only after the JSON is built, and nothing is sent if it fails; the
            // save result is handled by the handler's 707 branch.
            if (checkData()) {
                App app = (App) getApplication();
                ApiClient.getInstance().submitJsonMessage(expressInfo, app);
            }
            break;
        case R.id.cancel_afterservice:
            // The cancel and finish dialogs only wire their listeners here; a successful cancel
            // comes back as 713 and a successful finish as 714, and both close the screen.
            butdan.setTitle("");
            butdan.setNegativeButton("", new OrderDetailDismissListener(this));
            butdan.setPositiveButton("", new OrderDetailConfirmListener(this));

            butdan.show();
            break;
        case R.id.finish_afterservice:
            butdan.setTitle("");
            butdan.setNegativeButton("", new OrderDetailCancelListener(this));
            butdan.setPositiveButton("", new OrderDetailActionListener(this));

            butdan.show();
            break;
        case R.id.check_progress:
            it.setClass(AfterServiceOrderDetailActivity.this, AfterServiceProgressActivity.class);
            // docId and type go through Integer.parseInt, so a non-numeric value throws here. The
            // progress screen gets "1" when type is "2" and "2" otherwise.
            it.putExtra("", Integer.parseInt(bean.getDocId()));
            it.putExtra("typeId", Integer.parseInt(type));
            if ("2".equals(type)) {
                it.putExtra("type", "1");
            } else {
                it.putExtra("type", "2");
            }
            startActivity(it);
            break;
        default:
            super.onClick(arg0);
            break;
        }
    }

    /**
     * Checks stop at the first failure, so the user sees one toast at a time: company first, then
     * waybill number, then photo.
     */
    private boolean checkData() {
        boolean flag = false;
        if (isEmpty(expressCompany.getText().toString())) {
            Toast.makeText(AfterServiceOrderDetailActivity.this, "请输入快递公司", Toast.LENGTH_LONG).show();
        } else if (isEmpty(expressId.getText().toString())) {
            Toast.makeText(AfterServiceOrderDetailActivity.this, "", Toast.LENGTH_LONG).show();
        } else if (uploadImgPaths.size() == 0) {
            Toast.makeText(AfterServiceOrderDetailActivity.this, "请上传运单图片", Toast.LENGTH_LONG).show();
        } else {
            flag = true;
        }
        return flag;
    }

    /** 填充数据 */
    private void fillData() {
        // 取出售后单详情的状态
        String state = bean.getState();
        // The substitute state replaces bean's state for every check below, including the status
        // label and the button switch.
        if ("7".equals(bean.getApplyCustomerDocument().getStateValue())) {
            state = "";
        }
        orderId.setText(bean.getAliasCode());
        afterserviceId.setText(bean.getDocId());
        applyTime.setText(bean.getCreateDate());
        // Requests of type "2" do not show the type name from bean; the same rule is used again
        // for serviceType further down.
        if (!("2").equals(type)) {
            afterserviceType.setText(bean.getType());
        } else {
            afterserviceType.setText("");
        }
        // Type "1" in state "4" takes its status label from a separate lookup rather than from
        // state.
        if ("1".equals(type) && state.equals("4")) {
            afterserviceStates.setText(AfterServiceLabels.getStatusName(""));
        } else {
            afterserviceStates.setText(AfterServiceLabels.getStatusName(state));
        }
        description.setText(bean.getContent());
        // 可编辑的运单信息
        if ((!"2".equals(type))) {
            // && binds tighter than ||, so the panel opens for type "1" in state "4", or for any
            // non-"2" type in state "10". Example: type "4" in state "10" opens it; type "4" in
            // state "4" does not.
            if ("1".equals(type) && (state.equals("4")) || state.equals("10")) {
                addressPostBack.setVisibility(View.VISIBLE);
                address.setText(bean.getApplyDocumentInfo().getDeliveryAddress());
                recipients.setText(bean.getApplyDocumentInfo().getDeliveryUser());
                tel.setText(bean.getApplyDocumentInfo().getDeliveryPhone());
                awb.setText("" + (bean.getAliasCode()));
                afterserviceNumber.setText(("" + (bean.getDocId())));

                // 进行运费部分的逻辑显示
                carriagePay.setVisibility(View.VISIBLE);
                // 判断是否是买家支付
                if ("2".equals(bean.getApplyDocumentInfo().getDeliveryFeeBearType())) {
                    if (!"0".equals(bean.getApplyDocumentInfo().getIsUserPayDeliveryFee())) {
                        notPay.setVisibility(View.GONE);
                        carriageInformation.setVisibility(View.VISIBLE);
                        carriageInformation.setText("　　" + "您已支付运费" + bean.getApplyDocumentInfo().getDeliveryFee() + "");
                    } else {
                        if ("4".equals(type)) {
                            notPay.setVisibility(View.GONE);
                            carriageInformation.setVisibility(View.VISIBLE);
                            carriageInformation.setText("　　" + "售后完成后会从返还的金额里扣除" + bean.getApplyDocumentInfo().getDeliveryFee() + "");
                            isPayCarriage = 1;
                        } else {
                            mCarrigeRadioGroup.check(R.id.carriage_online);
                            carriage.setText(bean.getApplyDocumentInfo().getDeliveryFee());

                        }

                        if (NumberUtil.isZero(bean.getApplyDocumentInfo().getDeliveryFee())) {
                            carriagePay.setVisibility(View.GONE);
                            isPayCarriage = 1;
                        }
                    }

                } else {
                    // Any other bear type means the fee is returned to the buyer. With a zero fee
                    // the user is asked to enter the real amount and upload a photo; otherwise the
                    // fixed fee to be returned is shown.
                    notPay.setVisibility(View.GONE);
                    carriageInformation.setVisibility(View.VISIBLE);

                    if (NumberUtil.isZero(bean.getApplyDocumentInfo().getDeliveryFee())) {
                        carriageInformation.setText("　　" + "商家将补偿你的寄回运费,请您务必在运费金额一栏填写实际金额费用。并拍照上传,商家确认后将赔偿到你的微信钱包。");
                    } else {
                        carriageInformation.setText("　　" + "售后完成后会返还您" + bean.getApplyDocumentInfo().getDeliveryFee() + "");
                    }
                }
                // Bear type "0" with a zero fee needs no fee section at all, so this overrides
                // whatever was made visible just above.
                if ("0".equals(bean.getApplyDocumentInfo().getDeliveryFeeBearType()) && NumberUtil.isZero(bean.getApplyDocumentInfo().getDeliveryFee())) {
                    carriagePay.setVisibility(View.GONE);
                }

                // 显示编辑运单
                expressWrite.setVisibility(View.VISIBLE);
                // 设置删除运单图片的监听器
                deleteImgLl.setOnClickListener(this);
                // 设置选择运单图片的监听器
                uploadImgOne.setOnClickListener(this);

                // Only here does the fee input appear, and its visibility is what onClick checks
                // to decide whether deliveryAmount is required.
                if ("1".equals(bean.getApplyDocumentInfo().getDeliveryFeeBearType()) && NumberUtil.isZero(bean.getApplyDocumentInfo().getDeliveryFee())) {
                    expressFeell.setVisibility(View.VISIBLE);
                    // 用户需要编辑快递费用
                    expressfeeInfomationTip.setVisibility(View.VISIBLE);
                }

                // 如果已经保存过运单信息,将信息显示
                if (!isEmpty(bean.getApplyDocumentInfo().getDeliveryNo())) {
                    // 快递公司
                    expressCompany.setText(bean.getApplyDocumentInfo().getDeliveryName());
                    // 运单号
                    expressId.setText(bean.getApplyDocumentInfo().getDeliveryNo());
                    // 运单图片
                    String drUrl = bean.getApplyDocumentInfo().getDeliveryImag();
                    uploadDeliverImg = drUrl;
                    uploadImgPaths.put("0", drUrl);
                    deleteImgLl.setVisibility(View.VISIBLE);
                    uploadImgOne.setClickable(false);
                    ImageLoader.loadEncodedUrlWithPlaceholder(getContext(), drUrl, uploadImgOne, coffee.lib.R.drawable.pic_loading_150);
                    saveExp.setText("修改发货信息");
                }
            }
        }
        // 售后类型
        if ((!"2".equals(type))) {
            serviceType.setText(bean.getType());
        } else {
            serviceType.setText("");
        }
        // 问题描述
        proDesc.setText(bean.getApplyDocumentInfo().getReason());
        // 联系方式
        if (isEmpty(bean.getAddress())) {
            // Name and phone are separated by a tab; the address goes on a second line only when
            // bean has one.
            contact.setText(bean.getApplyDocumentInfo().getApplyName() + "\t" + bean.getApplyDocumentInfo().getTelePhone());
        } else {
            contact.setText(bean.getApplyDocumentInfo().getApplyName() + "\t" + bean.getApplyDocumentInfo().getTelePhone() + "\n" + bean.getAddress());
        }

        // 取出售后单产品详情集合
        ArrayList<AfterServiceDetailBean.OrderItem> orderItems = bean.getOrderItems();
        // 清空数据
        layoutCell.removeAllViews();
        for (int i = 0; i < orderItems.size(); i++) {
            // Lines with amount "0" are left out, so only items actually in the request are
            // listed.
            if (!"0".equals(orderItems.get(i).getAmount())) {
                LinearLayout group = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.item_order_product_afterservice_information, null);
                // 商品标题
                TextView productName = (TextView) group.findViewById(R.id.textProductName);
                productName.setText(orderItems.get(i).getName());
                // 商品数量
                TextView textCount = (TextView) group.findViewById(R.id.textCount);
                textCount.setText(orderItems.get(i).getAmount() + "");
                // 商品金额
                TextView money = (TextView) group.findViewById(R.id.money);
                money.setText(orderItems.get(i).getPrice() + "");
                // 商品图像
                ImageView img = (ImageView) group.findViewById(R.id.imgProduct);
                // 获取图片路径
                String path = orderItems.get(i).getImgPath();
                ImageLoader.loadEncodedUrlWithPlaceholder(getContext(), path, img, coffee.lib.R.drawable.pic_loading_150);
                layoutCell.addView(group);
            }
        }

        // 退款金额
        if ("2".equals(type)) {
            // Only type "2" shows refunds. Each pay record whose mode id is not "2" and whose
            // amount is positive adds a row, with the amount divided by 100 and rounded half-up to
            // two decimals, e.g. "1999" shows as 19.99 and "5" as 0.05. The total row then shows
            // the price from applyDocumentInfo as is, without dividing.
            moneyPaysll.setVisibility(View.VISIBLE);
            if (bean.getPayRec().size() > 0) {
                for (int i = 0; i < bean.getPayRec().size(); i++) {
                    if (!"2".equals(bean.getPayRec().get(i).getPayModeId()) && Double.parseDouble(bean.getPayRec().get(i).getAmount()) > 0) {
                        LinearLayout group = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.afterservice_detail_payrec_item, null);
                        // 支付方式
                        TextView refundPayModeName = (TextView) group.findViewById(R.id.payRec_mode);
                        // 退款金额
                        TextView amount = (TextView) group.findViewById(R.id.payRec_money);
                        refundPayModeName.setText(bean.getPayRec().get(i).getPayModeName());
                        BigDecimal hundren = new BigDecimal("100");
                        BigDecimal amountbig = new BigDecimal(bean.getPayRec().get(i).getAmount());
                        amountbig = amountbig.divide(hundren, 2, BigDecimal.ROUND_HALF_UP);
                        amount.setText(amountbig.toString());
                        refundPayModeName.setText(bean.getPayRec().get(i).getPayModeName() + ":");
                        moneyPaysll.addView(group);
                    }
                }
            }
            // 总金额
            LinearLayout group = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.afterservice_detail_payrec_item, null);
            TextView refundPayModeName = (TextView) group.findViewById(R.id.payRec_mode);
            TextView amount = (TextView) group.findViewById(R.id.payRec_money);
            refundPayModeName.setText("");
            amount.setText(bean.getApplyDocumentInfo().getPrice());
            moneyPaysll.addView(group);
        }

        // 包含的图片
        if (!("2".equals(type))) {
            // The request photos are shown for every type except "2", and in every state except
            // "8".
            if (!"8".equals(state)) {
                uploadImgll.setVisibility(View.VISIBLE);
                includeImgs.removeAllViews();
                String[] images = bean.getApplyDocumentImages();
                for (int i = 0; i < images.length; i++) {
                    LinearLayout include = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.afterservice_item_uplaod_img, null);
                    // 图片控件
                    ImageView captureImg = (ImageView) include.findViewById(R.id.upload_img);
                    // 加载图像路径
                    String imgPath = images[i];
                    ImageLoader.loadEncodedUrlWithPlaceholder(getContext(), imgPath, captureImg, coffee.lib.R.drawable.pic_loading_150);
                    includeImgs.addView(include);
                }
            }
        }

        // The numeric state picks the cancel and finish buttons. For example, state 3 with type
        // "4" only hides cancel, while other types in state 3 show finish. States with no case
        // keep the layout's defaults.
        switch (Integer.parseInt(state)) {
        case 1:
        case 10:
            // 可取消售后
            cancleAfterserviceLl.setVisibility(View.VISIBLE);
            break;
        case 3:
            if ("4".equals(type)) {
                cancleAfterserviceLl.setVisibility(View.GONE);
            } else {
                finishAfterserviceLl.setVisibility(View.VISIBLE);
                cancleAfterserviceLl.setVisibility(View.GONE);
            }
            break;
        case 4:
            if ("1".equals(type)) {
                // 可取消售后
                cancleAfterserviceLl.setVisibility(View.VISIBLE);
            } else {
                cancleAfterserviceLl.setVisibility(View.GONE);
            }
            break;
        case 5:
            finishAfterserviceLl.setVisibility(View.VISIBLE);
            cancleAfterserviceLl.setVisibility(View.GONE);
            break;
        case 6:
            cancleAfterserviceLl.setVisibility(View.GONE);
            finishAfterserviceLl.setVisibility(View.VISIBLE);
            break;
        case 7:
        case 8:
        case 9:
            // 不展示取消按钮
            cancleAfterserviceLl.setVisibility(View.GONE);
            break;
        default:
            break;
        }

        // 在线支付运费
        commitEpay.setOnClickListener(this);
        // 保存运单
        saveExp.setOnClickListener(this);
        checkProgress.setOnClickListener(this);
        cancleAfterservice.setOnClickListener(this);
        finishAfterservice.setOnClickListener(this);
    }

    /**
     * 将图片集合转换为字符串
     */
    private String imgsToString(HashMap<String, String> imgPaths) {
        // Returns the value of the last entry iterated, which is the single key "0" entry, or ""
        // when the map is empty.
        Iterator<Map.Entry<String, String>> it = imgPaths.entrySet().iterator();
        String strImgs = "";
        while (it.hasNext()) {
            Map.Entry<String, String> entry = it.next();

            strImgs = entry.getValue();
        }
        return strImgs;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Picking a photo blocks further picks and uploads the file to the upload URL with the
        // UTF-8-encoded saved username appended. The result comes back to mHandler as message 705.
        // Java guarantees UTF-8 support, so the encoding exception is not raised for this charset.
        if (resultCode == RESULT_OK && requestCode == TO_SELECT_PHOTO) {
            picPath = data.getStringExtra("photo_path");
            uploadstate = false;

            try {
                App app = (App) getApplication();
                HttpFileUploader.init(Config.getInstance(app).getUploadImgUrl() + URLEncoder.encode(AppPreferences.getInstance().getSavedUsername(), "UTF-8"),
                        picPath, picPath, mHandler, 705, app).upload((BaseActivity) getContext());
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        } else if (resultCode == RESULT_OK && requestCode == TO_PAY_FEE) {
            // A successful payment sets isPayCarriage so the save check in onClick passes, and
            // updates the fee text without reloading the detail.
            isPayCarriage = 1;
            Toast.makeText(getContext(), "", Toast.LENGTH_SHORT).show();
            carriageInformation.setVisibility(View.VISIBLE);
            carriageInformation.setText("　　" + "您已支付运费" + bean.getApplyDocumentInfo().getDeliveryFee() + "");
            notPay.setVisibility(View.GONE);
        }

    }

    /**
     * 删除服务器上的运单图片
     */
    private void deleteImg(String url, String key, boolean isShouldSave, App app) {
        Map<String, String> params = ApiClient.getInstance().recordSearchTag(url, key, app);

        if (params != null) {
            ServiceFactory.createService(Config.getInstance((App) getApplication()).getDOMAIN()).post("708", ParamsEncoder.encode(params))
                    .enqueue(new ImageDeleteCallback(this, isShouldSave));
        }
    }

    /**
     * The weak reference keeps queued messages from holding a closed activity; once it is
     * collected, messages are dropped.
     */
    private static class ActivityHandler extends Handler {
        private WeakReference<AfterServiceOrderDetailActivity> activityRef;

        ActivityHandler(AfterServiceOrderDetailActivity activity) {
            activityRef = new WeakReference<AfterServiceOrderDetailActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            AfterServiceOrderDetailActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            switch (msg.what) {
            // 710 and 711 are handled the same way: parse the whole response into bean and redraw.
            case 710:
                if (activity.isRetOK(msg.obj)) {
                    activity.bean = JsonParser2.parseObject(msg.obj + "", AfterServiceDetailBean.class);
                    activity.fillData();
                } else {
                    activity.showErrorMsg(msg.obj, "msg");
                }
                break;
            case 711:
                if (activity.isRetOK(msg.obj)) {
                    activity.bean = JsonParser2.parseObject(msg.obj + "", AfterServiceDetailBean.class);
                    activity.fillData();
                } else {
                    activity.showErrorMsg(msg.obj, "msg");
                }
                break;
            case 713:
                if (activity.isRetOK(msg.obj)) {
                    Toast.makeText(activity.getContext(), "售后取消成功", Toast.LENGTH_SHORT).show();
                    activity.finish();
                } else {
                    activity.showErrorMsg(msg.obj, "msg");
                }
                break;
            case 714:
                if (activity.isRetOK(msg.obj)) {
                    Toast.makeText(activity.getContext(), "", Toast.LENGTH_SHORT).show();
                    activity.finish();
                } else {
                    activity.showErrorMsg(msg.obj, "msg");
                }
                break;
            case 705:
                // 上传图片的结果
                if (activity.isRetOK(msg.obj)) {
                    Toast.makeText(activity.getContext(), "", Toast.LENGTH_SHORT).show();
                    String relativePath = "" + JsonParser2.getString(msg.obj.toString(), "relativePath");
                    String href = Config.getInstance((App) activity.getContext().getApplication()).getImgSrever() + relativePath;
                    ImageLoader.loadEncodedUrlWithPlaceholder(activity.getContext(), href, activity.uploadImgOne, coffee.lib.R.drawable.pic_loading_150);
                    activity.uploadImgPaths.put("0", relativePath);
                    activity.uploadImgOne.setClickable(false);
                    activity.deleteImgLl.setVisibility(View.VISIBLE);
                } else {
                    activity.showErrorMsg(msg.obj, "msg");
                }
                activity.uploadstate = true;
                break;
            case 707:
                // 保存运单信息的结果
                if (activity.isRetOK(msg.obj)) {
                    Toast.makeText(activity.getContext(), "", Toast.LENGTH_SHORT).show();
                    // 隐藏价格编辑
                    activity.expressFeell.setVisibility(View.GONE);

                    // 价格编辑底部的提示信息
                    activity.expressfeeInfomationTip.setVisibility(View.GONE);

                    // 显示应该返还的运费金额
                    if (("1".equals(activity.bean.getApplyDocumentInfo().getDeliveryFeeBearType()) || ("0"
                            .equals(activity.bean.getApplyDocumentInfo().getDeliveryFeeBearType())))
                            && !activity.isEmpty(activity.expressFee.getText().toString())) {
                        String managementFeeValue = activity.expressFee.getText().toString();
                        activity.carriageInformation.setText("　　" + "售后完成后会返还您" + managementFeeValue + "");
                    }

                    // 运单图片已更换时删除旧图片，保存的新图片成为已保存的图片
                    if (!activity.uploadDeliverImg.equals(activity.uploadImgPaths.get("0"))) {
                        App app = (App) activity.getApplication();
                        activity.deleteImg(activity.uploadDeliverImg, "0", false, app);
                        activity.uploadDeliverImg = activity.uploadImgPaths.get("0");
                    }
                    activity.saveExp.setText("修改发货信息");
                } else {
                    activity.showErrorMsg(msg.obj, "msg");
                }
                break;
            default:
                break;
            }
        }
    }
}
