/*
 * Works out which party ids a user holds for one rights type by running a fixed list of SQL
 * queries and merging their results, and checks a permissions map against requested ids.
 * getRightsValue builds the id list for a user, and hasRights reads back the list stored under
 * this strategy's own type.
 */
package com.lc.ibps.common.rights.strategy;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;

import com.lc.ibps.api.common.rights.constants.RightsType;
import com.lc.ibps.api.org.constant.PartyRelType;
import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.core.util.string.StringUtil;

/**
 * 按用户自己的记录取 id 的权限策略：每条 sql 取一列（可为逗号分隔的 id），参数 :userId、:mainPost
 */
public class PartyRightsStrategy implements RightsStrategy {

	private final RightsType type;
	private final String[] sqls;

	public PartyRightsStrategy(RightsType type, String... sqls) {
		this.type = type;
		this.sqls = sqls;
	}

	@Override
	public List<String> getRightsValue(String userId) {
		NamedParameterJdbcTemplate jdbcTemplate = AppUtil.getBean(NamedParameterJdbcTemplate.class);
		// Map.of rejects null values, so a null userId throws NullPointerException before any
		// query runs.
		Map<String, String> params = Map.of("userId", userId, "mainPost", PartyRelType.MAIN_POST.key());
		List<String> values = new ArrayList<String>();
		for (String sql : sqls) {
			for (String value : jdbcTemplate.queryForList(sql, params, String.class)) {
				if (value == null) {
					continue;
				}
				// A row may hold several comma-separated ids: " a, b,,a" gives [a, b], with empty
				// pieces skipped, ids trimmed and first-seen order kept.
				for (String id : value.split(",")) {
					if (StringUtil.isNotBlank(id) && !values.contains(id.trim())) {
						values.add(id.trim());
					}
				}
			}
		}
		return values;
	}

	@Override
	public boolean hasRights(Map<RightsType, List<String>> permissionsMap, String[] rights) {
		List<String> values = permissionsMap == null ? null : permissionsMap.get(type);
		if (values == null || rights == null) {
			return false;
		}
		for (String right : rights) {
			// Requested ids are trimmed so they match the trimmed stored ids.
			if (values.contains(right.trim())) {
				return true;
			}
		}
		return false;
	}
}
