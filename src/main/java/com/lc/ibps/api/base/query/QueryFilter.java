/*
 * Contract for describing a query as conditions, bound named parameters, sort order and paging,
 * which a repository turns into SQL.
 */
package com.lc.ibps.api.base.query;

import java.util.List;
import java.util.Map;

/**
 * 查询过滤器：条件、命名参数、排序与分页。
 */
public interface QueryFilter {

	void addFilterWithRealValue(String column, Object value, Object realValue, QueryOP op);

	void addFilterWithRealValue(String name, String column, Object value, Object realValue, QueryOP op);

	/**
	 * Adds a named parameter that the base SQL can refer to by key, alongside the generated
	 * condition parameters.
	 */
	void addParamsFilter(String key, Object value);

	void addGroup(FieldLogic group);

	Map<String, Object> getParams();

	Page getPage();

	void setPage(Page page);

	/** 排序，每项为 {字段, ASC|DESC} */
	List<String[]> getSorts();

	/** WHERE 条件的 SQL（不含 WHERE），取值放入 params；无条件时为 null */
	String getWhereSql(Map<String, Object> params);
}
