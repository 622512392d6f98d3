/*
 * Contract returning system information as a map inside an APIResult.
 */
package com.lc.ibps.cloud.oauth.server.provider;

import java.util.Map;

import com.lc.ibps.cloud.entity.APIResult;

public interface IRegService {
	APIResult<Map<String, Object>> systemInfo();
}
