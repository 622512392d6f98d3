/*
 * Repository over the user table that answers role-based user lookups. Every list query goes
 * through queryUsers, which appends an optional WHERE clause to PartyUserRepository.USERS_SQL. The
 * condition text comes from the PartyUserRepository helpers isAll, linkWhere and NONE. Each public
 * method mainly decides which condition applies for the roleId it is given.
 */
package com.lc.ibps.org.party.repository;

import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Repository;

import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.org.party.persistence.entity.PartyUserPo;

/**
 * 用户的另一仓库，按角色查用户（bean 名 defaultPartyUserRepository）。
 */
@Repository
public class DefaultPartyUserRepository extends AbstractRepository<PartyUserPo> {

	private static final String ROLE_LINK = "IBPS_PARTY_USER_ROLE";

	public DefaultPartyUserRepository() {
		super(PartyUserPo.class, "IBPS_PARTY_USER");
	}

	/** 拥有该角色的用户 id，逗号分隔：直接拥有的，及所属组织拥有该角色的员工；没有时为空串 */
	public String findUserByRoleId(String roleId) {
		// UNION merges direct grants and grants through the employee's org and drops duplicates. A
		// user holding the role both ways therefore appears once. A null roleId is bound as the
		// text "null".
		List<String> ids = jdbcTemplate.queryForList("SELECT USER_ID_ FROM IBPS_PARTY_USER_ROLE WHERE ROLE_ID_ = :roleId"
				+ " UNION SELECT E.ID_ FROM IBPS_PARTY_EMPLOYEE E JOIN IBPS_PARTY_ORG_ROLE O ON O.ORG_ID_ = E.GROUP_ID_ WHERE O.ROLE_ID_ = :roleId",
				Map.of("roleId", String.valueOf(roleId)), String.class);
		return String.join(",", ids);
	}

	/** 过滤器参数 roleIds（List）：无则全部用户，有则拥有其中之一角色的用户 */
	@SuppressWarnings("unchecked")
	public List<PartyUserPo> queryByRoleIds(QueryFilter queryFilter) {
		// An empty list is not null, so it still goes through linkWhere, with an empty joined
		// string.
		List<String> roleIds = (List<String>) queryFilter.getParams().get("roleIds");
		if (roleIds == null) {
			return queryUsers(queryFilter, null);
		}
		return queryUsers(queryFilter, PartyUserRepository.linkWhere(queryFilter, ROLE_LINK, "ROLE_ID_", String.join(",", roleIds)));
	}

	/** roleId 为空或 "0" 时取绑定了任一角色的用户 */
	public List<PartyUserPo> query4RoleAll(QueryFilter queryFilter, String roleId) {
		return queryUsers(queryFilter, PartyUserRepository.isAll(roleId) ? "U.ID_ IN (SELECT USER_ID_ FROM " + ROLE_LINK + ")"
				: PartyUserRepository.linkWhere(queryFilter, ROLE_LINK, "ROLE_ID_", roleId));
	}

	/** roleId 为逗号分隔的角色；"0" 表示当前用户无角色，无结果 */
	public List<PartyUserPo> query4RoleCurrent(QueryFilter queryFilter, String roleId) {
		return queryUsers(queryFilter, PartyUserRepository.isAll(roleId) ? PartyUserRepository.NONE
				: PartyUserRepository.linkWhere(queryFilter, ROLE_LINK, "ROLE_ID_", roleId));
	}

	/** roleId 为 "0" 时取指定范围 roleIds 内的全部角色 */
	public List<PartyUserPo> query4RoleAssignation(QueryFilter queryFilter, String roleId, String roleIds) {
		// Example: roleId "0" with roleIds "r1,r2" filters on r1 and r2. If roleIds is itself
		// empty or "0", the NONE condition is used instead.
		String ids = PartyUserRepository.isAll(roleId) ? roleIds : roleId;
		return queryUsers(queryFilter, PartyUserRepository.isAll(ids) ? PartyUserRepository.NONE
				: PartyUserRepository.linkWhere(queryFilter, ROLE_LINK, "ROLE_ID_", ids));
	}

	private List<PartyUserPo> queryUsers(QueryFilter queryFilter, String where) {
		// A null condition leaves the base query unfiltered, returning every user it selects.
		return query(PartyUserRepository.USERS_SQL + (where == null ? "" : " WHERE " + where), queryFilter, PartyUserPo.class);
	}
}
