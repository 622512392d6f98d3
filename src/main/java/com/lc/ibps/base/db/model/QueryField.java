/*
 * One column condition rendered as SQL, with its value bound under a generated parameter name, or
 * for IN and NOT IN a list of values.
 */
package com.lc.ibps.base.db.model;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import com.lc.ibps.api.base.query.FieldLogic;
import com.lc.ibps.api.base.query.FieldRelation;
import com.lc.ibps.api.base.query.QueryOP;

/**
 * 一个字段条件：列、绑定的值与比较方式。
 */
public class QueryField implements FieldLogic {

	private final String column;
	private final Object value;
	private final QueryOP op;
	private final FieldRelation relation;

	public QueryField(String column, Object value, QueryOP op, FieldRelation relation) {
		// Checked here so that only a validated identifier is concatenated into the SQL.
		this.column = DefaultQueryFilter.checkIdentifier(column);
		this.value = value;
		this.op = op;
		this.relation = relation;
	}

	@Override
	public FieldRelation getRelation() {
		return relation;
	}

	@Override
	public String getSql(Map<String, Object> params) {
		// The name starts from the map size and gains an underscore per clash; with params {qf_1},
		// size 1 gives qf_1, which clashes, so qf_1_ is used.
		String name = "qf_" + params.size();
		while (params.containsKey(name)) {
			name += "_";
		}
		if (op == QueryOP.IN || op == QueryOP.NOTIN) {
			List<?> values = toList(value);
			if (values.isEmpty()) {
				// An empty IN list becomes the always-false 1 = 0, while an empty NOT IN imposes
				// nothing and returns null so the group skips it.
				return op == QueryOP.IN ? "1 = 0" : null;
			}
			// The list is bound whole, and the named-parameter template expands it into one
			// placeholder per element.
			params.put(name, values);
			return column + " " + op.op() + " (:" + name + ")";
		}
		params.put(name, value);
		// LIKE values are bound as given, so wildcards such as % must already be part of the
		// value.
		return column + " " + op.op() + " :" + name;
	}

	private static List<?> toList(Object value) {
		if (value == null) {
			return List.of();
		}
		if (value instanceof Collection) {
			// Copying a collection throws NullPointerException if it holds a null element.
			return List.copyOf((Collection<?>) value);
		}
		if (value instanceof Object[]) {
			return Arrays.asList((Object[]) value);
		}
		String text = value.toString().trim();
		// Other values become text split on commas with spaces around them removed; "a, b ,c"
		// gives [a, b, c], and the number 5 gives ["5"].
		return text.isEmpty() ? List.of() : Arrays.asList(text.split("\\s*,\\s*"));
	}
}
