/*
 * Exposes hierarchical organisation management records (PartyOrgAuthPo) as a service. Reads go
 * straight to PartyOrgAuthRepository, while save and remove go through the PartyOrgAuth domain
 * bean. Every method follows one pattern: build an empty APIResult, do the work inside try, then
 * fill in data or a message. On any exception the result is handed to setExceptionResult with the
 * ERROR_ORGAUTH code and text, so failures in the try body come back as an error result instead of
 * propagating to the caller.
 */
package com.lc.ibps.org.provider;

import com.lc.ibps.api.base.constants.StateEnum;
import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.I18nUtil;
import com.lc.ibps.base.framework.request.signature.annotation.Signature;
import com.lc.ibps.base.web.context.ContextUtil;
import com.lc.ibps.cloud.entity.APIPageList;
import com.lc.ibps.cloud.entity.APIRequest;
import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.cloud.provider.GenericProvider;
import com.lc.ibps.org.api.IPartyOrgAuthMgrService;
import com.lc.ibps.org.api.IPartyOrgAuthService;
import com.lc.ibps.org.party.domain.PartyOrgAuth;
import com.lc.ibps.org.party.persistence.entity.PartyOrgAuthPo;
import com.lc.ibps.org.party.repository.DefaultPartyUserRepository;
import com.lc.ibps.org.party.repository.PartyOrgAuthRepository;
import com.lc.ibps.org.party.repository.PartyOrgRepository;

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

@Api(tags = "分级管理", value = "分级管理")
@Service
public class PartyOrgAuthProvider extends GenericProvider implements IPartyOrgAuthService, IPartyOrgAuthMgrService {
	
	@Resource
	@Lazy
	private DefaultPartyUserRepository defaultPartyUserRepository;
	
	@Resource
	@Lazy
	private PartyOrgRepository partyOrgRepository;
	
	@Resource
	@Lazy
	private PartyOrgAuthRepository partyOrgAuthRepository;
	
