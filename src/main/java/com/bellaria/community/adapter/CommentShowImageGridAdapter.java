/*
 * Shows a grid of image thumbnails for a comment being composed, one URL per cell. An entry equal
 * to the activity's PAIZHAO value is drawn as the add-image icon instead of being loaded. Cells
 * are recycled through a view holder kept in each view's tag.
 */
package com.bellaria.community.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.pinzhi.bshm.R;
import com.bellaria.community.activity.SendCommentActivity;
import com.util.image.ImageLoader;

import java.util.ArrayList;

public class CommentShowImageGridAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private ArrayList<String> listUrls;
	private SendCommentActivity context;

	/**
	 * The list is kept by reference, so changes the activity makes to it show up once the adapter
	 * is told its data changed.
	 */
	public CommentShowImageGridAdapter(SendCommentActivity context, ArrayList<String> listUrls) {
		this.listUrls = listUrls;
		inflater = LayoutInflater.from(context);
		this.context = context;
	}

	@Override
	public int getCount() {
		return listUrls.size();
	}

	@Override
	public String getItem(int position) {
		return listUrls.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GridViewHolder holder = null;

		// A recycled view already holds its holder in the tag, so the layout lookup happens only
		// once per inflated cell.
		if (convertView == null) {
			holder = new GridViewHolder();
			convertView = inflater.inflate(R.layout.item_activity_send_comment_image, parent, false);
			holder.image = (ImageView) convertView.findViewById(R.id.item_activity_send_comment_image_iamge);
			convertView.setTag(holder);
		} else {
			holder = (GridViewHolder) convertView.getTag();
		}
		String imageUrl = listUrls.get(position);
		// The check uses equals, so any entry equal to PAIZHAO gets the add icon wherever it sits
		// in the list. Every other entry goes to ImageLoader with pic_loading_200 as the fallback
		// resource.
		if (imageUrl.equals(context.PAIZHAO)) {
			holder.image.setImageResource(R.drawable.icon_activity_send_comment_add_image);
		} else {
			ImageLoader.loadUrlWithError(context, imageUrl, holder.image, R.drawable.pic_loading_200);
		}
		return convertView;
	}

	class GridViewHolder {
		ImageView image;
	}
}
