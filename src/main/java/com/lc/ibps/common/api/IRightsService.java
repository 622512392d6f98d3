/*
 * Read contract for permissions under /common/rights, the same path as IRightsMgrService. It
 * returns a user's permissions grouped by RightsType, answers a yes-or-no right check, and filters
 * rights.
 */
package com.lc.ibps.common.api;

import java.util.List;
import java.util.Map;

import javax.validation.Valid;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

import com.lc.ibps.api.common.rights.constants.RightsType;
import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.common.vo.FilterRightsVo;
import com.lc.ibps.common.vo.RightsRequestVo;
import com.lc.ibps.common.vo.RightsVo;

/**
 * 权限（读）
 */
@RequestMapping("/common/rights")
@ResponseBody
public interface IRightsService {

	@GetMapping("/getPermissionsMap")
	APIResult<Map<RightsType, List<String>>> getPermissionsMap(@RequestParam(name = "userId", required = true) String userId);

	@PostMapping("/hasRight")
	APIResult<Boolean> hasRight(@RequestBody(required = true) RightsRequestVo rightsRequestVo);

	@PostMapping("/filterRight")
	APIResult<String> filterRight(@RequestBody(required = true) @Valid RightsVo rightsVo);

	@PostMapping("/filterRights")
	APIResult<FilterRightsVo> filterRights(@RequestBody(required = true) @Valid FilterRightsVo rightsVo);
}
