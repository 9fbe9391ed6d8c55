/*
 * Lets the user edit the text of a share before posting it to one of two microblog platforms. The
 * intent supplies the title, image, link and platform code. findViewById fills the editor with the
 * title and shows the link. The title button's click posts the edited text, with the link
 * appended, through doShare, which sets the content and image on the social service and shares
 * straight to the chosen platform.
 */
package com.bellaria.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pinzhi.bshm.R;
import com.bellaria.activity.base.BaseActivity;
import com.umeng.socialize.bean.RequestType;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener;
import com.umeng.socialize.media.UMImage;
import com.util.framework.DialogUtil;
import com.util.framework.KeyboardUtil;

public class GoodsShareEditActivity extends BaseActivity {

	private TextView mUrl;
	EditText  mShare;
	String title, shareUrl, type, id, imageUrl;
	int platform;
	private String platformContent="";
	
	@SuppressLint("HandlerLeak")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		if (getIntent() != null) {
			title = getIntent().getStringExtra("title");
			imageUrl = getIntent().getStringExtra("imageUrl");
			shareUrl = getIntent().getStringExtra("shareUrl");
			type = getIntent().getStringExtra("type");
			id = getIntent().getStringExtra("id");
			// Codes 1 and 2 pick the platform label. A missing extra gives 0, which leaves the
			// label empty, and the done button then posts nothing.
			platform = getIntent().getIntExtra("platform", 0);
			if (platform==1) {
				platformContent="新浪微博";
			}else if (platform==2) {
				platformContent="腾讯微博";
			}
		}
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void findViewById() {
		setContentView(R.layout.goods_share_edit);
		super.findViewById();
		TitleButton btn = new TitleButton("完成", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				KeyboardUtil.hideKeyboard(getContext());
				final UMSocialService mController = UMServiceFactory
						.getUMSocialService("com.umeng.share",
								RequestType.SOCIAL);
				if (platform == 1) {
					// The link is appended directly after the edited text with no separator, so
					// any spacing must already be in the text.
					doShare(mController, SHARE_MEDIA.SINA, mShare.getText().toString()+shareUrl, imageUrl);
				} else if (platform == 2) {
					doShare(mController, SHARE_MEDIA.TENCENT, mShare.getText().toString()+shareUrl, imageUrl);
				}
				if (title!=null&&!title.equals("")&&mShare.getText().toString().equals("")) {
					DialogUtil.showToast("");
				}
			}
		});
		setTitle(mBackTitle,new TitleButton("分享到"+platformContent), btn);
		mShare = (EditText) findViewById(R.id.goods_share_edit_content);
		mUrl = (TextView) findViewById(R.id.goods_share_url);
		mShare.setText(title);
		mUrl.setText(shareUrl);
	}

	final void doShare(UMSocialService controller, SHARE_MEDIA medium,
					String content, String imgUrl) {
		controller.setShareContent(content);

		// a purely numeric value is a drawable resource id, anything else an image url
		if (("" + imgUrl).matches("\\d+")) {
			// Prefixing "" turns a null imgUrl into the text "null", so the digit test cannot
			// throw and null falls to the url branch. A value like "123" is parsed into an int
			// resource id.
			controller.setShareMedia(new UMImage(getContext(), Integer
					.valueOf(imgUrl)));
		} else {
			controller.setShareMedia(new UMImage(getContext(), imgUrl));
		}
		
		// Posts at once to the given platform; both listener callbacks are empty, so the result
		// code is not acted on.
		controller.directShare(getContext(), medium,
				new SnsPostListener() {

					@Override
					public void onStart() {
					}

					@Override
					public void onComplete(SHARE_MEDIA platform, int eCode,
							SocializeEntity entity) {
					}
				});
	}

}
