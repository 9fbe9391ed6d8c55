package com.bellaria.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import coffee.frame.App;

import com.pinzhi.bshm.R;
import com.bellaria.activity.base.BaseActivity;
import com.bellaria.api.ApiClient;
import com.bellaria.bean.CommentProductListBean;
import com.bellaria.session.AppPreferences;
import com.util.image.ImageLoader;

/**
 * 发表评价：给待评论列表里的一件商品写评价(184)，结果由 CommentPublishHandler(131) 处理。
 */
public class CommentPublishActivity extends BaseActivity {

	private CommentProductListBean.ProductBean product;
	private EditText mContent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		product = (CommentProductListBean.ProductBean) getIntent().getSerializableExtra("product");
		mHandler = new CommentPublishHandler(this);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void findViewById() {
		setContentView(R.layout.activity_comment_publish);
		super.findViewById();
		setCommonTitle("");
		mContent = (EditText) findViewById(R.id.comment_publish_content);
		findViewById(R.id.comment_publish_submit).setOnClickListener(this);
	}

	@Override
	protected void processBiz() {
		if (product == null) {
			return;
		}
		((TextView) findViewById(R.id.comment_publish_title)).setText(product.articleTitle);
		ImageView img = (ImageView) findViewById(R.id.comment_publish_img);
		ImageLoader.loadEncodedUrlWithPlaceholder(getContext(),
				product.picPathThumb != null ? product.picPathThumb : product.picPath, img, coffee.lib.R.drawable.pic_loading_150);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.comment_publish_submit && product != null) {
			ApiClient.getInstance().postArticleComment(AppPreferences.getInstance().getSavedUsername(),
					product.getArticleId(), mContent.getText().toString().trim(), (App) getApplication());
		}
	}
}
