/*
 * Carries one page of a member's share records and recommendation records, plus summary totals for
 * both. currentPage and totalPages are ints that default to 0, while every total and every
 * per-record point or voucher value is a String. ShareInfo and RecommendInfo are static nested
 * classes whose per-record fields mirror those totals. A caller who wants to check a total against
 * its records must parse the strings and add them up itself.
 */
package com.bellaria.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 用户推荐和分享
 */
public class MemberRecommendShareBean implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * Unlike the public fields below, ret is private and reached only through its accessors, and
     * nothing in this class reads it.
     */
    private String ret;//返回状态
    /**
     * Both page counters are ints, so an unset bean reports page 0 of 0, and no check here keeps
     * currentPage at or below totalPages.
     */
    public int currentPage;//当前页
    public int totalPages;//总页数
    /**
     * shares and recommends are separate lists that stay null until set, so an empty page can come
     * as null or as an empty list and callers test for both.
     */
    public ArrayList<ShareInfo> shares;//掌上秀详情
    public ArrayList<RecommendInfo> recommends;
    public String recommendFames;// 推荐总名人券
    public String recommendPoints;// 推荐总积分
    /**
     * recommendCount is a String that is not derived from recommends, so it need not equal
     * recommends.size().
     */
    public String recommendCount;// 推荐总数
    public String sharePoints;// 分享总积分
    public String shareFames;// 分享总名人券

    public String getRet() {
        return ret;
    }

    public void setRet(String ret) {
        this.ret = ret;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public int getTotalPages() {
        return totalPages;
    }

    public void setTotalPages(int totalPages) {
        this.totalPages = totalPages;
    }

    public ArrayList<ShareInfo> getShares() {
        return shares;
    }

    public void setShares(ArrayList<ShareInfo> shares) {
        this.shares = shares;
    }

    public ArrayList<RecommendInfo> getRecommends() {
        return recommends;
    }

    public void setRecommends(ArrayList<RecommendInfo> recommends) {
        this.recommends = recommends;
    }

    public String getRecommendFames() {
        return recommendFames;
    }

    public void setRecommendFames(String recommendFames) {
        this.recommendFames = recommendFames;
    }

    public String getRecommendPoints() {
        return recommendPoints;
    }

    public void setRecommendPoints(String recommendPoints) {
        this.recommendPoints = recommendPoints;
    }

    public String getRecommendCount() {
        return recommendCount;
    }

    public void setRecommendCount(String recommendCount) {
        this.recommendCount = recommendCount;
    }

    public String getSharePoints() {
        return sharePoints;
    }

    public void setSharePoints(String sharePoints) {
        this.sharePoints = sharePoints;
    }

    public String getShareFames() {
        return shareFames;
    }

    public void setShareFames(String shareFames) {
        this.shareFames = shareFames;
    }

    /**
     * 掌上秀详情
     */
    public static class ShareInfo implements Serializable {

        private static final long serialVersionUID = 1L;
        public String shareFames;// 获得的名人券。
        /**
         * Whatever status string a share record carries is stored here; no values are defined or
         * checked in this class.
         */
        public String shareStatus;// 分享表中状态。
        public String sharePoints;// 获得的积分。
        public String shareDate;// 分享日期。
        public String shareContent;// 分享内容。

        public String getShareStatus() {
            return shareStatus;
        }

        public void setShareStatus(String shareStatus) {
            this.shareStatus = shareStatus;
        }

        public String getSharePoints() {
            return sharePoints;
        }

        public void setSharePoints(String sharePoints) {
            this.sharePoints = sharePoints;
        }

        public String getShareFames() {
            return shareFames;
        }

        public void setShareFames(String shareFames) {
            this.shareFames = shareFames;
        }

        public String getShareDate() {
            return shareDate;
        }

        public void setShareDate(String shareDate) {
            this.shareDate = shareDate;
        }

        public String getShareContent() {
            return shareContent;
        }

        public void setShareContent(String shareContent) {
            this.shareContent = shareContent;
        }

    }

    /**
     * Holds one recommendation record; its points and vouchers fields share names with the outer
     * totals but hold per-record values, and nothing sums them into those totals.
     */
    public static class RecommendInfo implements Serializable {

        private static final long serialVersionUID = 1L;
        public String recommendPoints;// 获得的积分。
        /**
         * Like shareStatus, recommendStatus is stored unchecked, with no defined set of values.
         */
        public String recommendStatus;// 推荐表中状态。
        public String recommendFames;// 获得的名人券。
        public String recommendDate;// 推荐日期。
        public String loginName;// 推荐买家中的登录名。

        public String getRecommendFames() {
            return recommendFames;
        }

        public void setRecommendFames(String recommendFames) {
            this.recommendFames = recommendFames;
        }

        public String getRecommendStatus() {
            return recommendStatus;
        }

        public void setRecommendStatus(String recommendStatus) {
            this.recommendStatus = recommendStatus;
        }

        public String getRecommendPoints() {
            return recommendPoints;
        }

        public void setRecommendPoints(String recommendPoints) {
            this.recommendPoints = recommendPoints;
        }

        public String getRecommendDate() {
            return recommendDate;
        }

        public void setRecommendDate(String recommendDate) {
            this.recommendDate = recommendDate;
        }

        public String getLoginName() {
            return loginName;
        }

        public void setLoginName(String loginName) {
            this.loginName = loginName;
        }

    }
}
