/*
 * A plain data holder read and written through PartySignatureRepository, which finds a row by
 * entityId and type together. All three fields are Strings, and the setters store values without
 * checks.
 */
package com.lc.ibps.org.persistence.entity;

import com.lc.ibps.base.framework.persistence.entity.AbstractPo;

/**
 * 参与者的签名等图片（表 IBPS_PARTY_SIGNATURE）。
 */
public class PartySignaturePo extends AbstractPo {

	private static final long serialVersionUID = 1L;

	private String entityId;
	private String type;
	private String image;

	public String getEntityId() {
		return entityId;
	}

	public void setEntityId(String entityId) {
		this.entityId = entityId;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}
}
