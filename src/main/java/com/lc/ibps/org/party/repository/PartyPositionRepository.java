/*
 * Reads positions through one query that joins each position to an org and to relation flags for a
 * given user.
 */
package com.lc.ibps.org.party.repository;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Repository;

import com.lc.ibps.api.org.constant.PartyRelType;
import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.org.party.persistence.entity.PartyPositionPo;

/**
 * 岗位的仓库。
 */
@Repository
public class PartyPositionRepository extends AbstractRepository<PartyPositionPo> {

	public PartyPositionRepository() {
		super(PartyPositionPo.class, "IBPS_PARTY_POSITION");
	}

	/** 按 id 取岗位，连同所属组织，并按用户 userId 标出主岗位与负责人（Y/N） */
	public List<PartyPositionPo> queryWithOrgByIds(List<String> ids, String userId, PartyRelType mainPost, PartyRelType principal) {
		// Null or empty ids return early, because an empty IN list is not valid SQL.
		if (ids == null || ids.isEmpty()) {
			return new ArrayList<>();
		}
		// The template takes the name of the BIZ_ parameter, so one string yields both flag
		// columns. Each flag is 'Y' when a relation of that type runs from this position
		// (MAIN_PID_) to userId (SUB_PID_), and 'N' otherwise.
		String flag = "CASE WHEN EXISTS (SELECT 1 FROM IBPS_PARTY_REL R WHERE R.MAIN_PID_ = P.ID_ AND R.SUB_PID_ = :userId AND R.BIZ_ = :%s) THEN 'Y' ELSE 'N' END";
		// Grouping the link table with MIN(ORG_ID_) keeps one row per position even when it is
		// linked to several orgs, picking the smallest org id, and the LEFT JOINs keep positions
		// that have no org. A null userId becomes "null" because Map.of refuses null values.
		return findBySql("SELECT P.*, PO.ORG_ID_, O.NAME_ AS ORG_NAME_, " + String.format(flag, "mainPost") + " AS IS_MAIN_POST_, "
				+ String.format(flag, "principal") + " AS IS_PRINCIPAL_ FROM IBPS_PARTY_POSITION P"
				+ " LEFT JOIN (SELECT POSITION_ID_, MIN(ORG_ID_) AS ORG_ID_ FROM ibps_party_position_org_rel GROUP BY POSITION_ID_) PO ON PO.POSITION_ID_ = P.ID_"
				+ " LEFT JOIN IBPS_PARTY_ENTITY O ON O.ID_ = PO.ORG_ID_ WHERE P.ID_ IN (:ids)",
				Map.of("ids", ids, "userId", String.valueOf(userId), "mainPost", mainPost.key(), "principal", principal.key()));
	}
}
