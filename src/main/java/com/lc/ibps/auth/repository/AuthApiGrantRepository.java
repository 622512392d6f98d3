/*
 * Resolves a request to grants in two steps: findApiIds maps a URI, plus an optional app, HTTP
 * method and prefix, to interface ids, and findGrants then reads grants of one type on those ids,
 * optionally for one grantee.
 */
package com.lc.ibps.auth.repository;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Repository;

import com.lc.ibps.auth.persistence.entity.AuthApiGrantPo;
import com.lc.ibps.base.framework.repository.AbstractRepository;

/**
 * 接口授权（IBPS_AUTH_API_GRANT），及所授的接口（IBPS_AUTH_API）
 */
@Repository
public class AuthApiGrantRepository extends AbstractRepository<AuthApiGrantPo> {

	public AuthApiGrantRepository() {
		super(AuthApiGrantPo.class, "IBPS_AUTH_API_GRANT");
	}

	/** 按请求方式、前缀与地址（有应用时限于该应用）找到的接口ID；为 null 的条件不参与匹配 */
	public List<String> findApiIds(String appKey, String httpMethod, String apiPrefix, String uri) {
		Map<String, Object> params = new HashMap<>();
		// The URI is always part of the match; a null uri binds SQL NULL, and URI_ = NULL matches
		// no row.
		StringBuilder sql = new StringBuilder("SELECT ID_ FROM IBPS_AUTH_API WHERE URI_ = :uri");
		params.put("uri", uri);
		if (appKey != null) {
			sql.append(" AND APP_KEY_ = :appKey");
			params.put("appKey", appKey);
		}
		if (httpMethod != null) {
			sql.append(" AND METHOD_ = :method");
			params.put("method", httpMethod);
		}
		if (apiPrefix != null) {
			sql.append(" AND PREFIX_ = :prefix");
			params.put("prefix", apiPrefix);
		}
		// Each value is bound as a named parameter, and only fixed text is appended to the SQL.
		return jdbcTemplate.queryForList(sql.toString(), params, String.class);
	}

	/** 这些接口上某类的授权；grantee 为 null 时不限被授权者 */
	public List<AuthApiGrantPo> findGrants(List<String> apiIds, String grantType, String grantee) {
		Map<String, Object> params = new HashMap<>();
		params.put("apiIds", apiIds);
		params.put("grantType", grantType);
		String sql = "SELECT * FROM " + getTable() + " WHERE API_ID_ IN (:apiIds) AND GRANT_TYPE_ = :grantType";
		// With a null grantee every grantee of that type is returned, for example all client
		// grants on those interfaces.
		if (grantee != null) {
			sql += " AND GRANTEE_ = :grantee";
			params.put("grantee", grantee);
		}
		return findBySql(sql, params);
	}
}
