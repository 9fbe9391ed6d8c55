/*
 * Shows paged goods search results with sorting, a list/grid toggle and a right-hand filter
 * drawer, and sends the request that fetches each page. Intent extras set the keyword, category,
 * title and source before the base onCreate runs; findViewById then sets the layout, wires the
 * listeners and requests page 1. Filter choices live in three local id sets (brand, spec,
 * category), which are mirrored into the comma-joined brandIds and attrs strings and the single
 * categoryId that requestData sends. handleDate copies the conditions the server reports into
 * three server sets, conditionIsChange compares the two groups, and resetSelectCondition copies
 * the server sets back and rebuilds the drawer. The sort key, the paging state in searchResultBean
 * and the display style are shared fields that several handlers read and change.
 */
package com.bellaria.search.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import coffee.frame.App;
import coffee.frame.Config;
import coffee.frame.pull2refresh.FooterLayout;

import com.pinzhi.bshm.R;
import com.bellaria.activity.GoodsDetailsActivity;
import com.bellaria.activity.SearchHistoryActivity;
import com.bellaria.activity.base.BaseActivity;
import com.bellaria.api.ApiClient;
import com.bellaria.bean.GoodsDetailsBean;
import com.bellaria.bean.UserInfoBean;
import com.bellaria.search.adapter.SearchGoodAdapter;
import com.bellaria.search.bean.SearchResultBean;
import com.bellaria.search.bean.Sort;
import com.bellaria.session.UserInfoPreferences;
import com.bellaria.util.DensityUtils;
import com.bellaria.util.NullableStrings;
import com.bellaria.util.ParamsEncoder;
import com.bellaria.util.ServiceFactory;
import com.bellaria.view.MyFitImageView;
import com.bellaria.view.MyFitTextView;
import com.umeng.analytics.MobclickAgent;
import com.util.file.BeanCache;
import com.util.image.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

/**
 * 商品搜索结果界面,包括筛选
 * 
 */
public class SearchResultActivity extends BaseActivity {

	protected EditText mSearchEdit;
	protected ImageView mSearchBtn;
	/**
	 * The three sort labels; clicks are registered on their parent views, whose ids onClick
	 * switches on.
	 */
	protected TextView mSellCountSort;
	protected TextView mPriceSort;
	protected TextView mCreateDateSort;
	protected ImageView mSellCountSortLine;
	protected ImageView mPriceSortLine;
	protected ImageView mCreateDateSortLine;
	/**
	 * Load-more footer built in code and placed inside mFooterLayout; it starts hidden and is
	 * updated by the scroll listener.
	 */
	protected FooterLayout mFooterView;

	/**
	 * Latest search response; its condition holds the current page and the filter ids the server
	 * applied, and the scroll listener checks it for null before paging.
	 */
	SearchResultBean searchResultBean;// 数据
	GridView mGridView;
	LinearLayout mRecommendTipLayout;
	View mSortLayout;
	SearchGoodAdapter mAdapter;
	boolean initFilter;
	TextView mNoResult;

	/**
	 * Brand value ids ticked in the drawer, as strings; onClickBrandView and resetSelectCondition
	 * keep brandIds in step with it.
	 */
	HashSet<String> brandSet = new HashSet<String>();
	/**
	 * Spec value ids ticked in the drawer; attrs is rebuilt from it on every change.
	 */
	HashSet<String> attrSet = new HashSet<String>();
	/**
	 * Holds at most one category id, because every change goes through onClickCategoryView, which
	 * clears it before adding, or resetSelectCondition, which copies a set that handleDate fills
	 * with at most one id.
	 */
	private HashSet<String> categorySet = new HashSet<String>();

