/*
 * Spring service that writes org-auth grant records. save picks create or update by whether the
 * record already has an id. The class-level @Transactional makes each public method run inside a
 * transaction.
 */
package com.lc.ibps.org.party.domain;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.org.party.persistence.entity.PartyOrgAuthPo;
import com.lc.ibps.org.party.repository.PartyOrgAuthRepository;

/**
 * 分级管理的写操作
 */
@Service
@Transactional
public class PartyOrgAuth {

	@Resource
	private PartyOrgAuthRepository partyOrgAuthRepository;

	/** 无id时新建（新id写回对象），否则更新 */
	public void save(PartyOrgAuthPo po) {
		// An empty id goes to create. Any non-empty id goes to update, whether or not a matching
		// row exists.
		if (StringUtil.isEmpty(po.getId())) {
			partyOrgAuthRepository.create(po);
		} else {
			partyOrgAuthRepository.update(po);
		}
	}

	public void deleteByIds(String[] ids) {
		partyOrgAuthRepository.deleteByIds(ids);
	}
}
