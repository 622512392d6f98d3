/*
 * Persistent project entity that adds only a roles string to AbstractPo; the string is stored as
 * given and not parsed here.
 */
package com.lc.ibps.hanyang.persistence.entity;

import com.lc.ibps.base.framework.persistence.entity.AbstractPo;

/**
 * 项目（表 IBPS_PROJECT），id 即租户 id。
 */
public class ProjectPo extends AbstractPo {

	private static final long serialVersionUID = 1L;

	private String roles;

	public String getRoles() {
		return roles;
	}

	public void setRoles(String roles) {
		this.roles = roles;
	}
}
