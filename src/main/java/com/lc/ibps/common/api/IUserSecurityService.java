/*
 * Read contract for password security settings under /common/userSecurity. It offers a paged query
 * from a JSON APIRequest, fetch of one setting by id, and lookup of the default setting,
 * optionally for a given tenant.
 */
package com.lc.ibps.common.api;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

import com.lc.ibps.cloud.entity.APIPageList;
import com.lc.ibps.cloud.entity.APIRequest;
import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.org.auth.persistence.entity.UserSecurityPo;

/**
 * 用户密码安全设置（读）
 */
@RequestMapping("/common/userSecurity")
@ResponseBody
public interface IUserSecurityService {

	@PostMapping("/query")
	APIResult<APIPageList<UserSecurityPo>> query(@RequestBody(required = true) APIRequest request);

	@GetMapping("/get")
	APIResult<UserSecurityPo> get(@RequestParam(name = "userSecurityId", required = true) String userSecurityId);

	@GetMapping("/getDefaultUserSecurity")
	APIResult<UserSecurityPo> getDefaultUserSecurity(@RequestParam(name = "tenantId", required = false) String tenantId);
}
