/*
 * Declares the HTTP contract that answers whether a request URI may be called, either anonymously
 * or by a given client or account. Every endpoint is a GET that returns an APIResult wrapping a
 * Boolean. The short forms take only the URI. The /full forms also take an appKey and an optional
 * HTTP method and API prefix, which are the same four inputs ApiGrantService passes to its API-id
 * lookup.
 */
package com.lc.ibps.platform.api;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

import com.lc.ibps.cloud.entity.APIResult;

/**
 * 接口授权
 */
@RequestMapping("/platform/authApiGrant")
@ResponseBody
public interface IAuthApiGrantService {

	@GetMapping("/hasAnonymousApiGrant")
	APIResult<Boolean> hasAnonymousApiGrant(@RequestParam(name = "uri", required = true) String uri);

	/**
	 * clientId and account are both optional here; ApiGrantService.hasApiGrant returns before any
	 * lookup when both are blank.
	 */
	@GetMapping("/hasApiGrant")
	APIResult<Boolean> hasApiGrant(@RequestParam(name = "uri", required = true) String uri,
			@RequestParam(name = "clientId", required = false) String clientId,
			@RequestParam(name = "account", required = false) String account);

	/**
	 * The two hasAnonymousApiGrant overloads share a name but are mapped to different paths, so a
	 * caller selects one by path and the overloads differ only in their parameter lists.
	 */
	@GetMapping("/hasAnonymousApiGrant/full")
	APIResult<Boolean> hasAnonymousApiGrant(@RequestParam(name = "appKey", required = true) String appKey,
			@RequestParam(name = "uri", required = true) String uri,
			@RequestParam(name = "httpMethod", required = false) String httpMethod,
			@RequestParam(name = "apiPrefix", required = false) String apiPrefix);

	@GetMapping("/hasApiGrant/full")
	APIResult<Boolean> hasApiGrant(@RequestParam(name = "appKey", required = true) String appKey,
			@RequestParam(name = "uri", required = true) String uri,
			@RequestParam(name = "clientId", required = false) String clientId,
			@RequestParam(name = "account", required = false) String account,
			@RequestParam(name = "httpMethod", required = false) String httpMethod,
			@RequestParam(name = "apiPrefix", required = false) String apiPrefix);
}
