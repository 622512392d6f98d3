/*
 * Read contract for common scripts that shares the /common/commonScript path with
 * ICommonScriptMgrService, so its sub-paths must not clash with save, validateScript or remove.
 * query and genTreeJson take an APIRequest and return a page, and get returns one script by id.
 */
package com.lc.ibps.common.api;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

import com.lc.ibps.cloud.entity.APIPageList;
import com.lc.ibps.cloud.entity.APIRequest;
import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.common.script.persistence.entity.CommonScriptPo;
import com.lc.ibps.common.script.persistence.model.CommonScriptVo;

/**
 * 常用脚本（查询）
 */
@RequestMapping("/common/commonScript")
@ResponseBody
public interface ICommonScriptService {

	@PostMapping("/query")
	APIResult<APIPageList<CommonScriptPo>> query(APIRequest request);

	@PostMapping("/genTreeJson")
	APIResult<APIPageList<CommonScriptVo>> genTreeJson(APIRequest request);

	@GetMapping("/get")
	APIResult<CommonScriptPo> get(String commonScriptId);
}
