/*
 * Write contract for password security settings under /common/userSecurity. Every call is a POST,
 * and each returns an APIResult with no data, so only its state and message tell the outcome.
 */
package com.lc.ibps.common.api;

import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.org.auth.persistence.entity.UserSecurityPo;

/**
 * 用户密码安全设置（写）
 */
@RequestMapping("/common/userSecurity")
@ResponseBody
public interface IUserSecurityMgrService {

	@PostMapping("/setDefault")
	APIResult<Void> setDefault(@RequestParam(name = "userSecurityId", required = true) String userSecurityId);

	@PostMapping("/setUse")
	APIResult<Void> setUse(@RequestParam(name = "userSecurityId", required = true) String userSecurityId,
			@RequestParam(name = "use", required = true) String use);

	@PostMapping("/save")
	APIResult<Void> save(@RequestBody(required = true) UserSecurityPo userSecurityPo);

	@PostMapping("/remove")
	APIResult<Void> remove(@RequestParam(name = "userSecurityIds", required = true) String[] userSecurityIds);
}
