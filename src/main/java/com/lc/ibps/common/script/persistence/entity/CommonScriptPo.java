/*
 * Persistent entity for a common script; on top of AbstractPo it adds the category key that files
 * it under a type, and the script text.
 */
package com.lc.ibps.common.script.persistence.entity;

import com.lc.ibps.base.framework.persistence.entity.AbstractPo;

/**
 * 常用脚本（表 IBPS_COMMON_SCRIPT）：category 为脚本分类类型的键
 */
public class CommonScriptPo extends AbstractPo {

	private static final long serialVersionUID = 1L;

	private String category;
	private String script;

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getScript() {
		return script;
	}

	public void setScript(String script) {
		this.script = script;
	}
}
