/*
 * Binds PartyUserRightsPo to its table through the base repository and adds a lookup of all rows
 * for one user.
 */
package com.lc.ibps.org.repository;

import java.util.List;
import java.util.Map;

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

	public List<PartyUserRightsPo> findByUserId(String userId) {
		// String.valueOf turns a null userId into the text "null" before binding, because Map.of
		// throws on null values.
		return findBySql("SELECT * FROM IBPS_PARTY_USER_RIGHTS WHERE USER_ID_ = :userId", Map.of("userId", String.valueOf(userId)));
	}
}
