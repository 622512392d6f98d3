/*
 * Spring service that passes create, update and batch delete of common-script records straight to
 * CommonScriptRepository. The class-level @Transactional runs each public call in a transaction.
 */
package com.lc.ibps.common.script.domain;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import com.lc.ibps.common.script.persistence.entity.CommonScriptPo;
import com.lc.ibps.common.script.repository.CommonScriptRepository;

/**
 * 常用脚本的写操作
 */
@Service
@Transactional
public class CommonScript {

	@Resource
	private CommonScriptRepository commonScriptRepository;

	public void create(CommonScriptPo commonScriptPo) {
		commonScriptRepository.create(commonScriptPo);
	}

	public void update(CommonScriptPo commonScriptPo) {
		commonScriptRepository.update(commonScriptPo);
	}

	public void deleteByIds(String[] ids) {
		commonScriptRepository.deleteByIds(ids);
	}
}
