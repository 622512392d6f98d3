/*
 * One sort entry holding a field and a direction, ASC unless set; GenericProvider passes both to
 * addSort.
 */
package com.lc.ibps.cloud.entity;

/**
 * 请求的排序：字段与方向（ASC/DESC）。
 */
public class APIRequestSorter {

	private String field;
	private String order = "ASC";

	public String getField() {
		return field;
	}

	public void setField(String field) {
		this.field = field;
	}

	public String getOrder() {
		return order;
	}

	public void setOrder(String order) {
		this.order = order;
	}
}
