package com.lc.ibps.org.party.repository;

import org.springframework.stereotype.Repository;

import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.org.party.persistence.entity.PartyOrgPo;

/**
 * 组织的仓库。
 */
@Repository
public class PartyOrgRepository extends AbstractRepository<PartyOrgPo> {

	public PartyOrgRepository() {
		super(PartyOrgPo.class, "IBPS_PARTY_ORG");
	}
}
