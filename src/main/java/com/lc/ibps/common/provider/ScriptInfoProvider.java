/*
 * Offers create, read and delete for stored script entries, plus a reflective check that a
 * script's target method exists. save and remove delegate to the ScriptInfo domain bean, while
 * query and get read through the repository and swap each script's type key for the display name
 * of the matching type in the script category. validation resolves the named class, bean, return
 * type and parameter types, looks the method up by name and parameter types, and compares its
 * declared return type by class name. Every endpoint catches any exception into a script-info
 * error result and sets its own success message otherwise.
 */
package com.lc.ibps.common.provider;

import com.lc.ibps.api.base.constants.StateEnum;
import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.api.common.cat.constants.CategoryConstants;
import com.lc.ibps.base.core.exception.BaseException;
import com.lc.ibps.base.core.exception.NotRequiredI18nException;
import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.I18nUtil;
import com.lc.ibps.base.core.util.JacksonUtil;
import com.lc.ibps.base.core.util.MapUtil;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.base.framework.request.signature.annotation.Signature;
import com.lc.ibps.cloud.entity.APIPageList;
import com.lc.ibps.cloud.entity.APIRequest;
import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.cloud.provider.GenericProvider;
import com.lc.ibps.common.api.IScriptInfoMgrService;
import com.lc.ibps.common.api.IScriptInfoService;
import com.lc.ibps.common.cat.persistence.entity.TypePo;
import com.lc.ibps.common.cat.repository.TypeRepository;
import com.lc.ibps.common.script.domain.ScriptInfo;
import com.lc.ibps.common.script.persistence.entity.ScriptInfoPo;
import com.lc.ibps.common.script.repository.ScriptInfoRepository;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import io.swagger.annotations.Extension;
import io.swagger.annotations.ExtensionProperty;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;
import org.springframework.util.ClassUtils;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * 脚本管理
 * 
 * 
 */
@Api(tags = { "脚本管理" }, value = "脚本管理")
@Service
public class ScriptInfoProvider extends  GenericProvider implements IScriptInfoService, IScriptInfoMgrService {
	
	@Resource
	@Lazy
    private ScriptInfoRepository scriptInfoRepository;
    @Resource
    @Lazy
    private TypeRepository typeRepository;
    // Domain bean that performs the writes; reads in this class go straight to the repository.
    @Resource
    @Lazy
    private ScriptInfo scriptInfo;

	@ApiOperation(value = "保存脚本管理", notes = "保存脚本管理", extensions = { @Extension(properties = { @ExtensionProperty(name = "submitCtrl", value = "Y")}) })
	@Override
	@Signature
	public APIResult<Void> save(@ApiParam(name = "request", value = "传入查询请求json字符串", required = true) @RequestBody(required = true) ScriptInfoPo scriptInfoPo) {
		APIResult<Void> result = new APIResult<Void>();
		try {
			if(logger.isDebugEnabled()){
                logger.debug("com.lc.ibps.common.provider.ScriptInfoProvider.save()--->scriptInfoPo={}",scriptInfoPo.toString());
            }
			// Persistence is left wholly to the domain bean; any exception it throws becomes the
			// error result in the catch below.
			scriptInfo.save(scriptInfoPo);
			result.setMessage(I18nUtil.getMessage("com.lc.ibps.common.provider.ScriptInfoProvider.save"));
		} catch (Exception e) {
			setExceptionResult(result,StateEnum.ERROR_SCRIPT_INFO.getCode(), StateEnum.ERROR_SCRIPT_INFO.getText(), e);
		}
		return result;
	}

