package com.lc.ibps.common.rights.strategy;

import java.util.List;
import java.util.Map;

import com.lc.ibps.api.common.rights.constants.RightsType;

/**
 * 一种参与者类型的权限策略
 */
public interface RightsStrategy {

	/** 用户拥有的该类型的 id */
	List<String> getRightsValue(String userId);

	/** 权限表中该类型的 id 是否含 rights 中任一个；表可为 null */
	boolean hasRights(Map<RightsType, List<String>> permissionsMap, String[] rights);
}
