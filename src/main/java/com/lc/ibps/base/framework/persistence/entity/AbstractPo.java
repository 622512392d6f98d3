/*
 * Base for persistent objects, whose id and name properties AbstractRepository maps to the ID_ and
 * NAME_ columns.
 */
package com.lc.ibps.base.framework.persistence.entity;

import java.io.Serializable;

/**
 * 持久化对象的基类：主键与名称。
 */
public abstract class AbstractPo implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * AbstractRepository.create fills id when it is null or empty.
	 */
	protected String id;
	protected String name;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	@Override
	public String toString() {
		// Prints only class name, id and name, for example AuthApiGrantPo[id=1, name=null].
		return getClass().getSimpleName() + "[id=" + id + ", name=" + name + "]";
	}
}
