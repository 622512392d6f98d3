/*
 * Mutable request holder carrying the target position and the users to add; userIds is kept as one
 * string and is not split or checked here.
 */
package com.lc.ibps.common.vo;

/**
 * 给岗位添加用户：岗位 id 与逗号分隔的用户 id。
 */
public class AddPositionUserVo {

	private String positionId;
	private String userIds;

	public String getPositionId() {
		return positionId;
	}

	public void setPositionId(String positionId) {
		this.positionId = positionId;
	}

	public String getUserIds() {
		return userIds;
	}

	public void setUserIds(String userIds) {
		this.userIds = userIds;
	}
}
