/*
 * Declares one GET endpoint that returns the RoleSystemPo for a role id, wrapped in an APIResult.
 * roleId is a required query parameter.
 */
package com.lc.ibps.platform.api;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.org.auth.persistence.entity.RoleSystemPo;

/**
 * 角色数据
 */
@RequestMapping("/platform/partyRole")
@ResponseBody
public interface IPartyRoleService {

	@GetMapping("/getRoleSystem")
	APIResult<RoleSystemPo> getRoleSystem(@RequestParam(name = "roleId", required = true) String roleId);
}
