package com.lc.ibps.org.party.repository;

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
}
