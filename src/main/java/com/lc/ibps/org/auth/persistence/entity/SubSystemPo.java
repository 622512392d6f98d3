/*
 * Subsystem entity with no fields beyond those it inherits from AbstractPo.
 */
package com.lc.ibps.org.auth.persistence.entity;

import com.lc.ibps.base.framework.persistence.entity.AbstractPo;

/**
 * 子系统
 */
public class SubSystemPo extends AbstractPo {

	private static final long serialVersionUID = 1L;
}
