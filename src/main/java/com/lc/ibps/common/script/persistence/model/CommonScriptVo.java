/*
 * Serializable tree node used for both category entries and script entries, which are linked
 * through parentId.
 */
package com.lc.ibps.common.script.persistence.model;

import java.io.Serializable;

/**
 * 常用脚本树的节点：分类类型节点（script 为空）或脚本节点（挂在其类型下）。
 */
public class CommonScriptVo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String parentId;
	private String name;
	/**
	 * Only buildByCommonScript sets this; category nodes built by buildByType leave it null.
	 */
	private String script;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getScript() {
		return script;
	}

	public void setScript(String script) {
		this.script = script;
	}
}
