/*
 * Role subtype that adds no fields of its own to PartyRolePo.
 */
package com.lc.ibps.org.party.persistence.entity;

/**
 * 当前用户的角色（ContextUtil.getCurrentRole() 的元素）。
 */
public class DefaultPartyRolePo extends PartyRolePo {

	private static final long serialVersionUID = 1L;
}
