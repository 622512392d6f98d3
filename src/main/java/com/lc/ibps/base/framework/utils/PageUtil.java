/*
 * Cuts one page out of a list already held in memory and wraps it with caller-supplied paging
 * numbers.
 */
package com.lc.ibps.base.framework.utils;

import java.util.List;

import com.lc.ibps.base.framework.page.PageList;
import com.lc.ibps.base.framework.page.PageResult;

/**
 * 内存分页。
 */
public class PageUtil {

	public static <T> List<T> buildList(List<T> all, int pageNo, int pageSize, int total) {
		// Page numbers below 1 count as page 1, and both ends clamp to the list size, so a page
		// past the end gives an empty slice; e.g. 45 items, page 3, size 20 gives 40 to 45.
		int from = Math.min(Math.max(pageNo - 1, 0) * pageSize, all.size());
		int to = Math.min(from + pageSize, all.size());
		return new PageList<>(all.subList(from, to), new PageResult(pageNo, pageSize, total));
	}
}
