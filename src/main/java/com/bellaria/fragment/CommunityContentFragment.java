/*
 * Lists the posts of one community in a pull-to-refresh XListView, asking for page 1 each time
 * onCreateView runs. initDate renders the current communityListBean: page 1 replaces the backing
 * list, and later pages append to it. Image saving and QR-code generation run on background
 * threads that share the caller's CyclicBarrier. Results are reported through a Handler that holds
 * the fragment only weakly. Further requests like or unlike a post and fetch goods data for a set
 * of posts, each reply going to its own callback.
 */
package com.bellaria.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import coffee.frame.App;
import coffee.frame.Config;
import coffee.frame.pull2refresh.XListView;

import com.pinzhi.bshm.R;
import com.bellaria.activity.bean.CommunityListBean;
import com.bellaria.activity.bean.CommunityListBean.CommunityBean;
import com.bellaria.adapter.CommunityAdapter;
import com.bellaria.api.ApiClient;
import com.bellaria.bean.UserInfoBean;
import com.bellaria.session.UserInfoPreferences;
import com.bellaria.util.ParamsEncoder;
import com.bellaria.util.ScreenUtils;
import com.bellaria.util.ServiceFactory;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.CyclicBarrier;

public class CommunityContentFragment extends Fragment implements View.OnClickListener{

	private CommunityAdapter mAdapter;
	CommunityListBean communityListBean;
	XListView mXlistView;
	/**
	 * Backing list shared with the adapter: initDate clears it on page 1 and grows it on later
	 * pages.
	 */
	private ArrayList<CommunityBean> communityBeans = new ArrayList<CommunityListBean.CommunityBean>();
	private String communityId;
	private View view;
	private View mEmptyView;
	private Activity activity;
	/**
	 * Message codes matched by CommunityMessageHandler; each one shows a short toast.
	 */
	int PIC_SAVE = 100;
	int PIC_SAVE_FAIL = 101;
	int QRCODE_SAVE_FAIL = 102;
    /**
     * Set by saveQRcode to the target file path handed to the QR task.
     */
    String filePath;
	//用于保存到相册
	String productQr;
	Handler mHandler;

	@Override
	public void onCreate(Bundle bundle) {
		if (getArguments() != null) {
			// The id can also be set later through setCommunityId.
			communityId = getArguments().getString("");
		}
		super.onCreate(bundle);
		mHandler = new CommunityMessageHandler(this);
	}

	/**
	 * Static, holding the fragment through a WeakReference, so a queued message does not keep the
	 * fragment alive; once the fragment is collected, the message is dropped.
	 */
	private static class CommunityMessageHandler extends Handler{
		private final WeakReference<CommunityContentFragment> fragmentRef;

		CommunityMessageHandler(CommunityContentFragment fragment){
			fragmentRef = new WeakReference<CommunityContentFragment>(fragment);
		}

		@Override
		public void handleMessage(Message msg) {
			CommunityContentFragment fragment = fragmentRef.get();
			if(fragment != null) {
				if (msg.what == fragment.QRCODE_SAVE_FAIL) {
					Toast.makeText(fragment.getThisContext(), "", Toast.LENGTH_SHORT).show();
				} else if (msg.what == fragment.PIC_SAVE) {
					Toast.makeText(fragment.getThisContext(), "", Toast.LENGTH_SHORT).show();
				} else if (msg.what == fragment.PIC_SAVE_FAIL) {
					Toast.makeText(fragment.getThisContext(), "", Toast.LENGTH_SHORT).show();
				}
			}
		}
	}


	public void setCommunityId(String communityId) {
		this.communityId = communityId;
	}


	protected Activity getThisContext() {
		return activity;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
		// The inflated view is cached across onCreateView calls, so the list and its empty view
		// are looked up only once.
		if (view == null) {
			view = inflater.inflate(R.layout.fragment_community_content, container, false);
			mXlistView = (XListView) view.findViewById(R.id.fragment_community_content_list);
			mEmptyView = view.findViewById(R.id.fragment_community_content_list_empty);
		}
		// Runs on every onCreateView, even when the cached view is reused; it needs the fragment
		// to be attached, because getThisContext supplies the application.
		requestCommunityList(1);
		return view;
	}


	@Override
	public void onClick(View v) {
          switch (v.getId()){
	          default:break;
          }
	}
	public void saveImages(View v, CyclicBarrier cyclicBarrier, CommunityBean communityBean, int dialogHeight, int dialogWidth){
		ArrayList<String> images = communityBean.getImages();
		int id = communityBean.getId();
		final  ArrayList<File> fileArrayList = new ArrayList<>();
		// The view stays unclickable while the save task runs, so a second tap cannot start
		// another save.
		v.setClickable(false);

		new Thread(new ShareImageSaveTask(this, images, dialogHeight, dialogWidth, id, fileArrayList, cyclicBarrier, v, communityBean)).start();
	}


