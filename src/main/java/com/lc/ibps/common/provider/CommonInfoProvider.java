/*
 * Serves read-only lookup endpoints that each return a fixed set of enum constants in an
 * APIResult, plus systemInfo, which merges configuration values, the caller's IP and the system
 * info of four lazily injected services into one map. Every method follows the same pattern: it
 * creates its own result, fills the data inside a try, and on any exception hands the result to
 * the inherited setExceptionResult with an error code picked for that area. No state is shared
 * between calls other than the injected services.
 */
package com.lc.ibps.common.provider;

import com.lc.ibps.api.base.constants.StateEnum;
import com.lc.ibps.auth.constants.ApiGrantType;
import com.lc.ibps.auth.constants.ApiScope;
import com.lc.ibps.auth.constants.ClientStatus;
import com.lc.ibps.auth.constants.GrantType;
import com.lc.ibps.auth.constants.Scope;
import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.web.util.RequestUtil;
import com.lc.ibps.bpmn.api.IBpmInfoService;
import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.cloud.oauth.server.provider.IRegService;
import com.lc.ibps.cloud.provider.GenericProvider;
import com.lc.ibps.common.api.ICommonInfoService;
import com.lc.ibps.common.constant.NewsStatus;
import com.lc.ibps.common.constant.StruType;
import com.lc.ibps.form.api.IFormInfoService;
import com.lc.ibps.socket.api.ISocketService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

@Api(tags = {"常量信息"}, value = "常量信息")
@Service
public class CommonInfoProvider extends GenericProvider implements ICommonInfoService {
	
