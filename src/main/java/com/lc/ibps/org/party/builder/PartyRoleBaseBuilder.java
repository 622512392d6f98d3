/*
 * Builds the top level of a role tree, one system node per subsystem.
 */
package com.lc.ibps.org.party.builder;

import java.util.ArrayList;
import java.util.List;

import com.lc.ibps.org.auth.persistence.entity.SubSystemPo;
import com.lc.ibps.org.party.persistence.entity.PartyRoleTreePo;

/**
 * 角色树的构建
 */
public class PartyRoleBaseBuilder {

	/** 每个子系统一个顶层的系统节点（父节点为 "0"） */
	public static List<PartyRoleTreePo> buildParentTreePo(List<SubSystemPo> subSystems) {
		List<PartyRoleTreePo> nodes = new ArrayList<>();
		for (SubSystemPo subSystem : subSystems) {
			PartyRoleTreePo node = new PartyRoleTreePo();
			node.setId(subSystem.getId());
			node.setName(subSystem.getName());
			// "0" serves as the root parent id, the same marker PartyOrg uses for a top-level
			// organization.
			node.setParentId("0");
			node.setType(PartyRoleTreePo.TYPE_SYSTEM);
			nodes.add(node);
		}
		return nodes;
	}
}
