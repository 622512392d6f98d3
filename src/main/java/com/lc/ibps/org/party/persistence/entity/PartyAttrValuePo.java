/*
 * One participant's value for one attribute definition, linked through partyId and attrId. When
 * attrKey is empty, PartyAttrValueRepository.getAttrValueByVo resolves the key from attrId
 * instead.
 */
package com.lc.ibps.org.party.persistence.entity;

import com.lc.ibps.base.framework.persistence.entity.AbstractPo;

/**
 * 参与者属性的值（表 IBPS_PARTY_ATTR_VALUE）。
 */
public class PartyAttrValuePo extends AbstractPo {

	private static final long serialVersionUID = 1L;

	private String partyId;
	private String attrId;
	private String value;
	private String attrKey; // 非列：属性的 key

	public String getPartyId() {
		return partyId;
	}

	public void setPartyId(String partyId) {
		this.partyId = partyId;
	}

	public String getAttrId() {
		return attrId;
	}

	public void setAttrId(String attrId) {
		this.attrId = attrId;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getAttrKey() {
		return attrKey;
	}

	public void setAttrKey(String attrKey) {
		this.attrKey = attrKey;
	}
}
