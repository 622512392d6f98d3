/*
 * Checks right entries against a user's permissions map, handing each entry to a strategy chosen
 * by its type.
 */
package com.lc.ibps.common.rights.helper;

import java.util.List;
import java.util.Map;

import com.lc.ibps.api.common.rights.constants.RightsType;
import com.lc.ibps.base.core.util.MapUtil;
import com.lc.ibps.common.rights.strategy.RightsStrategy;
import com.lc.ibps.common.rights.strategy.RightsStrategyFactory;

/**
 * 权限判断：rights 每项形如 {"type":"role","rightsId":"id1,id2"}
 */
public class RightsUtil {

	@SuppressWarnings("rawtypes")
	public static boolean hasRightByJackson(List<Map> rights, Map<RightsType, List<String>> permissionsMap) {
		for (Map right : rights) {
			String rightsId = MapUtil.getString(right, "rightsId");
			// A missing rightsId passes null ids to the strategy; "a,b" gives [a, b] with no
			// trimming.
			String[] ids = rightsId == null ? null : rightsId.split(",");
			RightsType type = RightsType.fromKey(MapUtil.getString(right, "type"));
			RightsStrategy strategy = RightsStrategyFactory.get(type);
			// Entries without a strategy are skipped; the first entry that grants returns true, so
			// one match is enough and an empty list gives false.
			if (strategy != null && strategy.hasRights(permissionsMap, ids)) {
				return true;
			}
		}
		return false;
	}
}
