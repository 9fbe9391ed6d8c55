/*
 * Binds each community comment row: avatar, name, body text that folds past 100 characters, a
 * picture grid or single picture, time, delete and reply buttons, and the replies under it. The
 * fold state is kept on the comment bean through setIsOpen, so it survives view recycling. The
 * expanded state of the reply list is kept in the tag of the "more" text view. Delete, reply and
 * reply-delete actions call back into CommunityCommentActivity. Tapping a picture opens a preview
 * of the source-size paths.
 */
package com.bellaria.community.adapter;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import coffee.frame.adapter.BaseAdapterExt;
import coffee.frame.pull2refresh.XListView;

import com.lidong.photopicker.PhotoPreviewNotOperationActivity;
import com.pinzhi.bshm.R;
import com.bellaria.bean.UserInfoBean;
import com.bellaria.community.activity.CommunityCommentActivity;
import com.bellaria.community.bean.CommunityCommentListBean;
import com.bellaria.session.UserInfoPreferences;
import com.bellaria.util.DensityUtils;
import com.bellaria.util.NullableStrings;
import com.bellaria.util.ScreenUtils;
import com.bellaria.view.CommonDialog;
import com.bellaria.view.MyFitImageView;
import com.util.image.ImageLoader;
import com.bellaria.order.timeformat.CountdownFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * 社区评论列表
 */
public class CommunityCommentAdapter extends BaseAdapterExt<CommunityCommentListBean.CommunityCommentBean> {
    /**
     * Images per grid line. The nine-image row layout holds exactly three image views, so the
     * index math in initImages depends on this staying 3.
     */
    private int rowCount = 3;
    CommunityCommentActivity context;
    /**
     * Used to jump the list back to a row after the text is folded or the replies are collapsed,
     * so the shorter row is not left scrolled off the top.
     */
    XListView xlistView;

    public CommunityCommentAdapter(List<CommunityCommentListBean.CommunityCommentBean> list,
                                   CommunityCommentActivity context, XListView xlistView) {
        super(list, context);
        this.context = context;
        this.xlistView = xlistView;
    }

