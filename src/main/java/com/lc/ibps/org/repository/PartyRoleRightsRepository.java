/*
 * Gives PartyRoleRightsPo its generic storage by passing the entity class and the table name to
 * the base repository, and adds no queries of its own.
 */
package com.lc.ibps.org.repository;

import org.springframework.stereotype.Repository;

import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.org.persistence.entity.PartyRoleRightsPo;

/**
 * 角色权限的仓库。
 */
@Repository
public class PartyRoleRightsRepository extends AbstractRepository<PartyRoleRightsPo> {

	public PartyRoleRightsRepository() {
		super(PartyRoleRightsPo.class, "IBPS_PARTY_ROLE_RIGHTS");
	}
}