	@ApiOperation(value = "查询脚本管理列表", notes = "查询脚本管理列表")
	@Override
	public APIResult<APIPageList<ScriptInfoPo>> query(@ApiParam(name = "request", value = "传入查询请求json字符串", required = true) @RequestBody(required = true) APIRequest request) {
		APIResult<APIPageList<ScriptInfoPo>> result = new APIResult<APIPageList<ScriptInfoPo>>();
		try {
			if(logger.isDebugEnabled()){
                logger.debug("com.lc.ibps.common.provider.ScriptInfoProvider.query()--->params={}",BeanUtils.isNotEmpty(request.getParameters())? request.getParameters().toString():"");
            }
			// getQueryFilter turns the request's parameters into the filter handed to the
			// repository.
			QueryFilter queryFilter = getQueryFilter(request);
			List<ScriptInfoPo> scriptInfoList=scriptInfoRepository.query(queryFilter);
			// Type names are swapped in before wrapping, so the page carries display names rather
			// than type keys.
			replaceCatTypeName(scriptInfoList);
			APIPageList<ScriptInfoPo> resultList = getAPIPageList(scriptInfoList);
			result.setData(resultList);
			result.setMessage(I18nUtil.getMessage("com.lc.ibps.common.provider.ScriptInfoProvider.query"));
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_SCRIPT_INFO.getCode(), StateEnum.ERROR_SCRIPT_INFO.getText(), e);
		}
		return result;
	}

	@ApiOperation(value = "查询脚本管理", notes = "查询脚本管理")
	@Override
	public APIResult<ScriptInfoPo> get(@ApiParam(name = "scriptInfoId", value = "脚本管理id", required = true) @RequestParam(name = "scriptInfoId", required = true) String scriptInfoId) {
		APIResult<ScriptInfoPo> result = new APIResult<ScriptInfoPo>();
		try {
			if(logger.isDebugEnabled()){
				logger.debug("com.lc.ibps.common.provider.ScriptInfoProvider.get()--->scriptInfoId={}",scriptInfoId.toString());
			}
			// An unknown id leaves data null while still setting the success message.
			ScriptInfoPo scriptInfo= scriptInfoRepository.get(scriptInfoId);
			if(null != scriptInfo){
				// Looks up only the one type whose key matches; if none matches, the script keeps
				// its raw type key.
				TypePo type = typeRepository.getByCategoryKeyAndTypeKey(CategoryConstants.CAT_SCRIPT.key() , scriptInfo.getType());
				if (null != type) {
					scriptInfo.setType(type.getName());
				}
			}
			result.setData(scriptInfo);
			result.setMessage(I18nUtil.getMessage("com.lc.ibps.common.provider.ScriptInfoProvider.get"));
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_SCRIPT_INFO.getCode(), StateEnum.ERROR_SCRIPT_INFO.getText(), e);
		}
		return result;
	}

	@ApiOperation(value = "批量删除脚本管理", notes = "批量删除脚本管理", extensions = { @Extension(properties = { @ExtensionProperty(name = "submitCtrl", value = "Y")}) })
	@Override
	@Signature
	public APIResult<Void> remove(@ApiParam(name = "scriptInfoIds", value = "脚本管理id数组", required = true) @RequestParam(name = "scriptInfoIds", required = true) String[] scriptInfoIds) {
		APIResult<Void> result = new APIResult<Void>();
		try {
			if(logger.isDebugEnabled()){
                logger.debug("com.lc.ibps.common.provider.ScriptInfoProvider.remove()--->scriptInfoIds={}",Arrays.toString(scriptInfoIds));
            }
			// All ids go to the domain bean in one call.
			scriptInfo.deleteByIds(scriptInfoIds);
			result.setMessage(I18nUtil.getMessage("com.lc.ibps.common.provider.ScriptInfoProvider.remove"));
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_SCRIPT_INFO.getCode(), StateEnum.ERROR_SCRIPT_INFO.getText(), e);
		}
		return result;
	}

	// Each failed check below throws inside the try and is turned into an error result by the
	// catch; success sets only a message.
	@ApiOperation(value = "校验方法一致性", notes = "校验方法一致性")
	@Override
	public APIResult<Void> validation(@ApiParam(name = "className", value = "类名", required = true) @RequestParam(name = "className", required = true) String className, 
			                                   @ApiParam(name = "methodName", value = "方法名", required = true) @RequestParam(name = "methodName", required = true) String methodName, 
			                                   @ApiParam(name = "classInsName", value = "", required = true) @RequestParam(name = "classInsName", required = true) String classInsName, 
			                                   @ApiParam(name = "returnType", value = "返回类型", required = true) @RequestParam(name = "returnType", required = true) String returnType, 
			                                   @ApiParam(name = "argument", value = "脚本管理参数数组", required = false) @RequestParam(name = "argument", required = false) String argument) {
		APIResult<Void> result = new APIResult<Void>();
		try {
			if(logger.isDebugEnabled()){
                logger.debug("com.lc.ibps.common.provider.ScriptInfoProvider.validation()--->className={}, methodName={}, classInsName={}, returnType={}, argument={}",className, methodName, classInsName, returnType, argument);
            }
			// Missing fields are collected rather than failing on the first, each message followed
			// by "|"; with className and returnType both empty the text becomes "<className
			// message>|<returnType message>" once the trailing bar is cut.
			StringBuilder errorMessage = new StringBuilder();
			if(StringUtil.isEmpty(className)){
				errorMessage.append(I18nUtil.getMessage("com.lc.ibps.common.provider.ScriptInfoProvider.error.className")).append("|");
			}
			if(StringUtil.isEmpty(methodName)){
				errorMessage.append(I18nUtil.getMessage("com.lc.ibps.common.provider.ScriptInfoProvider.error.methodName")).append("|");
			}
			if(StringUtil.isEmpty(classInsName)){
				errorMessage.append(I18nUtil.getMessage("com.lc.ibps.common.provider.ScriptInfoProvider.error.classInsName")).append("|");
			}
			if(StringUtil.isEmpty(returnType)){
				errorMessage.append(I18nUtil.getMessage("com.lc.ibps.common.provider.ScriptInfoProvider.error.returnType")).append("|");
			}
			if(errorMessage.length() > 0) {
				errorMessage.setLength(errorMessage.length() - 1);
				// The joined text is thrown under the validation code, so one response lists every
				// missing field.
				throw new NotRequiredI18nException(StateEnum.ILLEGAL_VALIDATE.getCode(), errorMessage.toString()); 
			}
			Class cls = null;
			try {
				// Class.forName does not resolve primitive names, so className must name a real
				// class; a missing one is rethrown with its name formatted into the message.
				cls = Class.forName(className);
			} catch (ClassNotFoundException e) {
				throw new BaseException(StateEnum.ERROR_SYSTEM_INCORRECT.getCode(),String.format(StateEnum.ERROR_SYSTEM_INCORRECT.getText(), className) ,className);
			}
			// Only the presence of a bean registered under classInsName is checked; an empty
			// result is reported with that bean name.
			Object classIns = AppUtil.getBean(classInsName);
			if(BeanUtils.isEmpty(classIns)){
				throw new BaseException(StateEnum.ERROR_SYSTEM_OBJECT_DOES_NOT_EXIST.getCode(),String.format(StateEnum.ERROR_SYSTEM_OBJECT_DOES_NOT_EXIST.getText(), classInsName),classInsName);
			}
			Class rtcls = null;
			try {
				// Spring's ClassUtils.forName, with null meaning the default class loader, also
				// resolves primitive names such as int and array notation, so return and parameter
				// types may name them.
				rtcls = ClassUtils.forName(returnType, null);
			} catch (ClassNotFoundException e) {
				throw new BaseException(StateEnum.ERROR_SYSTEM_RETURN_TYPE_INCORRECT.getCode(),String.format(StateEnum.ERROR_SYSTEM_RETURN_TYPE_INCORRECT.getText(), returnType),returnType);
			}
			// Stays null when argument is absent or not a JSON array; Class.getMethod treats null
			// parameter types as an empty list, so the lookup then targets a method with no
			// parameters.
			Class<?>[] paramTypeArr = null;
			if (JacksonUtil.isJsonArray(argument)) {
				// Each element is an object whose "paramType" holds a class name, and array order
				// gives parameter order: [{"paramType":"java.lang.String"},{"paramType":"int"}]
				// yields (String, int).
				List<Map> args = JacksonUtil.getDTOList(argument, Map.class);
				paramTypeArr = new Class<?>[args.size()];
				Class paramType = null;
				for (int i =0, ln = args.size(); i < ln; i++) {
					Map<String, Object> arg = args.get(i);
					String paramClassName = MapUtil.getString(arg, "paramType");
					try {
						paramType = ClassUtils.forName(paramClassName, null);
					} catch (ClassNotFoundException e) {
						throw new BaseException(StateEnum.ERROR_SYSTEM_PARAMETER_TYPE_INCORRECT.getCode(),String.format(StateEnum.ERROR_SYSTEM_PARAMETER_TYPE_INCORRECT.getText(), paramClassName),paramClassName);
					}
					paramTypeArr[i] = paramType;
				}
			}
			// Spring's findMethod tries public methods, including inherited ones, first and then
			// declared methods up the class hierarchy, matching parameter types exactly.
			Method method = org.springframework.beans.BeanUtils.findMethod(cls, methodName, paramTypeArr);
			if(BeanUtils.isEmpty(method)){
				throw new BaseException(StateEnum.ERROR_SYSTEM_METHOD_NAME_RETURN_TYPE_DOES_NOT_EXIST.getCode(),String.format(StateEnum.ERROR_SYSTEM_METHOD_NAME_RETURN_TYPE_DOES_NOT_EXIST.getText(), methodName, returnType),methodName, returnType);
			}
			Class rtTypeCls = method.getReturnType();
			// Return types are compared by name, so a declared java.util.ArrayList against a
			// requested java.util.List is a mismatch even though one is assignable to the other.
			if(!rtcls.getName().equals(rtTypeCls.getName())){
				throw new BaseException(StateEnum.ERROR_SYSTEM_RETURN_TYPE_MISMATCH.getCode(),String.format(StateEnum.ERROR_SYSTEM_RETURN_TYPE_MISMATCH.getText(), rtcls.getName(), rtTypeCls.getName()),rtcls.getName(), rtTypeCls.getName());
			}
			result.setMessage(I18nUtil.getMessage("com.lc.ibps.common.provider.ScriptInfoProvider.validation"));
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_SCRIPT_INFO.getCode(), StateEnum.ERROR_SCRIPT_INFO.getText(), e);
		}
		return result;
	}
	
	
	// Loads every type of the script category once and, for each script, replaces its type key
	// with the name of the type whose key matches; a script with no match keeps its key. The list
	// elements are changed in place, costing scripts × types comparisons.
	private void replaceCatTypeName(List<ScriptInfoPo> scriptInfoList){
		List<TypePo> typeList = typeRepository.findByCategoryKey(CategoryConstants.CAT_SCRIPT.key());
		for(ScriptInfoPo scriptInfo : scriptInfoList){
			for(TypePo type : typeList){
				if(type.getTypeKey().equals(scriptInfo.getType())){
					scriptInfo.setType(type.getName());
				}
			}
		}
	}

}
