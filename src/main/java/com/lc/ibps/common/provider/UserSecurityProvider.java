/*
 * Exposes CRUD and state-change endpoints for user password-security settings. Reads go straight
 * to UserSecurityRepository, and writes (save, set default, enable/disable, delete) go through the
 * UserSecurity domain object. Every endpoint builds its own APIResult and logs its input at debug
 * level. Any exception thrown inside the try block is caught and turned into an
 * ERROR_SYSTEM_SECURITY result, so callers check the result's state rather than catching
 * exceptions. Successful writes report a localized message looked up by a key built from this
 * class's name and the method.
 */
package com.lc.ibps.common.provider;

import com.lc.ibps.api.base.constants.StateEnum;
import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.base.core.util.ArrayUtil;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.I18nUtil;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.base.framework.request.signature.annotation.Signature;
import com.lc.ibps.cloud.entity.APIPageList;
import com.lc.ibps.cloud.entity.APIRequest;
import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.cloud.provider.GenericProvider;
import com.lc.ibps.common.api.IUserSecurityMgrService;
import com.lc.ibps.common.api.IUserSecurityService;
import com.lc.ibps.org.auth.domain.UserSecurity;
import com.lc.ibps.org.auth.persistence.entity.UserSecurityPo;
import com.lc.ibps.org.auth.repository.UserSecurityRepository;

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

@Api(tags = "用户密码安全设置", value = "用户密码安全设置")
@Service
public class UserSecurityProvider extends GenericProvider implements IUserSecurityService,IUserSecurityMgrService{

    @Resource
	@Lazy
    private UserSecurityRepository userSecurityRepository;
    
	/**
	 * Write-side dependency: setDefault, setUse, save and remove all delegate here, so the
	 * business rules for these changes live in that object rather than in this provider.
	 */
	@Resource
	@Lazy
	private UserSecurity userSecurity;
	
    /**
     * 动态SQL查询列表数据(org_user_security表)
     *
     * @param request
     *            APIRequest请求对象，参数params传入：序列化json字符串{"filter":"json格式查询过滤条件",
     *            "sort":"{json排序条件}"，"页码":"pageIndex"，"每页条数":"pageLimit"}
     * @return APIResult 通用返回结果参数apiResult.data返回列表信息(对象UserSecurityPo的列表数据)。
     */
	@ApiOperation(value = "用户密码安全设置列表", notes = "用户密码安全设置列表数据")
	@Override
	public APIResult<APIPageList<UserSecurityPo>> query(@ApiParam(name = "request", value = "传入查询请求json字符串", required = true) @RequestBody(required = true) APIRequest request) {
		// The result object is created before the try so that the catch block can fill the same
		// instance with the error code and text.
		APIResult<APIPageList<UserSecurityPo>> result = new APIResult<APIPageList<UserSecurityPo>>();
        try {
			if(logger.isDebugEnabled()) {
				// Parameters are printed only when present; an empty parameter set logs an empty
				// string instead of calling toString on it.
				logger.debug("com.lc.ibps.common.provider.UserSecurityProvider.query()--->params={}", BeanUtils.isNotEmpty(request.getParameters()) ? request.getParameters().toString():"");
			}
            // The inherited helper turns the request's filter, sort and paging parameters into a
            // QueryFilter; the list it returns is then wrapped by getAPIPageList into the page
            // envelope sent back as data.
            QueryFilter queryFilter = getQueryFilter(request);
            List<UserSecurityPo> list = userSecurityRepository.query(queryFilter);
			APIPageList<UserSecurityPo> pageList = getAPIPageList(list);
            result.setData(pageList);
        } catch (Exception e) {
			setExceptionResult(result,StateEnum.ERROR_SYSTEM_SECURITY.getCode(),StateEnum.ERROR_SYSTEM_SECURITY.getText(),e);
        }
		return result;
	}

