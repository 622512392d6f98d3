/*
 * Request for a rights check: type is kept as a plain string, while permissionsMap is keyed by
 * RightsType and holds the id lists that PartyRightsStrategy.hasRights matches against.
 */
package com.lc.ibps.common.vo;

import java.util.List;
import java.util.Map;

import com.lc.ibps.api.common.rights.constants.RightsType;

/**
 * 判断权限的请求：类型、逗号分隔的 id、权限表
 */
public class RightsRequestVo {

	private String type;
	private String rightsId;
	private Map<RightsType, List<String>> permissionsMap;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getRightsId() {
		return rightsId;
	}

	public void setRightsId(String rightsId) {
		this.rightsId = rightsId;
	}

	public Map<RightsType, List<String>> getPermissionsMap() {
		return permissionsMap;
	}

	public void setPermissionsMap(Map<RightsType, List<String>> permissionsMap) {
		this.permissionsMap = permissionsMap;
	}
}
