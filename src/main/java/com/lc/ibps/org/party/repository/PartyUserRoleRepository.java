/*
 * Gives the user-to-role links in IBPS_PARTY_USER_ROLE the generic reads and writes of the base
 * repository and adds no queries of its own.
 */
package com.lc.ibps.org.party.repository;

import org.springframework.stereotype.Repository;

import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.org.party.persistence.entity.PartyUserRolePo;

/**
 * 用户–角色关联的仓库。
 */
@Repository
public class PartyUserRoleRepository extends AbstractRepository<PartyUserRolePo> {

	public PartyUserRoleRepository() {
		super(PartyUserRolePo.class, "IBPS_PARTY_USER_ROLE");
	}
}
