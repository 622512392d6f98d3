/*
 * Binds PartySignaturePo to its table through the base repository and adds one lookup that filters
 * by party and type together.
 */
package com.lc.ibps.org.repository;

import java.util.Map;

import org.springframework.stereotype.Repository;

import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.org.persistence.entity.PartySignaturePo;

/**
 * 签名的仓库。
 */
@Repository
public class PartySignatureRepository extends AbstractRepository<PartySignaturePo> {

	public PartySignatureRepository() {
		super(PartySignaturePo.class, "IBPS_PARTY_SIGNATURE");
	}

	/** 参与者某类型（如 picture）的签名；没有时为 null */
	public PartySignaturePo getByEntityId(String entityId, String type) {
		// String.valueOf turns a null argument into the text "null" before binding, because Map.of
		// throws on null values.
		return getBySql("SELECT * FROM IBPS_PARTY_SIGNATURE WHERE ENTITY_ID_ = :entityId AND TYPE_ = :type",
				Map.of("entityId", String.valueOf(entityId), "type", String.valueOf(type)));
	}
}
