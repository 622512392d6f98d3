/*
 * One position–organization link row. PartyPositionOrgRel.saveByOrgIds builds one per org, taking
 * positionId from the request key.
 */
package com.lc.ibps.org.party.persistence.entity;

import com.lc.ibps.base.framework.persistence.entity.AbstractPo;

/**
 * 岗位与组织的关联（表 ibps_party_position_org_rel）。
 */
public class PartyPositionOrgRelPo extends AbstractPo {

	private static final long serialVersionUID = 1L;

	private String positionId;
	private String orgId;

	public String getPositionId() {
		return positionId;
	}

	public void setPositionId(String positionId) {
		this.positionId = positionId;
	}

	public String getOrgId() {
		return orgId;
	}

	public void setOrgId(String orgId) {
		this.orgId = orgId;
	}
}
