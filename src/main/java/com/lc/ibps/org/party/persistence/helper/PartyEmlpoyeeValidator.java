/*
 * Static check run on an employee, throwing OrgException with a message at the first failed rule.
 */
package com.lc.ibps.org.party.persistence.helper;

import com.lc.ibps.api.org.constant.UserStatus;
import com.lc.ibps.api.org.exception.OrgException;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.org.party.persistence.entity.PartyEmployeePo;

/**
 * 员工保存前的校验
 */
public class PartyEmlpoyeeValidator {

	/** 姓名、手机号必填；状态须为 UserStatus 的值 */
	public static void checkNullAndIllegal(PartyEmployeePo po) {
		if (StringUtil.isBlank(po.getName())) {
			throw new OrgException("员工姓名不能为空");
		}
		if (StringUtil.isBlank(po.getMobile())) {
			throw new OrgException("员工手机号不能为空");
		}
		// An empty status passes. A non-empty one must equal some UserStatus value exactly, with a
		// case-sensitive String.equals, or the loop falls through to the exception.
		if (StringUtil.isNotEmpty(po.getStatus())) {
			for (UserStatus status : UserStatus.values()) {
				if (status.getValue().equals(po.getStatus())) {
					return;
				}
			}
			throw new OrgException("非法的员工状态：" + po.getStatus());
		}
	}
}
