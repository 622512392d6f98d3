/*
 * Paging figures for a result list.
 */
package com.lc.ibps.base.framework.page;

/**
 * 分页信息：页码、每页条数、总条数与总页数。
 */
public class PageResult {

	private int page;
	private int limit;
	private int totalCount;

	public PageResult() {
	}

	public PageResult(int page, int limit, int totalCount) {
		this.page = page;
		this.limit = limit;
		this.totalCount = totalCount;
	}

	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public int getLimit() {
		return limit;
	}

	public void setLimit(int limit) {
		this.limit = limit;
	}

	public int getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}

	public int getTotalPages() {
		// Rounds up with integer arithmetic: 41 rows at 20 per page gives (41 + 19) / 20 = 3, zero
		// rows gives 0, and a limit of 0 or less reports 1.
		return limit <= 0 ? 1 : (totalCount + limit - 1) / limit;
	}
}
