package com.lc.ibps.org.party.repository;

import org.springframework.stereotype.Repository;

import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.org.party.persistence.entity.PartyAttrPo;

/**
 * 参与者属性定义的仓库。
 */
@Repository
public class PartyAttrRepository extends AbstractRepository<PartyAttrPo> {

	public PartyAttrRepository() {
		super(PartyAttrPo.class, "IBPS_PARTY_ATTR");
	}
}
