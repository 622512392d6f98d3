/*
 * Grant row linking a managing user to an organization. Each reference has two accessor pairs over
 * one field. The ID-suffixed pair is the JSON form. The Id-suffixed pair is marked @JsonIgnore so
 * Jackson does not emit the same value under a second property name.
 */
package com.lc.ibps.org.party.persistence.entity;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.lc.ibps.base.framework.persistence.entity.AbstractPo;

/**
 * 分级管理：某用户管理某组织及其下级（表 IBPS_PARTY_ORG_AUTH）。
 */
public class PartyOrgAuthPo extends AbstractPo {

	private static final long serialVersionUID = 1L;

	private String orgID;
	private String managerID;

	public String getOrgID() {
		return orgID;
	}

	public void setOrgID(String orgID) {
		this.orgID = orgID;
	}

	public String getManagerID() {
		return managerID;
	}

	public void setManagerID(String managerID) {
		this.managerID = managerID;
	}

	/** 列 ORG_ID_ 的读写名，JSON 用 orgID */
	@JsonIgnore
	public String getOrgId() {
		return orgID;
	}

	@JsonIgnore
	public void setOrgId(String orgId) {
		this.orgID = orgId;
	}

	/** 列 MANAGER_ID_ 的读写名，JSON 用 managerID */
	@JsonIgnore
	public String getManagerId() {
		return managerID;
	}

	@JsonIgnore
	public void setManagerId(String managerId) {
		this.managerID = managerId;
	}
}
