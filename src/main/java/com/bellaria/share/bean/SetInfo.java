/*
 * Bean holding a title and second-level title text for one step.
 */
package com.bellaria.share.bean;

public class SetInfo {


	/**
	 * 过程标题
	 */
	public String title;

	/**
	 * 二级标题
	 */

	public String content;
}
