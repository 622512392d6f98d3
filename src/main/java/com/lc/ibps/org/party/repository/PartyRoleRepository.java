/*
 * Reads roles and their users through IBPS_PARTY_USER_ROLE, counting only the direct links stored
 * in that table.
 */
package com.lc.ibps.org.party.repository;

import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Repository;

import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.org.party.persistence.entity.PartyRolePo;

/**
 * 角色的仓库。
 */
@Repository
public class PartyRoleRepository extends AbstractRepository<PartyRolePo> {

	public PartyRoleRepository() {
		super(PartyRolePo.class, "IBPS_PARTY_ROLE");
	}

	/** 用户直接拥有的角色 */
	public List<PartyRolePo> findRoleByUID(String userId) {
		// String.valueOf turns a null userId into "null", because Map.of rejects null values.
		return findBySql("SELECT R.* FROM IBPS_PARTY_ROLE R JOIN IBPS_PARTY_USER_ROLE L ON L.ROLE_ID_ = R.ID_ WHERE L.USER_ID_ = :userId",
				Map.of("userId", String.valueOf(userId)));
	}

	/** 直接拥有该角色的用户 id */
	public List<String> findUserIdsByRoleId(String roleId) {
		// Returns bare user ids through jdbcTemplate rather than mapped rows; a null roleId
		// becomes "null" for the same Map.of reason.
		return jdbcTemplate.queryForList("SELECT USER_ID_ FROM IBPS_PARTY_USER_ROLE WHERE ROLE_ID_ = :roleId",
				Map.of("roleId", String.valueOf(roleId)), String.class);
	}
}
