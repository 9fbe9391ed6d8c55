/*
 * Base class for the app's screens, built on FrameBaseActivity's findViewById and processBiz
 * steps. onCreate registers the screen with MelsanexSession, and onDestroy dismisses any loading
 * dialog and then unregisters it. onResume and onPause report the page to MobclickAgent by class
 * name. The title, loading and empty-view helpers look up their views lazily, so they also work
 * when a subclass skips super.findViewById. When the layout has no such view, they add a fallback
 * view to android.R.id.content. Every startActivity call, including the login redirect, adds
 * SINGLE_TOP.
 */
package com.bellaria.activity.base;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import coffee.frame.pull2refresh.XListView;

import com.pinzhi.bshm.R;
import com.bellaria.activity.FrameBaseActivity;
import com.bellaria.session.AppPreferences;
import com.melsanex.core.MelsanexSession;
import com.umeng.analytics.MobclickAgent;
import com.util.file.DecimalUtil;
import com.util.log.ErrorCodes;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 应用界面的基类。
 * <ul>
 * <li>标题栏：布局 include_title_bar（title_layout / title_left_image / title_text / title_right_text /
 * title_right_image），findViewById() 里取到，mBackTitle 是返回按钮（点击关闭界面）；
 * setCommonTitle、setTitle、initTitle 设置标题栏。</li>
 * <li>加载：showLoadingBar / cancelLoadingBar 用布局里的 loading_progressBar，没有时在内容上盖一个进度圈；
 * showLoadingDialog / cancelLoadingDialog 是进度对话框。</li>
 * <li>登录：startActivity(intent, true) 没登录时先打开登录页，登录页用 extra "loginTo"（目标界面类名）在登录成功后打开目标界面。</li>
 * <li>接口结果：isRetOK、showErrorMsg、showRetError。</li>
 * </ul>
 */
public abstract class BaseActivity extends FrameBaseActivity {

	/**
	 * Launched by name through setClassName, so this string must match the login activity's full
	 * class name.
	 */
	private static final String LOGIN_ACTIVITY = "com.bellaria.activity.MemberLoginActivity";

	/**
	 * 是否登记到 MelsanexSession（退出应用时统一关闭），在 super.onCreate 之前设置
	 */
	protected boolean activityToMgr = true;

	/**
	 * 标题栏的返回按钮
	 */
	protected View mBackTitle;
	protected View mTitleLayout;
	protected TextView mTitleText;
	protected TextView mTitleRightText;
	protected ImageView mTitleRightImage;

	/**
	 * 分享工具
	 */
	public ShareToolPop shareToolPop = new ShareToolPop();
	/**
	 * 分享时用的图片地址
	 */
	public String mNeedImageUrl;

