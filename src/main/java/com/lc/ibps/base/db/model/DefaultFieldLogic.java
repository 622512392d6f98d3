/*
 * Combines conditions into one parenthesized SQL fragment. Members are QueryField conditions or
 * nested groups; getSql asks each member for its fragment in insertion order, skips those that
 * return null, and joins the rest with each member's own relation, all members binding their
 * values into the same params map.
 */
package com.lc.ibps.base.db.model;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.lc.ibps.api.base.query.FieldLogic;
import com.lc.ibps.api.base.query.FieldRelation;
import com.lc.ibps.api.base.query.QueryOP;

/**
 * 一组条件：组内每个条件按自己的关系与前一个相连，整组按 groupRelation 与外部相连。
 */
public class DefaultFieldLogic implements FieldLogic {

	private final FieldRelation groupRelation;
	private final List<FieldLogic> fields = new ArrayList<>();

	public DefaultFieldLogic(FieldRelation groupRelation) {
		this.groupRelation = groupRelation;
	}

	/**
	 * Wraps the arguments in a QueryField, which checks the column at once and throws
	 * IllegalArgumentException for an illegal name.
	 */
	public void addFilterWithRealValue(String column, Object value, Object realValue, QueryOP op, FieldRelation relation) {
		fields.add(new QueryField(column, value, op, relation));
	}

	public void add(FieldLogic field) {
		fields.add(field);
	}

	@Override
	public FieldRelation getRelation() {
		return groupRelation;
	}

	@Override
	public String getSql(Map<String, Object> params) {
		StringBuilder sql = new StringBuilder();
		for (FieldLogic field : fields) {
			String part = field.getSql(params);
			if (part == null) {
				continue;
			}
			if (sql.length() > 0) {
				// The first kept member's relation is dropped: members a AND, b OR, c AND render
				// (a OR b AND c), which SQL reads as a OR (b AND c) because AND binds tighter.
				sql.append(' ').append(field.getRelation()).append(' ');
			}
			sql.append(part);
		}
		// A group with no fragments yields null so the caller can leave it out; otherwise the
		// parentheses keep its ORs from mixing with the outer conditions.
		return sql.length() == 0 ? null : "(" + sql + ")";
	}
}
