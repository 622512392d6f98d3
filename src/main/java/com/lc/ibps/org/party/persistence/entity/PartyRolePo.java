/*
 * Role record with a lookup key and a tenant scope. DefaultPartyRolePo and the employee save
 * request both reuse this type.
 */
package com.lc.ibps.org.party.persistence.entity;

import com.lc.ibps.base.framework.persistence.entity.AbstractPo;

/**
 * 角色（表 IBPS_PARTY_ROLE）。
 */
public class PartyRolePo extends AbstractPo {

	private static final long serialVersionUID = 1L;

	private String roleKey;
	private String tenantId;

	public String getRoleKey() {
		return roleKey;
	}

	public void setRoleKey(String roleKey) {
		this.roleKey = roleKey;
	}

	public String getTenantId() {
		return tenantId;
	}

	public void setTenantId(String tenantId) {
		this.tenantId = tenantId;
	}
}
