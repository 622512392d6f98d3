/*
 * Immutable page request.
 */
package com.lc.ibps.api.base.query;

/**
 * 分页：页码从 1 开始。
 */
public class Page {

	private final int pageNo;
	private final int pageSize;

	public Page(int pageNo, int pageSize) {
		// Values below 1 are raised to 1, so page 0 becomes page 1; page 3 with size 20 gives
		// offset (3 - 1) * 20 = 40.
		this.pageNo = Math.max(pageNo, 1);
		this.pageSize = Math.max(pageSize, 1);
	}

	public int getPageNo() {
		return pageNo;
	}

	public int getPageSize() {
		return pageSize;
	}

	public int getOffset() {
		return (pageNo - 1) * pageSize;
	}
}
