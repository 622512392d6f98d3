/*
 * Returns the role-to-subsystem record for a role id, looked up through RoleSystemRepository and
 * wrapped in an APIResult. Lookup errors are reported as ERROR_ROLE instead of being thrown.
 */
package com.lc.ibps.platform.provider;

import com.lc.ibps.api.base.constants.StateEnum;
import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.cloud.provider.GenericProvider;
import com.lc.ibps.org.auth.persistence.entity.RoleSystemPo;
import com.lc.ibps.org.auth.repository.RoleSystemRepository;
import com.lc.ibps.platform.api.IPartyRoleService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import javax.annotation.Resource;

import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * 角色数据
 *
 */
@Api(tags = "角色管理", value = "角色数据")
@Service
public class PlatformPartyRoleProvider extends GenericProvider implements IPartyRoleService {
	/**
	 * Resolved on first use through a lazy proxy, so a failure to obtain the bean shows up inside
	 * the try block below.
	 */
	@Resource
	@Lazy
	private RoleSystemRepository roleSystemRepository;

	@Override
	@ApiOperation(value = "根据角色ID查询角色-子系统数据", notes = "根据角色ID查询角色-子系统数据")
	public APIResult<RoleSystemPo> getRoleSystem(@ApiParam(name = "roleId", value = "角色id", required = true) @RequestParam(name = "roleId", required = true) String roleId) {
		APIResult<RoleSystemPo> result = new APIResult<RoleSystemPo>();
		try {
			// Whatever getByRoleId returns, null included, becomes the result data unchanged.
			RoleSystemPo po = roleSystemRepository.getByRoleId(roleId);
			result.setData(po);
		} catch (Exception e) {
			// The data stays unset here, and the code and text come from ERROR_ROLE together with
			// the caught exception.
			setExceptionResult(result, StateEnum.ERROR_ROLE.getCode(), StateEnum.ERROR_ROLE.getText(), e);
		}
		return result;
	}
}
