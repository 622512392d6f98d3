package com.lc.ibps.org.party.repository;

import org.springframework.stereotype.Repository;

import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.org.party.persistence.entity.PartyUserPo;

/**
 * 用户的仓库（bean 名 partyUserRepository）。
 */
@Repository
public class PartyUserRepository extends AbstractRepository<PartyUserPo> {

	public PartyUserRepository() {
		super(PartyUserPo.class, "IBPS_PARTY_USER");
	}
}
