package com.lc.ibps.org.party.repository;

import org.springframework.stereotype.Repository;

import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.org.party.persistence.entity.PartyPositionPo;

/**
 * 岗位的仓库。
 */
@Repository
public class PartyPositionRepository extends AbstractRepository<PartyPositionPo> {

	public PartyPositionRepository() {
		super(PartyPositionPo.class, "IBPS_PARTY_POSITION");
	}
}
