package com.lc.ibps.org.party.repository;

import org.springframework.stereotype.Repository;

import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.org.party.persistence.entity.PartyRelPo;

/**
 * 参与者关系的仓库。
 */
@Repository
public class PartyRelRepository extends AbstractRepository<PartyRelPo> {

	public PartyRelRepository() {
		super(PartyRelPo.class, "IBPS_PARTY_REL");
	}
}
