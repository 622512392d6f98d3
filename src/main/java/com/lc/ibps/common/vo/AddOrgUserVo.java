/*
 * Mutable request holder with no checks of its own, carrying the target organization and the users
 * to add as one unsplit string.
 */
package com.lc.ibps.common.vo;

/**
 * 给组织添加用户：组织 id 与逗号分隔的用户 id。
 */
public class AddOrgUserVo {

	private String orgId;
	private String userIds;

	public String getOrgId() {
		return orgId;
	}

	public void setOrgId(String orgId) {
		this.orgId = orgId;
	}

	public String getUserIds() {
		return userIds;
	}

	public void setUserIds(String userIds) {
		this.userIds = userIds;
	}
}
