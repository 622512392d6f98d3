/*
 * Level record holding a numeric level. PartyOrgPo refers to it through levelID and copies its
 * value and name for display.
 */
package com.lc.ibps.org.party.persistence.entity;

import com.lc.ibps.base.framework.persistence.entity.AbstractPo;

/**
 * 级别（表 IBPS_PARTY_LEVEL）。
 */
public class PartyLevelPo extends AbstractPo {

	private static final long serialVersionUID = 1L;

	private Integer level;

	public Integer getLevel() {
		return level;
	}

	public void setLevel(Integer level) {
		this.level = level;
	}
}
