/*
 * Builds one single-column GridView per present group in goodsDetails. Type 1 groups get the
 * add-price adapter and all other groups get the single-gift adapter; both adapters receive this
 * activity and the already chosen itemId. The check-change listener keeps at most one box checked
 * across mCheckBoxs and records the choice in selected. The confirm button returns that choice
 * with RESULT_OK. The intent extras are read before super.onCreate so they are ready before the
 * views are built.
 */
package com.bellaria.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.pinzhi.bshm.R;
import com.bellaria.activity.base.BaseActivity;
import com.bellaria.adapter.GoodsAddPriceBuyAdapter;
import com.bellaria.adapter.GoodsSingleGiftAdapter;
import com.bellaria.bean.GoodsDetailsBean;
import com.bellaria.bean.GoodsDetailsBean.ArticleBean;
import com.util.framework.DialogUtil;

import java.util.ArrayList;

/**
 * 商品详情里选赠品 / 加价购商品（只能选一个），确定后把 presentId 交回商品详情。
 * extras: goodsDetails（GoodsDetailsBean），itemId（已选的 "赠品id,"）
 */
public class GoodsPresentActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {

	private GoodsDetailsBean goodsDetails;
	private String itemId;
	private ArticleBean selected;
	public ArrayList<CheckBox> mCheckBoxs = new ArrayList<CheckBox>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		goodsDetails = (GoodsDetailsBean) getIntent().getSerializableExtra("goodsDetails");
		itemId = getIntent().getStringExtra("itemId");
		// A missing itemId becomes empty text, so the adapters always receive a non-null previous
		// selection.
		if (itemId == null) {
			itemId = "";
		}
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void findViewById() {
		setContentView(R.layout.goods_present);
		super.findViewById();
		setCommonTitle("请选择赠品");
		findViewById(R.id.goods_present_confirm).setOnClickListener(this);
		LinearLayout groups = (LinearLayout) findViewById(R.id.goods_present_groups);
		// With no goods data or no present groups, only the title and confirm button remain, and
		// confirming returns -1.
		if (goodsDetails == null || goodsDetails.getPresents() == null) {
			return;
		}
		for (GoodsDetailsBean.PresentBean present : goodsDetails.getPresents()) {
			GridView grid = new GridView(this);
			grid.setNumColumns(1);
			if (present.getType() == 1) {
				grid.setAdapter(new GoodsAddPriceBuyAdapter(present.getArticles(), this, itemId, grid));
			} else {
				GoodsSingleGiftAdapter adapter = new GoodsSingleGiftAdapter(present.getArticles(), this, itemId, grid);
				adapter.setPresent(present);
				grid.setAdapter(adapter);
			}
			// Height 0 with weight 1 makes every group share the container's height equally.
			groups.addView(grid, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		}
	}

	/**
	 * 选中的赠品
	 */
	public void setArticleSelected(ArticleBean article) {
		selected = article;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		ArticleBean article = (ArticleBean) buttonView.getTag();
		if (isChecked) {
			// An item with no stock left is refused by unchecking the box again. That re-enters
			// this listener with false, but the item was never selected, so selected stays
			// unchanged.
			if (article.getPresentNum() == 0) {
				DialogUtil.showToast("该商品库存不足");
				buttonView.setChecked(false);
				return;
			}
			setArticleSelected(article);
			// Unchecking the other boxes calls this listener with false for each of them. Their
			// articles are not the new selected one, so the new choice survives.
			for (CheckBox checkBox : mCheckBoxs) {
				if (checkBox != buttonView && checkBox.isChecked()) {
					checkBox.setChecked(false);
				}
			}
		} else if (article == selected) {
			setArticleSelected(null);
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.goods_present_confirm) {
			Intent data = new Intent();
			// With nothing chosen the result is -1, the same value GoodsDetailsHandler treats as
			// no gift picked.
			data.putExtra("presentId", selected == null ? -1 : selected.getPresentId());
			setResult(RESULT_OK, data);
			finish();
		}
	}
}