	/**
	 * Filter ids the last response reported as applied, filled by handleDate; they are the
	 * baseline for conditionIsChange and the source for resetSelectCondition.
	 */
	private HashSet<String> serverBrandSet = new HashSet<String>();// 服务返回品牌
	private HashSet<String> serverCategoryIdSet = new HashSet<String>();// 服务返回目录
	private HashSet<String> serverAttrSet = new HashSet<String>();// 服务返回规格
	private DrawerLayout mDrawerLayout;// 右滑整体布局抽屉
	private LinearLayout mFooterLayout;// 底部加载更多布局
	private LinearLayout mFiltrationContentLayout;// 筛选-所有筛选元素添加在这层
	private RelativeLayout mRightLayout;// 筛选
	private TextView mFritrerEmpty;// 筛选，提示为空
	private TextView mCleanButton;// 清除
	private TextView mSubmitButton;// 搜索
	private View mFilter;
	/**
	 * Tile of the chosen category, kept so the next category click can unhighlight it; it is also
	 * set while tiles are built if a category is already selected.
	 */
	private View mSelectCategoryView;// 记录当前选中目录
	/**
	 * Comma-joined brandSet, e.g. {"3","7"} gives "3,7" in HashSet iteration order; it is null
	 * until first built and empty when nothing is ticked.
	 */
	private String brandIds;// 品牌ids
	private String attrs;// 规格ids
	private String categoryId;
	private TextView mTip;
	private RelativeLayout mBarLayout;// 输入框
	/**
	 * "keyword" shows the search bar and the style button in it; any other value shows the title
	 * bar instead.
	 */
	String source;
	private ImageView mSearchBarBack;
	/**
	 * Search word sent with each request; initGoodList can replace it with the server's corrected
	 * word.
	 */
	private String keyword;
	private String title;
	/**
	 * Filter groups for the drawer; group id -1 marks brands, -2 categories, and any other id a
	 * spec group.
	 */
	ArrayList<SearchResultBean.SearchGoodAttrBean> attributeList = new ArrayList<SearchResultBean.SearchGoodAttrBean>();
	/**
	 * Handed to SearchGoodAdapter when the adapter is first created.
	 */
	ArrayList<SearchResultBean.SearchGoodBean> goodList = new ArrayList<SearchResultBean.SearchGoodBean>();
	private View mTitleLayout;
	/**
	 * 风格 1列表 2宫格。默认列表
	 */
	int style = 1;
	/**
	 * Sort key sent with each request; empty means no explicit order. Each sort button toggles
	 * between its descending and ascending keys.
	 */
	private String sort = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Extras are read before super.onCreate so the fields are already set when the base setup
		// runs.
		source = getIntent().getStringExtra("source");
		keyword = getIntent().getStringExtra("keywords");
		categoryId = getIntent().getStringExtra("catId");
		title = getIntent().getStringExtra("title");
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void findViewById() {
		// The content view must be set first; every view lookup below depends on it.
		setContentView(R.layout.activity_base_search);
		super.findViewById();
		mTitleLayout = findViewById(R.id.activity_search_title_layout);// 标题
		mBarLayout = (RelativeLayout) findViewById(R.id.activity_search_bar_layout);// 搜索框
		mSearchBarBack = (ImageView) findViewById(R.id.activity_search_bar_back);
		mSearchEdit = (EditText) findViewById(R.id.search_edit);
		mSearchBtn = (ImageView) findViewById(R.id.search_btn);

		mSortLayout = findViewById(R.id.activity_search_sort_layout);
		mDrawerLayout = (DrawerLayout) findViewById(R.id.activity_search_title_drawerLayout);
		// Swiping cannot open the drawer; it opens only through openDrawer when the filter button
		// is tapped.
		mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
		mTip = (TextView) findViewById(R.id.activity_search_error_keyword_tip);
		mRecommendTipLayout = (LinearLayout) findViewById(R.id.activity_search_recommend_tip_layout);
		mSellCountSort = (TextView) findViewById(R.id.order_sell_count);
		mPriceSort = (TextView) findViewById(R.id.order_price);
		mCreateDateSort = (TextView) findViewById(R.id.order_create_date);
		mSellCountSortLine = (ImageView) findViewById(R.id.left_line);
		mPriceSortLine = (ImageView) findViewById(R.id.middle_line);
		mCreateDateSortLine = (ImageView) findViewById(R.id.right_line);
		mFilter = findViewById(R.id.filter);
		mFilter.setOnClickListener(this);

		((View) mSellCountSort.getParent()).setOnClickListener(this);
		((View) mPriceSort.getParent()).setOnClickListener(this);
		((View) mCreateDateSort.getParent()).setOnClickListener(this);
		mGridView = (GridView) findViewById(R.id.activity_search_gridview);
		mNoResult = (TextView) findViewById(R.id.activity_search_no_result);

		// 底部加载更多布局
		mFooterLayout = (LinearLayout) findViewById(R.id.activity_search_loadmore);
		// The footer is added once and hidden; the scroll listener sets its text when it requests
		// another page.
		mFooterView = new FooterLayout(this);
		mFooterLayout.addView(mFooterView);
		mFooterView.setVisibility(View.GONE);

		// 筛选
		mRightLayout = (RelativeLayout) findViewById(R.id.activity_search_right_layout);
		mFritrerEmpty = (TextView) findViewById(R.id.activity_search_fillter_empty);
		mFiltrationContentLayout = (LinearLayout) findViewById(R.id.activity_search_fillter_layout);
		mCleanButton = (TextView) findViewById(R.id.activity_search_fillter_clean_button);
		mSubmitButton = (TextView) findViewById(R.id.activity_search_fillter_submit_button);

		mCleanButton.setOnClickListener(this);
		mSubmitButton.setOnClickListener(this);
		mGridView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Paging happens only when the last item is visible and the list has come to rest,
				// and only while the current page is below totalPages, e.g. page 2 of 5 requests
				// page 3. The request is queued asynchronously, so the footer text still shows the
				// page held at this point.
				if (view.getLastVisiblePosition() >= view.getCount() - 1) {
					if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
							&& null != searchResultBean
							&& searchResultBean.getCondition().getPage() < searchResultBean.getTotalPages()) {
						requestData(searchResultBean.getCondition().getPage() + 1);
						mFooterView.setFooterText(searchResultBean.getCondition().getPage(),
								searchResultBean.getTotalPages(), true);
					}

				} else {
					// Scrolling away from the end hides the footer again.
					mFooterView.setVisibility(View.GONE);
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

			}
		});

		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Items are read from the adapter by position and opened in the details screen
				// with the product id and, when present, the image path.
				SearchResultBean.SearchGoodBean bean = (SearchResultBean.SearchGoodBean) mAdapter.getItem(position);

				Intent mIntent = new Intent();
				mIntent.putExtra("proId", bean.getPId());
				if (bean.getImgPath() != null) {
					mIntent.putExtra("imgUrl", bean.getImgPath());
				}
				mIntent.setClass(getContext(), GoodsDetailsActivity.class);
				startActivityDonotSingleTop(mIntent);

				// The statistics request needs both an sid on the item and a stored user, because
				// it sends the user id.
				UserInfoBean userInfo = UserInfoPreferences.getUserInfo(getContext());
				if (bean.getSid() != null && userInfo != null)
					requestSearchStatistics(bean, userInfo);
			}
		});

		mDrawerLayout.addDrawerListener(new SearchResultDrawerListener(this));

		// Keyword entry: the edit text is made unfocusable so a tap reaches onClick, which opens
		// the search history screen instead of editing here.
		if ("keyword".equals(source)) {// 关键字进入
			mTitleLayout.setVisibility(View.GONE);
			mBarLayout.setVisibility(View.VISIBLE);
			mSearchEdit.setFocusable(false);
			mSearchEdit.clearFocus();
			mSearchEdit.setOnClickListener(this);
			mSearchEdit.setText(keyword);
			mSearchBarBack.setOnClickListener(this);
			// The toggle icon shows the style a tap switches to: the grid icon while list style 1
			// is active.
			if (style == 1) {
				mSearchBtn.setImageResource(R.drawable.icon_activity_search_type_grid);
			} else {
				mSearchBtn.setImageResource(R.drawable.icon_activity_search_type_list);
			}
			mSearchBtn.setOnClickListener(this);
		} else {
			mTitleLayout.setVisibility(View.VISIBLE);// 标题
			mBarLayout.setVisibility(View.GONE);// 搜索框
			// Title-bar entry: the right title button toggles the style directly and starts with
			// the grid icon, matching the initial style 1.
			setTitle(mBackTitle, new TitleButton(0, title, null), new TitleButton(1,
					R.drawable.icon_activity_search_type_grid, new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							switchAdapterStyle();
						}
					}));
		}

		// Passing null resets all three sort labels to unselected and returns before any is
		// highlighted.
		setOrderView(null, null, false);// 排序界面初始化
		requestData(1);// 网络请求获取数据
	}

	/**
	 * 对比服务器上一次获取的数据与外部选中（即有没有发生变化）
	 */
	final boolean conditionIsChange() {
		// 对比两次品牌
		if (brandSet.size() != serverBrandSet.size()) {
			// Sets are equal when sizes match and every local id is also in the server set. E.g.
			// local {1,2} and server {1,3}: sizes match but 2 is missing, so the result is true.
			return true;
		} else {
			for (String localBrand : brandSet) {
				if (!serverBrandSet.contains(localBrand)) {
					return true;
				}
			}

			// 对比两次规格
			if (attrSet.size() != serverAttrSet.size()) {
				// The spec sets are checked only after the brand sets matched, using the same
				// size-then-containment test.
				return true;
			} else {
				for (String string : attrSet) {
					if (!serverAttrSet.contains(string)) {
						return true;
					}
				}
			}

			// The category sets are compared last, in the same way.
			if (serverCategoryIdSet.size() != categorySet.size()) {
				return true;
			} else {
				for (String string : categorySet) {
					if (!serverCategoryIdSet.contains(string)) {
						return true;
					}
				}
			}
		}
		// Reached only when all three pairs of sets hold the same ids.
		return false;
	}

	/**
	 * The adapter is created on the first call only; later calls just pass the current style.
	 * searchResultBean must be set before this runs.
	 */
	final void initGoodList() {
		if (mAdapter == null) {
			mAdapter = new SearchGoodAdapter(this, goodList, style);
			mGridView.setAdapter(mAdapter);
		} else {
			mAdapter.setShowType(style);
		}

		// When the server flags the keyword as misspelled, the corrected word replaces keyword, so
		// later page requests search with it, and the tip text is shown.
		if (searchResultBean.isErrorWord()) {
			mTip.setVisibility(View.VISIBLE);
			keyword = searchResultBean.getCorrectWord();
			mTip.setText(searchResultBean.getTip());
			if ("keyword".equals(source)) {
				mSearchEdit.setText(keyword);
			}
		} else {
			mTip.setVisibility(View.GONE);
		}
	}

	/**
	 * Builds one title view per filter group and lays its values out three per row; the first row
	 * is always visible, and later rows go into a value layout that the group's arrow expands.
	 */
	private void initAttrListData() {
		if (null != attributeList && attributeList.size() > 0) {
			for (SearchResultBean.SearchGoodAttrBean attr : attributeList) {
				RelativeLayout mTitleView = (RelativeLayout) LayoutInflater.from(getContext()).inflate(
						R.layout.item_filtration_category_title, null);
				ImageView mTitleImg = (ImageView) mTitleView.findViewById(R.id.item_filtration_tilte_img);
				TextView mTitleText = (TextView) mTitleView.findViewById(R.id.item_filtration_tilte_text);
				LinearLayout mValueLayout = (LinearLayout) mTitleView.findViewById(R.id.item_filtration_value_layout);
				LinearLayout mValueFirstRowLayout = (LinearLayout) mTitleView
						.findViewById(R.id.item_filtration_value_first_row_layout);

				mTitleText.setText(attr.getName());
				// Tag "2" marks the group as collapsed; onClick flips it to "1" when the extra
				// rows are shown.
				mTitleImg.setTag("2");
				// The arrow is shown only when a group has more than three values, that is, more
				// than the first row holds.
				if (attr.getAttrValues() != null && attr.getAttrValues().size() > 3) {
					mTitleImg.setOnClickListener(this);
					mTitleImg.setVisibility(View.VISIBLE);
				} else {
					mTitleImg.setVisibility(View.GONE);
				}

				HashSet<String> itemClick = null;
				String type = null;
				// The group id picks the set that marks values as chosen and the type tag that
				// routes clicks: -1 brand, -2 category, anything else spec.
				if (attr.getId() == -1) {// 品牌
					itemClick = brandSet;
					type = "brand";
				} else if (attr.getId() == -2) {
					itemClick = categorySet;
					type = "category";
				} else {// 规格
					itemClick = attrSet;
					type = "attr";
				}

				if (attr.getAttrValues() != null && attr.getAttrValues().size() > 0) {
					// 进入第二层
					LinearLayout mFiltratoinAttrContentRow = null;
					for (int j = 0; j < attr.getAttrValues().size(); j++) {

						// 每三个添加进行
						if (j % 3 == 0) {
							// A new row view is inflated at each index that is a multiple of
							// three.
							mFiltratoinAttrContentRow = (LinearLayout) LayoutInflater.from(getContext()).inflate(
									R.layout.item_filtration_attr_value_content, null);
						}

						// j % 3 is the slot inside the row: 0, 1 or 2.
						addAttrValueView(j % 3, mFiltratoinAttrContentRow, attr.getAttrValues().get(j), itemClick, type);

						// A row is attached when its third slot is filled or the values run out.
						// E.g. 7 values close rows at j=2, 5 and 6; the first row goes to the
						// first-row layout and the other two to the expandable layout, the last
						// holding a single value.
						if (j % 3 == 2 || j == attr.getAttrValues().size() - 1) {
							if (j < 3) {
								mValueFirstRowLayout.addView(mFiltratoinAttrContentRow);
							} else {
								mValueLayout.addView(mFiltratoinAttrContentRow);
							}
						}
					}
				}

				mFiltrationContentLayout.addView(mTitleView);
			}
		}
	}

	/**
	 * 生成选项底部
	 * 
	 * @param type
	 *            在行中的位置 0，1，2
	 * @param mFiltratoinAttrContentRow
	 *            对应行含有三个元素父区域
	 * @param attrValue
	 *            数据
	 */
	private void addAttrValueView(int type, LinearLayout mFiltratoinAttrContentRow, SearchResultBean.GoodAttrBean attrValue,
			HashSet<String> itemClick, String itemClickType) {
		// The slot's layout, text and image views are picked by position; callers pass j % 3, so
		// the position is 0, 1 or 2.
		RelativeLayout mValuesLayout = null;
		MyFitImageView mValueImage = null;
		MyFitTextView mValuesText = null;

		switch (type) {
		case 0:// 第一个
			mValuesLayout = (RelativeLayout) mFiltratoinAttrContentRow.findViewById(R.id.item_filtration_attr_value_content_radio_layout_1);
			mValuesText = (MyFitTextView) mFiltratoinAttrContentRow.findViewById(R.id.item_filtration_attr_value_content_radio_text_1);
			mValueImage = (MyFitImageView) mFiltratoinAttrContentRow.findViewById(R.id.item_filtration_attr_value_content_radio_image_1);
			break;

		case 1:
			mValuesLayout = (RelativeLayout) mFiltratoinAttrContentRow.findViewById(R.id.item_filtration_attr_value_content_radio_layout_2);
			mValuesText = (MyFitTextView) mFiltratoinAttrContentRow.findViewById(R.id.item_filtration_attr_value_content_radio_text_2);
			mValueImage = (MyFitImageView) mFiltratoinAttrContentRow.findViewById(R.id.item_filtration_attr_value_content_radio_image_2);
			break;

		case 2:
			mValuesLayout = (RelativeLayout) mFiltratoinAttrContentRow.findViewById(R.id.item_filtration_attr_value_content_radio_layout_3);
			mValuesText = (MyFitTextView) mFiltratoinAttrContentRow.findViewById(R.id.item_filtration_attr_value_content_radio_text_3);
			mValueImage = (MyFitImageView) mFiltratoinAttrContentRow.findViewById(R.id.item_filtration_attr_value_content_radio_image_3);
			break;

		default:
			break;
		}
		mValuesLayout.setVisibility(View.VISIBLE);
		mValuesLayout.setOnClickListener(this);
		// Tags carry the value id, the group type and, below, the text or image kind; the click
		// handlers read all three to update selection and styling.
		mValuesLayout.setTag(R.id.tag_attr_id, attrValue.getValue());
		mValuesLayout.setTag(R.id.tag_attrlist_type, itemClickType);// 点击哪一行的类类型

		/*
		 * 设置文字 ，如果选项中IMG字段没有地址时，说明显示选择 项是文字显示
		 */
		if (NullableStrings.isEmpty(attrValue.getImg())) {
			mValueImage.setVisibility(View.GONE);
			mValuesText.setVisibility(View.VISIBLE);
			mValuesLayout.setTag(R.id.tag_attr_type, "text");
			// The text size is fitted from the drawer's current width and an 8dp value.
			mValuesText.setSize(mRightLayout.getWidth(), DensityUtils.dip2px(getContext(), 8f));
			mValuesText.setText(attrValue.getName());
			if (itemClick.contains(attrValue.getValue() + "")) {// 如果选中
				mValuesLayout.setBackgroundResource(R.drawable.common_button_content_f43e66);
				mValuesText.setTextColor(ContextCompat.getColor(getContext(), R.color.f43e66));
				mValuesText.setBackgroundColor(Color.WHITE);
				// A pre-selected category tile is remembered so a later category click can clear
				// it.
				if ("category".equals(itemClickType)) {
					mSelectCategoryView = mValuesLayout;
				}
			} else {
				mValuesLayout.setBackgroundDrawable(null);
				mValuesText.setTextColor(Color.BLACK);
				mValuesText.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.f2f2f2));
			}
			/*
			 * 设置图片选择项，选项中IMG字段不为空，显示图片
			 */
		} else {
			// Image values load their picture with a placeholder, and a chosen one shows only the
			// highlighted background.
			mValuesLayout.setTag(R.id.tag_attr_type, "image");
			mValueImage.setSize(mRightLayout.getWidth(), DensityUtils.dip2px(getContext(), 8f));
			ImageLoader.loadImage(getContext(), attrValue.getImg(), mValueImage, R.drawable.pic_loading_294x143);
			mValuesText.setVisibility(View.GONE);
			mValueImage.setVisibility(View.VISIBLE);
			if (itemClick.contains(attrValue.getValue() + "")) {
				mValuesLayout.setBackgroundResource(R.drawable.common_button_content_f43e66);
				if ("category".equals(itemClickType)) {
					mSelectCategoryView = mValuesLayout;
				}
			} else {
				mValuesLayout.setBackgroundDrawable(null);
			}
		}
		// Padding is applied after the background, because setting a background drawable can
		// replace the view's padding with the drawable's.
		int pad = DensityUtils.dip2px(getContext(), 1f);
		mValuesLayout.setPadding(pad, pad, pad, pad);
	}

	/**
	 * Rebuilds the drawer content each time it is called, so the tiles reflect the current
	 * selection sets; with no groups only the empty hint is shown.
	 */
	final void initFilter() {
		// 移除筛选内容布局中添加View ，该控件同意管理筛选中View
		mFiltrationContentLayout.removeAllViews();

		if (null == attributeList || attributeList.size() == 0) {
			mFritrerEmpty.setVisibility(View.VISIBLE);
		} else {
			mFritrerEmpty.setVisibility(View.GONE);

			initAttrListData();
		}
	}

	@Override
	public void onClick(final View v) {
		switch (v.getId()) {
		case R.id.activity_search_bar_back:
			finish();
			break;
		case R.id.item_filtration_attr_value_content_radio_layout_1:// 第一个
		case R.id.item_filtration_attr_value_content_radio_layout_2:// 第二个
		case R.id.item_filtration_attr_value_content_radio_layout_3:// 第三个
			// All value tiles share three ids, so the type tag set in addAttrValueView decides
			// which selection handler runs.
			if ("brand".equals(v.getTag(R.id.tag_attrlist_type).toString())) {
				onClickBrandView(v);
			} else if ("category".equals(v.getTag(R.id.tag_attrlist_type).toString())) {
				onClickCategoryView(v);
			} else {
				onClickAttr(v);
			}
			break;
		case R.id.item_filtration_tilte_img:// 更多
			// The arrow sits two levels below the group's title view, so the value layout is found
			// from there.
			View parent = ((RelativeLayout) v.getParent().getParent())
					.findViewById(R.id.item_filtration_value_layout);

			ImageView more = (ImageView) v;
			// Tag "1" means expanded: collapse and set "2"; otherwise expand and set "1".
			if ("1".equals(v.getTag().toString())) {// 已经展开
				parent.setVisibility(View.GONE);
				more.setImageResource(R.drawable.arrow_select_list_d_pre);
				v.setTag("2");
			} else {
				parent.setVisibility(View.VISIBLE);
				more.setImageResource(R.drawable.arrow_select_list_u_pre);
				v.setTag("1");
			}
			break;
		case R.id.filter:// 打开
			// The drawer content is rebuilt before opening so it matches the current sets, and the
			// opening is counted as an analytics event.
			initFilter();
			mDrawerLayout.openDrawer(Gravity.RIGHT);// 打开筛选布局
			// 打开按钮点击统计
			MobclickAgent.onEvent(getContext(), "SearchResultScreen");
			break;
		case R.id.activity_search_fillter_clean_button:// 清空
			// Brand and spec choices and their joined strings are cleared, and the drawer closes;
			// no request is sent here.
			brandIds = "";
			attrs = "";
			brandSet.clear();
			attrSet.clear();
			mDrawerLayout.closeDrawers();
			break;
		case R.id.activity_search_fillter_submit_button:// 提交
			// Submitting only closes the drawer; no request is sent from this branch.
			mDrawerLayout.closeDrawers();
			break;
		case R.id.order_sell_count_layout:// 销量排序
			// Each sort button toggles from its own descending key to ascending, and from any
			// other key, including another button's, to descending, then reloads page 1. E.g.
			// tapping sales twice goes "" to SELL_COUNT_DESC to SELL_COUNT_ASC.
			if (Sort.SELL_COUNT_DESC.getSort().equals(sort)) {
				sort = Sort.SELL_COUNT_ASC.getSort();
				setOrderView(mSellCountSort, mSellCountSortLine, true);
			} else {
				sort = Sort.SELL_COUNT_DESC.getSort();
				setOrderView(mSellCountSort, mSellCountSortLine, false);
			}
			requestData(1);
			// The analytics event names which sort was tapped through its title parameter.
			HashMap<String, String> pSellCount = new HashMap<>();
			pSellCount.put("title", "销量");
			MobclickAgent.onEvent(getContext(), "SearchResultSort", pSellCount);
			break;
		case R.id.order_price_layout:// 价格排序
			if (Sort.PRICE_DESC.getSort().equals(sort)) {
				sort = Sort.PRICEUP_ASC.getSort();
				setOrderView(mPriceSort, mPriceSortLine, true);
			} else {
				sort = Sort.PRICE_DESC.getSort();
				setOrderView(mPriceSort, mPriceSortLine, false);
			}
			requestData(1);
			HashMap<String, String> pPrice = new HashMap<>();
			pPrice.put("title", "价格");
			MobclickAgent.onEvent(getContext(), "SearchResultSort", pPrice);
			break;
		case R.id.order_create_date_layout:// 日期排序
			if (Sort.UPDATE_TIME_DESC.getSort().equals(sort)) {
				sort = Sort.UPDATE_TIME_ASC.getSort();
				setOrderView(mCreateDateSort, mCreateDateSortLine, true);
			} else {
				sort = Sort.UPDATE_TIME_DESC.getSort();
				setOrderView(mCreateDateSort, mCreateDateSortLine, false);
			}
			requestData(1);
			HashMap<String, String> pDate = new HashMap<>();
			pDate.put("title", "日期");
			MobclickAgent.onEvent(getContext(), "SearchResultSort", pDate);
			break;
		case R.id.search_btn:// 切换显示样式
			MobclickAgent.onEvent(getContext(), "SearchResultToggleDisplayStyles");
			switchAdapterStyle();
			break;
		case R.id.search_edit:
			// Tapping the search box opens the search history screen with the current keyword and
			// finishes this screen.
			Intent intent = new Intent();
			intent.setClass(getContext(), SearchHistoryActivity.class);
			intent.putExtra("text", keyword);
			startActivity(intent);
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * 转换adapter样式
	 */
	final void switchAdapterStyle() {
		// Style 2 uses two columns with 2.5dp padding and style 1 one column without padding; the
		// bar icon and the title button both switch to show the other style.
		if (style == 1) {
			style = 2;
			mGridView.setNumColumns(2);

			int pad = DensityUtils.dip2px(getContext(), 2.5f);
			mGridView.setPadding(pad, pad, pad, pad);

			mSearchBtn.setImageResource(R.drawable.icon_activity_search_type_list);

			// The title button is rebuilt with the new icon and calls back here, so repeated taps
			// keep toggling.
			setTitle(mBackTitle, new TitleButton(0, title, null), new TitleButton(1,
					R.drawable.icon_activity_search_type_list, new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							switchAdapterStyle();
						}
					}));

		} else {
			style = 1;
			mGridView.setPadding(0, 0, 0, 0);
			mGridView.setNumColumns(1);
			mSearchBtn.setImageResource(R.drawable.icon_activity_search_type_grid);

			setTitle(mBackTitle, new TitleButton(0, title, null), new TitleButton(1,
					R.drawable.icon_activity_search_type_grid, new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							switchAdapterStyle();
						}
					}));
		}
		// Before the first response there is no adapter, so the style is only stored and
		// initGoodList applies it when it creates the adapter.
		if (mAdapter != null)
			mAdapter.setShowType(style);
	}

	/**
	 * 点击规格选项
	 * 
	 * @param v
	 */
	private void onClickAttr(View v) {
		// Toggles the tile's id in attrSet and restyles the tile; text tiles also restyle their
		// first child, which must be the text view.
		if (attrSet.contains(v.getTag(R.id.tag_attr_id).toString())) {// 取消控件选中
			v.setBackgroundDrawable(null);
			attrSet.remove(v.getTag(R.id.tag_attr_id).toString());

			if ("text".equals(v.getTag(R.id.tag_attr_type).toString())) {
				TextView text = (TextView) ((RelativeLayout) v).getChildAt(0);
				text.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.f2f2f2));
				text.setTextColor(Color.BLACK);
			}
		} else {// 设置控件选中
			attrSet.add(v.getTag(R.id.tag_attr_id).toString());
			v.setBackgroundResource(R.drawable.common_button_content_f43e66);

			if ("text".equals(v.getTag(R.id.tag_attr_type).toString())) {
				TextView text = (TextView) ((RelativeLayout) v).getChildAt(0);
				text.setBackgroundColor(Color.WHITE);
				text.setTextColor(ContextCompat.getColor(getContext(), R.color.f43e66));
			}
		}
		// attrs is rebuilt from the whole set, e.g. {"5","9"} gives "5,9"; an empty set leaves "".
		attrs = "";// 规格ids
		Iterator<String> it = attrSet.iterator();
		while (it.hasNext()) {
			String value = it.next();
			attrs += value + ",";
		}

		if (attrs.length() > 0) {
			attrs = attrs.substring(0, attrs.length() - 1);
		}
		int pad = DensityUtils.dip2px(getContext(), 1f);
		// Padding is set again after the background change, as when the tile was built.
		v.setPadding(pad, pad, pad, pad);
	}

	/**
	 * 点击品牌选项
	 * 
	 * @param v
	 */
	private void onClickBrandView(View v) {
		// Same toggle as onClickAttr, applied to brandSet and brandIds.
		if (brandSet.contains(v.getTag(R.id.tag_attr_id).toString())) {// 取消控件选中
			v.setBackgroundDrawable(null);
			brandSet.remove(v.getTag(R.id.tag_attr_id).toString());

			if ("text".equals(v.getTag(R.id.tag_attr_type).toString())) {
				TextView text = (TextView) ((RelativeLayout) v).getChildAt(0);
				text.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.f2f2f2));
				text.setTextColor(Color.BLACK);
			}
		} else {// 设置控件选中
			brandSet.add(v.getTag(R.id.tag_attr_id).toString());
			v.setBackgroundResource(R.drawable.common_button_content_f43e66);

			if ("text".equals(v.getTag(R.id.tag_attr_type).toString())) {
				TextView text = (TextView) ((RelativeLayout) v).getChildAt(0);
				text.setBackgroundColor(Color.WHITE);
				text.setTextColor(ContextCompat.getColor(getContext(), R.color.f43e66));
			}
		}
		// brandIds is rebuilt from the whole set after each toggle, so it never keeps a removed
		// id.
		brandIds = "";
		Iterator<String> it = brandSet.iterator();
		while (it.hasNext()) {
			String value = it.next();
			brandIds += value + ",";
		}

		if (brandIds.length() > 0) {
			brandIds = brandIds.substring(0, brandIds.length() - 1);
		}
		int pad = DensityUtils.dip2px(getContext(), 1f);
		v.setPadding(pad, pad, pad, pad);
	}

	/**
	 * 目录规格，暂时单选
	 * 
	 * @param v
	 */
	private void onClickCategoryView(View v) {
		// 取消之前选中目录控件
		if (mSelectCategoryView != null) {
			// Single choice: the previous tile is always unstyled and the set emptied first, so
			// tapping the same tile again leaves nothing chosen and categoryId null.
			mSelectCategoryView.setBackgroundDrawable(null);
			if ("text".equals(mSelectCategoryView.getTag(R.id.tag_attr_type).toString())) {
				TextView text = (TextView) ((RelativeLayout) mSelectCategoryView).getChildAt(0);
				text.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.f2f2f2));
				text.setTextColor(Color.BLACK);
			}
		}
		categorySet.clear();

		if (mSelectCategoryView == v) {// 如果选择了同一个视图，则取消
			mSelectCategoryView = null;
			categoryId = null;
		} else {// 设置选中
			mSelectCategoryView = v;

			// categorySet and categoryId both take the tile's id, e.g. "12".
			categorySet.add(v.getTag(R.id.tag_attr_id).toString());
			categoryId = v.getTag(R.id.tag_attr_id).toString();

			v.setBackgroundResource(R.drawable.common_button_content_f43e66);
			if ("text".equals(v.getTag(R.id.tag_attr_type).toString())) {
				TextView text = (TextView) ((RelativeLayout) v).getChildAt(0);
				text.setBackgroundColor(Color.WHITE);
				text.setTextColor(ContextCompat.getColor(getContext(), R.color.f43e66));
			}
		}
		int pad = DensityUtils.dip2px(getContext(), 1f);
		v.setPadding(pad, pad, pad, pad);
	}

	/**
	 * 排序方式
	 * 
	 */

	private void setOrderView(TextView order, ImageView orderImg, boolean isAsc) {
		// All three labels are reset first: lines hidden, black text and the unselected up arrow;
		// only the chosen label then gets the f43e66 colour and an up or down arrow chosen by
		// isAsc.
		mSellCountSortLine.setVisibility(View.GONE);
		mPriceSortLine.setVisibility(View.GONE);
		mCreateDateSortLine.setVisibility(View.GONE);
		// 重置
		mSellCountSort.setTextColor(getResources().getColor(coffee.lib.R.color.black));
		mPriceSort.setTextColor(getResources().getColor(coffee.lib.R.color.black));
		mCreateDateSort.setTextColor(getResources().getColor(coffee.lib.R.color.black));

		Drawable unselectUP = getResources().getDrawable(R.drawable.icon_activity_search_arrowup_unselect);
		mSellCountSort.setCompoundDrawablesWithIntrinsicBounds(null, null, unselectUP, null);
		mPriceSort.setCompoundDrawablesWithIntrinsicBounds(null, null, unselectUP, null);
		mCreateDateSort.setCompoundDrawablesWithIntrinsicBounds(null, null, unselectUP, null);

		if (order == null) {
			return;
		}
		order.setTextColor(getResources().getColor(R.color.f43e66));
		orderImg.setVisibility(View.GONE);
		Drawable selectUP = getResources().getDrawable(R.drawable.icon_activity_search_arrowup_select);
		Drawable selectDown = getResources().getDrawable(R.drawable.icon_activity_search_arrowdown_select);
		order.setCompoundDrawablesWithIntrinsicBounds(null, null, isAsc ? selectUP : selectDown, null);

	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Back closes an open filter drawer and consumes the key instead of leaving the screen.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && mDrawerLayout.isDrawerOpen(Gravity.RIGHT)) {
			mDrawerLayout.closeDrawers();
			return true;
		}
		return super.dispatchKeyEvent(event);
	}

	/**
	 * 重置选中的筛选
	 */
	final void resetSelectCondition() {
		// Copies each server set back into its local set and rebuilds brandIds and attrs the same
		// way the click handlers do, then redraws the drawer so the tiles show the restored
		// choice.
		brandSet.clear();
		brandIds = "";
		Iterator<String> brandSetIt = serverBrandSet.iterator();
		while (brandSetIt.hasNext()) {
			String value = brandSetIt.next();
			brandSet.add(value);
			brandIds += value + ",";
		}
		if (brandIds.length() > 0) {
			brandIds = brandIds.substring(0, brandIds.length() - 1);
		}

		attrSet.clear();
		attrs = "";
		Iterator<String> attrSetIt = serverAttrSet.iterator();
		while (attrSetIt.hasNext()) {
			String value = attrSetIt.next();
			attrSet.add(value);
			attrs += value + ",";
		}
		if (attrs.length() > 0) {
			attrs = attrs.substring(0, attrs.length() - 1);
		}

		categorySet.clear();
		Iterator<String> categoryIdSetIt = serverCategoryIdSet.iterator();
		while (categoryIdSetIt.hasNext()) {
			String value = categoryIdSetIt.next();
			categorySet.add(value);
		}
		// categoryId takes the first id in the set, which holds at most one; an empty set clears
		// it.
		if (categorySet.size() == 0) {
			categoryId = null;
		} else {
			Iterator<String> it = categorySet.iterator();
			if (it.hasNext()) {
				categoryId = it.next();
			}
		}

		// Rebuilding the drawer here re-marks the restored selections, including
		// mSelectCategoryView.
		initFilter();
	}

	/**
	 * 对数据进行分析处理
	 */
	final void handleDate() {
		// initGoodList runs first and needs searchResultBean set. The server sets are then
		// replaced with the condition's brand ids, attribute filters and category, and the two
		// arrays are read directly, so they must not be null.
		initGoodList();
		serverBrandSet.clear();
		for (int i = 0; i < searchResultBean.getCondition().getBrandIds().length; i++) {
			serverBrandSet.add(searchResultBean.getCondition().getBrandIds()[i]);
		}

		serverAttrSet.clear();
		for (int i = 0; i < searchResultBean.getCondition().getAttributeFilters().length; i++) {
			serverAttrSet.add(searchResultBean.getCondition().getAttributeFilters()[i]);
		}

		serverCategoryIdSet.clear();
		// A null category leaves serverCategoryIdSet empty.
		if (searchResultBean.getCondition().getCategoryId() != null) {
			serverCategoryIdSet.add(searchResultBean.getCondition().getCategoryId());
		}
	}

	/**
	 * 请求搜索到的数据
	 * 
	 * @param page
	 */
	final void requestData(int page) {
		// Sends keyword, category, brand ids, spec ids, sort and page with 10 items per page; the
		// reply is handled asynchronously by SearchResultCallback, which receives this activity.
		showLoadingBar();
		App app = (App) getContext().getApplication();
		Map<String, String> params = ApiClient.getInstance().searchGoodsByKeyword(keyword, categoryId, brandIds, attrs, sort, 10, // 1页默认显示10条数据
				page, app);
		ServiceFactory.createService(Config.getInstance((App) getApplication()).getDOMAIN())
				.post("1010", ParamsEncoder.encode(params))
				.enqueue(new SearchResultCallback(this));
	}

	final void requestRecommend() {
		// 获取浏览记录的前5个商品ID，以","分隔
		String articleIds = "";
		// Takes at most the first five cached browsed goods: 8 cached items give 5 ids and 3 give
		// 3, joined by commas; no cache gives an empty string.
		ArrayList<GoodsDetailsBean> goodsDetailsBeanList = BeanCache.read(ArrayList.class, GoodsDetailsBean.class);
		if (goodsDetailsBeanList != null && goodsDetailsBeanList.size() != 0) {
			if (goodsDetailsBeanList.size() >= 5) {
				for (int i = 0; i < 5; i++) {
					articleIds = articleIds + goodsDetailsBeanList.get(i).getArticleId() + ",";
				}
			} else {
				for (int i = 0; i < goodsDetailsBeanList.size(); i++) {
					articleIds = articleIds + goodsDetailsBeanList.get(i).getArticleId() + ",";
				}
			}
		}
		// 删除结尾的逗号
		if (articleIds.length() > 0) {
			articleIds = articleIds.substring(0, articleIds.length() - 1);
		}

		// 未登录时用户ID为空
		App app = (App) getContext().getApplication();
		UserInfoBean user = UserInfoPreferences.getUserInfo(app);
		String userId = "";
		if (user != null) {
			userId = user.getUserId();
		}
		// The browse ids and user id go out as a GET, and RecommendCallback receives the reply
		// with this activity.
		Map<String, String> params = ApiClient.getInstance().getBrowseHistory(userId, articleIds, app);
		ServiceFactory.createService(Config.getInstance((App) getApplication()).getDOMAIN())
				.get("1011", ParamsEncoder.encode(params))
				.enqueue(new RecommendCallback(this));
	}

	/**
	 * 搜索结果统计
	 * 
	 * @param bean
	 * @param user
	 */
	final void requestSearchStatistics(SearchResultBean.SearchGoodBean bean, UserInfoBean user) {
		// Sent to the statistics server rather than the main domain, with the product id converted
		// to a string; the reply goes to NoOpCallback.
		App app = (App) getApplication();
		Map<String, String> params = ApiClient.getInstance().buildRequestParams(user.getUserId(), bean.getPId() + "",
				bean.getSid(), app);
		ServiceFactory
				.createService(Config.getInstance((App) getApplication()).getStatServer())
				.postStatistics(ParamsEncoder.encode(params))
				.enqueue(new NoOpCallback(this));
	}

}
