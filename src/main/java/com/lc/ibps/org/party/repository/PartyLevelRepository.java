/*
 * Gives the levels in IBPS_PARTY_LEVEL the generic reads and writes of the base repository and
 * adds no queries of its own.
 */
package com.lc.ibps.org.party.repository;

import org.springframework.stereotype.Repository;

import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.org.party.persistence.entity.PartyLevelPo;

/**
 * 级别的仓库。
 */
@Repository
public class PartyLevelRepository extends AbstractRepository<PartyLevelPo> {

	public PartyLevelRepository() {
		super(PartyLevelPo.class, "IBPS_PARTY_LEVEL");
	}
}
