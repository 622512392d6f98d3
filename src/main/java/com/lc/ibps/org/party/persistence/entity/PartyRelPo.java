/*
 * Directed relation between two participants; biz names the relation type. The employee repository
 * reads it in both directions. Matching mainPid yields the subPid side (unders, or an org's
 * managers). Matching subPid yields the mainPid side (superiors).
 */
package com.lc.ibps.org.party.persistence.entity;

import com.lc.ibps.base.framework.persistence.entity.AbstractPo;

/**
 * 参与者关系（表 IBPS_PARTY_REL），类型为 PartyRelType 的 key。
 */
public class PartyRelPo extends AbstractPo {

	private static final long serialVersionUID = 1L;

	private String mainPid;
	private String subPid;
	private String biz;

	public String getMainPid() {
		return mainPid;
	}

	public void setMainPid(String mainPid) {
		this.mainPid = mainPid;
	}

	public String getSubPid() {
		return subPid;
	}

	public void setSubPid(String subPid) {
		this.subPid = subPid;
	}

	public String getBiz() {
		return biz;
	}

	public void setBiz(String biz) {
		this.biz = biz;
	}
}
