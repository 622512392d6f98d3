/*
 * Looks up relations in IBPS_PARTY_REL. Each links a main party (MAIN_PID_) to a sub party
 * (SUB_PID_) under a relation type stored in BIZ_ as that type's key.
 */
package com.lc.ibps.org.party.repository;

import java.util.Map;

import org.springframework.stereotype.Repository;

import com.lc.ibps.api.org.constant.PartyRelType;
import com.lc.ibps.api.org.exception.OrgException;
import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.org.party.persistence.entity.PartyRelPo;

/**
 * 参与者关系的仓库。
 */
@Repository
public class PartyRelRepository extends AbstractRepository<PartyRelPo> {

	public PartyRelRepository() {
		super(PartyRelPo.class, "IBPS_PARTY_REL");
	}

	/** 主方 mainPid 到从方 subPid 的某类关系；没有时为 null，关系类型为 null 时抛出 */
	public PartyRelPo getByMainIdSubIdBiz(String mainPid, String subPid, PartyRelType biz) {
		// A null type is rejected here, before biz.key() would dereference it.
		if (biz == null) {
			throw new OrgException("未知的关系类型");
		}
		return getBySql("SELECT * FROM IBPS_PARTY_REL WHERE MAIN_PID_ = :mainPid AND SUB_PID_ = :subPid AND BIZ_ = :biz",
				Map.of("mainPid", mainPid, "subPid", subPid, "biz", biz.key()));
	}

	/** 用户是否某组织的负责人（组织→用户的 orgManager 关系） */
	public boolean isOrgManager(String userId) {
		// True when any relation of the org-manager type has the user on the sub side, whichever
		// org is on the main side.
		return !findBySql("SELECT * FROM IBPS_PARTY_REL WHERE SUB_PID_ = :userId AND BIZ_ = :biz",
				Map.of("userId", userId, "biz", PartyRelType.ORG_MANAGER.key())).isEmpty();
	}
}
