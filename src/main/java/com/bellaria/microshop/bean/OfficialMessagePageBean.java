/*
 * One page of official messages. showPage clears the list when currentPage is 1 and passes
 * currentPage and totalPages to the footer text.
 */
package com.bellaria.microshop.bean;

import java.util.ArrayList;

/**
 * 官方消息的一页 (977)
 */
public class OfficialMessagePageBean {
	private int currentPage;
	private int totalPages;
	private ArrayList<OfficialMessageListBean> messageList;

	public int getCurrentPage() {
		return currentPage;
	}

	public int getTotalPages() {
		return totalPages;
	}

	public ArrayList<OfficialMessageListBean> getMessageList() {
		return messageList;
	}
}
