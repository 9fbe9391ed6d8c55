package coffee.frame.adapter;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.util.file.DecimalUtil;
import com.util.image.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表 Adapter 基类：持有数据 items、所在的 Activity 和列表控件，提供换数据、追加数据、显示图片、价格格式化。
 * 子类只需实现 getView。
 */
public abstract class BaseAdapterExt<T> extends BaseAdapter {

	public Activity context;
	protected List<T> items;
	/**
	 * 显示这些数据的列表控件，可以为 null
	 */
	protected ViewGroup listView;

	public BaseAdapterExt(List<T> items, Activity context) {
		this(items, context, null);
	}

	public BaseAdapterExt(List<T> items, Activity context, ViewGroup listView) {
		this.items = items == null ? new ArrayList<T>() : items;
		this.context = context;
		this.listView = listView;
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public T getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public List<T> getItems() {
		return items;
	}

	public ViewGroup getListView() {
		return listView;
	}

	/**
	 * 换成新的数据（直接使用传入的 list）
	 *
	 * @param notify 是否立即刷新列表
	 */
	public void setItems(List<T> items, boolean notify) {
		this.items = items == null ? new ArrayList<T>() : items;
		if (notify) {
			notifyDataSetChanged();
		}
	}

	/**
	 * 在现有数据后面追加一页
	 *
	 * @param notify 是否立即刷新列表
	 */
	public void appendItems(List<T> moreItems, boolean notify) {
		if (moreItems != null && moreItems != items) {
			items.addAll(moreItems);
		}
		if (notify) {
			notifyDataSetChanged();
		}
	}

	/**
	 * 显示网络图片
	 *
	 * @param listView 图片所在的列表（可为 null）
	 */
	public void showImage(String url, ImageView imageView, ViewGroup listView) {
		showImage(url, imageView, listView, null);
	}

	/**
	 * 显示网络图片
	 *
	 * @param listView     图片所在的列表（可为 null）
	 * @param defaultResId 加载中显示的默认图，为 null 时不显示默认图
	 */
	public void showImage(String url, ImageView imageView, ViewGroup listView, Integer defaultResId) {
		if (imageView == null) {
			return;
		}
		if (defaultResId != null) {
			ImageLoader.loadUrlWithPlaceholder(context, url, imageView, defaultResId);
		} else {
			ImageLoader.loadUrl(context, url, imageView);
		}
	}

	/**
	 * 价格加上人民币符号，空价格显示 ¥0
	 */
	public String getPrice(String price) {
		if (price == null || price.trim().length() == 0) {
			price = "0";
		}
		return "¥" + DecimalUtil.formatDecimal(price, "0");
	}
}
