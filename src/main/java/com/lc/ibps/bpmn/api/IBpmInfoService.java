/*
 * Contract returning system information as a map inside an APIResult.
 */
package com.lc.ibps.bpmn.api;

import java.util.Map;

import com.lc.ibps.cloud.entity.APIResult;

public interface IBpmInfoService {
	APIResult<Map<String, Object>> systemInfo();
}
