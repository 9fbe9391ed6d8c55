/*
 * Binds community posts to list rows, where each row shows a title, a time, foldable text, an
 * image grid or a single banner image, an optional product card, and like, comment, save and share
 * actions. getView reuses rows through CommunityViewHolder, clears the image container, and then
 * fills every field from the CommunityBean at that position. Long text switches between
 * contentTextFold and contentTextOpen, and both record the state in the bean's open flag, so the
 * state survives row recycling. Liking and the saving of images and QR codes go to the owning
 * CommunityContentFragment, while the other actions start activities through the hosting Activity.
 */
package com.bellaria.adapter;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import coffee.frame.adapter.BaseAdapterExt;
import coffee.frame.pull2refresh.XListView;

import com.pinzhi.bshm.R;
import com.bellaria.activity.GoodsDetailsActivity;
import com.bellaria.activity.bean.CommunityListBean;
import com.bellaria.activity.bean.CommunityListBean.CommunityBean;
import com.bellaria.bean.UserInfoBean;
import com.bellaria.community.activity.CommunityCommentActivity;
import com.bellaria.community.activity.CommunityRecommendActivity;
import com.bellaria.fragment.CommunityContentFragment;
import com.bellaria.session.UserInfoPreferences;
import com.bellaria.share.activity.CommunityShareSendActivity;
import com.bellaria.share.bean.SerializableTreeMap;
import com.bellaria.util.DensityUtils;
import com.bellaria.util.NullableStrings;
import com.bellaria.view.MyFitImageView;
import com.lidong.photopicker.PhotoPreviewNotOperationActivity;
import com.util.image.ImageLoader;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;
import java.util.concurrent.CyclicBarrier;

/**
 * @describe 我的社区适配器
 */

public class CommunityAdapter extends BaseAdapterExt<CommunityListBean.CommunityBean> {
	/**
	 * Hosting Activity, used for inflation, resources, the clipboard service and starting every
	 * activity a row opens.
	 */
	Activity context;

	/**
	 * Image slots per grid row; it matches the three image views in each inflated grid row, and
	 * initImages derives every slot index from it.
	 */
	private int rowCount = 3;

