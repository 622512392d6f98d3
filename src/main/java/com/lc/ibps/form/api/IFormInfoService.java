/*
 * Single-call contract that returns system information as a string-keyed map wrapped in APIResult.
 */
package com.lc.ibps.form.api;

import java.util.Map;

import com.lc.ibps.cloud.entity.APIResult;

public interface IFormInfoService {
	APIResult<Map<String, Object>> systemInfo();
}
