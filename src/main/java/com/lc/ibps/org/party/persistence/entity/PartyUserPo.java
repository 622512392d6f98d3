/*
 * Login account record whose id matches an employee id; the employee repository joins the two
 * tables on that id. It holds the account name, password, Y/N flags and tenant.
 */
package com.lc.ibps.org.party.persistence.entity;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.lc.ibps.base.framework.persistence.entity.AbstractPo;

/**
 * 用户（表 IBPS_PARTY_USER），id 即员工 id；密码只收不发。
 */
public class PartyUserPo extends AbstractPo {

	private static final long serialVersionUID = 1L;

	private String account;
	private String password;
	/**
	 * Y marks a super admin. PartyEmployeeRepository.canDelete refuses deletion of any id whose
	 * IS_SUPER_ is 'Y'.
	 */
	private String isSuper; // Y/N
	private String status; // UserStatus 的值
	private String isLocked; // Y/N
	private String tenantId;

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	/**
	 * WRITE_ONLY lets Jackson read a password from incoming JSON but leaves it out when
	 * serializing, so responses never carry it.
	 */
	@JsonProperty(access = JsonProperty.Access.WRITE_ONLY)
	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getIsSuper() {
		return isSuper;
	}

	public void setIsSuper(String isSuper) {
		this.isSuper = isSuper;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getIsLocked() {
		return isLocked;
	}

	public void setIsLocked(String isLocked) {
		this.isLocked = isLocked;
	}

	public String getTenantId() {
		return tenantId;
	}

	public void setTenantId(String tenantId) {
		this.tenantId = tenantId;
	}
}
