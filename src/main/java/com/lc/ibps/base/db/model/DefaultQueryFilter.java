/*
 * Default QueryFilter: collects conditions in one top-level AND group, extra named parameters in
 * insertion order, checked sort columns and a page. A repository reads getParams, getWhereSql,
 * getSorts and getPage to build the statement; getWhereSql adds generated parameters to the map
 * passed in, and AbstractRepository passes a copy of getParams, so the filter's own map stays
 * unchanged.
 */
package com.lc.ibps.base.db.model;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import com.lc.ibps.api.base.query.FieldLogic;
import com.lc.ibps.api.base.query.FieldRelation;
import com.lc.ibps.api.base.query.Page;
import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.api.base.query.QueryOP;

/**
 * 默认查询过滤器：条件以 AND 相连，默认第 1 页、每页 20 条。
 */
public class DefaultQueryFilter implements QueryFilter {

	/**
	 * Accepts a plain or a table-qualified identifier such as NAME_ or u.NAME_; quotes, spaces,
	 * brackets and a second dot are rejected.
	 */
	private static final Pattern IDENTIFIER = Pattern.compile("[A-Za-z_][A-Za-z0-9_]*(\\.[A-Za-z_][A-Za-z0-9_]*)?");

	private final DefaultFieldLogic fields = new DefaultFieldLogic(FieldRelation.AND);
	private final Map<String, Object> params = new LinkedHashMap<>();
	private final List<String[]> sorts = new ArrayList<>();
	private Page page = new Page(1, 20);

	/** 列名只能是简单标识符，才能写进 SQL */
	public static String checkIdentifier(String column) {
		if (column == null || !IDENTIFIER.matcher(column).matches()) {
			throw new IllegalArgumentException("Illegal column name: " + column);
		}
		return column;
	}

	@Override
	public void addFilterWithRealValue(String column, Object value, Object realValue, QueryOP op) {
		fields.addFilterWithRealValue(column, value, realValue, op, FieldRelation.AND);
	}

	@Override
	public void addFilterWithRealValue(String name, String column, Object value, Object realValue, QueryOP op) {
		addFilterWithRealValue(column, value, realValue, op);
	}

	@Override
	public void addParamsFilter(String key, Object value) {
		// A repeated key replaces the earlier value; paging in AbstractRepository.query writes
		// qp_limit and qp_offset over any values stored under those keys.
		params.put(key, value);
	}

	@Override
	public void addGroup(FieldLogic group) {
		fields.add(group);
	}

	public void addSort(String field, String order) {
		// The field must pass checkIdentifier; any order other than DESC, in any case, becomes
		// ASC, so "desc" gives DESC and null gives ASC.
		sorts.add(new String[] { checkIdentifier(field), "DESC".equalsIgnoreCase(order) ? "DESC" : "ASC" });
	}

	@Override
	public Map<String, Object> getParams() {
		// Returns the live map, so parameters can be added through it.
		return params;
	}

	@Override
	public Page getPage() {
		return page;
	}

	@Override
	public void setPage(Page page) {
		// A null page makes AbstractRepository.query skip the count query and return every
		// matching row.
		this.page = page;
	}

	@Override
	public List<String[]> getSorts() {
		return sorts;
	}

	@Override
	public String getWhereSql(Map<String, Object> params) {
		// Delegates to the top-level AND group, so the result is parenthesized, or null when no
		// condition yields SQL.
		return fields.getSql(params);
	}
}
