/*
 * Answers permission questions for a user in steps that callers chain together. getPermissionsMap
 * asks the strategy for every rights type which values a user holds and builds a map keyed by
 * type. hasRight and filterRight take such a map from the caller and test one rights string or
 * filter a list of entries against it. filterRights builds the map itself from a user id, then
 * filters dialog buttons and page templates with it. Each method catches any exception into a
 * rights-config error result instead of throwing.
 */
package com.lc.ibps.common.provider;

import com.lc.ibps.api.base.constants.StateEnum;
import com.lc.ibps.api.common.rights.constants.RightsType;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.JacksonUtil;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.cloud.provider.GenericProvider;
import com.lc.ibps.common.api.IRightsMgrService;
import com.lc.ibps.common.api.IRightsService;
import com.lc.ibps.common.rights.helper.RightsUtil;
import com.lc.ibps.common.rights.repository.RightsConfigRepository;
import com.lc.ibps.common.rights.strategy.RightsStrategy;
import com.lc.ibps.common.rights.strategy.RightsStrategyFactory;
import com.lc.ibps.common.util.JacksonFilterRightsUtil;
import com.lc.ibps.common.vo.FilterRightsVo;
import com.lc.ibps.common.vo.RightsRequestVo;
import com.lc.ibps.common.vo.RightsVo;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;
import javax.validation.Valid;

import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * One bean serves both the query and the management interface, so their methods share the same
 * strategy lookup and error handling.
 */
@Api(tags = { "权限配置管理" }, value = "权限配置管理")
@Service
public class RightsProvider extends GenericProvider implements IRightsService, IRightsMgrService{
	
	@Resource
	@Lazy
	private RightsConfigRepository rightsConfigRepository;
	
	@ApiOperation(value = "根据用户Id获取权限", notes = "根据用户Id获取权限", hidden=true)
	@Override
	public APIResult<Map<RightsType, List<String>>> getPermissionsMap(
			@ApiParam(name = "userId", value = "用户id", required = true) @RequestParam(name = "userId", required = true) String userId) {
		APIResult<Map<RightsType, List<String>>> result = new APIResult<Map<RightsType, List<String>>>();
		try {
			Map<RightsType, List<String>> map = new HashMap<RightsType, List<String>>();
			for (RightsType rightsType : RightsType.values()) {
				// Each type has its own strategy; a type for which the user holds nothing is left
				// out of the map, so a user with no rights gets an empty map rather than null.
				List<String> rightsValue = RightsStrategyFactory.get(rightsType).getRightsValue(userId);
				if (BeanUtils.isNotEmpty(rightsValue)) {
					map.put(rightsType, rightsValue);
				}
			}
			result.setData(map);
		} catch (Exception e) {
			// On failure the data stays unset, so callers must check isSuccess before reading the
			// map, as filterRights does.
			setExceptionResult(result, StateEnum.ERROR_SYSTEM_RIGHTSCONFIG.getCode(),
					StateEnum.ERROR_SYSTEM_RIGHTSCONFIG.getText(), e);
		}
		return result;
	}
	
	@ApiOperation(value = "判断用户权限", notes = "判断用户权限", hidden=true)
	@Override
	public APIResult<Boolean> hasRight(
			@ApiParam(name = "rightsRequestVo", value = "权限请求对象", required = true) @RequestBody(required = true) RightsRequestVo rightsRequestVo) {
		APIResult<Boolean> result = new APIResult<Boolean>();
		try {
			RightsType rightsType = RightsType.fromKey(rightsRequestVo.getType());
			RightsStrategy rightsStrategy = RightsStrategyFactory.get(rightsType);
			// A blank rightsId leaves rights null and the strategy decides what that means;
			// otherwise "a,b" becomes ["a","b"] with no trimming, so spaces around a comma stay
			// part of the id.
			String[] rights = null;
			if (StringUtil.isNotBlank(rightsRequestVo.getRightsId())) {
				rights = rightsRequestVo.getRightsId().split(",");
			}
			// The permissions map is taken from the request as given; nothing is looked up for the
			// user here.
			result.setData(rightsStrategy.hasRights(rightsRequestVo.getPermissionsMap(),rights));
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_SYSTEM_RIGHTSCONFIG.getCode(),
							StateEnum.ERROR_SYSTEM_RIGHTSCONFIG.getText(), e);
		}
		return result;
	}
	
	
	@ApiOperation(value = "权限过滤", notes = "权限过滤", hidden=true)
	@Override
	public APIResult<String> filterRight(
			@ApiParam(name = "rightsVo", value = "权限请求对象", required = true) @RequestBody(required = true) @Valid RightsVo rightsVo) {
		APIResult<String> result = new APIResult<String>();
		try {
			List<Map> filterValues = new ArrayList<Map>();
			List<Map> rightsList = rightsVo.getRightsList();
			// Each entry is a raw map whose optional "rights" key holds its own rights list;
			// entries without rights are kept unconditionally, the rest only when RightsUtil
			// grants them against the supplied map, and kept entries stay in input order.
			for (Map obj : rightsList) {
					// A "rights" value that is not a list fails this cast, and the whole call ends
					// as an error result.
					List<Map> rights = (List<Map>) obj.get("rights");
					if (BeanUtils.isEmpty(rights)) {
						filterValues.add(obj);
					} else if (RightsUtil.hasRightByJackson(rights, rightsVo.getPermissionsMap())) {
						filterValues.add(obj);
					}
			}
			// The filtered entries are returned as a JSON string, not as objects.
			result.setData(JacksonUtil.toJsonString(filterValues));
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_SYSTEM_RIGHTSCONFIG.getCode(),
							StateEnum.ERROR_SYSTEM_RIGHTSCONFIG.getText(), e);
		}
		return result;
	}
	
	
	@ApiOperation(value = "权限过滤", notes = "权限过滤", hidden=true)
	@Override
	public APIResult<FilterRightsVo> filterRights(@ApiParam(name = "rightsVo", value = "权限请求对象", required = true) @RequestBody(required = true) @Valid FilterRightsVo rightsVo) {
		APIResult<FilterRightsVo> result = new APIResult<FilterRightsVo>();
		try {
		FilterRightsVo retVo = new FilterRightsVo();
		Map<RightsType, List<String>> permissionsMap = null;
		// If this lookup fails, permissionsMap stays null and the filters below still run with
		// null; the lookup's error is not copied into this result.
		APIResult<Map<RightsType,List<String>>> ret = this.getPermissionsMap(rightsVo.getUserId());
		if(ret.isSuccess()){
			permissionsMap = ret.getData();
		}
		// Returning the map alongside the filtered data lets the caller pass it on to hasRight or
		// filterRight without another lookup.
		retVo.setPermissionsMap(permissionsMap);
		//处理弹出框中的按钮
		if(!JacksonUtil.isEmpty(rightsVo.getDialogsButtons())){
			// Dialog buttons are filtered only when the JSON is non-empty; otherwise the returned
			// value leaves them unset.
			String buttons = JacksonFilterRightsUtil.getButtonsFilterValue(rightsVo.getDialogsButtons(),permissionsMap);
			retVo.setDialogsButtons(buttons);
		}
		//处理页面中的按钮
		retVo.setRightsList(JacksonFilterRightsUtil.getTemplates(rightsVo,permissionsMap));
		result.setData(retVo);
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_SYSTEM_RIGHTSCONFIG.getCode(),
							StateEnum.ERROR_SYSTEM_RIGHTSCONFIG.getText(), e);
		}
		return result;
	}

}
