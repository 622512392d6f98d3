/*
 * Base node of the participant tree, shared by organizations and other party types. parentId and
 * path together place a node in the tree. PartyOrgPo and PartyEntityTreePo extend it, so they
 * inherit these fields.
 */
package com.lc.ibps.org.party.persistence.entity;

import com.lc.ibps.base.framework.persistence.entity.AbstractPo;

/**
 * 参与者实体：组织、员工、岗位等在一棵树上的节点（表 IBPS_PARTY_ENTITY）。
 */
public class PartyEntityPo extends AbstractPo {

	private static final long serialVersionUID = 1L;

	private String alias;
	private String partyType; // PartyType 的值
	private String parentId; // 顶层为 "0"
	/**
	 * Example: node c under b, under top-level a, has path "a.b.c.". The trailing dot lets a
	 * prefix such as "a.b." pick out b's subtree without also matching a sibling whose id merely
	 * starts with b.
	 */
	private String path; // 祖先与自身的 id，各以 "." 结尾
	private String tenantId;

	public String getAlias() {
		return alias;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	public String getPartyType() {
		return partyType;
	}

	public void setPartyType(String partyType) {
		this.partyType = partyType;
	}

	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getTenantId() {
		return tenantId;
	}

	public void setTenantId(String tenantId) {
		this.tenantId = tenantId;
	}
}
