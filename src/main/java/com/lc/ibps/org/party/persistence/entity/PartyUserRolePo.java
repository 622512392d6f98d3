/*
 * Direct user–role grant row. DefaultPartyUserRepository reads this table for users holding a
 * role, alongside roles inherited through an employee's organization.
 */
package com.lc.ibps.org.party.persistence.entity;

import com.lc.ibps.base.framework.persistence.entity.AbstractPo;

/**
 * 用户与角色的关联（表 IBPS_PARTY_USER_ROLE）。
 */
public class PartyUserRolePo extends AbstractPo {

	private static final long serialVersionUID = 1L;

	private String userId;
	private String roleId;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getRoleId() {
		return roleId;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}
}
