/*
 * Wraps one uploaded comment image as two paths, the full image and the thumbnail, inside
 * uploadResult, which is null until assigned.
 */
package com.bellaria.community.bean;

/**
 * 评论图片上传结果
 */
public class CommentUpLoadImageBean {
	private UpLoadImageBean uploadResult;

	public UpLoadImageBean getUploadResult() {
		return uploadResult;
	}

	public static class UpLoadImageBean {
		private String origPath; // 原图
		private String zoomPath; // 缩略图

		public String getOrigPath() {
			return origPath;
		}

		public String getZoomPath() {
			return zoomPath;
		}
	}
}
