/*
 * Attribute definition naming its key and the party type it applies to. It also has a value slot
 * that is filled only when a query joins in one participant's value.
 */
package com.lc.ibps.org.party.persistence.entity;

import com.lc.ibps.base.framework.persistence.entity.AbstractPo;

/**
 * 参与者属性的定义（表 IBPS_PARTY_ATTR）。
 */
public class PartyAttrPo extends AbstractPo {

	private static final long serialVersionUID = 1L;

	/**
	 * Used as the map key when PartyAttrValueRepository turns submitted values into a key→value
	 * map.
	 */
	private String key;
	private String partyType;
	private String value; // 非列：某参与者的值

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getPartyType() {
		return partyType;
	}

	public void setPartyType(String partyType) {
		this.partyType = partyType;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
