/*
 * Shows the member's browse history, loaded from BeanCache as a list of GoodsDetailsBean, in a
 * ListView. A tap opens the goods details screen for that entry, and a long press asks for
 * confirmation before deleting it. The title's right text asks for confirmation before clearing
 * the whole history. The delete, clear and cancel actions are done by the listener objects given
 * to each dialog.
 */
package com.bellaria.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.pinzhi.bshm.R;
import com.bellaria.activity.base.BaseActivity;
import com.bellaria.adapter.MemberBrowseRecorderAdapter;
import com.bellaria.bean.GoodsDetailsBean;
import com.util.file.BeanCache;
import com.util.framework.DialogUtil;

import java.util.ArrayList;

public class MemberBrowseRecordActivity extends BaseActivity {
    ArrayList<GoodsDetailsBean>goodsList;
    MemberBrowseRecorderAdapter mAdapter;
    ListView mListView;
    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The list view is used right after super.onCreate, which relies on findViewById having
        // already set mListView by then.
        goodsList= (ArrayList<GoodsDetailsBean>) BeanCache.load(ArrayList.class,GoodsDetailsBean.class);
        // A null or empty cache gets the empty view and no adapter.
        if(goodsList==null||goodsList.size()==0){
            setEmptyView(mListView,null);
        }else{
            mAdapter=new MemberBrowseRecorderAdapter(goodsList,getContext(),mListView);
            mListView.setAdapter(mAdapter);
        }

    }

    @Override
    protected void findViewById() {
        setContentView(R.layout.member_browse_record);
        super.findViewById();
        mListView = (ListView) findViewById(R.id.member_browse_record_list);
        initTitle(mBackTitle, new TitleButton(0, "", this),
                new TitleButton(0, "", this));

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // articleId must be a decimal integer string, because Integer.parseInt converts it
                // for the extra, and getPicPath must have at least one element, because its first
                // entry is passed as imgUrl.
                GoodsDetailsBean item = (GoodsDetailsBean) parent.getAdapter().getItem(position);
                Intent intent = new Intent(getContext(), GoodsDetailsActivity.class);
                intent.putExtra("fromBrowseRecord",true);
                intent.putExtra("",Integer.parseInt(item.getArticleId()));
                intent.putExtra("imgUrl",item.getPicPath()[0]);
                startActivityDonotSingleTop(intent);
            }
        });
        mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // The pressed position is handed to BrowseRecordDeleteListener so the confirm
                // button deletes that one entry.
                DialogUtil.showAlertDialog(getContext(), "", null,
                        new DialogUtil.DialogButton[]{
                                new DialogUtil.DialogButton(getString(android.R.string.ok), new BrowseRecordDeleteListener(MemberBrowseRecordActivity.this, position)),
                                new DialogUtil.DialogButton(getString(android.R.string.cancel), new BrowseRecordCancelListener(MemberBrowseRecordActivity.this))});
                // Returning true marks the long press as handled, so the normal item click does
                // not also fire.
                return true;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_right_text:
                // Confirm goes to BrowseRecordClearListener for the whole list, and cancel goes to
                // BrowseRecordDismissListener.
                DialogUtil.showAlertDialog(getContext(), "", null,
                        new DialogUtil.DialogButton[]{
                                new DialogUtil.DialogButton(getString(android.R.string.ok), new BrowseRecordClearListener(this)),
                                new DialogUtil.DialogButton(getString(android.R.string.cancel), new BrowseRecordDismissListener(this))});
                break;

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
