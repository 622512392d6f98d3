/*
 * Write contract for common scripts under /common/commonScript: save one script, validate a script
 * text and remove several by id, all as POSTs.
 */
package com.lc.ibps.common.api;

import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.common.script.persistence.entity.CommonScriptPo;

/**
 * 常用脚本（管理）
 */
@RequestMapping("/common/commonScript")
@ResponseBody
public interface ICommonScriptMgrService {

	@PostMapping("/save")
	APIResult<Void> save(CommonScriptPo commonScriptPo);

	/**
	 * Result data is typed Object, so this contract leaves the shape of the validation result
	 * open.
	 */
	@PostMapping("/validateScript")
	APIResult<Object> validateScript(String script);

	@PostMapping("/remove")
	APIResult<Void> remove(String[] commonScriptIds);
}
