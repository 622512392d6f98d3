/*
 * Marks how each employee holds a role by comparing the list against the user ids granted that
 * role directly.
 */
package com.lc.ibps.org.party.builder;

import java.util.List;

import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.org.party.persistence.entity.PartyEmployeePo;
import com.lc.ibps.org.party.repository.PartyRoleRepository;

/**
 * 角色相关的构建
 */
public class PartyRoleBuilder {

	/** 标出各员工持有角色 roleId 的方式（direct 直接授予，否则 org 经所属组织），返回同一列表 */
	public static List<PartyEmployeePo> buildPartyEmployeeSource(List<PartyEmployeePo> list, String roleId) {
		// The ids are fetched once. Then contains scans this list for each employee, so the cost
		// grows with both list sizes.
		List<String> direct = AppUtil.getBean(PartyRoleRepository.class).findUserIdsByRoleId(roleId);
		for (PartyEmployeePo po : list) {
			// The list's own objects are changed in place. Any id not in the direct list is
			// labelled org.
			po.setRoleSource(direct.contains(po.getId()) ? "direct" : "org");
		}
		return list;
	}
}
