/*
 * Lists the six search orderings, by sales count, price and update time, each in both directions.
 * Each constant carries the string sent to the server.
 */
package com.bellaria.search.bean;

/**
 * 搜索结果的排序方式, getSort() 为请求参数 sort 的值
 */
public enum Sort {
	SELL_COUNT_DESC("sellCount_desc"), // 销量从高到低
	SELL_COUNT_ASC("sellCount_asc"),
	PRICE_DESC("price_desc"), // 价格从高到低
	PRICEUP_ASC("price_asc"),
	UPDATE_TIME_DESC("updateTime_desc"), // 上架时间从新到旧
	UPDATE_TIME_ASC("updateTime_asc");

	/**
	 * Set only by the constructor and never reassigned.
	 */
	private String sort;

	Sort(String sort) {
		this.sort = sort;
	}

	public String getSort() {
		return sort;
	}
}
