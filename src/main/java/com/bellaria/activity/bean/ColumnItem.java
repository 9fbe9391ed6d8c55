/*
 * Read-only home column entry with id, columnId and name; with no setters, this code only reads
 * it.
 */
package com.bellaria.activity.bean;

import java.io.Serializable;

/**
 * 首页栏目 (commendColumnInfos)
 */
public class ColumnItem implements Serializable {
	private int id;
	private int columnId;
	private String name;

	public int getId() {
		return id;
	}

	public int getColumnId() {
		return columnId;
	}

	public String getName() {
		return name;
	}
}
