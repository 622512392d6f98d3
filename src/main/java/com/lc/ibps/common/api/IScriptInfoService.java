/*
 * Read and check contract for script info under /common/scriptInfo: paged query by APIRequest,
 * fetch of one entry by id, and a validation call.
 */
package com.lc.ibps.common.api;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

import com.lc.ibps.cloud.entity.APIPageList;
import com.lc.ibps.cloud.entity.APIRequest;
import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.common.script.persistence.entity.ScriptInfoPo;

/**
 * 脚本管理（查询与校验）
 */
@RequestMapping("/common/scriptInfo")
@ResponseBody
public interface IScriptInfoService {

	@PostMapping("/query")
	APIResult<APIPageList<ScriptInfoPo>> query(APIRequest request);

	@GetMapping("/get")
	APIResult<ScriptInfoPo> get(String scriptInfoId);

	@GetMapping("/validation")
	APIResult<Void> validation(String className, String methodName, String classInsName, String returnType, String argument);
}