	/**
	 * 根据主键ID获取(org_user_security表)数据
	 *
	 * @param userSecurityId
	 *            String 主键id
	 * @return APIResult 通用返回结果参数apiResult.data返回bean对象(UserSecurityPo)
	 */
	@ApiOperation(value = "查询", notes = "根据用户安全设置id查询")
	@Override
	public APIResult<UserSecurityPo> get(@ApiParam(name = "userSecurityId", value = "用户安全设置id", required = true) @RequestParam(name = "userSecurityId", required = true) String userSecurityId) {
		APIResult<UserSecurityPo> result = new APIResult<UserSecurityPo>();
		if(logger.isDebugEnabled()){
			logger.debug("com.lc.ibps.common.provider.UserSecurityProvider.get()--->userSecurityId: {}", userSecurityId);
		}
		try {
			// A missing id is passed straight to the repository; whatever it returns, possibly
			// null, becomes the data, and nothing here treats that as an error.
			UserSecurityPo userSecurityPo = userSecurityRepository.get(userSecurityId);
			result.setData(userSecurityPo);
		} catch (Exception e) {
			setExceptionResult(result,StateEnum.ERROR_SYSTEM_SECURITY.getCode(),StateEnum.ERROR_SYSTEM_SECURITY.getText(),e);
		}
		return result;
	}

	/**
	 * 要求该方法实现对(org_user_security)“设置默认”业务请求。
	 *
	 * @param userSecurityId
	 *            String 主键Id
	 * @return APIResult 通用返回结果result元素result.message为返回得错误消息。
	 */
	@Signature
	@ApiOperation(value = "设置默认【用户密码安全设置】", notes = "设置默认【用户密码安全设置】", extensions = {
			@Extension(properties = { @ExtensionProperty(name = "submitCtrl", value = "Y") }) })
	@Override
	public APIResult<Void> setDefault(@ApiParam(name = "userSecurityId", value = "用户安全设置id", required = true) @RequestParam(name = "userSecurityId", required = true) String userSecurityId) {
		APIResult<Void> result = new APIResult<Void>();
		if(logger.isDebugEnabled()){
			logger.debug("com.lc.ibps.common.provider.UserSecurityProvider.setDefault()--->userSecurityId: {}", userSecurityId);
		}
		try {
			// Only the success message is set here; if the domain call throws, the message line is
			// skipped and the result carries the error state instead.
			userSecurity.setDefault(userSecurityId);
			result.setMessage(I18nUtil.getMessage("com.lc.ibps.common.provider.UserSecurityProvider.setDefault"));
		} catch (Exception e) {
			setExceptionResult(result,StateEnum.ERROR_SYSTEM_SECURITY.getCode(),StateEnum.ERROR_SYSTEM_SECURITY.getText(),e);
		}
		return result;
	}

	/**
	 * 要求该方法实现对(org_user_security)“设置启用/禁用”业务请求。
	 *
	 * @param userSecurityId
	 *            String 主键Id
	 * @param use
	 *            String 启用或者禁用
	 * @return APIResult 通用返回结果result元素result.message为返回得错误消息。
	 */
	@Signature
	@ApiOperation(value = "启用/禁用", notes = "设置用户密码安全设置启用/禁用", extensions = {
			@Extension(properties = { @ExtensionProperty(name = "submitCtrl", value = "Y") }) })
	@Override
	public APIResult<Void> setUse(@ApiParam(name = "userSecurityId", value = "用户密码安全设置id", required = true) @RequestParam(name = "userSecurityId", required = true) String userSecurityId,
			@ApiParam(name = "use", value = "启用/禁用", required = true) @RequestParam(name = "use", required = true) String use) {
		APIResult<Void> result = new APIResult<Void>();
		if(logger.isDebugEnabled()){
			logger.debug("com.lc.ibps.common.provider.UserSecurityProvider.setUse()--->userSecurityId: {}, use: {}", userSecurityId, use);
		}
		try {

			// The prefix defaults to the "enable" text, and only the exact string "N" switches it
			// to "disable". For example, "n" or "Y" both produce the enable wording while the raw
			// value is still passed unchanged to setUse.
			String profix = I18nUtil.getMessage("com.lc.ibps.common.provider.UserSecurityProvider.enable");
			if("N".equals(use)){
				profix = I18nUtil.getMessage("com.lc.ibps.common.provider.UserSecurityProvider.disable");
			}
			// The message prefix is worked out before the state change, but it is attached only
			// after setUse returns without throwing.
			userSecurity.setUse(userSecurityId,use);
			
			// The final message is the enable or disable prefix combined with the shared setUse
			// message, so one key serves both actions.
			result.setMessage(StringUtil.build(profix,I18nUtil.getMessage("com.lc.ibps.common.provider.UserSecurityProvider.setUse")));
		} catch (Exception e) {
			setExceptionResult(result,StateEnum.ERROR_SYSTEM_SECURITY.getCode(),StateEnum.ERROR_SYSTEM_SECURITY.getText(),e);
		}
		return result;
	}
	