    // The four services are used only by systemInfo; @Lazy makes Spring inject a proxy that
    // resolves the real bean on first use, not at startup.
    @Resource
    @Lazy
	private IBpmInfoService bpmInfoService;
    @Resource
    @Lazy
	private IFormInfoService formInfoService;
	@Resource
	@Lazy	
	private IRegService regService;
    @Resource
    @Lazy
	private ISocketService socketService;
	
	
    @ApiOperation(value = "获取结构类型", notes = "获取结构类型")
    @Override
    public APIResult<StruType[]> findCategoryType() {
		APIResult<StruType[]> result = new APIResult<>();
		try {
			// values() returns every constant in declaration order, as a new array on each call.
			StruType[] types = StruType.values();
			result.setData(types);
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_CAT_TYPE.getCode(), StateEnum.ERROR_CAT_TYPE.getText(), e);
		}
		return result;
    }

    @ApiOperation(value = "获取第三方状态类型", notes = "获取第三方状态类型")
	@Override
	public APIResult<List<ClientStatus>> findClientStatus() {
		APIResult<List<ClientStatus>> result = new APIResult<>();
		try {
			List<ClientStatus> clientStatus = ClientStatus.getValidStatuses();
			result.setData(clientStatus);
		} catch (Exception e) {
			// The client status, scope, grant type, API grant type and API scope lookups all
			// report failures as ERROR_SYSTEM_AUTH, so the error code alone does not show which
			// lookup failed.
			setExceptionResult(result, StateEnum.ERROR_SYSTEM_AUTH.getCode(), StateEnum.ERROR_SYSTEM_AUTH.getText(), e);
		}
		return result;
	}

	@Override
	@ApiOperation(value = "获取第三方授权作用域枚举值", notes = "获取第三方授权作用域枚举值")
	public APIResult<List<Scope>> findScopes() {
		APIResult<List<Scope>> result = new APIResult<>();
		try {
			List<Scope> scopeStatuses = Scope.getValidStatuses();
			result.setData(scopeStatuses);
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_SYSTEM_AUTH.getCode(), StateEnum.ERROR_SYSTEM_AUTH.getText(), e);
		}
		return result;
	}

	@Override
	@ApiOperation(value = "获取第三方授权授权类型", notes = "获取第三方授权授权类型")
	public APIResult<List<GrantType>> findGrantTypes() {
		APIResult<List<GrantType>> result = new APIResult<>();
		try {
			List<GrantType> grantTypes = GrantType.getValidStatuses();
			result.setData(grantTypes);
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_SYSTEM_AUTH.getCode(), StateEnum.ERROR_SYSTEM_AUTH.getText(), e);
		}
		return result;
	}

	@ApiOperation(value = "获取API授权类型", notes = "获取API授权类型")
	@Override
	public APIResult<List<ApiGrantType>> findApiGrantTypes() {
		APIResult<List<ApiGrantType>> result = new APIResult<>();
		try {
			List<ApiGrantType> grantTypes = ApiGrantType.list();
			result.setData(grantTypes);
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_SYSTEM_AUTH.getCode(), StateEnum.ERROR_SYSTEM_AUTH.getText(), e);
		}
		return result;
	}

	@Override
	@ApiOperation(value = "获取Api授权类型", notes = "获取第三方授权授权类型")
	public APIResult<List<ApiScope>> findApiScope() {
		APIResult<List<ApiScope>> result = new APIResult<>();
		try {
			List<ApiScope> apiScopes = ApiScope.list();
			result.setData(apiScopes);
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_SYSTEM_AUTH.getCode(), StateEnum.ERROR_SYSTEM_AUTH.getText(), e);
		}
		return result;
	}
	@Override
	@ApiOperation(value = "获取公告状态", notes = "获取公告状态")
	public APIResult<List<NewsStatus>> findNewsStatus(){
		APIResult<List<NewsStatus>> result = new APIResult<>();
		try {
			List<NewsStatus> newsStatuses = NewsStatus.getValidStatuses();
			result.setData(newsStatuses);
		} catch (Exception e) {
			// News status failures use their own ERROR_NEWS code, unlike the auth-related lookups
			// above.
			setExceptionResult(result, StateEnum.ERROR_NEWS.getCode(), StateEnum.ERROR_NEWS.getText(), e);
		}
		return result;
	}

	@Override
	@ApiOperation(value = "获取系统参数", notes = "获取系统参数")
	public APIResult<Map<String, Object>> systemInfo() {
		APIResult<Map<String,Object>> result = new APIResult<>();
		try {
			Map<String,Object> info = new HashMap<>();
			// No default is passed here, unlike tenantKeyLength below, which falls back to 6 when
			// db.tenant.key.length is not configured.
			info.put("maxUploadSize", AppUtil.getProperty("file.maxUploadSize",Long.class));
			info.put("tenantKeyLength", AppUtil.getProperty("db.tenant.key.length",Integer.class,6));
			// The IP is read from the current request, so this method depends on being called
			// within a request.
			info.put("ip", RequestUtil.getIpAddr(getRequest()));
			
			// The local entries go in first, and each putAll then overwrites matching keys, so
			// order decides who wins: if both the BPM and form services return a key "x", the form
			// value is kept, and any service key named "ip" replaces the local IP.
			APIResult<Map<String,Object>> binfoResult = bpmInfoService.systemInfo();
			// A non-success result is skipped silently and the other sources still contribute, but
			// an exception thrown by any of these calls jumps to the catch and the whole response
			// becomes an error.
			if(binfoResult.isSuccess()){
				info.putAll(binfoResult.getData());
			}
			
			APIResult<Map<String,Object>> finfoResult = formInfoService.systemInfo();
			if(finfoResult.isSuccess()){
				info.putAll(finfoResult.getData());
			}
			
			APIResult<Map<String,Object>> rinfoResult = regService.systemInfo();
			if(rinfoResult.isSuccess()){
				info.putAll(rinfoResult.getData());
			}
			
			APIResult<Boolean> sinfoResult = socketService.enabled();
			if(sinfoResult.isSuccess()){
				// The socket service adds its Boolean flag under socketEnabled, plus every
				// variable attached to its result.
				info.put("socketEnabled", sinfoResult.getData());
				info.putAll(sinfoResult.getVariables());
			}

			result.setData(info);
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_SYSTEM_RESOURCES.getCode(), StateEnum.ERROR_SYSTEM_RESOURCES.getText(), e);
		}
		return result;
	}
}
