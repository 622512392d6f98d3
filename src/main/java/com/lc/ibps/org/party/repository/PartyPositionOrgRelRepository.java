/*
 * Gives the position-to-org link table the generic reads and writes of the base repository; the
 * org and position repositories query it through joins.
 */
package com.lc.ibps.org.party.repository;

import org.springframework.stereotype.Repository;

import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.org.party.persistence.entity.PartyPositionOrgRelPo;

/**
 * 岗位–组织关联的仓库。
 */
@Repository
public class PartyPositionOrgRelRepository extends AbstractRepository<PartyPositionOrgRelPo> {

	public PartyPositionOrgRelRepository() {
		super(PartyPositionOrgRelPo.class, "ibps_party_position_org_rel");
	}
}
