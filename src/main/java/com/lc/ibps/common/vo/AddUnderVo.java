/*
 * Mutable request holder naming a superior employee and the subordinates to attach, with underIds
 * kept as one unsplit string and not validated.
 */
package com.lc.ibps.common.vo;

/**
 * 添加下属：上级员工 id 与逗号分隔的下属 id。
 */
public class AddUnderVo {

	private String employeeId;
	private String underIds;

	public String getEmployeeId() {
		return employeeId;
	}

	public void setEmployeeId(String employeeId) {
		this.employeeId = employeeId;
	}

	public String getUnderIds() {
		return underIds;
	}

	public void setUnderIds(String underIds) {
		this.underIds = underIds;
	}
}