    /**
     * 界面 设置 评论 图片 跳转到预览界面
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        CommentViewHolder holder;
        // Row views are reused, so every bind below must reset visibility, text and listeners,
        // because these carry over from the previous item.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_activity_community_comment, null);
            holder = new CommentViewHolder();
            holder.headImage = (ImageView) convertView.findViewById(R.id.item_activity_community_comment_head);
            holder.nameView = (TextView) convertView.findViewById(R.id.item_activity_community_comment_username);
            holder.contentView = (TextView) convertView.findViewById(R.id.item_activity_community_comment_content);
            holder.notOneImageLayout = (LinearLayout) convertView.findViewById(R.id.item_activity_community_comment_not_one_image_layout);
            holder.oneImageLayout = (LinearLayout) convertView.findViewById(R.id.item_activity_community_comment_one_image_layout);
            holder.timeView = (TextView) convertView.findViewById(R.id.item_activity_community_comment_time);
            holder.deleteButton = (ImageView) convertView.findViewById(R.id.item_activity_community_comment_detele);
            holder.replyButton = (ImageView) convertView.findViewById(R.id.item_activity_community_comment_reply);
            holder.replyLayout = (LinearLayout) convertView.findViewById(R.id.item_activity_community_comment_reply_layout);
            convertView.setTag(holder);
        } else {
            holder = (CommentViewHolder) convertView.getTag();
        }

        final CommunityCommentListBean.CommunityCommentBean item = getItem(position);
        ImageLoader.loadUrlPlaceholderOnly(context, item.getUserHead(), holder.headImage, R.drawable.default_favtar);
        holder.nameView.setText(item.getMemberName());
        // Empty content, or content that is the literal null string, hides the text view entirely.
        if (!NullableStrings.isEmptyOrNullLiteral(item.getContent())) {
            holder.contentView.setVisibility(View.VISIBLE);
            holder.contentView.setText(item.getContent());

            // Captured for the click listener, which outlives this call and must redraw this exact
            // view.
            final TextView contentTextView = holder.contentView;

            holder.contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap flips the bean's open flag and redraws the text in place, without
                    // notifying the adapter.
                    if (item.getIsOpen()) {
                        item.setIsOpen(false);
                        contentTextFold(contentTextView, item);
                        // After folding, if this row's top is at or above the first visible
                        // position, the list jumps to the row so the user is not left below the
                        // now shorter text.
                        if (xlistView.getListView().getFirstVisiblePosition() >= position) {
                            xlistView.getListView().setSelection(position);
                        }
                    } else {
                        item.setIsOpen(true);
                        contentTextOpen(contentTextView, item);
                    }
                }
            });

            // Only text longer than 100 characters is folded or unfolded. A 101-character text
            // folds to its first 100 characters plus the suffix.
            if (item.getContent() != null && item.getContent().length() > 100) {
                if (item.getIsOpen()) {
                    contentTextOpen(contentTextView, item);
                } else {
                    contentTextFold(holder.contentView, item);
                }
                holder.contentView.setClickable(true);
            } else {
                // This must come after setOnClickListener, which turns clickability back on. Short
                // text therefore ignores taps.
                holder.contentView.setClickable(false);
                holder.contentView.setText(item.getContent());
            }
        } else {
            holder.contentView.setVisibility(View.GONE);
        }

        initImages(holder, item);

        holder.timeView.setText(CountdownFormatter.formatTime(item.getCommenTime()));

        final LinearLayout replyLayout = holder.replyLayout;

        // The delete button shows only when the logged-in user's id equals the comment author's
        // id. equals is called on the user's id, so that id must be non-null.
        if (UserInfoPreferences.getUserInfo(context).getUserId().equals(item.getMemberId())) {
            holder.deleteButton.setVisibility(View.VISIBLE);
        } else {
            holder.deleteButton.setVisibility(View.GONE);
        }

        // Deletion is confirmed in a dialog that cannot be cancelled. Only the right button passes
        // the comment to requestDeleteComment.
        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonDialog.CommonDialogBuilder dialogBuilder = new CommonDialog.CommonDialogBuilder(context);
                dialogBuilder.setMessage("确认删除吗?");
                dialogBuilder.setRightButton("删除", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        context.requestDeleteComment(item);
                    }
                });
                dialogBuilder.setLeftButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                dialogBuilder.setCancelable(false);
                CommonDialog dialog = dialogBuilder.create();
                dialog.show();
            }
        });

        holder.replyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes null as the reply id. The per-reply buttons in initReplyList pass the
                // reply's own id instead.
                context.openEdit(item, null, replyLayout);
            }
        });
        // The position is stored on the reply container before initReplyList runs, because the
        // "more" handler reads it back to scroll. The tag is rewritten on each bind, so it follows
        // recycling.
        holder.replyLayout.setTag(position);

        initReplyList(item, holder.replyLayout);

        return convertView;
    }

    /**
     * Shows the first 100 characters, six dots, a full-width space and a four-character label, and
     * colours only the last four characters. substring throws if the content is shorter than 100
     * characters, so callers check the length first. The bean is also marked closed.
     */
    final void contentTextFold(TextView contentTextView, CommunityCommentListBean.CommunityCommentBean item) {
        String str = item.getContent().substring(0, 100) + "......　展开全文";
        SpannableStringBuilder textSpannable = new SpannableStringBuilder(str);
        textSpannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_4cb3fe)),
                str.length() - 4, str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        contentTextView.setText(textSpannable);
        item.setIsOpen(false);
    }

    /**
     * Appends a full-width space and a two-character label to the full text and colours only those
     * two characters. The bean is marked open, so a rebind keeps the text expanded.
     */
    final void contentTextOpen(TextView contentTextView, CommunityCommentListBean.CommunityCommentBean item) {
        String str = item.getContent() + "　收起";
        SpannableStringBuilder textSpannable = new SpannableStringBuilder(str);
        textSpannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_4cb3fe)),
                str.length() - 2, str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        contentTextView.setText(textSpannable);
        item.setIsOpen(true);
    }

    /**
     * 设置图片
     */
    private void initImages(CommentViewHolder holder, CommunityCommentListBean.CommunityCommentBean item) {
        // Clears grid rows added when this view showed another comment. oneImageLayout is reused
        // as it is and only shown or hidden.
        holder.notOneImageLayout.removeAllViews();
        final ArrayList<String> compressImages = new ArrayList<>();
        final ArrayList<String> sourceImages = new ArrayList<>();
        // Null images and null paths are skipped for each list separately, so the two lists can
        // differ in length. The preview index used below is a thumbnail index applied to
        // sourceImages.
        if (item.getImgList() != null) {
            for (CommunityCommentListBean.CommentImageBean image : item.getImgList()) {
                if (image != null && image.getZipPath() != null) {
                    compressImages.add(image.getZipPath());
                }
                if (image != null && image.getPath() != null) {
                    sourceImages.add(image.getPath());
                }
            }
        }

        // Zero thumbnails hide both layouts. More than one builds the three-per-line grid. Exactly
        // one uses the single large image.
        if (compressImages.size() == 0) {
            holder.notOneImageLayout.setVisibility(View.GONE);
            holder.oneImageLayout.setVisibility(View.GONE);
        } else if (compressImages.size() > 1) {//设置为多个图片的情况
            holder.notOneImageLayout.setVisibility(View.VISIBLE);
            holder.oneImageLayout.setVisibility(View.GONE);

            int lineCount;
            // Ceiling division: 3 images give 1 line, 4 give 2, and 7 give 3 (7 / 3 = 2, plus 1
            // for the remainder).
            if (compressImages.size() % rowCount == 0) {
                lineCount = compressImages.size() / rowCount;
            } else {
                lineCount = compressImages.size() / rowCount + 1;
            }

            for (int i = 0; i < lineCount; i++) {
                // A fresh row layout is inflated for each line on every bind, since the container
                // was emptied above.
                View mView = View.inflate(context, R.layout.item_fragment_community_comment_nine_image, null);

                MyFitImageView imageView1 = (MyFitImageView) mView.findViewById(R.id.item_fragment_community_comment_nine_image_1);
                MyFitImageView imageView2 = (MyFitImageView) mView.findViewById(R.id.item_fragment_community_comment_nine_image_2);
                MyFitImageView imageView3 = (MyFitImageView) mView.findViewById(R.id.item_fragment_community_comment_nine_image_3);
                View lineView = mView.findViewById(R.id.item_fragment_community_comment_nine_image_line);

                if ((rowCount * i) < compressImages.size()) {
                    imageView1.setVisibility(View.VISIBLE);
                    ImageLoader.loadUrlWithError(context, compressImages.get(rowCount * i), imageView1, coffee.lib.R.drawable.pic_loading_150);
                    // Every cell gets the same arguments. On a 1080 px screen where 30 dp is 90
                    // px, the first is (1080 - 90) * 5 / 6 = 825, and the second is 10 dp in
                    // pixels.
                    imageView1.setSize(((ScreenUtils.getScreenWidth(context) - DensityUtils.dpToPx(context, 30.0F))) * 5 / 6, DensityUtils.dpToPx(context, 10.0F));
                } else {
                    imageView1.setVisibility(View.GONE);
                }

                if ((rowCount * i + 1) < compressImages.size()) {
                    imageView2.setVisibility(View.VISIBLE);
                    ImageLoader.loadUrlWithError(context, compressImages.get(rowCount * i + 1), imageView2, coffee.lib.R.drawable.pic_loading_150);
                    imageView2.setSize(((ScreenUtils.getScreenWidth(context) - DensityUtils.dpToPx(context, 30.0F))) * 5 / 6, DensityUtils.dpToPx(context, 10.0F));
                } else {
                    imageView2.setVisibility(View.GONE);
                }

                if ((rowCount * i + 2) < compressImages.size()) {
                    imageView3.setVisibility(View.VISIBLE);
                    ImageLoader.loadUrlWithError(context, compressImages.get(rowCount * i + 2), imageView3, coffee.lib.R.drawable.pic_loading_150);
                    imageView3.setSize(((ScreenUtils.getScreenWidth(context) - DensityUtils.dpToPx(context, 30.0F))) * 5 / 6, DensityUtils.dpToPx(context, 10.0F));
                } else {
                    imageView3.setVisibility(View.GONE);
                }

                // The divider is shown under every line except the last.
                if (i < lineCount - 1) {
                    lineView.setVisibility(View.VISIBLE);
                } else {
                    lineView.setVisibility(View.GONE);
                }

                // Listeners are attached even to hidden cells. A GONE view receives no taps, so an
                // out-of-range index never reaches the preview.
                openPreview(imageView1, sourceImages, (rowCount * i + 0));
                openPreview(imageView2, sourceImages, (rowCount * i + 1));
                openPreview(imageView3, sourceImages, (rowCount * i + 2));

                holder.notOneImageLayout.addView(mView);
            }

        } else {//设置为单个图片的情况
            holder.oneImageLayout.setVisibility(View.VISIBLE);
            holder.notOneImageLayout.setVisibility(View.GONE);
            ImageView imageView1 = (ImageView) holder.oneImageLayout.findViewById(R.id.item_activity_community_comment_one_image);
            openPreview(imageView1, sourceImages, 0);
            // The width passed is half the screen minus 30 dp, less one pixel: on 1080 px with 90
            // px that is 990 / 2 - 1 = 494.
            ImageLoader.loadUrlIntoTargetSized((ScreenUtils.getScreenWidth(context) - DensityUtils.dpToPx(context, 30.0F)) / 2 - 1, context, compressImages.get(0), imageView1, R.drawable.default_640_280);
        }
    }

    /**
     * 设置回复
     */
    public void initReplyList(final CommunityCommentListBean.CommunityCommentBean item, final ViewGroup replyLayout) {
        // The "more" toggle is looked up in the reply container's parent, so the container must
        // already sit inside the row layout.
        final ViewGroup replyListLayout = (ViewGroup) replyLayout.findViewById(R.id.item_activity_community_comment_reply_list_layout);
        final TextView replyMore = (TextView) ((ViewGroup) replyLayout.getParent()).findViewById(R.id.item_activity_community_comment_reply_more);
        // The listener is replaced on every call. The toggle's tag acts as the expand flag: null
        // means collapsed to five replies and 1 means all replies shown. A tap flips the flag and
        // rebuilds the list.
        replyMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the row position saved in getView. If the row's top has scrolled past, the
                // list jumps back to it.
                int pos = Integer.valueOf(replyLayout.getTag().toString());
                if (xlistView.getListView().getFirstVisiblePosition() >= pos) {
                    xlistView.getListView().setSelection(pos);
                }
                if (replyMore.getTag() == null) {
                    replyMore.setTag(1);
                } else {
                    replyMore.setTag(null);
                }
                initReplyList(item, replyLayout);
            }
        });
        // A null or empty reply list hides the whole reply area.
        if (item.getReplyList() != null && item.getReplyList().size() != 0) {
            replyLayout.setVisibility(View.VISIBLE);
            // Old reply views are dropped because the list is rebuilt from scratch on each bind
            // and each toggle.
            replyListLayout.removeAllViews();
            List<CommunityCommentListBean.CommunityReplyBean> replyList;
            // The toggle appears only when there are more than five replies. With 8 replies, the
            // collapsed view shows subList(0, 5), a view onto the bean's list, and the expanded
            // view shows all 8.
            if (item.getReplyList().size() > 5) {
                replyMore.setVisibility(View.VISIBLE);
                if (replyMore.getTag() != null) {
                    replyList = item.getReplyList();
                    replyMore.setText("收起回复");
                } else {
                    replyList = item.getReplyList().subList(0, 5);
                    replyMore.setText("展开全部回复");
                }
            } else {
                replyMore.setVisibility(View.GONE);
                replyList = item.getReplyList();
            }
            // Fetched once for the loop. Its id decides, reply by reply, whether the button
            // deletes or replies.
            final UserInfoBean user = UserInfoPreferences.getUserInfo(context);
            for (int i = 0; i < replyList.size(); i++) {
                final CommunityCommentListBean.CommunityReplyBean reply = replyList.get(i);
                View replyView = LayoutInflater.from(context).inflate(R.layout.item_activity_community_reply, null);
                TextView usernameText = (TextView) replyView.findViewById(R.id.item_activity_community_reply_username);
                LinearLayout appointLayout = (LinearLayout) replyView.findViewById(R.id.item_activity_community_reply_appoint_layout);
                TextView appointUsername = (TextView) replyView.findViewById(R.id.item_activity_community_reply_appoint_username);
                TextView contentText = (TextView) replyView.findViewById(R.id.item_activity_community_reply_content);
                TextView timeText = (TextView) replyView.findViewById(R.id.item_activity_community_reply_time);
                View replyLine = replyView.findViewById(R.id.item_activity_community_reply_line);
                final ImageView replyButton = (ImageView) replyView.findViewById(R.id.item_activity_community_reply_button);
                usernameText.setText(reply.getMemberName());
                // When replyId is "0", the colon follows the author's name and the target row is
                // hidden. Otherwise the target's name is shown after the author and carries the
                // colon.
                if ("0".equals(reply.getReplyId())) {
                    usernameText.setText(reply.getMemberName() + ":");
                    appointLayout.setVisibility(View.GONE);
                } else {
                    usernameText.setText(reply.getMemberName());
                    appointLayout.setVisibility(View.VISIBLE);
                    appointUsername.setText(reply.getReplyName() + ":");
                }
                contentText.setText(reply.getContent());
                timeText.setText(CountdownFormatter.formatTime(reply.getCommenTime()));

                // The icon matches what a tap will do: delete for the user's own reply, reply for
                // anyone else's.
                if (user.getUserId().equals(reply.getMemberId())) {
                    replyButton.setImageResource(R.drawable.icon_item_activity_community_comment_reply_delete);
                } else {
                    replyButton.setImageResource(R.drawable.icon_item_activity_community_comment_reply);
                }
                replyButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // For the user's own reply, the tap asks for confirmation and then calls
                        // replyDeleteRequst with the reply id and container. For someone else's
                        // reply, it calls openEdit with that reply's id.
                        if (user.getUserId().equals(reply.getMemberId())) {
                            CommonDialog.CommonDialogBuilder dialogBuilder = new CommonDialog.CommonDialogBuilder(context);
                            dialogBuilder.setMessage("确认删除吗?");
                            dialogBuilder.setRightButton("删除", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    context.replyDeleteRequst(item, reply.getId(), replyLayout);
                                }
                            });
                            dialogBuilder.setLeftButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            dialogBuilder.setCancelable(false);
                            CommonDialog dialog = dialogBuilder.create();
                            dialog.show();
                        } else {
                            context.openEdit(item, reply.getId(), replyLayout);
                        }
                    }
                });
                // The last reply drops its separator only when no toggle follows it.
                if (i == replyList.size() - 1 && replyMore.getVisibility() == View.GONE) {
                    replyLine.setVisibility(View.GONE);
                }
                replyListLayout.addView(replyView);
            }
        } else {
            replyLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 打开预览
     */
    private void openPreview(ImageView imageView, final ArrayList<String> paths, final int position) {
        // The tap sends the whole source-path list and the tapped index to
        // PhotoPreviewNotOperationActivity, under "extra_photos" and "extra_current_item".
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("extra_current_item", position);
                intent.putExtra("extra_photos", paths);
                intent.setClass(context, PhotoPreviewNotOperationActivity.class);
                context.startActivity(intent);
            }
        });
    }

    /**
     * Cached child views for one row, set once on inflation and kept in the row's tag.
     */
    public class CommentViewHolder {
        private ImageView headImage;
        private TextView nameView;
        private TextView contentView;
        private LinearLayout notOneImageLayout;// 九个图片
        private LinearLayout oneImageLayout;// 一个图片
        private TextView timeView;
        private ImageView deleteButton;
        private ImageView replyButton;
        private LinearLayout replyLayout;
    }
}
