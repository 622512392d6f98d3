/*
 * Employee record holding stored columns plus display fields that queries fill in: role names, org
 * name, main-post and principal flags, and role source. The org reference has two accessor pairs
 * over the single groupID field. getGroupID/setGroupID carry it in JSON. The @JsonIgnore
 * getGroupId/setGroupId pair, under the column-style name, keeps Jackson from emitting the same
 * value twice. Either pair sets the same value.
 */
package com.lc.ibps.org.party.persistence.entity;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.lc.ibps.base.framework.persistence.entity.AbstractPo;

/**
 * 员工（表 IBPS_PARTY_EMPLOYEE），id 即实体 id 与用户 id。
 */
public class PartyEmployeePo extends AbstractPo {

	private static final long serialVersionUID = 1L;

	/**
	 * Null or empty means the employee has no org; PartyEmployeeRepository.queryWoutOrg selects on
	 * exactly that condition.
	 */
	private String groupID; // 所属组织
	/**
	 * The repository's posId filter matches this column with SQL LIKE, so callers pass a pattern
	 * such as %id% rather than a bare id.
	 */
	private String positions; // 逗号分隔的岗位 id
	/**
	 * PartyEmlpoyeeValidator checks this against UserStatus values only when it is non-empty.
	 */
	private String status; // UserStatus 的值
	/**
	 * PartyEmployeeRepository.decryptMobile turns this back into plain text after loading. Values
	 * that decryption rejects with IllegalArgumentException are left as they are.
	 */
	private String mobile; // 加密存放
	private String email;
	private String photo;
	private String wcAccount;
	private String wcOpenAccount;
	private String ddAccount;
	private String parentId;
	private String tenantId;
	private String roleNames; // 以下非列
	private String orgName;
	private String isMainPost; // Y/N
	private String isPrincipal; // Y/N

	public String getGroupID() {
		return groupID;
	}

	public void setGroupID(String groupID) {
		this.groupID = groupID;
	}

	public String getPositions() {
		return positions;
	}

	public void setPositions(String positions) {
		this.positions = positions;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getPhoto() {
		return photo;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}

	public String getWcAccount() {
		return wcAccount;
	}

	public void setWcAccount(String wcAccount) {
		this.wcAccount = wcAccount;
	}

	public String getWcOpenAccount() {
		return wcOpenAccount;
	}

	public void setWcOpenAccount(String wcOpenAccount) {
		this.wcOpenAccount = wcOpenAccount;
	}

	public String getDdAccount() {
		return ddAccount;
	}

	public void setDdAccount(String ddAccount) {
		this.ddAccount = ddAccount;
	}

	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	public String getTenantId() {
		return tenantId;
	}

	public void setTenantId(String tenantId) {
		this.tenantId = tenantId;
	}

	public String getRoleNames() {
		return roleNames;
	}

	public void setRoleNames(String roleNames) {
		this.roleNames = roleNames;
	}

	public String getOrgName() {
		return orgName;
	}

	public void setOrgName(String orgName) {
		this.orgName = orgName;
	}

	public String getIsMainPost() {
		return isMainPost;
	}

	public void setIsMainPost(String isMainPost) {
		this.isMainPost = isMainPost;
	}

	public String getIsPrincipal() {
		return isPrincipal;
	}

	public void setIsPrincipal(String isPrincipal) {
		this.isPrincipal = isPrincipal;
	}

	/** 列 GROUP_ID_ 的读写名，JSON 用 groupID */
	@JsonIgnore
	public String getGroupId() {
		return groupID;
	}

	@JsonIgnore
	public void setGroupId(String groupId) {
		this.groupID = groupId;
	}

	/** 非列：持有某角色的方式，direct 直接授予，org 经所属组织 */
	private String roleSource;

	public String getRoleSource() {
		return roleSource;
	}

	public void setRoleSource(String roleSource) {
		this.roleSource = roleSource;
	}
}
