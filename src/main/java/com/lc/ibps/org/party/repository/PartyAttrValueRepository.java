/*
 * Repository for participant attribute values, with a helper that turns a list of submitted values
 * into a key→value map.
 */
package com.lc.ibps.org.party.repository;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Repository;

import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.org.party.persistence.entity.PartyAttrValuePo;

/**
 * 参与者属性值的仓库。
 */
@Repository
public class PartyAttrValueRepository extends AbstractRepository<PartyAttrValuePo> {

	public PartyAttrValueRepository() {
		super(PartyAttrValuePo.class, "IBPS_PARTY_ATTR_VALUE");
	}

	/** 属性 key → 值；vo 未带 key 时按 attrId 查属性定义的 key */
	public Map<String, String> getAttrValueByVo(List<PartyAttrValuePo> attrValueVoList) {
		Map<String, String> map = new HashMap<>();
		if (attrValueVoList == null) {
			return map;
		}
		// Entries with neither a key nor an attrId are skipped. When two entries resolve to the
		// same key, the later one overwrites the earlier.
		for (PartyAttrValuePo vo : attrValueVoList) {
			String key = vo.getAttrKey();
			if (StringUtil.isEmpty(key) && StringUtil.isNotEmpty(vo.getAttrId())) {
				// One query runs per entry that lacks a key. If no definition exists for the
				// attrId, the key stays null and the entry is dropped.
				List<String> keys = jdbcTemplate.queryForList("SELECT KEY_ FROM IBPS_PARTY_ATTR WHERE ID_ = :id", Map.of("id", vo.getAttrId()), String.class);
				key = keys.isEmpty() ? null : keys.get(0);
			}
			if (key != null) {
				map.put(key, vo.getValue());
			}
		}
		return map;
	}
}
