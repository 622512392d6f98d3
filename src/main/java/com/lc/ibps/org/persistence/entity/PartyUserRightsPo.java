/*
 * A plain data holder for one user-rights row. PartyUserRightsRepository loads every row whose
 * userId matches, so one user can own many rows, each pairing a type with a rightsId. Setters
 * store values without checks.
 */
package com.lc.ibps.org.persistence.entity;

import com.lc.ibps.base.framework.persistence.entity.AbstractPo;

/**
 * 用户的权限（表 IBPS_PARTY_USER_RIGHTS）。
 */
public class PartyUserRightsPo extends AbstractPo {

	private static final long serialVersionUID = 1L;

	private String userId;
	private String type;
	private String rightsId;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getRightsId() {
		return rightsId;
	}

	public void setRightsId(String rightsId) {
		this.rightsId = rightsId;
	}
}
