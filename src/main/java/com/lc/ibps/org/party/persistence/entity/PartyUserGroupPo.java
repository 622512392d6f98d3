/*
 * Membership row linking one user to one user group. PartyEmployeeVo carries a list of these, so
 * an employee's groups travel with its save request.
 */
package com.lc.ibps.org.party.persistence.entity;

import com.lc.ibps.base.framework.persistence.entity.AbstractPo;

/**
 * 用户与用户组的关联（表 IBPS_PARTY_USER_GROUP）。
 */
public class PartyUserGroupPo extends AbstractPo {

	private static final long serialVersionUID = 1L;

	private String userId;
	private String groupId;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}
}
