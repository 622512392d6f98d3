/*
 * Writes user password-security settings through UserSecurityRepository inside one class-level
 * transaction. A tenant has at most one default setting at a time. setDefault keeps that rule by
 * clearing every current default of the same tenant before marking the chosen one, and the
 * transaction lets the clear and the set commit or roll back together.
 */
package com.lc.ibps.org.auth.domain;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.base.saas.context.TenantContext;
import com.lc.ibps.org.auth.persistence.entity.UserSecurityPo;
import com.lc.ibps.org.auth.repository.UserSecurityRepository;

/**
 * 用户密码安全设置的写操作
 */
@Service
@Transactional
public class UserSecurity {

	@Resource
	private UserSecurityRepository userSecurityRepository;

	/** 无id时新建（新id写回对象，租户为空时取当前租户），否则更新 */
	public void save(UserSecurityPo po) {
		if (StringUtil.isEmpty(po.getId())) {
			// The tenant is filled in only on create. An update keeps whatever tenant the caller
			// sent.
			if (StringUtil.isEmpty(po.getTenantId())) {
				po.setTenantId(TenantContext.getCurrentTenantId());
			}
			userSecurityRepository.create(po);
		} else {
			userSecurityRepository.update(po);
		}
	}

	public void deleteByIds(String[] ids) {
		userSecurityRepository.deleteByIds(ids);
	}

	/** 该设置成为其租户唯一的默认设置 */
	public void setDefault(String id) {
		UserSecurityPo po = userSecurityRepository.get(id);
		// findDefaults returns the chosen row too if it is already default. That row is set to N
		// here and back to Y below, so the end state is still one default.
		for (UserSecurityPo old : userSecurityRepository.findDefaults(po.getTenantId())) {
			old.setIsDefault("N");
			userSecurityRepository.update(old);
		}
		po.setIsDefault("Y");
		userSecurityRepository.update(po);
	}

	/** 按原值保存启用标志 */
	public void setUse(String id, String use) {
		UserSecurityPo po = userSecurityRepository.get(id);
		// No check on the value, so anything besides Y or N is stored as given.
		po.setIsUse(use);
		userSecurityRepository.update(po);
	}
}
