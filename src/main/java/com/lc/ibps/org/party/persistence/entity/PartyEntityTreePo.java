/*
 * Participant tree node with a child flag, so a tree view can mark a node expandable without
 * loading its children.
 */
package com.lc.ibps.org.party.persistence.entity;

/**
 * 参与者树的节点。
 */
public class PartyEntityTreePo extends PartyEntityPo {

	private static final long serialVersionUID = 1L;

	private boolean hasChild; // 计算所得，非列

	public boolean isHasChild() {
		return hasChild;
	}

	public void setHasChild(boolean hasChild) {
		this.hasChild = hasChild;
	}
}
