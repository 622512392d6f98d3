/*
 * Write contract for script info under /common/scriptInfo: save one ScriptInfoPo or remove several
 * by id, both as POSTs.
 */
package com.lc.ibps.common.api;

import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.common.script.persistence.entity.ScriptInfoPo;

/**
 * 脚本管理（管理）
 */
@RequestMapping("/common/scriptInfo")
@ResponseBody
public interface IScriptInfoMgrService {

	@PostMapping("/save")
	APIResult<Void> save(ScriptInfoPo scriptInfoPo);

	@PostMapping("/remove")
	APIResult<Void> remove(String[] scriptInfoIds);
}
