package com.lc.ibps.org.party.repository;

import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Repository;

import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.org.party.persistence.entity.PartyUserPo;

/**
 * 用户的另一仓库，按角色查用户（bean 名 defaultPartyUserRepository）。
 */
@Repository
public class DefaultPartyUserRepository extends AbstractRepository<PartyUserPo> {

	public DefaultPartyUserRepository() {
		super(PartyUserPo.class, "IBPS_PARTY_USER");
	}

	/** 拥有该角色的用户 id，逗号分隔：直接拥有的，及所属组织拥有该角色的员工；没有时为空串 */
	public String findUserByRoleId(String roleId) {
		List<String> ids = jdbcTemplate.queryForList("SELECT USER_ID_ FROM IBPS_PARTY_USER_ROLE WHERE ROLE_ID_ = :roleId"
				+ " UNION SELECT E.ID_ FROM IBPS_PARTY_EMPLOYEE E JOIN IBPS_PARTY_ORG_ROLE O ON O.ORG_ID_ = E.GROUP_ID_ WHERE O.ROLE_ID_ = :roleId",
				Map.of("roleId", String.valueOf(roleId)), String.class);
		return String.join(",", ids);
	}
}
