/*
 * Provides paged query, get, save and remove for role rights records (PartyRoleRightsPo). Reads
 * come from PartyRoleRightsRepository, while save and remove are delegated to the PartyRoleRights
 * domain bean. Each method builds an APIResult inside try/catch and turns any exception into a
 * result carrying the generic StateEnum.ERROR code and text. Successful writes carry fixed message
 * strings.
 */
package com.lc.ibps.org.provider;

import com.lc.ibps.api.base.constants.StateEnum;
import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.cloud.entity.APIPageList;
import com.lc.ibps.cloud.entity.APIRequest;
import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.cloud.provider.GenericProvider;
import com.lc.ibps.org.api.IPartyRoleRightsService;
import com.lc.ibps.org.domain.PartyRoleRights;
import com.lc.ibps.org.persistence.entity.PartyRoleRightsPo;
import com.lc.ibps.org.repository.PartyRoleRightsRepository;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import io.swagger.annotations.Extension;
import io.swagger.annotations.ExtensionProperty;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;

@Api(tags = "角色权限管理", value = "角色权限数据")
@Service
public class PartyRoleRightsProvider  extends GenericProvider implements IPartyRoleRightsService {


	/**
	 * Resolved lazily through a proxy on first use, like the domain bean below.
	 */
	@Resource
	@Lazy
	private PartyRoleRightsRepository partyRoleRightsRepository;
	
	/**
	 * Domain bean through which both writes in this class pass.
	 */
	@Resource
	@Lazy
	private PartyRoleRights domain;


	@ApiOperation(value = "角色权限列表(分页条件查询)数据", notes = "角色权限列表(分页条件查询)数据")
	@Override
	public APIResult<APIPageList<PartyRoleRightsPo>> query(
			@ApiParam(name = "request", value = "传入查询请求json字符串", required = true) @RequestBody(required = true) APIRequest request) {
		APIResult<APIPageList<PartyRoleRightsPo>> result = new APIResult<APIPageList<PartyRoleRightsPo>>();
		try {
			// Filter construction and page wrapping use the inherited helpers, so paging behaviour
			// is decided there and not in this method.
			QueryFilter queryFilter = getQueryFilter(request);
			List<PartyRoleRightsPo> data = partyRoleRightsRepository.query(queryFilter);
			APIPageList<PartyRoleRightsPo> apiPageData = getAPIPageList(data);
			result.setData(apiPageData);
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR.getCode(), StateEnum.ERROR.getText(), e);
		}
		return result;
	}

	@ApiOperation(value = "根据id查询角色权限", notes = "根据id查询角色权限")
	@Override
	public APIResult<PartyRoleRightsPo> get(
			@ApiParam(name = "id", value = "查询id", required = true) @RequestParam(name = "id", required = true) String id) {
		APIResult<PartyRoleRightsPo> result = new APIResult<PartyRoleRightsPo>();
		try {
			// A missing id gives whatever the repository returns, set as the data without an error
			// code.
			PartyRoleRightsPo partyRoleRightsPo = partyRoleRightsRepository.get(id);
			result.setData(partyRoleRightsPo);
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR.getCode(), StateEnum.ERROR.getText(), e);
		}
		return result;
	}

	@ApiOperation(value = "保存", notes = "保存角色权限信息", extensions = {@Extension(properties = {@ExtensionProperty(name= "submitCtrl", value = "Y")})})
	@Override
	public APIResult<Void> save(
			@ApiParam(name = "partyRoleRightsPo", value = "角色权限对象", required = true) @RequestBody(required = true) PartyRoleRightsPo partyRoleRightsPo) {
		APIResult<Void> result = new APIResult<Void>();
		try {
			// Logged at info level with no guard, so the object's toString is built on every call.
			logger.info(
					" com.lc.ibps.org.provider.PartyRoleRightsProvider.save()--->partyRoleRightsPo: {}",
					partyRoleRightsPo.toString());
			// The fixed success message below is set only when this domain save returns without
			// throwing.
			domain.save(partyRoleRightsPo);
			result.setMessage("保存角色权限成功");
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR.getCode(),
					StateEnum.ERROR.getText(), e);
		}
		return result;
	}

	@ApiOperation(value = "删除", notes = "删除角色权限", extensions = {@Extension(properties = {@ExtensionProperty(name= "submitCtrl", value = "Y")})})
	@Override
	public APIResult<Void> remove(
			@ApiParam(name = "ids", value = "角色权限ID数组", required = true) @RequestParam(name = "ids", required = true) String[] ids) {
		APIResult<Void> result = new APIResult<Void>();
		try {
			// The whole id array is removed in one domain call. A failure there skips the success
			// message and returns the ERROR result.
			domain.deleteByIds(ids);
			result.setMessage("删除角色权限成功");
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR.getCode(),
					StateEnum.ERROR.getText(), e);
		}
		return result;
	}
	
}
