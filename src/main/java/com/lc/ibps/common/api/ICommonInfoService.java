/*
 * Spring MVC contract for lookups of option lists under /common/commonInfo, each a GET returning
 * an APIResult. @ResponseBody writes every method's return value as the response body.
 */
package com.lc.ibps.common.api;

import java.util.List;
import java.util.Map;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

import com.lc.ibps.auth.constants.ApiGrantType;
import com.lc.ibps.auth.constants.ApiScope;
import com.lc.ibps.auth.constants.ClientStatus;
import com.lc.ibps.auth.constants.GrantType;
import com.lc.ibps.auth.constants.Scope;
import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.common.constant.NewsStatus;
import com.lc.ibps.common.constant.StruType;

/**
 * 常量信息
 */
@RequestMapping("/common/commonInfo")
@ResponseBody
public interface ICommonInfoService {

	@GetMapping("/findCategoryType")
	APIResult<StruType[]> findCategoryType();

	@GetMapping("/findClientStatus")
	APIResult<List<ClientStatus>> findClientStatus();

	@GetMapping("/findScopes")
	APIResult<List<Scope>> findScopes();

	@GetMapping("/findGrantTypes")
	APIResult<List<GrantType>> findGrantTypes();

	@GetMapping("/findApiGrantTypes")
	APIResult<List<ApiGrantType>> findApiGrantTypes();

	@GetMapping("/findApiScope")
	APIResult<List<ApiScope>> findApiScope();

	@GetMapping("/findNewsStatus")
	APIResult<List<NewsStatus>> findNewsStatus();

	@GetMapping("/systemInfo")
	APIResult<Map<String, Object>> systemInfo();
}