	public void saveQRcode(CyclicBarrier cyclicBarrier){
		UserInfoBean userInfoBean = UserInfoPreferences.getUserInfo(getThisContext());
		productQr = userInfoBean.getUserShopUrl();
		// The QR file path is the pictures directory joined with the user name.
		filePath = ScreenUtils.getPicturesDirectory() + File.separator  + userInfoBean.getUserName() + "";
		File path = new File(filePath);
		new Thread(new QrCodeGenerateTask(this, path, cyclicBarrier)).start();
	}

	// 初始化数据
	final void initDate() {
		// On page 1 the list is cleared and the empty view shows only when there are no articles;
		// e.g. page 1 with 0 articles shows it, while page 2 always hides it.
		if (communityListBean.getCurrentPage() == 1) {
			communityBeans.clear();
			if (null == communityListBean.getCommunityArticles() || 0 == communityListBean.getCommunityArticles().size()) {
				mEmptyView.setVisibility(View.VISIBLE);
			} else {
				mEmptyView.setVisibility(View.GONE);
			}
		} else {
			mEmptyView.setVisibility(View.GONE);
		}
		// A null article list on a later page leaves the existing items unchanged.
		if(null != communityListBean.getCommunityArticles()){
            communityBeans.addAll(communityListBean.getCommunityArticles());
		}
		// The first call builds the adapter and attaches the refresh and load-more listeners;
		// later page-1 results replace the items through setItems, and other pages only notify the
		// adapter.
		if (mAdapter == null) {
			mAdapter = new CommunityAdapter(communityBeans, getThisContext(), this, mXlistView);
			mXlistView.setAdapter(mAdapter);
			mXlistView.setHeaderListener(new CommunityRefreshListener(this));
			mXlistView.setFooterListener(new CommunityLoadMoreListener(this));
		}else if (communityListBean.getCurrentPage() == 1) {
			mAdapter.setItems(communityBeans, true);
		} else {
			mAdapter.notifyDataSetChanged();
		}
		// The current page and page count decide the footer's load-more text.
		mXlistView.setMoreText(communityListBean.getCurrentPage(), communityListBean.getPageCount());
	}

	final void requestCommunityListGoodInfo(ArrayList<CommunityBean> beans) {
		String ids = "";
		// Joins the ids with commas, then drops the trailing one; e.g. ids 3 and 7 give "3,7," and
		// then "3,7", while an empty list stays "".
		for (CommunityBean communityBean : beans) {
			 ids += communityBean.getId()+ ",";
		}
		if (ids.length() > 0) {
			ids = ids.substring(0,ids.length() - 1);
		}

		App application = (App) getThisContext().getApplication();
		UserInfoBean userInfoBean = UserInfoPreferences.getUserInfo(getThisContext());
		// The joined id list goes to deleteCollections and is sent with request code "1027";
		// CommunityGoodsCallback also receives the original beans.
		Map<String, String> cartInfoMap = ApiClient.getInstance().deleteCollections(userInfoBean.getUserName(), ids, application);
		ServiceFactory.createService(Config.getInstance((App)getThisContext().getApplication()).getDOMAIN())
				.request("1027", ParamsEncoder.encode(cartInfoMap)).enqueue(new CommunityGoodsCallback(this, beans));
	}

	final void requestCommunityList(int page) {
		App application = (App) getThisContext().getApplication();
		UserInfoBean userInfoBean = UserInfoPreferences.getUserInfo(getThisContext());
		// The shop grade is sent as text, together with the community id and the page number,
		// under request code "1018".
		Map<String, String> cartInfoMap = ApiClient.getInstance().getShopTabList("" + userInfoBean.getShopGrade(), communityId , page , application);
		ServiceFactory.createService(Config.getInstance((App)getThisContext().getApplication()).getDOMAIN())
				.request("1018", ParamsEncoder.encode(cartInfoMap)).enqueue(new CommunityListCallback(this));
	}

	/**
	 * 接口：点赞
	 */
	public void requestSupportArticle(CommunityBean communityBean, TextView tv) {
		App application = (App) getThisContext().getApplication();
		UserInfoBean userInfoBean = UserInfoPreferences.getUserInfo(getThisContext());
		// Sends the opposite of the post's current support flag, so a post already liked is sent
		// false and one not liked is sent true.
		boolean isSupport = !communityBean.getSupport();
		Map<String, String> cartInfoMap = ApiClient.getInstance().supportComment(userInfoBean.getUserName(),  communityBean.getId() + "" , isSupport, application);
		ServiceFactory.createService(Config.getInstance((App)getThisContext().getApplication()).getDOMAIN())
				.request("1028", ParamsEncoder.encode(cartInfoMap)).enqueue(new CommunitySupportCallback(this, tv, communityBean));
	}

}