	/**
	 * Receives like requests and the save-images and save-QR-code work for rows.
	 */
	CommunityContentFragment fragment;
	/**
	 * Wrapped list whose scroll position is corrected when a long post is folded.
	 */
	XListView xlistView;
	public CommunityAdapter(List<CommunityBean> list, Activity context, CommunityContentFragment fragment, XListView xlistView) {
		super(list, context);
		this.context = context;
		this.fragment = fragment;
		this.xlistView = xlistView;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		CommunityViewHolder holder = null;
		if (convertView == null) {
			// Inflated with a null parent, so the layout's root layout params are not resolved
			// against the list.
			convertView = LayoutInflater.from(context).inflate(R.layout.item_fragment_community, null);
			holder = new CommunityViewHolder();

			holder.title = (TextView) convertView.findViewById(R.id.item_fragment_community_title);
			holder.time = (TextView) convertView.findViewById(R.id.item_fragment_community_time);
			holder.content = (TextView) convertView.findViewById(R.id.item_fragment_community_content);
			holder.bigImage = (MyFitImageView) convertView.findViewById(R.id.item_fragment_community_big_image);
			holder.nineImagesLayout = (LinearLayout) convertView.findViewById(R.id.item_fragment_community_nine_images_layout);
			holder.goodLayout = (LinearLayout) convertView.findViewById(R.id.item_fragment_community_good_layout);
			holder.goodPrice = (TextView) convertView.findViewById(R.id.item_fragment_community_good_price);
			holder.goodMarketPrice = (TextView) convertView.findViewById(R.id.item_fragment_community_good_marketprice);
			holder.goodCommission = (TextView) convertView.findViewById(R.id.item_fragment_community_good_commission);
			holder.goodButton = (TextView) convertView.findViewById(R.id.item_fragment_community_good_button);
			holder.goodCannotBuy = (TextView) convertView.findViewById(R.id.item_fragment_community_good_cannotbuy);
			holder.saveLayout = (LinearLayout) convertView.findViewById(R.id.item_fragment_community_save_layout);
            holder.saveSplit = convertView.findViewById(R.id.item_fragment_community_save_split);
			holder.supportLayout = (LinearLayout) convertView.findViewById(R.id.item_fragment_community_support_layout);
			holder.supportCount = (TextView) convertView.findViewById(R.id.item_fragment_community_supportcount);
			holder.commentLayout = (LinearLayout) convertView.findViewById(R.id.item_fragment_community_comment_layout);
			holder.commentCount = (TextView) convertView.findViewById(R.id.item_fragment_community_comment_count);
			holder.shareLayout = (LinearLayout) convertView.findViewById(R.id.item_fragment_community_share_layout);
			holder.shareText = (TextView) convertView.findViewById(R.id.item_fragment_community_share_text);


			// The holder is cached on the view, so recycled rows skip the findViewById lookups.
			convertView.setTag(holder);
		} else {
			holder = (CommunityViewHolder) convertView.getTag();
		}

		// A recycled row may still hold grid rows from another post, and initImages only adds
		// rows, so without this clear they would pile up.
		holder.nineImagesLayout.removeAllViews();

		final CommunityBean item = getItem(position);

		holder.title.setText(item.getTitle());
		holder.time.setText(item.getCreateTime());


		// Final copy so the click listener below can capture it.
		final TextView finalContent = holder.content;

		holder.content.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View view){
				if (item.getIsOpen()){
					item.setIsOpen(false);
					contentTextFold(finalContent, item);
					// Folding shortens the row, so if the row's top has scrolled out of view
					// (first visible position at or past this one), the list jumps back to it. For
					// example, with first visible 5 and position 4, setSelection(4) brings the
					// post's start into view.
					if (xlistView.getListView().getFirstVisiblePosition() >= position ) {
						xlistView.getListView().setSelection(position);
					}
				}else {
					item.setIsOpen(true);
					contentTextOpen(finalContent, item);
				}
			}
		});


		//超过一定的长度自动折叠
		if (item.getContent() != null && item.getContent().length() > 100){
			// Fold state is read from the bean, not the view, because a recycled view may last
			// have shown a different post.
			if (item.getIsOpen()){
				contentTextOpen(finalContent, item);
			}else {
				contentTextFold(holder.content, item);
			}
			// setOnClickListener above already made the view clickable, so these calls decide
			// whether taps toggle. Content of exactly 100 characters stays plain because the test
			// is strictly greater than 100.
			holder.content.setClickable(true);
		}else{
			holder.content.setClickable(false);
			holder.content.setText(item.getContent());
		}
		initImages(holder, item);

		if(item.getGoods() != null){
			// Visibility is set in both branches because the row may be recycled from a post with
			// the other state.
			holder.goodLayout.setVisibility(View.VISIBLE);
			holder.goodPrice.setText("¥" +item.getGoods().getPrice());
			holder.goodMarketPrice.setText("市场价: ¥" +item.getGoods().getMarketPrice());
			//设置中划线
			holder.goodMarketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

			// May be null; every use below checks for that before reading it.
			final UserInfoBean bean = UserInfoPreferences.getUserInfo(context);

			// Commission shows only when isDDMShop is 2, the commission string is not empty or a
			// null literal, and its value is above zero. The string must parse as a decimal, or
			// the BigDecimal constructor throws NumberFormatException. For example, "0.00" gives 0
			// and hides the label, while "3.5" shows it.
			if (bean != null && bean.getIsDDMShop() == 2 && !NullableStrings.isEmptyOrNullLiteral(item.getGoods().getCommission())){
				if (new BigDecimal(item.getGoods().getCommission()).floatValue() > 0f) {
					holder.goodCommission.setVisibility(View.VISIBLE);
					holder.goodCommission.setText("佣金¥" + item.getGoods().getCommission());
				} else {
					holder.goodCommission.setVisibility(View.GONE);
				}
			}else {
				holder.goodCommission.setVisibility(View.GONE);
			}
			holder.goodCommission.setText("佣金¥"+item.getGoods().getCommission());
			// Buyable when the level list is null or empty or contains the user's shop grade. For
			// example, levels [1, 2] with shop grade 3 give the grey button plus the cannot-buy
			// label.
			if(item.getGoods().getCanbuyLevel() == null || item.getGoods().getCanbuyLevel().size() == 0 || (bean != null && item.getGoods().getCanbuyLevel().contains(bean.getShopGrade()))){
				if(item.getGoods().getCanbuyCount() > 0){
					holder.goodButton.setText("立即购买");
				} else {
					holder.goodButton.setText("已售完，看看推荐");
				}
				// Text color and background are set in both branches, so a recycled row does not
				// keep the grey style.
				holder.goodButton.setTextColor(ContextCompat.getColor(context, coffee.lib.R.color.white));
				holder.goodButton.setBackgroundResource(R.drawable.corner_textview);
				holder.goodCannotBuy.setVisibility(View.GONE);
			}else {
				holder.goodButton.setTextColor(ContextCompat.getColor(context, R.color.color808080));
				holder.goodButton.setText("立即购买");
				holder.goodButton.setBackgroundResource(R.drawable.corner_textview_eeeeee);
				holder.goodCannotBuy.setVisibility(View.VISIBLE);
			}

			// Setting a background resource replaces the padding with the drawable's own, so
			// padding (4dp horizontal, 3dp vertical) is applied after both branches.
			holder.goodButton.setPadding(DensityUtils.dp2px(context,4),DensityUtils.dp2px(context,3),DensityUtils.dp2px(context,4),DensityUtils.dp2px(context,3));

			holder.goodButton.setOnClickListener(
					new View.OnClickListener(){
						@Override
						public void onClick(View view){

							// Repeats the display rule, so tapping a grey button does nothing. In
							// stock, it opens product details with the id as "proId". Sold out, it
							// opens the recommendation screen.
							if(item.getGoods().getCanbuyLevel() == null||(item.getGoods().getCanbuyLevel() != null && (item.getGoods().getCanbuyLevel().size() == 0 || (bean != null && item.getGoods().getCanbuyLevel().contains(bean.getShopGrade()))))){
								if(item.getGoods().getCanbuyCount() > 0){
									Intent intent = new Intent();
									intent.setClass(context, GoodsDetailsActivity.class);
									intent.putExtra("proId", item.getGoods().getId());
									context.startActivity(intent);
								}else{
									Intent intent = new Intent();
									intent.setClass(context, CommunityRecommendActivity.class);
									context.startActivity(intent);
								}
							}
						}
					}
			);
		}else {
			holder.goodLayout.setVisibility(View.GONE);
		}
		// Concatenating with an empty string turns the count into text, so setText does not treat
		// it as a resource id.
		holder.supportCount.setText(item.getSupportCount() + "");
		holder.commentCount.setText(item.getCommentCount() + "");
		Drawable drawable;
		// With images, save and share are offered. Without them, only copy is offered, and the
		// divider is hidden together with the save button.
		if (item.getImages() != null && item.getImages().size() > 0){
			holder.saveLayout.setVisibility(View.VISIBLE);
			holder.saveSplit.setVisibility(View.VISIBLE);
			holder.shareText.setText("分享");
			drawable = context.getResources().getDrawable(R.drawable.icon_fragment_community_share_gray);
			// Bounds default to empty, and setCompoundDrawables draws nothing without them, so
			// they are set to the drawable's minimum size.
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		}else {
			holder.saveLayout.setVisibility(View.GONE);
			holder.shareText.setText("复制");
			drawable = context.getResources().getDrawable(R.drawable.icon_fragment_community_copy_gray);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			holder.saveSplit.setVisibility(View.GONE);
		}
		holder.shareText.setCompoundDrawables(drawable, null, null, null);

		// Final capture, so the fragment can update this count view after the like request.
		final TextView tempSupportCount = holder.supportCount;
		Drawable supportDrawable;
		// The liked state picks the filled icon; otherwise the grey one is used.
		if(item.getSupport()){
			supportDrawable = context.getResources().getDrawable(R.drawable.icon_fragment_community_support);
		}else {
			supportDrawable = context.getResources().getDrawable(R.drawable.icon_fragment_community_support_gray);
		}
		//点赞图标沿用分享/复制图标的尺寸
		supportDrawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		holder.supportCount.setCompoundDrawables(supportDrawable, null, null, null);
		holder.supportCount.setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// The fragment sends the like and receives the TextView to refresh.
						fragment.requestSupportArticle(item, tempSupportCount);
					}
				}
		);

		holder.commentCount.setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						Intent intent = new Intent();
						intent.setClass(context, CommunityCommentActivity.class);
						// The post id is passed as a string extra.
						intent.putExtra("id", item.getId() + "");
						context.startActivity(intent);
					}
				}
		);

		final LinearLayout finalSave = holder.saveLayout;
		holder.saveLayout.setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// Type 1 posts are saved at 500x500 and other types at 750x300, the same
						// sizes the share screen is given. For isDDMShop 2, a two-party barrier is
						// handed to both saveQRcode and saveImages. Otherwise it has one party,
						// and a one-party barrier trips on its first await.
						if(item.getType() == 1){
							CyclicBarrier cyclicBarrier = null;
							UserInfoBean userInfo = UserInfoPreferences.getUserInfo(context);
							if(userInfo != null && userInfo.getIsDDMShop() == 2){
								cyclicBarrier = new CyclicBarrier(2);
								fragment.saveQRcode(cyclicBarrier);
							}else {
								cyclicBarrier = new CyclicBarrier(1);
							}
							fragment.saveImages(finalSave, cyclicBarrier, item, 500, 500);
						}else {
							CyclicBarrier cyclicBarrier = new CyclicBarrier(1);
							fragment.saveImages(finalSave, cyclicBarrier, item, 750, 300);
						}
					}
				}
		);

		// Copying the text always happens first. The share screen then opens only for posts with
		// images.
		holder.shareLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				//复制文案
				String content = item.getContent();
				//获取剪贴板管理器：
				ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
				// 创建普通字符型ClipData
				ClipData mClipData = ClipData.newPlainText("text", content);
				// 将ClipData内容放到系统剪贴板里。
				cm.setPrimaryClip(mClipData);
				Toast.makeText(context, "文本内容已复制,可以长按粘贴", Toast.LENGTH_SHORT).show();
				// Without images the tap only copies, which matches the "copy" label set in
				// getView.
				if (item.getImages() != null && item.getImages().size() > 0) {
					Intent intent = new Intent();
					intent.setClass(context, CommunityShareSendActivity.class);
					intent.putExtra("id", item.getId() + "");

					// A TreeMap keyed by image index keeps the images in order; it is wrapped in
					// SerializableTreeMap so it can travel as an extra.
					SerializableTreeMap serializableMap = new SerializableTreeMap();
					TreeMap<Integer, String> imagesTreeMap = new TreeMap<>();
					// Type 1 sends every image with merge on at 500x500, plus the QR flag for
					// isDDMShop 2. Other types send only the first image at 750x300.
					if (item.getType() == 1) {
						for (int i = 0; i < item.getImages().size(); i++) {
							imagesTreeMap.put(i, item.getImages().get(i));
						}
						intent.putExtra("merge", true);
						intent.putExtra("width", 500);
						intent.putExtra("height", 500);

						UserInfoBean userInfoBean = UserInfoPreferences.getUserInfo(context);
						if (userInfoBean != null && userInfoBean.getIsDDMShop() == 2) {
							intent.putExtra("isSeclectMyQRCode", true);
						}
					} else {
						imagesTreeMap.put(0, item.getImages().get(0));
						intent.putExtra("width", 750);
						intent.putExtra("height", 300);
					}
					serializableMap.setTreeMap(imagesTreeMap);
					intent.putExtra("imagesTreeMap", serializableMap);
					context.startActivity(intent);
				}
			}
		});
		return convertView;
	}


	/**
	 * Requires content longer than 100 characters, or substring throws. The 11-character tail ends
	 * in the four-character expand label, which the span colors. For example, 250 characters
	 * become 111, with the span over 107 to 111. It also clears the open flag so direct callers
	 * keep the bean in sync.
	 */
	final void contentTextFold(TextView view, CommunityBean bean) {
		String tailText = "......　展开全文";
		String tempContent = bean.getContent().substring(0, 100) + tailText;
		SpannableStringBuilder builder = new SpannableStringBuilder(tempContent);
		ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_4cb3fe));
		builder.setSpan(foregroundColorSpan, tempContent.length() - 4, tempContent.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		view.setText(builder);
		bean.setIsOpen(false);
	}

	/**
	 * Appends a full-width space and the two-character collapse label, and colors only the label.
	 * For example, 250 characters become 253, with the span over 251 to 253. It sets the open flag
	 * to true.
	 */
	final void contentTextOpen(TextView view, CommunityBean bean) {
		String tailText = "　收起";
		String tempContent = bean.getContent() + tailText;
		SpannableStringBuilder builder = new SpannableStringBuilder(tempContent);
		ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_4cb3fe));
		builder.setSpan(foregroundColorSpan, tempContent.length() - 2, tempContent.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		view.setText(builder);
		bean.setIsOpen(true);
	}

	/**
	 * Views looked up once per inflated row and reused on recycling.
	 */
	public class CommunityViewHolder{
		TextView title, time, content, goodPrice, goodMarketPrice, goodCommission, goodButton, goodCannotBuy, supportCount, commentCount, shareText;
		View saveSplit;
		MyFitImageView bigImage;
		LinearLayout nineImagesLayout, goodLayout, saveLayout, supportLayout, commentLayout, shareLayout;
	}

	private void initImages(CommunityViewHolder holder, CommunityBean bean){
		//初始化图片
		if (bean.getType() == 1) {
			// Type 1 posts use the grid, so the banner is hidden; other types use only the banner.
			holder.bigImage.setVisibility(View.GONE);
			if (bean.getImages() != null && bean.getImages().size() > 0) {
				holder.nineImagesLayout.setVisibility(View.VISIBLE);
				// Ceiling of images over rowCount. For example, 7 images give 7 % 3 = 1, so the
				// result is 7 / 3 + 1 = 3 rows.
				int rowNum = 0;
				if (bean.getImages().size() % rowCount == 0) {
					rowNum = bean.getImages().size() / rowCount;
				} else {
					rowNum = bean.getImages().size() / rowCount + 1;
				}
				for (int i = 0; i < rowNum; i++) {
					View imageView = View.inflate(context, R.layout.item_fragment_community_nine_image, null);
					MyFitImageView image_1 = (MyFitImageView)imageView.findViewById(R.id.item_fragment_community_nine_image_1);
					MyFitImageView image_2 = (MyFitImageView)imageView.findViewById(R.id.item_fragment_community_nine_image_2);
					MyFitImageView image_3 = (MyFitImageView)imageView.findViewById(R.id.item_fragment_community_nine_image_3);
					View imageView_line = imageView.findViewById(R.id.item_fragment_community_nine_images_line);
					// Slot k of row i shows image rowCount * i + k if it exists. With 7 images,
					// row 2 shows index 6 and hides its other two slots.
					if((rowCount * i) < bean.getImages().size()){
						image_1.setVisibility(View.VISIBLE);
						ImageLoader.loadImage(context, bean.getImages().get(rowCount * i), image_1, coffee.lib.R.drawable.pic_loading_150);
						image_1.setSize(DensityUtils.dp2px(context, 30));
					}else {
						image_1.setVisibility(View.GONE);
					}

					if((rowCount * i + 1) < bean.getImages().size()){
						image_2.setVisibility(View.VISIBLE);
						ImageLoader.loadImage(context, bean.getImages().get(rowCount * i + 1), image_2, coffee.lib.R.drawable.pic_loading_150);
						image_2.setSize(DensityUtils.dp2px(context, 30));
					}else {
						image_2.setVisibility(View.GONE);
					}

					if((rowCount * i + 2) < bean.getImages().size()){
						image_3.setVisibility(View.VISIBLE);
						ImageLoader.loadImage(context, bean.getImages().get(rowCount * i + 2), image_3, coffee.lib.R.drawable.pic_loading_150);
						image_3.setSize(DensityUtils.dp2px(context, 30));
					}else {
						image_3.setVisibility(View.GONE);
					}

					// The divider separates rows, so it is hidden after the last one.
					if (i < rowNum - 1){
						imageView_line.setVisibility(View.VISIBLE);
					}else {
						imageView_line.setVisibility(View.GONE);
					}
					//设置图片点击预览
					openPreview(image_1, bean.getImages(), rowCount * i + 0);
					// Each slot gets a preview listener with its absolute index, and slots hidden
					// above receive no taps.
					openPreview(image_2, bean.getImages(), rowCount * i + 1);
					openPreview(image_3, bean.getImages(), rowCount * i + 2);

					holder.nineImagesLayout.addView(imageView);
				}
			} else {
				holder.nineImagesLayout.setVisibility(View.GONE);
			}
		}else {
			// Non-grid posts show the first image as a banner; the preview starts at index 0.
			openPreview(holder.bigImage, bean.getImages(), 0);
			if (bean.getImages() != null && bean.getImages().size() > 0) {
				holder.bigImage.setVisibility(View.VISIBLE);
				ImageLoader.loadImage(context, bean.getImages().get(0), holder.bigImage, R.drawable.default_750_330);
				holder.bigImage.setSize(DensityUtils.dp2px(context, 20));
			}else {
				holder.bigImage.setVisibility(View.GONE);
			}
			// The grid is hidden here too, because a recycled row may have shown a grid post.
			holder.nineImagesLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Opens the no-edit photo preview with the whole image list and the tapped image's index as
	 * the starting item.
	 */
	private void openPreview(ImageView imageView, final ArrayList<String> list, final int index){
		imageView.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View view){
				Intent intent = new Intent();
				intent.putExtra("extra_current_item", index);
				intent.putExtra("extra_photos", list);
				intent.setClass(context, PhotoPreviewNotOperationActivity.class);
				context.startActivity(intent);
			}
		});
	}
}
