/*
 * Link row that pairs one role id with one subsystem id, stored by RoleSystemRepository.
 */
package com.lc.ibps.org.auth.persistence.entity;

import com.lc.ibps.base.framework.persistence.entity.AbstractPo;

/**
 * 角色与子系统的关联
 */
public class RoleSystemPo extends AbstractPo {

	private static final long serialVersionUID = 1L;

	/**
	 * The role and subsystem ids are plain strings, and nothing here checks that either id exists.
	 */
	private String roleId;
	private String systemId;

	public String getRoleId() {
		return roleId;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public String getSystemId() {
		return systemId;
	}

	public void setSystemId(String systemId) {
		this.systemId = systemId;
	}
}
