/*
 * Holds one page of comments on a community article. Each comment has its author, text, a time in
 * milliseconds, images and replies. Replies form a flat list, where replyId tells whether a reply
 * answers the comment or another reply, and replyName holds the author being answered. Two fields
 * can be changed in place: replyList, so new replies can be attached to a loaded comment, and
 * isOpen, the expanded state, which defaults to false, so every comment starts collapsed.
 */
package com.bellaria.community.bean;

import java.util.ArrayList;

/**
 * 社区文章评论列表
 */
public class CommunityCommentListBean {
	private int currentPage;
	private int totalPages;
	/**
	 * Kept as a string, so comparing it as a number needs a parse first.
	 */
	private String commentLevel; // 可回复的店铺等级
	private ArrayList<CommunityCommentBean> commentList;

	public int getCurrentPage() {
		return currentPage;
	}

	public int getTotalPages() {
		return totalPages;
	}

	public String getCommentLevel() {
		return commentLevel;
	}

	public ArrayList<CommunityCommentBean> getCommentList() {
		return commentList;
	}

	/**
	 * 评论
	 */
	public static class CommunityCommentBean {
		private String id;
		private String memberId;
		private String memberName;
		private String userHead; // 头像
		private String content;
		/**
		 * A long because millisecond times go past the int range.
		 */
		private long commenTime; // 评论时间 (毫秒)
		private ArrayList<CommentImageBean> imgList;
		private ArrayList<CommunityReplyBean> replyList;
		private boolean isOpen; // 本地: 正文是否展开

		public String getId() {
			return id;
		}

		public String getMemberId() {
			return memberId;
		}

		public String getMemberName() {
			return memberName;
		}

		public String getUserHead() {
			return userHead;
		}

		public String getContent() {
			return content;
		}

		public long getCommenTime() {
			return commenTime;
		}

		public ArrayList<CommentImageBean> getImgList() {
			return imgList;
		}

		public ArrayList<CommunityReplyBean> getReplyList() {
			return replyList;
		}

		/**
		 * Replaces the whole list; changes to the old list no longer show through this bean.
		 */
		public void setReplyList(ArrayList<CommunityReplyBean> replyList) {
			this.replyList = replyList;
		}

		public boolean getIsOpen() {
			return isOpen;
		}

		public void setIsOpen(boolean isOpen) {
			this.isOpen = isOpen;
		}
	}

	/**
	 * 评论图片
	 */
	public static class CommentImageBean {
		private String path; // 原图
		private String zipPath; // 缩略图

		public String getPath() {
			return path;
		}

		public String getZipPath() {
			return zipPath;
		}
	}

	/**
	 * 回复
	 */
	public static class CommunityReplyBean {
		private String id;
		private String memberId;
		private String memberName;
		/**
		 * When it is not "0", it matches the id of another entry in the same replyList.
		 */
		private String replyId; // "0" 回复评论, 否则为被回复的回复id
		private String replyName; // 被回复人
		private String content;
		private long commenTime;

		public String getId() {
			return id;
		}

		public String getMemberId() {
			return memberId;
		}

		public String getMemberName() {
			return memberName;
		}

		public String getReplyId() {
			return replyId;
		}

		public String getReplyName() {
			return replyName;
		}

		public String getContent() {
			return content;
		}

		public long getCommenTime() {
			return commenTime;
		}
	}
}
