package com.lc.ibps.org.party.repository;

import org.springframework.stereotype.Repository;

import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.org.party.persistence.entity.PartyRolePo;

/**
 * 角色的仓库。
 */
@Repository
public class PartyRoleRepository extends AbstractRepository<PartyRolePo> {

	public PartyRoleRepository() {
		super(PartyRolePo.class, "IBPS_PARTY_ROLE");
	}
}
