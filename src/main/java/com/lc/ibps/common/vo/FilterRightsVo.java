/*
 * Request and result holder for filtering data templates and dialog buttons by a user's rights.
 * userId and rightsFilter are inputs, and permissionsMap holds id lists per rights type, in the
 * same shape that RightsStrategy.hasRights reads.
 */
package com.lc.ibps.common.vo;

import java.util.List;
import java.util.Map;

import com.lc.ibps.api.common.rights.constants.RightsType;

/**
 * 按用户权限过滤数据模板与弹出框按钮的请求与结果
 */
public class FilterRightsVo {

	private String userId;
	/**
	 * A primitive boolean, so it is false when never set.
	 */
	private boolean rightsFilter;
	private String dialogsButtons;
	private Map<RightsType, List<String>> permissionsMap;
	private List<DataTemplateTplVo> rightsList;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public boolean isRightsFilter() {
		return rightsFilter;
	}

	public void setRightsFilter(boolean rightsFilter) {
		this.rightsFilter = rightsFilter;
	}

	public String getDialogsButtons() {
		return dialogsButtons;
	}

	public void setDialogsButtons(String dialogsButtons) {
		this.dialogsButtons = dialogsButtons;
	}

	public Map<RightsType, List<String>> getPermissionsMap() {
		return permissionsMap;
	}

	public void setPermissionsMap(Map<RightsType, List<String>> permissionsMap) {
		this.permissionsMap = permissionsMap;
	}

	public List<DataTemplateTplVo> getRightsList() {
		return rightsList;
	}

	public void setRightsList(List<DataTemplateTplVo> rightsList) {
		this.rightsList = rightsList;
	}
}
