package com.lc.ibps.org.repository;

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
}