	/**
	 * 获取默认的用户安全设置
	 *
	 * @param tenantId
	 *            String
	 * @return APIResult 通用返回结果参数apiResult.data返回bean对象(UserSecurityPo)
	 */
	@ApiOperation(value = "获取默认的用户安全设置", notes = "获取默认的用户安全设置")
	@Override
	public APIResult<UserSecurityPo> getDefaultUserSecurity(@ApiParam(name = "tenantId", value = "租户id") @RequestParam(name = "tenantId", required = false) String tenantId) {
		// tenantId is optional; when the client omits it, null is passed through and the
		// repository decides which default applies.
		APIResult<UserSecurityPo> result = new APIResult<UserSecurityPo>();
		if(logger.isDebugEnabled()){
			logger.debug("com.lc.ibps.common.provider.UserSecurityProvider.getDefaultUserSecurity()--->");
		}
		try {
			UserSecurityPo userSecurityPo = userSecurityRepository.getDefaultUserSecurity(tenantId);
			result.setData(userSecurityPo);
		} catch (Exception e) {
			setExceptionResult(result,StateEnum.ERROR_SYSTEM_SECURITY.getCode(),StateEnum.ERROR_SYSTEM_SECURITY.getText(),e);
		}
		return result;
	}

	/**
	 * 保存(org_user_security表)数据
	 *
	 * @param userSecurityPo
	 *            UserSecurityPo 保存对象
	 * @return APIResult 通用返回结果，变量id为保存后的主键。
	 */
	@Signature
	@ApiOperation(value = "保存", notes = "保存用户密码安全设置", extensions = {
			@Extension(properties = { @ExtensionProperty(name = "submitCtrl", value = "Y") }) })
	@Override
	public APIResult<Void> save(@ApiParam(name = "userSecurityPo", value = "用户密码安全设置对象", required = true) @RequestBody(required = true) UserSecurityPo userSecurityPo) {
	    APIResult<Void> result = new APIResult<Void>();
		if(logger.isDebugEnabled()){
			// This debug call runs before the try, so an exception here is not turned into an
			// error result the way failures inside the try are.
			logger.debug("com.lc.ibps.common.provider.UserSecurityProvider.save()--->userSecurityPo: {}", userSecurityPo.toString());
		}
	    try {
			userSecurity.save(userSecurityPo);
	        result.setMessage(I18nUtil.getMessage("com.lc.ibps.common.provider.UserSecurityProvider.save"));
	        // The id is read from the same object after save runs, so any id set on it during
	        // saving is what the client receives in the "id" variable.
	        result.addVariable("id", userSecurityPo.getId());
	    } catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_SYSTEM_SECURITY.getCode(),StateEnum.ERROR_SYSTEM_SECURITY.getText(),e);
	    }
	    return result;
	}

	/**
	 * 根据指定的ID删除数据(org_user_security表)
	 *
	 * @param userSecurityIds
	 *            String[] id标识数组
	 */
	@Signature
	@ApiOperation(value = "删除", notes = "批量删除【用户密码安全设置】记录", extensions = {
			@Extension(properties = { @ExtensionProperty(name = "submitCtrl", value = "Y") }) })
	@Override
	public APIResult<Void> remove(@ApiParam(name = "userSecurityIds", value = "用户密码安全设置ID数组", required = true) @RequestParam(name = "userSecurityIds", required = true) String[] userSecurityIds) {
		APIResult<Void> result = new APIResult<Void>();
		if(logger.isDebugEnabled()){
			logger.debug("com.lc.ibps.common.provider.UserSecurityProvider.remove()--->userSecurityIds: {}", ArrayUtil.toString(userSecurityIds));
		}
		try {
			// The whole id array is handed over in one call; one failure makes the entire request
			// report an error rather than a partial success.
			userSecurity.deleteByIds(userSecurityIds);
			result.setMessage(I18nUtil.getMessage("com.lc.ibps.common.provider.UserSecurityProvider.remove"));
		} catch (Exception e) {
			setExceptionResult(result,StateEnum.ERROR_SYSTEM_SECURITY.getCode(),StateEnum.ERROR_SYSTEM_SECURITY.getText(),e);
		}
		return result;
	}
	
}
