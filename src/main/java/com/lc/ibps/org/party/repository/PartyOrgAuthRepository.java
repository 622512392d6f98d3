/*
 * Stores grade-level management records in IBPS_PARTY_ORG_AUTH, each pairing a manager with an
 * org, with a duplicate check on that pair and a lookup by manager.
 */
package com.lc.ibps.org.party.repository;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Repository;

import com.lc.ibps.api.org.exception.OrgException;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.org.party.persistence.entity.PartyOrgAuthPo;

/**
 * 分级管理的仓库。
 */
@Repository
public class PartyOrgAuthRepository extends AbstractRepository<PartyOrgAuthPo> {

	public PartyOrgAuthRepository() {
		super(PartyOrgAuthPo.class, "IBPS_PARTY_ORG_AUTH");
	}

	/** 另一条记录（ID_ 不为 id）已有这对管理者与组织时抛出 */
	public void isExist(String id, String managerId, String orgId) {
		// When id is empty, the check is for a new record and any existing row with this pair
		// fails it; when id is given, that row is excluded, so saving an unchanged record passes.
		Map<String, Object> params = new HashMap<>();
		params.put("managerId", managerId);
		params.put("orgId", orgId);
		String sql = "SELECT * FROM IBPS_PARTY_ORG_AUTH WHERE MANAGER_ID_ = :managerId AND ORG_ID_ = :orgId";
		if (StringUtil.isNotEmpty(id)) {
			sql += " AND ID_ <> :id";
			params.put("id", id);
		}
		if (!findBySql(sql, params).isEmpty()) {
			throw new OrgException("该用户已是此组织的分级管理员");
		}
	}

	/** 该用户的分级管理（MANAGER_ID_ = userId） */
	public List<PartyOrgAuthPo> findByUserId(String userId) {
		// Map.of rejects null values, so a null userId returns an empty list before any query
		// runs.
		if (userId == null) {
			return new ArrayList<>();
		}
		return findBySql("SELECT * FROM IBPS_PARTY_ORG_AUTH WHERE MANAGER_ID_ = :userId ORDER BY ID_", Map.of("userId", userId));
	}
}
