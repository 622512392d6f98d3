package com.lc.ibps.org.party.repository;

import org.springframework.stereotype.Repository;

import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.org.party.persistence.entity.PartyUserPo;

/**
 * 用户的另一仓库，按角色查用户（bean 名 defaultPartyUserRepository）。
 */
@Repository
public class DefaultPartyUserRepository extends AbstractRepository<PartyUserPo> {

	public DefaultPartyUserRepository() {
		super(PartyUserPo.class, "IBPS_PARTY_USER");
	}
}