	/**
	 * Domain bean that performs both writes in this class. The provider never writes through the
	 * repository directly, and this bean is also lazily resolved on first use.
	 */
	@Resource
	@Lazy
	private PartyOrgAuth partyOrgAuthDomain;

	
	@ApiOperation(value = "分级管理列表(分页)", notes = "根据传入参数查询，并返回分级管理列表")
	@Override
	public APIResult<APIPageList<PartyOrgAuthPo>> query(
			@ApiParam(name = "request", value = "传入查询请求json字符串", required = true) @RequestBody(required = true) APIRequest request) {
		APIResult<APIPageList<PartyOrgAuthPo>> result = new APIResult<APIPageList<PartyOrgAuthPo>>();
		try {
			// The guard skips building the parameter string when debug logging is off. An empty
			// parameter set is logged as an empty string rather than calling toString on it.
			if (logger.isDebugEnabled()) {
				logger.debug(
						"com.lc.ibps.org.provider.PartyOrgAuthProvider.query()--->params={}",
						BeanUtils.isNotEmpty(request.getParameters()) ? request.getParameters().toString() : "");
			}
			
			// The inherited helper turns the request into a QueryFilter, and getAPIPageList wraps
			// the repository's list into the page form placed in the result.
			QueryFilter queryFilter = getQueryFilter(request);
			List<PartyOrgAuthPo> list = partyOrgAuthRepository.query(queryFilter);
			APIPageList<PartyOrgAuthPo> pageList = getAPIPageList(list);
			result.setData(pageList);
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_ORGAUTH.getCode(), StateEnum.ERROR_ORGAUTH.getText(), e);
		}
		return result;
	}
	
	@ApiOperation(value = "根据用户id获取分级管理信息", notes = "根据用户id获取分级管理信息")
	@Override
	public APIResult<List<PartyOrgAuthPo>> findByCurrentUserId() {
		APIResult<List<PartyOrgAuthPo>> result = new APIResult<List<PartyOrgAuthPo>>();
		try {	
			// No parameter is taken: the user id comes from the current request context, so each
			// caller gets the records looked up under its own id.
			String userId = ContextUtil.getCurrentUserId();
			List<PartyOrgAuthPo> pos = partyOrgAuthRepository.findByUserId(userId);
			result.setData(pos);
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_ORGAUTH.getCode(), StateEnum.ERROR_ORGAUTH.getText(), e);
		}
		return result;
	}
	
	@ApiOperation(value = "根据id获取分级管理信息", notes = "根据用户id获取分级管理信息")
	@Override
	public APIResult<PartyOrgAuthPo> get(
			@ApiParam(name = "orgAuthId", value = "分级管理id", required = true) @RequestParam(name = "orgAuthId", required = true) String orgAuthId,
			@ApiParam(name = "orgId", value = "组织id", required = false) @RequestParam(name = "orgId", required = false)String orgId) {
		APIResult<PartyOrgAuthPo> result = new APIResult<PartyOrgAuthPo>();
		try {
			// Looks up by orgAuthId alone. If the repository returns null, that null is set as the
			// data and no error is reported.
			PartyOrgAuthPo orgAuthPo = partyOrgAuthRepository.get(orgAuthId);
			
			result.setData(orgAuthPo);
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_ORGAUTH.getCode(), StateEnum.ERROR_ORGAUTH.getText(), e);
		}
		return result;
	}

	@ApiOperation(value = "保存", notes = "保存分级管理信息", extensions = {@Extension(properties = {@ExtensionProperty(name= "submitCtrl", value = "Y")})})
	@Override
	@Signature
	public APIResult<Void> save(
			@ApiParam(name = "partyOrgAuthPo", value = "组织分级对象", required = true) @RequestBody(required = true) PartyOrgAuthPo partyOrgAuthPo) {
		APIResult<Void> result = new APIResult<Void>();
		try {
			if (logger.isDebugEnabled()) {
				logger.debug(
						"com.lc.ibps.org.provider.PartyOrgAuthProvide.save()--->partyOrgAuthPo: {}",
						partyOrgAuthPo.toString());
			}
			// Runs the existence check for this id, manager and organisation before anything is
			// written. The call's result is not kept, so only an exception thrown from it stops
			// the save, and the catch then turns that exception into an ERROR_ORGAUTH result.
			partyOrgAuthRepository.isExist(partyOrgAuthPo.getId(), partyOrgAuthPo.getManagerID(), partyOrgAuthPo.getOrgID());
			// Reached only when the check above returned without throwing, so the domain save
			// always follows a completed check.
			partyOrgAuthDomain.save(partyOrgAuthPo);
			// The success message is looked up by key through I18nUtil, so its text depends on the
			// active locale.
			result.setMessage(I18nUtil.getMessage("com.lc.ibps.org.provider.PartyOrgAuthProvider.save"));
			// The id is read from the object after save returns, so whatever id the object holds
			// at that point is what the caller receives.
			result.addVariable("id", partyOrgAuthPo.getId());
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_ORGAUTH.getCode(),
					StateEnum.ERROR_ORGAUTH.getText(), e);
		}
		return result;
	}

	@ApiOperation(value = "删除", notes = "删除分级管理信息", extensions = {@Extension(properties = {@ExtensionProperty(name= "submitCtrl", value = "Y")})})
	@Override
	@Signature
	public APIResult<Void> remove(
			@ApiParam(name = "orgAuthIds", value = "组织分级ID数组", required = true) @RequestParam(name = "orgAuthIds", required = true) String[] orgAuthIds) {
		APIResult<Void> result = new APIResult<Void>();
		try {
			// All ids in the array go to the domain in one call. If that call throws, the success
			// message is never set and the error code is returned instead.
			partyOrgAuthDomain.deleteByIds(orgAuthIds);
			result.setMessage(I18nUtil.getMessage("com.lc.ibps.org.provider.PartyOrgAuthProvider.remove"));
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_ORGAUTH.getCode(),
					StateEnum.ERROR_ORGAUTH.getText(), e);
		}
		return result;
	}
	
}
