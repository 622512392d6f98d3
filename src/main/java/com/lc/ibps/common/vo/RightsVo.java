/*
 * Request to filter a list of raw maps by rights against permissionsMap; the raw Map element type
 * is why the class suppresses rawtypes warnings.
 */
package com.lc.ibps.common.vo;

import java.util.List;
import java.util.Map;

import com.lc.ibps.api.common.rights.constants.RightsType;

/**
 * 按权限过滤的请求：各项可带 rights 列表
 */
@SuppressWarnings("rawtypes")
public class RightsVo {

	private List<Map> rightsList;
	private Map<RightsType, List<String>> permissionsMap;

	public List<Map> getRightsList() {
		return rightsList;
	}

	public void setRightsList(List<Map> rightsList) {
		this.rightsList = rightsList;
	}

	public Map<RightsType, List<String>> getPermissionsMap() {
		return permissionsMap;
	}

	public void setPermissionsMap(Map<RightsType, List<String>> permissionsMap) {
		this.permissionsMap = permissionsMap;
	}
}
