/*
 * Position record with four extra fields: the position's organization id and name, and Y/N
 * main-post and principal flags. Queries fill these fields; PartyEmployeeVo carries a list of such
 * positions for an employee.
 */
package com.lc.ibps.org.party.persistence.entity;

import com.lc.ibps.base.framework.persistence.entity.AbstractPo;

/**
 * 岗位（表 IBPS_PARTY_POSITION）。
 */
public class PartyPositionPo extends AbstractPo {

	private static final long serialVersionUID = 1L;

	private String orgId; // 以下非列：所属组织
	private String orgName;
	private String isMainPost; // Y/N
	private String isPrincipal; // Y/N

	public String getOrgId() {
		return orgId;
	}

	public void setOrgId(String orgId) {
		this.orgId = orgId;
	}

	public String getOrgName() {
		return orgName;
	}

	public void setOrgName(String orgName) {
		this.orgName = orgName;
	}

	public String getIsMainPost() {
		return isMainPost;
	}

	public void setIsMainPost(String isMainPost) {
		this.isMainPost = isMainPost;
	}

	public String getIsPrincipal() {
		return isPrincipal;
	}

	public void setIsPrincipal(String isPrincipal) {
		this.isPrincipal = isPrincipal;
	}
}
