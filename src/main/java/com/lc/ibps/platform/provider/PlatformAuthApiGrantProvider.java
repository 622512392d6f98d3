/*
 * Answers whether an API address may be called anonymously, or is granted to a client or account,
 * as an APIResult<Boolean>. The short overloads forward to the full ones, passing null for the
 * arguments they lack. Each full overload first sets the result to false and starts a stopwatch
 * under a freshly generated id. It then lets ApiGrantService write the real answer into that same
 * result object. Any exception becomes an ERROR_SYSTEM_AUTH result, and the stopwatch is stopped
 * and printed whether the call succeeds or fails.
 */
package com.lc.ibps.platform.provider;

import com.lc.ibps.api.base.constants.StateEnum;
import com.lc.ibps.auth.persistence.entity.AuthApiGrantPo;
import com.lc.ibps.base.core.monitor.StopWatchUtil;
import com.lc.ibps.base.framework.id.UniqueIdUtil;
import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.cloud.provider.GenericProvider;
import com.lc.ibps.platform.api.IAuthApiGrantService;
import com.lc.ibps.platform.provider.service.ApiGrantService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.List;

import javax.annotation.Resource;

import org.slf4j.event.Level;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;
import org.springframework.web.bind.annotation.RequestParam;

@Api(tags = "接口授权管理", value = "接口授权管理 ")
@Service
public class PlatformAuthApiGrantProvider extends GenericProvider implements IAuthApiGrantService {
	/**
	 * Injected through a lazy proxy, so the actual service bean is resolved on first use, inside
	 * the try blocks below.
	 */
	@Resource
	@Lazy
	private ApiGrantService apiGrantService;
	
	@Override
	@ApiOperation(value = "判断接口是否匿名访问", notes = "根据传入接口地址，判断是否存在接口授权匿名")
	public APIResult<Boolean> hasAnonymousApiGrant(
			@ApiParam(name = "uri", value = "接口地址", required = true) @RequestParam(name = "uri", required = true)String uri){
		// This is a direct Java call, so the required flag on appKey does not apply, and null
		// reaches the full overload for appKey, httpMethod and apiPrefix.
		return hasAnonymousApiGrant(null, uri, null, null);
	}
	
	@Override
	@ApiOperation(value = "判断接口授权", notes = "根据传入接口地址，判断是否存在接口授权。应用接入标识、用户账号至少必填一个参数.")
	public APIResult<Boolean> hasApiGrant(
			@ApiParam(name = "uri", value = "接口地址", required = true) @RequestParam(name = "uri", required = true)String uri,
			@ApiParam(name = "clientId", value = "应用接入标识", required = false) @RequestParam(name = "clientId", required = false)String clientId,
			@ApiParam(name = "account", value = "用户账号", required = false) @RequestParam(name = "account", required = false)String account){
		// Forwards with null for appKey, httpMethod and apiPrefix, keeping uri, clientId and
		// account as received.
		return hasApiGrant(null,uri,clientId,account,null,null);
	}
	
	@Override
	@ApiOperation(value = "判断接口是否匿名访问", notes = "根据传入接口地址，判断是否存在接口授权匿名")
	public APIResult<Boolean> hasAnonymousApiGrant(
			@ApiParam(name = "appKey", value = "应用ID", required = true) @RequestParam(name = "appKey", required = true)String appKey,
			@ApiParam(name = "uri", value = "接口地址", required = true) @RequestParam(name = "uri", required = true)String uri,
			@ApiParam(name = "httpMethod", value = "HTTP请求类型", required = false) @RequestParam(name = "httpMethod", required = false)String httpMethod,
			@ApiParam(name = "apiPrefix", value = "接口前缀", required = false) @RequestParam(name = "apiPrefix", required = false)String apiPrefix){
		APIResult<Boolean> result = new APIResult<Boolean>();
		// Starts as false, so the answer is false whenever nothing later overwrites it.
		result.setData(false);
		String step = "hasAnonymousApiGrant";
		// The same step name and generated id are passed to the service and to stopAndPrintLocal,
		// so all timing for this call is grouped under one id.
		String stepId = UniqueIdUtil.getId();
		StopWatchUtil.initAndStartLocal(stepId, Level.DEBUG, step, "authApiRepository.getByApiMethodPrefixUri");
		try {
			// Nothing is read back from this call; the answer is taken from result, which the
			// service receives and fills.
			apiGrantService.hasAnonymousApiGrant(appKey,uri,httpMethod,apiPrefix,result,step,stepId);
		} catch (Exception e) {
			// Errors are turned into the result instead of being thrown, so the caller always gets
			// a response object.
			setExceptionResult(result, StateEnum.ERROR_SYSTEM_AUTH.getCode(), StateEnum.ERROR_SYSTEM_AUTH.getText(), e);
		}finally {
			// Runs after both success and failure, so the watch started above is always stopped.
			StopWatchUtil.stopAndPrintLocal(stepId, step);
		}
		return result;
	}
	
	@Override
	@ApiOperation(value = "判断接口授权", notes = "根据传入接口地址，判断是否存在接口授权。应用接入标识、用户账号至少必填一个参数.")
	public APIResult<Boolean> hasApiGrant(
			@ApiParam(name = "appKey", value = "应用ID", required = true) @RequestParam(name = "appKey", required = true)String appKey,
			@ApiParam(name = "uri", value = "接口地址", required = true) @RequestParam(name = "uri", required = true)String uri,
			@ApiParam(name = "clientId", value = "应用接入标识", required = false) @RequestParam(name = "clientId", required = false)String clientId,
			@ApiParam(name = "account", value = "用户账号", required = false) @RequestParam(name = "account", required = false)String account,
			@ApiParam(name = "httpMethod", value = "HTTP请求类型", required = false) @RequestParam(name = "httpMethod", required = false)String httpMethod,
			@ApiParam(name = "apiPrefix", value = "接口前缀", required = false) @RequestParam(name = "apiPrefix", required = false)String apiPrefix){
		APIResult<Boolean> result = new APIResult<Boolean>();
		result.setData(false);
		// Both lists start as null and are passed to the service as they are; because Java passes
		// references by value, this method never sees any list the service assigns to its own
		// parameters.
		List<AuthApiGrantPo> userAuthApiGrants = null;
		List<AuthApiGrantPo> clientAuthApiGrants = null;
		String step = "hasApiGrant";
		String stepId = UniqueIdUtil.getId();
		StopWatchUtil.initAndStartLocal(stepId, Level.DEBUG, step, "AppUtil.getProperty");
		try {
			apiGrantService.hasApiGrant(appKey,uri,clientId,account,httpMethod,apiPrefix,result,userAuthApiGrants,clientAuthApiGrants,step,stepId);
		} catch (Exception e) {
			// Same handling as the anonymous check, so both checks report failures under the same
			// ERROR_SYSTEM_AUTH code.
			setExceptionResult(result, StateEnum.ERROR_SYSTEM_AUTH.getCode(), StateEnum.ERROR_SYSTEM_AUTH.getText(), e);
		}finally {
			StopWatchUtil.stopAndPrintLocal(stepId, step);
		}
		return result;
	}
	
}
