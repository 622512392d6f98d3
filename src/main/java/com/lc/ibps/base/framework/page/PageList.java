/*
 * An ArrayList that also carries paging totals; AbstractRepository.query returns one when paging
 * is on.
 */
package com.lc.ibps.base.framework.page;

import java.util.ArrayList;
import java.util.Collection;

/**
 * 带分页信息的列表。
 */
public class PageList<T> extends ArrayList<T> {

	private static final long serialVersionUID = 1L;

	/**
	 * The no-argument form holds a PageResult of zeros, whose getTotalPages is 1 because limit is
	 * 0.
	 */
	private PageResult pageResult = new PageResult();

	public PageList() {
	}

	public PageList(Collection<? extends T> list, PageResult pageResult) {
		super(list);
		this.pageResult = pageResult;
	}

	public PageResult getPageResult() {
		return pageResult;
	}
}
