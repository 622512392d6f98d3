/*
 * Turns party entities into tree nodes for display. It copies the matching bean properties and
 * sets hasChild by asking the repository for children of the same party type.
 */
package com.lc.ibps.org.party.builder;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.BeanUtils;

import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.org.party.persistence.entity.PartyEntityPo;
import com.lc.ibps.org.party.persistence.entity.PartyEntityTreePo;
import com.lc.ibps.org.party.repository.PartyEntityRepository;

/**
 * 参与者实体转为树节点
 */
public class PartyEntityTreeBuilder {

	/** 每个实体一个节点，hasChild 按其有无下级 */
	public static List<PartyEntityTreePo> build(List<PartyEntityPo> list) {
		PartyEntityRepository repository = AppUtil.getBean(PartyEntityRepository.class);
		List<PartyEntityTreePo> nodes = new ArrayList<>();
		for (PartyEntityPo po : list) {
			PartyEntityTreePo node = new PartyEntityTreePo();
			// Spring's copyProperties copies each property whose name and type match on both
			// sides.
			BeanUtils.copyProperties(po, node);
			// Runs one child query per entity, so the number of queries grows with the list size.
			// Only children of the same party type count.
			node.setHasChild(!repository.findByParentIdPartyType(po.getId(), po.getPartyType()).isEmpty());
			nodes.add(node);
		}
		return nodes;
	}
}
