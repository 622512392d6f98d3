/*
 * Decides API access in two steps. It first resolves the app key, HTTP method, prefix and URI into
 * API ids, then looks for grants of one type on those ids. Neither method returns a value: the
 * answer is written into the caller's APIResult. On an early return the result's data is not set,
 * so whatever the caller put there stands. Each lookup is labelled on the caller's local stop
 * watch under stepId and step.
 */
package com.lc.ibps.platform.provider.service;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

import com.lc.ibps.auth.constants.ApiGrantType;
import com.lc.ibps.auth.persistence.entity.AuthApiGrantPo;
import com.lc.ibps.auth.repository.AuthApiGrantRepository;
import com.lc.ibps.base.core.monitor.StopWatchUtil;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.cloud.entity.APIResult;

/**
 * 接口授权的判断：答案写入传入的 result，各步记在调用方开始的计时上
 */
@Service
public class ApiGrantService {

	@Resource
	private AuthApiGrantRepository authApiGrantRepository;

	/** 找到的接口授予了匿名访问时为 true */
	public void hasAnonymousApiGrant(String appKey, String uri, String httpMethod, String apiPrefix,
			APIResult<Boolean> result, String step, String stepId) {
		List<String> apiIds = authApiGrantRepository.findApiIds(appKey, httpMethod, apiPrefix, uri);
		// With no matching API there is nothing to grant, so the method returns without setting
		// result data.
		if (apiIds.isEmpty()) {
			return;
		}
		StopWatchUtil.stopAndStartNewLocal(stepId, step, "authApiGrantRepository.findGrants");
		// The third argument is null for anonymous grants, where hasApiGrant passes the account or
		// client id instead.
		List<AuthApiGrantPo> grants = authApiGrantRepository.findGrants(apiIds, ApiGrantType.ANONYMOUS.getKey(), null);
		result.setData(BeanUtils.isNotEmpty(grants));
	}

	/** 找到的接口授予了该客户端或该账号时为 true；两者都为空时为 false */
	public void hasApiGrant(String appKey, String uri, String clientId, String account, String httpMethod,
			String apiPrefix, APIResult<Boolean> result, List<AuthApiGrantPo> userAuthApiGrants,
			List<AuthApiGrantPo> clientAuthApiGrants, String step, String stepId) {
		// With neither a client nor an account there is no grantee to match, so the method returns
		// before any database work without setting result data.
		if (StringUtil.isBlank(clientId) && StringUtil.isBlank(account)) {
			return;
		}
		StopWatchUtil.stopAndStartNewLocal(stepId, step, "authApiRepository.getByApiMethodPrefixUri");
		List<String> apiIds = authApiGrantRepository.findApiIds(appKey, httpMethod, apiPrefix, uri);
		if (apiIds.isEmpty()) {
			return;
		}
		// Each grant list is replaced only when its grantee is present; a blank account leaves
		// userAuthApiGrants as the caller passed it. For example, with a blank account and
		// clientId "c1", only the client lookup runs, and the answer is true if that lookup finds
		// a grant or the passed-in user list is not empty.
		if (StringUtil.isNotBlank(account)) {
			StopWatchUtil.stopAndStartNewLocal(stepId, step, "authApiGrantRepository.findGrants:account");
			userAuthApiGrants = authApiGrantRepository.findGrants(apiIds, ApiGrantType.ACCOUNT.getKey(), account);
		}
		if (StringUtil.isNotBlank(clientId)) {
			StopWatchUtil.stopAndStartNewLocal(stepId, step, "authApiGrantRepository.findGrants:client");
			clientAuthApiGrants = authApiGrantRepository.findGrants(apiIds, ApiGrantType.CLIENT.getKey(), clientId);
		}
		// Either kind of grant is enough: an account grant or a client grant makes the answer
		// true.
		result.setData(BeanUtils.isNotEmpty(userAuthApiGrants) || BeanUtils.isNotEmpty(clientAuthApiGrants));
	}
}
