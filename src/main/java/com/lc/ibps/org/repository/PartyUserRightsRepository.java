package com.lc.ibps.org.repository;

import org.springframework.stereotype.Repository;

import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.org.persistence.entity.PartyUserRightsPo;

/**
 * 用户权限的仓库。
 */
@Repository
public class PartyUserRightsRepository extends AbstractRepository<PartyUserRightsPo> {

	public PartyUserRightsRepository() {
		super(PartyUserRightsPo.class, "IBPS_PARTY_USER_RIGHTS");
	}
}
