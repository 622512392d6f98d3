/*
 * Repository for IBPS_CAT_TYPE rows mapped to TypePo, adding two lookups by category key to the
 * AbstractRepository base.
 */
package com.lc.ibps.common.cat.repository;

import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Repository;

import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.common.cat.persistence.entity.TypePo;

/**
 * 分类类型仓库
 */
@Repository
public class TypeRepository extends AbstractRepository<TypePo> {

	public TypeRepository() {
		// Binds this repository to TypePo and table IBPS_CAT_TYPE.
		super(TypePo.class, "IBPS_CAT_TYPE");
	}

	public List<TypePo> findByCategoryKey(String categoryKey) {
		// Map.of rejects null, so a null categoryKey throws NullPointerException before the query
		// runs; rows come back ordered by NAME_.
		return findBySql("SELECT * FROM IBPS_CAT_TYPE WHERE CATEGORY_KEY_ = :categoryKey ORDER BY NAME_", Map.of("categoryKey", categoryKey));
	}

	public TypePo getByCategoryKeyAndTypeKey(String categoryKey, String typeKey) {
		// The same null rule holds for both keys; one row is returned for the pair.
		return getBySql("SELECT * FROM IBPS_CAT_TYPE WHERE CATEGORY_KEY_ = :categoryKey AND TYPE_KEY_ = :typeKey",
				Map.of("categoryKey", categoryKey, "typeKey", typeKey));
	}
}
