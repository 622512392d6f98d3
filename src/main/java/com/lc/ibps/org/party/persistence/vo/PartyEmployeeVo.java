/*
 * Holds everything needed to save one employee in a single request. Every list starts empty rather
 * than null, so code can iterate without null checks unless a setter has replaced a list with
 * null. The getters return the live lists, so adding to a returned list changes this object.
 */
package com.lc.ibps.org.party.persistence.vo;

import java.util.ArrayList;
import java.util.List;
import com.lc.ibps.org.party.persistence.entity.PartyAttrValuePo;
import com.lc.ibps.org.party.persistence.entity.PartyEmployeePo;
import com.lc.ibps.org.party.persistence.entity.PartyPositionPo;
import com.lc.ibps.org.party.persistence.entity.PartyRolePo;
import com.lc.ibps.org.party.persistence.entity.PartyUserGroupPo;
import com.lc.ibps.org.party.persistence.entity.PartyUserPo;
import com.lc.ibps.org.persistence.entity.PartyUserRightsPo;

/**
 * 员工的保存请求：员工、用户及其属性、岗位、角色、用户组、权限。
 */
public class PartyEmployeeVo {

	private PartyEmployeePo partyEmployeePo;
	/**
	 * Shares the employee's id. Its password can be received from JSON but is never serialized
	 * back out.
	 */
	private PartyUserPo user;
	/**
	 * Each entry is identified by attrKey, or by attrId when the key is empty.
	 * PartyAttrValueRepository.getAttrValueByVo turns such a list into a key→value map.
	 */
	private List<PartyAttrValuePo> attrValueVoList = new ArrayList<>();
	/**
	 * Each entry can carry its org id and name plus Y/N main-post and principal flags.
	 */
	private List<PartyPositionPo> positionVoList = new ArrayList<>();
	private List<PartyRolePo> roleVoList = new ArrayList<>();
	private List<PartyUserGroupPo> userGroupPoList = new ArrayList<>();
	private List<PartyUserRightsPo> userRightsPoList = new ArrayList<>();

	public PartyEmployeePo getPartyEmployeePo() {
		return partyEmployeePo;
	}

	public void setPartyEmployeePo(PartyEmployeePo partyEmployeePo) {
		this.partyEmployeePo = partyEmployeePo;
	}

	public PartyUserPo getUser() {
		return user;
	}

	public void setUser(PartyUserPo user) {
		this.user = user;
	}

	public List<PartyAttrValuePo> getAttrValueVoList() {
		return attrValueVoList;
	}

	public void setAttrValueVoList(List<PartyAttrValuePo> attrValueVoList) {
		this.attrValueVoList = attrValueVoList;
	}

	public List<PartyPositionPo> getPositionVoList() {
		return positionVoList;
	}

	public void setPositionVoList(List<PartyPositionPo> positionVoList) {
		this.positionVoList = positionVoList;
	}

	public List<PartyRolePo> getRoleVoList() {
		return roleVoList;
	}

	public void setRoleVoList(List<PartyRolePo> roleVoList) {
		this.roleVoList = roleVoList;
	}

	public List<PartyUserGroupPo> getUserGroupPoList() {
		return userGroupPoList;
	}

	public void setUserGroupPoList(List<PartyUserGroupPo> userGroupPoList) {
		this.userGroupPoList = userGroupPoList;
	}

	public List<PartyUserRightsPo> getUserRightsPoList() {
		return userRightsPoList;
	}

	public void setUserRightsPoList(List<PartyUserRightsPo> userRightsPoList) {
		this.userRightsPoList = userRightsPoList;
	}
}
