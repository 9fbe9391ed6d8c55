/*
 * Composes a new comment for the item in the "id" extra, with text and up to nine picked images
 * shown in a grid. loadAdpater appends the PAIZHAO sentinel to the end of imagePaths when fewer
 * than nine entries exist; tapping the sentinel opens the picker and tapping an image opens a
 * preview. With images, each existing file is uploaded separately, and upLoadImageCount tracks the
 * uploads still pending. When finishUploadImage brings that count to zero, the comment is sent
 * with the results in uploadImages; without images, non-empty text is sent directly. Submit is
 * disabled while sending and re-enabled here when every upload fails.
 */
package com.bellaria.community.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import coffee.frame.App;
import coffee.frame.Config;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lidong.photopicker.intent.PhotoPreviewIntent;
import com.pinzhi.bshm.R;
import com.bellaria.activity.base.BaseActivity;
import com.bellaria.api.ApiClient;
import com.bellaria.bean.UserInfoBean;
import com.bellaria.community.adapter.CommentShowImageGridAdapter;
import com.bellaria.community.bean.CommentUpLoadImageBean;
import com.bellaria.session.UserInfoPreferences;
import com.bellaria.util.NullableStrings;
import com.bellaria.util.ParamsEncoder;
import com.bellaria.util.ServiceFactory;
import com.util.framework.CharFilter;
import com.util.framework.KeyboardUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class SendCommentActivity extends BaseActivity {

	private GridView mGridView;
	private CommentShowImageGridAdapter mGridAdapter;
	private TextView mBack;
	TextView mCommentSubmit;
	private String id;
	EditText mCommentContent;

	/**
	 * Picked file paths shown in the grid, plus the PAIZHAO entry that acts as the add-image tile;
	 * that entry is left out whenever real paths are counted, uploaded or previewed.
	 */
	ArrayList<String> imagePaths = new ArrayList<String>();

	private static final int REQUEST_CAMERA_CODE = 10;
	private static final int REQUEST_PREVIEW_CODE = 20;

	/**
	 * Pending upload count; it is incremented as each upload starts, and its value at that moment
	 * also serves as that upload's position.
	 */
	int upLoadImageCount;
	/**
	 * Upload results keyed by position. TreeMap iterates in ascending key order, so requestComment
	 * lists images in selection order whatever order the uploads finish in.
	 */
	TreeMap<Integer, CommentUpLoadImageBean.UpLoadImageBean> uploadImages = new TreeMap<Integer, CommentUpLoadImageBean.UpLoadImageBean>();

	public String PAIZHAO = "paizhao";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getIntent() != null) {
			id = getIntent().getStringExtra("id");
		}
	}

	@Override
	protected void findViewById() {
		this.setContentView(R.layout.activity_send_comment);
		super.findViewById();
		mGridView = (GridView) findViewById(R.id.activity_send_comment_gridView);
		mBack = (TextView) findViewById(R.id.activity_send_comment_back);
		mCommentSubmit = (TextView) findViewById(R.id.activity_send_comment_submit);
		mCommentContent = (EditText) findViewById(R.id.activity_send_comment_content);
		mCommentContent.setFilters(new InputFilter[] { new CharFilter(3) });
		// Width in pixels divided by density gives the screen width in whole inches, used as the
		// column count with a minimum of 3: 1080 px at 480 dpi gives 2, raised to 3; 1600 px at
		// 320 dpi gives 5.
		int dpi = getResources().getDisplayMetrics().widthPixels / getResources().getDisplayMetrics().densityDpi;
		dpi = dpi < 3 ? 3 : dpi;
		mGridView.setNumColumns(dpi);
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String str = (String) parent.getItemAtPosition(position);
				if (PAIZHAO.equals(str)) {
					Intent it = new Intent();
					it.setClass(getContext(), SendCommentSelectPicActivity.class);
					it.putExtra("images", imagePaths);
					startActivityForResult(it, REQUEST_CAMERA_CODE);
				} else {
					PhotoPreviewIntent intent = new PhotoPreviewIntent(getContext());
					// The clicked position indexes the copy below unchanged, because the sentinel
					// sits at the end of imagePaths and removing it shifts no real image.
					intent.a(position);
					ArrayList<String> al = new ArrayList<String>();
					al.addAll(imagePaths);
					if (al.contains(PAIZHAO)) {
						al.remove(PAIZHAO);
					}
					intent.a(al);
					startActivityForResult(intent, REQUEST_PREVIEW_CODE);
				}
			}
		});
		imagePaths.add(PAIZHAO);
		mGridAdapter = new CommentShowImageGridAdapter(this, imagePaths);
		mGridView.setAdapter(mGridAdapter);

		mBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				KeyboardUtil.hideKeyboard(getContext());
				finish();
			}
		});
		mCommentSubmit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// True when at least one real path is present, with or without the sentinel: both
				// [sentinel, a.jpg] and nine real paths take the upload branch, and the text may
				// be empty here.
				if ((imagePaths.contains(PAIZHAO) && imagePaths.size() > 1) || (!imagePaths.contains(PAIZHAO) && imagePaths.size() > 0)) {
					// Reset before the loop because the counter serves as both the pending count
					// and each upload's position.
					upLoadImageCount = 0;
					uploadImages.clear();
					mCommentSubmit.setClickable(false);
					showLoadingDialog();
					for (String url : imagePaths) {
						if (!PAIZHAO.equals(url)) {
							File file = new File(url);
							// Paths whose file no longer exists are skipped and take up no
							// position.
							if (file.exists()) {
								requestImagePost("file1", file, upLoadImageCount);
								upLoadImageCount++;
							}
						}
					}
				} else if (NullableStrings.isEmptyOrNullLiteral(mCommentContent.getText().toString())) {
					Toast.makeText(getContext(), "请输入文本内容", Toast.LENGTH_SHORT).show();
				} else {
					mCommentSubmit.setClickable(false);
					showLoadingDialog();
					requestComment(mCommentContent.getText().toString(), null);
				}
			}
		});
	}

	final void finishUploadImage() {
		// Each call marks one upload as done; at zero, positions missing from uploadImages are
		// simply left out of the comment, and an empty map means every upload failed.
		upLoadImageCount--;
		if (upLoadImageCount == 0) {
			if (uploadImages.size() == 0) {
				cancelLoadingDialog();
				Toast.makeText(getContext(), "上传图片失败", Toast.LENGTH_SHORT).show();
				mCommentSubmit.setClickable(true);
			} else {
				requestComment(mCommentContent.getText().toString(), uploadImages);
			}
		}
	}

	private void removeAdpater(ArrayList<String> al) {
		imagePaths.clear();
		imagePaths.addAll(al);
		loadAdpater();
	}

	private void loadAdpater() {
		// Caps the grid at nine real images: with nine entries no add tile is appended, and with
		// eight the sentinel makes the ninth cell.
		if (imagePaths.size() < 9) {
			imagePaths.add(PAIZHAO);
		}
		// A new adapter is built because imagePaths may now be a different list object from the
		// one the old adapter holds.
		mGridAdapter = new CommentShowImageGridAdapter(this, imagePaths);
		mGridView.setAdapter(mGridAdapter);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case REQUEST_CAMERA_CODE:
				// Replaces the list with the picker's result, which may still hold the sentinel
				// sent in the extra; it is removed so loadAdpater can add it once at the end.
				imagePaths = data.getStringArrayListExtra("images");
				if (imagePaths.contains(PAIZHAO)) {
					imagePaths.remove(PAIZHAO);
				}
				loadAdpater();
				break;
			case REQUEST_PREVIEW_CODE:
				// The preview's result list replaces imagePaths, and loadAdpater then appends the
				// sentinel if room remains.
				ArrayList<String> result = data.getStringArrayListExtra("preview_result");
				removeAdpater(result);
				break;
			}
		}
	}

	public void requestImagePost(String param, File file, int position) {
		App app = (App) getContext().getApplication();
		UserInfoBean userInfo = UserInfoPreferences.getUserInfo(getContext());
		MultipartBody.Builder builder = new MultipartBody.Builder();
		builder.setType(MultipartBody.FORM);
		// The file goes into a single form part named by param, using the file's own name; only
		// the built parts are passed on, while the ordinary parameters are encoded separately.
		RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"), file);
		builder.addFormDataPart(param, file.getName(), body);
		List<MultipartBody.Part> parts = builder.build().parts();// 获得上传的文件
		Map<String, String> bodyMap = ApiClient.getInstance().getUserCommentList(userInfo.getUserName(), app);// 获取上传参数
		ServiceFactory.createService(Config.getInstance((App) getContext().getApplication()).getDOMAIN())
				.upload("1034", ParamsEncoder.encode(bodyMap), parts).enqueue(new UploadImageCallback(this, position));
	}

	/**
	 * Each non-null upload bean becomes an object with "image" set to its original path and
	 * "zipImage" set to its zoom path, collected into a JSON array sent as a string; when imageMap
	 * is null the array is empty and serializes as [].
	 */
	final void requestComment(String comment, TreeMap<Integer, CommentUpLoadImageBean.UpLoadImageBean> imageMap) {
		JsonObject json;
		// This local array shadows the imagePaths field within this method.
		JsonArray imagePaths = new JsonArray();

		if (imageMap != null) {
			for (CommentUpLoadImageBean.UpLoadImageBean bean : imageMap.values()) {
				if (bean != null) {
					json = new JsonObject();
					json.addProperty("image", bean.getOrigPath());
					json.addProperty("zipImage", bean.getZoomPath());
					imagePaths.add(json);
				}
			}
		}
		String imgPathsArrayStr = imagePaths.toString();

		App app = (App) getApplication();
		UserInfoBean userInfo = UserInfoPreferences.getUserInfo(getContext());
		Map<String, String> bodyMap = ApiClient.getInstance().submitComment(userInfo.getUserName(), id, comment, imgPathsArrayStr, app);
		ServiceFactory.createService(Config.getInstance((App) getContext().getApplication()).getDOMAIN())
				.send("1029", ParamsEncoder.encode(bodyMap)).enqueue(new SubmitCommentCallback(this));
	}
}
