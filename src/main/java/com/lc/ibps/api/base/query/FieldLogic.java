package com.lc.ibps.api.base.query;

import java.util.Map;

/**
 * 一个查询条件或一组条件。
 */
public interface FieldLogic {

	/** 与前一个条件的关系 */
	FieldRelation getRelation();

	/** 条件的 SQL，取值以命名参数放入 params；无条件时为 null */
	String getSql(Map<String, Object> params);
}
