/*
 * Role tree node placed under its parent by parentId and classified by type.
 */
package com.lc.ibps.org.party.persistence.entity;

import com.lc.ibps.base.framework.persistence.entity.AbstractPo;

/**
 * 角色树的节点；子系统节点的 type 为 system
 */
public class PartyRoleTreePo extends AbstractPo {

	private static final long serialVersionUID = 1L;

	/**
	 * Compare type against this constant to tell subsystem nodes from other nodes. Any other type
	 * value is not a subsystem.
	 */
	public static final String TYPE_SYSTEM = "system";

	private String parentId;
	private String type;

	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
