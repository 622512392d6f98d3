/*
 * Holds one role-rights row: a role id, a rights type and a rights id, on top of the fields of
 * AbstractPo; it only carries values and has no logic.
 */
package com.lc.ibps.org.persistence.entity;

import com.lc.ibps.base.framework.persistence.entity.AbstractPo;

/**
 * 角色的权限（表 IBPS_PARTY_ROLE_RIGHTS）。
 */
public class PartyRoleRightsPo extends AbstractPo {

	private static final long serialVersionUID = 1L;

	private String roleId;
	private String type;
	private String rightsId;

	public String getRoleId() {
		return roleId;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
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
