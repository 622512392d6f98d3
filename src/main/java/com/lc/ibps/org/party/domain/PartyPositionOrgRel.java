/*
 * Transactional service that writes position–organization links. save and deleteByIds handle
 * single records. saveByOrgIds expands one position key and a list of org ids into one link row
 * per org.
 */
package com.lc.ibps.org.party.domain;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.org.party.persistence.entity.PartyPositionOrgRelPo;
import com.lc.ibps.org.party.repository.PartyPositionOrgRelRepository;
import com.lc.ibps.org.vo.IdKeyVo;

/**
 * 岗位与组织关联的写操作
 */
@Service
@Transactional
public class PartyPositionOrgRel {

	@Resource
	private PartyPositionOrgRelRepository partyPositionOrgRelRepository;

	/** 无id时新建，否则更新 */
	public void save(PartyPositionOrgRelPo po) {
		if (StringUtil.isEmpty(po.getId())) {
			partyPositionOrgRelRepository.create(po);
		} else {
			partyPositionOrgRelRepository.update(po);
		}
	}

	public void deleteByIds(String[] ids) {
		partyPositionOrgRelRepository.deleteByIds(ids);
	}

	/** 岗位 vo.key 与 vo.ids 中每个组织各建一条关联 */
	public void saveByOrgIds(IdKeyVo vo) {
		// Repeated org ids in vo.getIds() produce one row each, since nothing here filters them. A
		// runtime failure on any create rolls back the rows already created in the same call.
		for (String orgId : vo.getIds()) {
			PartyPositionOrgRelPo po = new PartyPositionOrgRelPo();
			po.setPositionId(vo.getKey());
			po.setOrgId(orgId);
			partyPositionOrgRelRepository.create(po);
		}
	}
}
