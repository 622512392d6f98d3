package com.lc.ibps.org.party.repository;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Repository;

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

	/** 该用户的分级管理（MANAGER_ID_ = userId） */
	public List<PartyOrgAuthPo> findByUserId(String userId) {
		if (userId == null) {
			return new ArrayList<>();
		}
		return findBySql("SELECT * FROM IBPS_PARTY_ORG_AUTH WHERE MANAGER_ID_ = :userId ORDER BY ID_", Map.of("userId", userId));
	}
}
