/*
 * Shows a full-screen pager of zoomable images whose addresses come in one comma-separated extra,
 * fileUrl, opening at the page given by extra position. onCreate splits the list into a static
 * array before super.onCreate runs, and the adapter and the page counter read that array. The
 * overridden findViewById builds the pager and the counter. Without mounted storage a dialog is
 * shown whose only button closes the activity.
 */
package coffee.frame.imagezoom;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import coffee.lib.R;

import com.photoview.PhotoView;
import com.bellaria.activity.FrameBaseActivity;
import com.bellaria.view.ViewPager;
import com.util.framework.DialogUtil;
import com.util.image.ImageLoader;

/**
 * 
 * 支持多张图片浏览查看，传入参数fileUrl为逗号分隔的图片地址
 */
 public class ImageZoomViewPagerActivity extends FrameBaseActivity {

	 
	 
	 private String fileUrl;

	 /**
	  * Static, so the nested adapter and listener can read it, and shared by every instance, so
	  * opening a second viewer replaces the list for the first. fileUrl must be present, since
	  * split is called on it directly; a value with no comma gives a one-element array.
	  */
	 static String[] imgPath;

	/**
	 * Zero-based start page; the counter shows it plus one, so position 2 of 5 images shows 3/5.
	 */
	private int position= 0;
    TextView mPosition;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		Intent intent = getIntent();
		 fileUrl = intent.getStringExtra("fileUrl");
		 position=getIntent().getIntExtra("position",0 );
		 imgPath = fileUrl.split(",");
		super.onCreate(savedInstanceState);
		if(!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
			DialogUtil.showAlertDialog(getContext(), "存储卡未加载,浏览大图功能不可用", null,
					new DialogUtil.DialogButton[]{new DialogUtil.DialogButton("关闭",new CloseDialogListener(this))});
		}
	}

	@Override
	protected void findViewById() {
		setContentView(R.layout.common_image_zoom_viewpager);
		ViewPager pager = (ViewPager) findViewById(R.id.view_pager);
		pager.setAdapter(new ImageZoomPagerAdapter(this));
		pager.setCurrentItem(position);
		mPosition = (TextView) findViewById(R.id.position);
		// Addition runs before string concatenation here, so position 0 shows 1/N, not 01/N.
		mPosition.setText(position + 1 + "/" + imgPath.length);
		pager.setOnPageChangeListener(new PagePositionListener(this));
	}

	@Override
	protected void processBiz() {

	}

	class PagePositionListener implements ViewPager.OnPageChangeListener {
		private ImageZoomViewPagerActivity activity;

		public PagePositionListener(ImageZoomViewPagerActivity activity) {

			this.activity = activity;
		}

		@Override
		public void onPageScrollStateChanged(int state) {

		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		@Override
		public void onPageSelected(int position) {

			// Uses the same format as the initial text, and position here is zero-based too.
			activity.mPosition.setText(position + 1 + "/" + imgPath.length);

		}

	}


	@Override
	public void onClick(View v) {

	}

	static class ImageZoomPagerAdapter extends PagerAdapter {
		private ImageZoomViewPagerActivity activity;

		public ImageZoomPagerAdapter(Activity a) {
			this.activity = (ImageZoomViewPagerActivity) a;
		}

		@Override
		public int getCount() {
			// One page for each comma-separated address.
			return imgPath.length;
		}

		@SuppressWarnings("deprecation")
		public View createPage(ViewGroup container, int position) {
			PhotoView photoView = new PhotoView(container.getContext());
			ImageLoader.loadEncodedUrl(activity, imgPath[position], photoView);
			container.addView(photoView, ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.FILL_PARENT);
			return photoView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);

		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			return createPage(container, position);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the page view itself, so the key object and the view are the
			// same.
			return view == object;
		}

		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE makes the pager rebuild every page on notifyDataSetChanged instead of
			// keeping the existing views.
			return POSITION_NONE;
		}
	}


}
