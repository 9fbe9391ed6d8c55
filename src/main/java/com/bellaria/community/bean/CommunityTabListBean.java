/*
 * Holds the community's tabs, each an id and a title as strings, kept in the order of the list.
 */
package com.bellaria.community.bean;

import java.util.ArrayList;

/**
 * 社区分类标签
 */
public class CommunityTabListBean {
	private ArrayList<CommunityTabBean> communityTabs;

	public ArrayList<CommunityTabBean> getCommunityTabs() {
		return communityTabs;
	}

	public static class CommunityTabBean {
		private String id;
		private String title;

		public String getId() {
			return id;
		}

		public String getTitle() {
			return title;
		}
	}
}
