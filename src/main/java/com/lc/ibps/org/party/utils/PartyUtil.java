/*
 * Works on in-memory lists of tree nodes without touching the database: it recomputes hasChild
 * from the list itself and filters nodes by name or parent id.
 */
package com.lc.ibps.org.party.utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import com.lc.ibps.org.party.persistence.entity.PartyEntityTreePo;

/**
 * 参与者树节点的内存处理
 */
public class PartyUtil {

	/** 列表中有以它为父的节点，则 hasChild 为 true */
	public static void setHasChild(List<PartyEntityTreePo> list) {
		// Runs in quadratic time in the list size. A node counts as having children only if a
		// child is in this same list, so on a partial list a node whose children are elsewhere
		// gets false; a null id always gives false.
		for (PartyEntityTreePo node : list) {
			boolean hasChild = false;
			for (PartyEntityTreePo other : list) {
				if (node.getId() != null && node.getId().equals(other.getParentId())) {
					hasChild = true;
					break;
				}
			}
			node.setHasChild(hasChild);
		}
	}

	/** 名称含 name 的节点 */
	public static List<PartyEntityTreePo> filterByName(String name, List<PartyEntityTreePo> list) {
		List<PartyEntityTreePo> result = new ArrayList<>();
		for (PartyEntityTreePo node : list) {
			// contains is case-sensitive, and nodes with a null name never match.
			if (node.getName() != null && node.getName().contains(name)) {
				result.add(node);
			}
		}
		return result;
	}

	/** 父节点为 parentId 的节点（parentId 为 null 时即无父节点者） */
	public static List<PartyEntityTreePo> filterByPId(String parentId, List<PartyEntityTreePo> list) {
		List<PartyEntityTreePo> result = new ArrayList<>();
		for (PartyEntityTreePo node : list) {
			// Objects.equals treats two nulls as equal, so a null parentId selects the nodes whose
			// parent id is null.
			if (Objects.equals(parentId, node.getParentId())) {
				result.add(node);
			}
		}
		return result;
	}
}
