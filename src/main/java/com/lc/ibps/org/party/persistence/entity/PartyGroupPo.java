/*
 * User group entity adding no fields beyond those of AbstractPo.
 */
package com.lc.ibps.org.party.persistence.entity;

import com.lc.ibps.base.framework.persistence.entity.AbstractPo;

/**
 * 用户组（表 IBPS_PARTY_GROUP）。
 */
public class PartyGroupPo extends AbstractPo {

	private static final long serialVersionUID = 1L;
}