	private ProgressBar mProgressBar;
	/**
	 * 空数据提示和要切换显示的视图（布局里的 empty_text 切换它的父视图）
	 */
	private TextView mEmptyView;
	private View mEmptyLayout;
	private ProgressDialog mLoadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		if (activityToMgr) {
			MelsanexSession.addActivity(this);
		}
		super.onCreate(savedInstanceState);
	}

	/**
	 * 取标题栏、加载圈、空数据提示；子类 setContentView 之后调用 super.findViewById()
	 */
	@Override
	protected void findViewById() {
		findTitleViews();
		// getIdentifier returns 0 when the layout has no such id; the null checks below cover that
		// case.
		mProgressBar = (ProgressBar) findViewById(getIdentifier("id", "loading_progressBar"));
		if (mProgressBar != null) {
			mProgressBar.setVisibility(View.GONE);
		}
		mEmptyView = (TextView) findViewById(getIdentifier("id", "empty_text"));
		if (mEmptyView != null) {
			// The parent, not the text itself, is hidden and shown, so any siblings in that
			// container toggle with it.
			mEmptyLayout = (View) mEmptyView.getParent();
			mEmptyLayout.setVisibility(View.GONE);
		}
	}

	private void findTitleViews() {
		mTitleLayout = findViewById(R.id.title_layout);
		mBackTitle = findViewById(R.id.title_left_image);
		mTitleText = (TextView) findViewById(R.id.title_text);
		mTitleRightText = (TextView) findViewById(R.id.title_right_text);
		mTitleRightImage = (ImageView) findViewById(R.id.title_right_image);
		if (mBackTitle != null) {
			mBackTitle.setOnClickListener(new BackTitleClickListener(this));
		}
	}

	/**
	 * 没调用过 super.findViewById() 的界面在设置标题时再取一次标题栏
	 */
	private void ensureTitleViews() {
		// Both fields are null only when the lookup never ran or the layout has no title bar. In
		// the second case, the lookup simply runs again on every call.
		if (mTitleLayout == null && mTitleText == null) {
			findTitleViews();
		}
	}

	/**
	 * 根据资源类型和名称获取资源id
	 */
	protected int getIdentifier(String type, String name) {
		// The name comes first and the type second, as Resources.getIdentifier expects. The result
		// is 0 when the resource is missing.
		return getResources().getIdentifier(name, type, getPackageName());
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The page key is the full class name, so renaming or moving a screen class changes its
		// statistics key.
		MobclickAgent.onPageStart(getClass().getName());
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(getClass().getName());
	}

	@Override
	protected void onDestroy() {
		// Dismissed before the window goes away, because a dialog still showing on a destroyed
		// activity leaks its window.
		cancelLoadingDialog();
		// Checks the same flag as onCreate. If activityToMgr changed after onCreate, registration
		// and removal would no longer match.
		if (activityToMgr) {
			MelsanexSession.removeActivity(this);
		}
		super.onDestroy();
	}

	// ---------------- 标题栏 ----------------

	/**
	 * 标题栏上的一个按钮：文字或图片，加点击事件
	 */
	public static class TitleButton {
		public static final int TYPE_TEXT = 0;
		public static final int TYPE_IMAGE = 1;

		/**
		 * Only one of text and imageResId carries a value, and type says which one.
		 */
		final int type;
		final String text;
		final int imageResId;
		final View.OnClickListener listener;

		public TitleButton(String text) {
			this(TYPE_TEXT, text, null);
		}

		public TitleButton(String text, View.OnClickListener listener) {
			this(TYPE_TEXT, text, listener);
		}

		/**
		 * 图片按钮
		 */
		public TitleButton(int imageResId, View.OnClickListener listener) {
			// Boxed so that the general constructor can recognise an image id by its Integer type.
			this(TYPE_IMAGE, Integer.valueOf(imageResId), listener);
		}

		/**
		 * @param type    TYPE_TEXT（content 是文字）或 TYPE_IMAGE（content 是图片资源 id）
		 */
		public TitleButton(int type, Object content, View.OnClickListener listener) {
			this.type = type;
			this.listener = listener;
			// Every other combination stores content as text through String.valueOf. For example,
			// (TYPE_TEXT, 5, l) gives the text "5", and null content gives null text.
			if (type == TYPE_IMAGE && content instanceof Integer) {
				this.imageResId = (Integer) content;
				this.text = null;
			} else {
				this.imageResId = 0;
				this.text = content == null ? null : String.valueOf(content);
			}
		}
	}

	/**
	 * 标题栏按钮（和 TitleButton 一样，供 activity.new TitleAction(...) 使用）
	 */
	public class TitleAction extends TitleButton {

		public TitleAction(String text) {
			super(text);
		}

		public TitleAction(String text, View.OnClickListener listener) {
			super(text, listener);
		}

		public TitleAction(int imageResId, View.OnClickListener listener) {
			super(imageResId, listener);
		}
	}

	/**
	 * 普通标题：中间文字，左边返回
	 */
	public void setCommonTitle(String title) {
		ensureTitleViews();
		if (mTitleLayout != null) {
			mTitleLayout.setVisibility(View.VISIBLE);
		}
		if (mTitleText != null) {
			mTitleText.setText(title);
		}
		if (mBackTitle != null) {
			mBackTitle.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 左、中、右三个按钮，为 null 的位置隐藏
	 */
	public void setTitle(TitleButton left, TitleButton center, TitleButton right) {
		ensureTitleViews();
		showTitleLayout();
		// Only an ImageView back button can take an image left button. A text left button finds no
		// text view on the left, so it only hides the back image.
		ImageView leftImage = mBackTitle instanceof ImageView ? (ImageView) mBackTitle : null;
		applyTitleButton(leftImage, null, left);
		// A left button without its own listener gets the default close-screen listener back,
		// replacing a listener set by an earlier setTitle.
		if (left != null && left.listener == null && mBackTitle != null) {
			mBackTitle.setOnClickListener(new BackTitleClickListener(this));
		}
		// The center has no image view, so an image center button only hides the title text.
		applyTitleButton(null, mTitleText, center);
		applyTitleButton(mTitleRightImage, mTitleRightText, right);
	}

	/**
	 * 左边是返回按钮 mBackTitle（传 null 时隐藏），中、右两个按钮为 null 的位置隐藏
	 */
	public void setTitle(View back, TitleButton center, TitleButton right) {
		ensureTitleViews();
		showTitleLayout();
		if (mBackTitle != null) {
			// A non-null back view keeps mBackTitle visible as well. A different view passed as
			// back is shown next to it.
			mBackTitle.setVisibility(back == null ? View.GONE : View.VISIBLE);
		}
		if (back != null && back != mBackTitle) {
			back.setVisibility(View.VISIBLE);
		}
		applyTitleButton(null, mTitleText, center);
		applyTitleButton(mTitleRightImage, mTitleRightText, right);
	}

	/**
	 * 初始化标题栏，同 setTitle(View, TitleButton, TitleButton)
	 */
	public void initTitle(View back, TitleButton center, TitleButton right) {
		setTitle(back, center, right);
	}

	private void showTitleLayout() {
		if (mTitleLayout != null) {
			mTitleLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 按钮是图片时显示在 imageView，是文字时显示在 textView，另一个隐藏；按钮为 null 时两个都隐藏
	 */
	private void applyTitleButton(ImageView imageView, TextView textView, TitleButton button) {
		// A null button hides both views; otherwise exactly one of the two views is shown.
		boolean image = button != null && button.type == TitleButton.TYPE_IMAGE;
		boolean text = button != null && !image;
		if (imageView != null) {
			imageView.setVisibility(image ? View.VISIBLE : View.GONE);
			if (image) {
				imageView.setImageResource(button.imageResId);
				// An image listener is set only when it is non-null, so an earlier listener stays.
				// A text view always gets the new listener, and a null listener also turns off its
				// clickability.
				if (button.listener != null) {
					imageView.setOnClickListener(button.listener);
				}
			}
		}
		if (textView != null) {
			textView.setVisibility(text ? View.VISIBLE : View.GONE);
			if (text) {
				textView.setText(button.text);
				textView.setOnClickListener(button.listener);
				textView.setClickable(button.listener != null);
			}
		}
	}

	// ---------------- 加载 ----------------

	public void showLoadingBar() {
		// 上传图片的后台线程也会调用：切到主线程再显示
		if (Looper.myLooper() != Looper.getMainLooper()) {
			// The method reference runs this method again on the main thread, where the check
			// passes.
			runOnUiThread(this::showLoadingBar);
			return;
		}
		if (mProgressBar == null) {
			mProgressBar = (ProgressBar) findViewById(getIdentifier("id", "loading_progressBar"));
		}
		if (mProgressBar == null) {
			// 布局里没有加载圈：在内容中间盖一个
			ViewGroup content = (ViewGroup) findViewById(android.R.id.content);
			if (content == null) {
				return;
			}
			// Created once and then reused, so later calls only make it visible again. The
			// FrameLayout parameters with CENTER place it in the middle of the content view.
			mProgressBar = new ProgressBar(this);
			content.addView(mProgressBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		}
		mProgressBar.setVisibility(View.VISIBLE);
	}

	public void cancelLoadingBar() {
		if (mProgressBar != null) {
			mProgressBar.setVisibility(View.GONE);
		}
	}

	public void showLoadingDialog() {
		// No dialog is shown on a finishing activity, because its window can no longer host one.
		if (isFinishing()) {
			return;
		}
		// One dialog per activity, reused across calls. It is cancelable, so back dismisses it.
		if (mLoadingDialog == null) {
			mLoadingDialog = new ProgressDialog(this);
			mLoadingDialog.setMessage("正在加载,请稍候");
			mLoadingDialog.setCancelable(true);
		}
		// Repeated calls do not stack dialogs.
		if (!mLoadingDialog.isShowing()) {
			mLoadingDialog.show();
		}
	}

	public void cancelLoadingDialog() {
		if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
			mLoadingDialog.dismiss();
		}
	}

	/**
	 * 列表没有数据时显示空数据提示，有数据时隐藏。
	 * XListView 的内部列表多一行 footer，所以不超过 1 行算空。
	 *
	 * @param text 提示文字，为空时保持原有文字
	 */
	public void setEmptyView(ViewGroup listView, String text) {
		boolean empty;
		if (listView instanceof ListView || listView instanceof GridView) {
			AbsListView absListView = (AbsListView) listView;
			// ListView and GridView count adapter rows directly: 0 rows, or no adapter, counts as
			// empty.
			empty = absListView.getAdapter() == null || absListView.getAdapter().getCount() == 0;
		} else if (listView instanceof XListView) {
			ListView inner = ((XListView) listView).getListView();
			// For example, a count of 1 (the footer alone) is empty, and a count of 2 shows the
			// list.
			empty = inner.getAdapter() == null || inner.getAdapter().getCount() <= 1;
		} else {
			// Any other container type leaves the empty view exactly as it is.
			return;
		}
		if (empty) {
			if (!ensureEmptyView()) {
				return;
			}
			mEmptyLayout.setVisibility(View.VISIBLE);
			// Blank text keeps the previous text; a fallback TextView created by ensureEmptyView
			// starts with none.
			if (!isEmpty(text)) {
				mEmptyView.setText(text);
			}
		} else if (mEmptyLayout != null) {
			mEmptyLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * 取空数据提示：布局里的 empty_text，没有时在内容中间加一个 TextView
	 */
	private boolean ensureEmptyView() {
		if (mEmptyView != null) {
			return true;
		}
		mEmptyView = (TextView) findViewById(getIdentifier("id", "empty_text"));
		if (mEmptyView != null) {
			mEmptyLayout = (View) mEmptyView.getParent();
			return true;
		}
		ViewGroup content = (ViewGroup) findViewById(android.R.id.content);
		if (content == null) {
			return false;
		}
		mEmptyView = new TextView(this);
		mEmptyView.setGravity(Gravity.CENTER);
		content.addView(mEmptyView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		// For the fallback, the shown-and-hidden view is the TextView itself.
		mEmptyLayout = mEmptyView;
		return true;
	}

	// ---------------- 接口结果 ----------------

	public boolean isEmpty(Object obj) {
		// Uses toString, so whitespace-only text counts as empty: "  " is empty, the number 0 is
		// not.
		return obj == null || obj.toString().trim().length() == 0;
	}

	public boolean isNotEmpty(Object obj) {
		return !isEmpty(obj);
	}

	/**
	 * 接口结果是不是成功
	 */
	public boolean isRetOK(Object ret) {
		boolean regFlag = false;
		try {
			// Null or blank input returns false without parsing. Text that is not a JSON object
			// throws JSONException, which is only logged, so the result stays false.
			if (!isEmpty(ret)) {
				JSONObject jsonObject = new JSONObject(ret + "");
				if (jsonObject.has("") && "1000".equals(jsonObject.getString(""))) {
					regFlag = true;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return regFlag;
	}

	/**
	 * 按错误码显示接口结果的错误
	 */
	public void showRetError(Object ret, String... strKeys) {
		try {
			JSONObject jsonObject = new JSONObject(ret + "");
			String key = "";
			// Only strKeys[0] is used. The code found there is turned into text by
			// ErrorCodes.messageFor, and nothing is shown when the key is absent or the text is
			// not JSON.
			if (strKeys.length > 0) {
				key = strKeys[0];
			}
			if (jsonObject.has(key)) {
				Toast.makeText(this, ErrorCodes.messageFor(jsonObject.getString(key)), Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 显示接口结果里 key 对应的错误信息，没有时显示未知错误
	 */
	public void showErrorMsg(Object ret, String key) {
		String msg = null;
		try {
			JSONObject jsonObject = new JSONObject(ret + "");
			if (jsonObject.has(key)) {
				msg = jsonObject.getString(key);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Covers both a missing key and a JSON null, which getString returns as the text "null".
		if (isEmpty(msg) || "null".equals(msg)) {
			msg = "未知错误";
		}
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 价格加上人民币符号，空价格显示 ¥0
	 */
	public String getPrice(String price) {
		// For example, null or "  " becomes "0" and then ¥ plus the formatted 0; any other text
		// goes to DecimalUtil with the pattern "0".
		if (isEmpty(price)) {
			price = "0";
		}
		return "¥" + DecimalUtil.formatDecimal(price, "0");
	}

	// ---------------- 跳转和登录 ----------------

	/**
	 * 打开界面，界面已在栈顶时不再新建
	 */
	@Override
	public void startActivity(Intent intent) {
		// The flag is added to the caller's own intent object, so it remains set if that intent is
		// reused.
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		super.startActivity(intent);
	}

	/**
	 * 打开界面，不加 SINGLE_TOP
	 */
	public void startActivityDonotSingleTop(Intent intent) {
		// Skips the SINGLE_TOP flag added by the override above, so the same screen can open on
		// top of itself.
		super.startActivity(intent);
	}

	/**
	 * 打开界面；needLogin 为 true 且没有登录时先打开登录页，登录成功后由登录页打开目标界面
	 */
	public void startActivity(Intent intent, boolean needLogin) {
		// Only the target's class name reaches the login screen; the target intent's extras and
		// data are not carried over.
		if (needLogin && !AppPreferences.getInstance().isLoggedIn(this)) {
			toLogin(intent);
		} else {
			startActivity(intent);
		}
	}

	/**
	 * 检查登录，没有登录时打开登录页
	 *
	 * @return 是否已登录
	 */
	public boolean checkLogin() {
		if (AppPreferences.getInstance().isLoggedIn(this)) {
			return true;
		}
		toLogin(null);
		return false;
	}

	/**
	 * 打开登录页；有目标界面时把它的类名放在 extra "loginTo" 里
	 */
	private void toLogin(Intent target) {
		Intent loginIntent = new Intent();
		loginIntent.setClassName(this, LOGIN_ACTIVITY);
		// An intent without a component gives no loginTo, so the login screen opens with no
		// target.
		if (target != null && target.getComponent() != null) {
			loginIntent.putExtra("loginTo", target.getComponent().getClassName());
		}
		// Goes through the overridden startActivity, so the login screen also gets SINGLE_TOP.
		startActivity(loginIntent);
	}
}
