/*
 * Holds one page of the user's consultation list: totalPage drives paging, and each ConsultBean
 * pairs a question and its article with the reply text and reply date, which only mean something
 * once state reports an answer.
 */
package com.bellaria.activity.bean;

import java.util.ArrayList;

/**
 * 我的咨询列表
 */
public class ConsultListBean {
	private int totalPage;
	private ArrayList<ConsultBean> list;

	public int getTotalPage() {
		return totalPage;
	}

	public ArrayList<ConsultBean> getList() {
		return list;
	}

	public static class ConsultBean {
		private String articleId;
		private String title;
		private String pic;
		private String content; // 咨询内容
		private String createDate;
		/**
		 * An int that defaults to 0 when the source omits it, so a missing value reads as not yet
		 * answered.
		 */
		private int state; // 1 已回复
		private String reply;
		private String replyDate;

		public String getArticleId() {
			return articleId;
		}

		public String getTitle() {
			return title;
		}

		public String getPic() {
			return pic;
		}

		public String getContent() {
			return content;
		}

		public String getCreateDate() {
			return createDate;
		}

		public int getState() {
			return state;
		}

		public String getReply() {
			return reply;
		}

		public String getReplyDate() {
			return replyDate;
		}
	}
}
