/*
 * Builds a readable path of names for a party entity from the dot-separated id path stored on that
 * entity. The repository bean is looked up through AppUtil, because the class has only static
 * methods and no injection.
 */
package com.lc.ibps.org.party.builder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.org.party.persistence.entity.PartyEntityPo;
import com.lc.ibps.org.party.repository.PartyEntityRepository;

/**
 * 参与者实体的构建
 */
public class PartyEntityBuilder {

	/** 实体的路径名：祖先与自身的名称以 "/" 相连，如 "A/B/C"；实体不存在时为 null */
	public static String buildPathName(String entityId) {
		PartyEntityRepository repository = AppUtil.getBean(PartyEntityRepository.class);
		PartyEntityPo entity = repository.get(entityId);
		if (entity == null) {
			return null;
		}
		if (StringUtil.isEmpty(entity.getPath())) {
			return entity.getName();
		}
		// For example, the path "a.b.c." splits into [a, b, c], because String.split drops the
		// trailing empty piece.
		List<String> ids = Arrays.asList(entity.getPath().split("\\."));
		Map<String, String> names = new HashMap<>();
		// Names are collected into a map because findByIds need not return rows in path order.
		for (PartyEntityPo po : repository.findByIds(ids)) {
			names.put(po.getId(), po.getName());
		}
		List<String> parts = new ArrayList<>();
		// The loop walks the ids in path order and skips any id whose entity was not found, so a
		// missing ancestor leaves no empty segment.
		for (String id : ids) {
			if (names.containsKey(id)) {
				parts.add(names.get(id));
			}
		}
		return String.join("/", parts);
	}
}
