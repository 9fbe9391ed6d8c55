/*
 * Holds one page of team data: paging numbers, the friend count, the grouping tabs and the member
 * list. Nesting runs from TeamListBean to TeamTab to TeamTabType. TeamBean and TeamTabType are the
 * item types of TeamAdapter and TeamTypeAdapter. There are no setters, and nothing here
 * initializes the list fields.
 */
package com.bellaria.memberclub.bean;

import java.util.ArrayList;

/**
 * 我的团队
 */
public class TeamListBean {
	private int currentPage;
	private int pageCount;
	private int friendCount; // 好友数量
	/**
	 * Like teams, this list is null unless something fills it, since the field has no initializer.
	 */
	private ArrayList<TeamTab> selectInfos; // 分类标签
	private ArrayList<TeamBean> teams;

	public int getCurrentPage() {
		return currentPage;
	}

	public int getPageCount() {
		return pageCount;
	}

	public int getFriendCount() {
		return friendCount;
	}

	public ArrayList<TeamTab> getSelectInfos() {
		return selectInfos;
	}

	public ArrayList<TeamBean> getTeams() {
		return teams;
	}

	/**
	 * 团队成员
	 */
	public static class TeamBean {
		/**
		 * TeamAdapter does not display this name; it shows nickName instead.
		 */
		private String userName;
		private String nickName;
		private String headImg; // 头像
		private String shopLevel; // 店铺级别文字
		private String joinTime; // 加入时间

		public String getUserName() {
			return userName;
		}

		public String getNickName() {
			return nickName;
		}

		public String getHeadImg() {
			return headImg;
		}

		public String getShopLevel() {
			return shopLevel;
		}

		public String getJoinTime() {
			return joinTime;
		}
	}

	/**
	 * 分类标签
	 */
	public static class TeamTab {
		private String id;
		private String name;
		private int count;
		private boolean checked; // 当前选中
		private ArrayList<TeamTabType> typeList; // 下拉的店铺等级

		public String getId() {
			return id;
		}

		public String getName() {
			return name;
		}

		public int getCount() {
			return count;
		}

		public boolean isChecked() {
			return checked;
		}

		public ArrayList<TeamTabType> getTypeList() {
			return typeList;
		}
	}

	/**
	 * One dropdown entry of a tab. Its checked flag picks the highlight color in TeamTypeAdapter.
	 */
	public static class TeamTabType {
		private String id;
		private String name;
		private boolean checked;

		public String getId() {
			return id;
		}

		public String getName() {
			return name;
		}

		public boolean isChecked() {
			return checked;
		}
	}
}
