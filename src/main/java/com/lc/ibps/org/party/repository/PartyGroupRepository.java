/*
 * Gives the user groups in IBPS_PARTY_GROUP the generic reads and writes of the base repository
 * and adds no queries of its own.
 */
package com.lc.ibps.org.party.repository;

import org.springframework.stereotype.Repository;

import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.org.party.persistence.entity.PartyGroupPo;

/**
 * 用户组的仓库。
 */
@Repository
public class PartyGroupRepository extends AbstractRepository<PartyGroupPo> {

	public PartyGroupRepository() {
		super(PartyGroupPo.class, "IBPS_PARTY_GROUP");
	}
}
