/*
 * Transactional service for script-management records that delegates to ScriptInfoRepository and
 * picks create or update by whether the record already has an id.
 */
package com.lc.ibps.common.script.domain;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.common.script.persistence.entity.ScriptInfoPo;
import com.lc.ibps.common.script.repository.ScriptInfoRepository;

/**
 * 脚本管理的写操作
 */
@Service
@Transactional
public class ScriptInfo {

	@Resource
	private ScriptInfoRepository scriptInfoRepository;

	/** 没有 id 时新建，否则更新 */
	public void save(ScriptInfoPo scriptInfoPo) {
		// A null or empty id means a new record; any non-empty id is sent to update without
		// checking that the row exists.
		if (StringUtil.isEmpty(scriptInfoPo.getId())) {
			scriptInfoRepository.create(scriptInfoPo);
		} else {
			scriptInfoRepository.update(scriptInfoPo);
		}
	}

	public void deleteByIds(String[] ids) {
		scriptInfoRepository.deleteByIds(ids);
	}
}
