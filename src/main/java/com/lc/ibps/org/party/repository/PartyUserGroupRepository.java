/*
 * Reads user-to-user-group links from IBPS_PARTY_USER_GROUP, with one lookup for all links of a
 * user.
 */
package com.lc.ibps.org.party.repository;

import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Repository;

import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.org.party.persistence.entity.PartyUserGroupPo;

/**
 * 用户–用户组关联的仓库。
 */
@Repository
public class PartyUserGroupRepository extends AbstractRepository<PartyUserGroupPo> {

	public PartyUserGroupRepository() {
		super(PartyUserGroupPo.class, "IBPS_PARTY_USER_GROUP");
	}

	/** 用户的用户组关联 */
	public List<PartyUserGroupPo> findByUserId(String userId) {
		// String.valueOf turns a null userId into "null", because Map.of rejects null values.
		return findBySql("SELECT * FROM IBPS_PARTY_USER_GROUP WHERE USER_ID_ = :userId", Map.of("userId", String.valueOf(userId)));
	}
}
