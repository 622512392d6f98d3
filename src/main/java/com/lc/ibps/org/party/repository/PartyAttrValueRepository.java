package com.lc.ibps.org.party.repository;

import org.springframework.stereotype.Repository;

import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.org.party.persistence.entity.PartyAttrValuePo;

/**
 * 参与者属性值的仓库。
 */
@Repository
public class PartyAttrValueRepository extends AbstractRepository<PartyAttrValuePo> {

	public PartyAttrValueRepository() {
		super(PartyAttrValuePo.class, "IBPS_PARTY_ATTR_VALUE");
	}
}
