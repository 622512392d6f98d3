/*
 * Holder pairing a list of rows with its page details for a response. Either field may be null:
 * GenericProvider.getAPIPageList leaves pageResult null for a list that carries no paging.
 */
package com.lc.ibps.cloud.entity;

import java.util.List;

import com.lc.ibps.base.framework.page.PageResult;

/**
 * 分页结果：数据列表与分页信息。
 */
public class APIPageList<T> {

	private List<T> dataResult;
	private PageResult pageResult;

	public APIPageList() {
	}

	public APIPageList(List<T> dataResult, PageResult pageResult) {
		this.dataResult = dataResult;
		this.pageResult = pageResult;
	}

	public List<T> getDataResult() {
		return dataResult;
	}

	public void setDataResult(List<T> dataResult) {
		this.dataResult = dataResult;
	}

	public PageResult getPageResult() {
		return pageResult;
	}

	public void setPageResult(PageResult pageResult) {
		this.pageResult = pageResult;
	}
}
