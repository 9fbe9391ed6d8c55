/*
 * Shows a titled product list for an object id and a type taken from the launching intent, and
 * reloads it whenever a new intent arrives. processBiz reads the extras, shows a loading bar and
 * requests page 1 from ApiClient; addSuccess offers a continue-or-checkout dialog.
 */
package com.bellaria.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import coffee.frame.App;
import coffee.frame.pull2refresh.XListView;

import com.pinzhi.bshm.R;
import com.bellaria.activity.base.BaseActivity;
import com.bellaria.adapter.MoreActivityAdapter;
import com.bellaria.api.ApiClient;
import com.bellaria.moregoods.bean.GoodsBean;
import com.bellaria.moregoods.bean.GoodsListBean;

import java.util.ArrayList;

public class MoreDetailActivity extends BaseActivity {

    private String title;

    String type;

    MoreActivityAdapter mAdapter;

    int objId;

    XListView mListView;
    ArrayList<GoodsBean> item = new ArrayList<GoodsBean>();

    GoodsListBean goodsList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The handler is assigned before super.onCreate, ahead of anything the base class does
        // there.
        mHandler = new MoreDetailHandler(this, this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes processBiz read the new intent's extras instead of the original ones.
        setIntent(intent);
        processBiz();
    }

    @Override
    protected void findViewById() {
        setContentView(R.layout.more_activity);
        super.findViewById();
        mListView = (XListView) findViewById(R.id.more_activity_listview);
    }

    @Override
    protected void processBiz() {
        if (getIntent() != null) {
            // If the extra is missing, objId falls back to -1 and is sent as "-1"; title and type
            // may be null.
            objId = getIntent().getIntExtra("objId", -1);
            type = getIntent().getStringExtra("type");
            title = getIntent().getStringExtra("title");
        }

        setCommonTitle(title);
        showLoadingBar();
        App app = (App) getApplication();
        ApiClient.getInstance().getCommentList(objId + "", 1, type, app);
    }


    @Override
    public void onClick(View v) {
    }

    public void addSuccess() {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("商品添加成功");
        builder.setNegativeButton("继续购物", new MoreDetailDismissListener(this));
        builder.setPositiveButton("去结算", new GoMainDialogListener(this));
        builder.show();

    }

}
