/*
 * Each tab's fragment is created on its first visit and afterwards only hidden or shown, so every
 * tab keeps its state across switches. The arrays tabs and fragments use the same index order as
 * TAB_IDS. currentTag records the shown index and starts at -1, so the first setTabBar call always
 * runs.
 */
package com.bellaria.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.pinzhi.bshm.R;
import com.bellaria.PinzhiApp;
import com.bellaria.activity.base.BaseFragmentActivity;
import com.bellaria.fragment.CommunityFragment;
import com.bellaria.fragment.MemberFragment;
import com.bellaria.fragment.NewHomeFragment;
import com.bellaria.fragment.ShopCartFragment;
import com.bellaria.fragment.ShopFragment;
import com.bellaria.session.AppPreferences;

/**
 * 主界面：底部五个标签 0 首页、1 社区、2 开店、3 购物车、4 我的，各标签的 Fragment 放在 main_content。
 * extra currentTag 选中标签；reStart 为 true 时（从别的界面回到主界面）切换到 currentTag。
 * 社区、开店标签未登录时打开登录页。扫码结果交给首页，返回键先关闭开店页的二维码浮层。
 */
public class MainActivityGroup extends BaseFragmentActivity {

	private static final int[] TAB_IDS = {R.id.main_tab_home, R.id.main_tab_community, R.id.main_tab_shop,
			R.id.main_tab_cart, R.id.main_tab_member};

	/**
	 * Filled lazily by setTabBar, including fragments the fragment manager already holds under the
	 * tag "tab" plus the index.
	 */
	private final Fragment[] fragments = new Fragment[TAB_IDS.length];

	private final TextView[] tabs = new TextView[TAB_IDS.length];

	/**
	 * -1 means no tab is shown yet. The login fallback in setTabBar depends on this value.
	 */
	private int currentTag = -1;

	@Override
	protected void findViewById() {
		setContentView(R.layout.activity_main_group);
		for (int i = 0; i < TAB_IDS.length; i++) {
			tabs[i] = (TextView) findViewById(TAB_IDS[i]);
			tabs[i].setOnClickListener(this);
		}
	}

	@Override
	protected void processBiz() {
		// 更新启动广告的缓存，下次启动时显示
		((PinzhiApp) getApplication()).fetchSplashAd();
		setTabBar(getIntent().getIntExtra("currentTag", 0));
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Storing the new intent keeps later getIntent calls returning the newest extras.
		setIntent(intent);
		if (intent.getBooleanExtra("reStart", false)) {
			setTabBar(intent.getIntExtra("currentTag", 0));
		}
	}

	@Override
	public void onClick(View v) {
		for (int i = 0; i < TAB_IDS.length; i++) {
			if (v.getId() == TAB_IDS[i]) {
				setTabBar(i);
				return;
			}
		}
	}

	/**
	 * 切换到第 index 个标签
	 */
	public void setTabBar(int index) {
		// Out-of-range indexes and the current tab are ignored, so tapping the active tab does
		// nothing.
		if (index < 0 || index >= TAB_IDS.length || index == currentTag) {
			return;
		}
		// 社区、开店标签要先登录
		if ((index == 1 || index == 2) && !AppPreferences.getInstance().isLoggedIn(this)) {
			startActivity(new Intent(this, MemberLoginActivity.class));
			// If a tab is already shown, the user stays on it while the login screen opens. On the
			// very first call nothing is shown yet, so the code falls back to home. For example,
			// launching with currentTag 2 while logged out shows tab 0.
			if (currentTag >= 0) {
				return;
			}
			index = 0;
		}
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		for (int i = 0; i < fragments.length; i++) {
			if (fragments[i] == null) {
				// After the activity is recreated the array is empty, but the manager may still
				// hold the fragments under their tags. Looking them up first avoids adding
				// duplicates.
				fragments[i] = getSupportFragmentManager().findFragmentByTag("tab" + i);
			}
			if (i != index && fragments[i] != null) {
				transaction.hide(fragments[i]);
			}
		}
		if (fragments[index] == null) {
			fragments[index] = newTabFragment(index);
			transaction.add(R.id.main_content, fragments[index], "tab" + index);
		} else {
			transaction.show(fragments[index]);
		}
		// Lets the switch commit even after state was saved, for example when onNewIntent calls
		// it; such a transaction can be lost if the activity is later restored.
		transaction.commitAllowingStateLoss();
		for (int i = 0; i < tabs.length; i++) {
			tabs[i].setTextColor(ContextCompat.getColor(this, i == index ? R.color.f43e66 : R.color.mine_text_color));
		}
		currentTag = index;
	}

	private Fragment newTabFragment(int index) {
		switch (index) {
		case 1:
			return new CommunityFragment();
		case 2:
			return new ShopFragment();
		case 3:
			return new ShopCartFragment();
		case 4:
			return new MemberFragment();
		default:
			return new NewHomeFragment();
		}
	}

	/**
	 * 首页扫码（IntentIntegrator）的结果交给首页处理
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
		// Only a scan with content is handled, and only when the home fragment exists. A cancelled
		// scan or any other result goes to the base class.
		if (result != null && result.getContents() != null && fragments[0] != null) {
			((NewHomeFragment) fragments[0]).qCodeResult(result.getContents());
			return;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onBackPressed() {
		// When tab 2 is current, setTabBar has filled fragments[2] with the ShopFragment from
		// newTabFragment, so both casts hold.
		if (currentTag == 2 && ((ShopFragment) fragments[2]).qrCodeLayoutIsShow()) {
			((ShopFragment) fragments[2]).closeQrCodeLayout();
			return;
		}
		super.onBackPressed();
	}
}
