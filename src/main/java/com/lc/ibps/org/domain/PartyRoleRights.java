/*
 * Saves or deletes role rights rows through PartyRoleRightsRepository inside one class-level
 * transaction. Whether a save creates or updates depends on whether the record already has an id.
 */
package com.lc.ibps.org.domain;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.org.persistence.entity.PartyRoleRightsPo;
import com.lc.ibps.org.repository.PartyRoleRightsRepository;

/**
 * 角色权限的写操作
 */
@Service
@Transactional
public class PartyRoleRights {

	@Resource
	private PartyRoleRightsRepository partyRoleRightsRepository;

	/** 无id时新建，否则更新 */
	public void save(PartyRoleRightsPo po) {
		// An empty string id counts as new, the same as null.
		if (StringUtil.isEmpty(po.getId())) {
			partyRoleRightsRepository.create(po);
		} else {
			partyRoleRightsRepository.update(po);
		}
	}

	public void deleteByIds(String[] ids) {
		partyRoleRightsRepository.deleteByIds(ids);
	}
}
