/*
 * Node of a mixed tree of organizations and users. id and type are fixed at construction; name and
 * parentId can change later. Children start as an empty list that callers fill through
 * getChildren.
 */
package com.lc.ibps.org.party.persistence.vo;

import java.util.ArrayList;
import java.util.List;

/**
 * 组织–用户树的节点。
 */
public class PartyOrgUserTreeVo {

	public static enum NodeType {
		ORG, USER
	}

	private String id;
	private String name;
	private String parentId;
	private NodeType type;
	/**
	 * No setter exists, so the tree is built by adding to this list in place.
	 */
	private List<PartyOrgUserTreeVo> children = new ArrayList<>();

	public PartyOrgUserTreeVo(String id, String name, String parentId, NodeType type) {
		this.id = id;
		this.name = name;
		this.parentId = parentId;
		this.type = type;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	public NodeType getType() {
		return type;
	}

	public List<PartyOrgUserTreeVo> getChildren() {
		return children;
	}
}
