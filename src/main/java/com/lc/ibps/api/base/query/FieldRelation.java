/*
 * The two ways a condition joins the one before it; DefaultFieldLogic writes the constant name
 * into the SQL as is.
 */
package com.lc.ibps.api.base.query;

/**
 * 条件之间的关系。
 */
public enum FieldRelation {
	AND, OR
}
