/*
 * Persistent entity for a type within a category. A type is found by its categoryKey plus typeKey
 * pair, as TypeRepository.getByCategoryKeyAndTypeKey does, and nests under another type through
 * parentId. Id and other common fields come from AbstractPo.
 */
package com.lc.ibps.common.cat.persistence.entity;

import com.lc.ibps.base.framework.persistence.entity.AbstractPo;

/**
 * 分类下的类型（表 IBPS_CAT_TYPE）：所属分类键、类型键、上级类型
 */
public class TypePo extends AbstractPo {

	private static final long serialVersionUID = 1L;

	private String categoryKey;
	private String typeKey;
	private String parentId;

	public String getCategoryKey() {
		return categoryKey;
	}

	public void setCategoryKey(String categoryKey) {
		this.categoryKey = categoryKey;
	}

	public String getTypeKey() {
		return typeKey;
	}

	public void setTypeKey(String typeKey) {
		this.typeKey = typeKey;
	}

	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}
}
