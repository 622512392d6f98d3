/*
 * Holds one password-security setting row for a tenant. The Y/N flag isDefault is used by
 * UserSecurity and UserSecurityRepository to keep a single default per tenant.
 */
package com.lc.ibps.org.auth.persistence.entity;

import com.lc.ibps.base.framework.persistence.entity.AbstractPo;

/**
 * 用户密码安全设置（org_user_security表）
 */
public class UserSecurityPo extends AbstractPo {

	private static final long serialVersionUID = 1L;

	/** 租户id */
	protected String tenantId;
	/** 是否默认：Y/N */
	protected String isDefault;
	/** 是否启用：Y/N */
	protected String isUse;

	public String getTenantId() {
		return tenantId;
	}

	public void setTenantId(String tenantId) {
		this.tenantId = tenantId;
	}

	public String getIsDefault() {
		return isDefault;
	}

	public void setIsDefault(String isDefault) {
		this.isDefault = isDefault;
	}

	public String getIsUse() {
		return isUse;
	}

	public void setIsUse(String isUse) {
		this.isUse = isUse;
	}
}
