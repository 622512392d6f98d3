/*
 * Paging for a request, defaulting to page 1 with 20 rows when nothing is set.
 */
package com.lc.ibps.cloud.entity;

/**
 * 请求的分页：页码与每页条数。
 */
public class APIRequestPage {

	private int pageNo = 1;
	private int limit = 20;

	public int getPageNo() {
		return pageNo;
	}

	public void setPageNo(int pageNo) {
		this.pageNo = pageNo;
	}

	public int getLimit() {
		return limit;
	}

	public void setLimit(int limit) {
		this.limit = limit;
	}
}
