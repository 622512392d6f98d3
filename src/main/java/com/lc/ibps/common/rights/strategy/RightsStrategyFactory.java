/*
 * Maps each rights type to a PartyRightsStrategy that holds the queries returning a user's ids of
 * that type. The static EnumMap is filled once when the class loads and is only read afterwards,
 * through get.
 */
package com.lc.ibps.common.rights.strategy;

import java.util.EnumMap;
import java.util.Map;

import com.lc.ibps.api.common.rights.constants.RightsType;

/**
 * 各权限类型的策略：用户、组织（员工所属组织）、岗位（员工岗位与主岗关系）、角色（用户的及所属组织的）、用户组
 */
public class RightsStrategyFactory {

	/**
	 * For a type with no entry, get returns null, so callers must check the result.
	 */
	private static final Map<RightsType, RightsStrategy> STRATEGIES = new EnumMap<RightsType, RightsStrategy>(RightsType.class);

	static {
		STRATEGIES.put(RightsType.EMPLOYEE, new PartyRightsStrategy(RightsType.EMPLOYEE,
				"SELECT ID_ FROM IBPS_PARTY_EMPLOYEE WHERE ID_ = :userId"));
		STRATEGIES.put(RightsType.ORG, new PartyRightsStrategy(RightsType.ORG,
				"SELECT GROUP_ID_ FROM IBPS_PARTY_EMPLOYEE WHERE ID_ = :userId"));
		// Position ids merge the employee's own column with rows from main-post relations.
		STRATEGIES.put(RightsType.POSITION, new PartyRightsStrategy(RightsType.POSITION,
				"SELECT POSITIONS_ FROM IBPS_PARTY_EMPLOYEE WHERE ID_ = :userId",
				"SELECT MAIN_PID_ FROM IBPS_PARTY_REL WHERE SUB_PID_ = :userId AND BIZ_ = :mainPost"));
		// Role ids combine the user's direct roles with the roles of the employee's group.
		STRATEGIES.put(RightsType.ROLE, new PartyRightsStrategy(RightsType.ROLE,
				"SELECT ROLE_ID_ FROM IBPS_PARTY_USER_ROLE WHERE USER_ID_ = :userId",
				"SELECT O.ROLE_ID_ FROM IBPS_PARTY_ORG_ROLE O JOIN IBPS_PARTY_EMPLOYEE E ON O.ORG_ID_ = E.GROUP_ID_ WHERE E.ID_ = :userId"));
		STRATEGIES.put(RightsType.GROUP, new PartyRightsStrategy(RightsType.GROUP,
				"SELECT GROUP_ID_ FROM IBPS_PARTY_USER_GROUP WHERE USER_ID_ = :userId"));
	}

	public static RightsStrategy get(RightsType type) {
		return STRATEGIES.get(type);
	}
}
