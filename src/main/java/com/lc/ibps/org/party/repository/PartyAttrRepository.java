/*
 * Repository for attribute definitions. Its one custom query lists a party type's definitions with
 * one participant's values joined in.
 */
package com.lc.ibps.org.party.repository;

import java.util.List;
import java.util.Map;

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

	/** 该类型的属性定义，各带此参与者的值（供编辑） */
	public List<PartyAttrPo> findByPartyTypeUserId4Edit(String partyType, String partyId) {
		// Putting the partyId test in the LEFT JOIN condition rather than WHERE keeps definitions
		// this participant has no value for. Those come back with a null VALUE_.
		return findBySql("SELECT A.*, V.VALUE_ FROM IBPS_PARTY_ATTR A LEFT JOIN IBPS_PARTY_ATTR_VALUE V ON V.ATTR_ID_ = A.ID_ AND V.PARTY_ID_ = :partyId"
				+ " WHERE A.PARTY_TYPE_ = :type ORDER BY A.ID_", Map.of("type", partyType, "partyId", partyId));
	}
}
