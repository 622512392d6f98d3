/*
 * Gives data access to org_user_security and finds the default settings of a tenant. It treats a
 * null and an empty tenant id the same, and when no tenant id is given it falls back to the
 * current tenant from TenantContext.
 */
package com.lc.ibps.org.auth.repository;

import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Repository;

import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.base.saas.context.TenantContext;
import com.lc.ibps.org.auth.persistence.entity.UserSecurityPo;

/**
 * 用户密码安全设置仓库
 */
@Repository
public class UserSecurityRepository extends AbstractRepository<UserSecurityPo> {

	public UserSecurityRepository() {
		super(UserSecurityPo.class, "org_user_security");
	}

	/** 租户的默认设置；租户id为空时取当前租户（不在租户内时为无租户的设置） */
	public UserSecurityPo getDefaultUserSecurity(String tenantId) {
		List<UserSecurityPo> list = findDefaults(StringUtil.isEmpty(tenantId) ? TenantContext.getCurrentTenantId() : tenantId);
		// The query has no ORDER BY, so if several rows are marked default, which one comes first
		// is up to the database.
		return list.isEmpty() ? null : list.get(0);
	}

	/** 当前租户的默认设置 */
	public UserSecurityPo getDefaultUserSecurity() {
		return getDefaultUserSecurity(TenantContext.getCurrentTenantId());
	}

	/** 租户中标为默认的设置（租户id为空：无租户的设置） */
	public List<UserSecurityPo> findDefaults(String tenantId) {
		// COALESCE turns a NULL TENANT_ID_ into '', and a null argument is also bound as ''. For
		// example, findDefaults(null) therefore returns the default rows that have no tenant.
		return findBySql("SELECT * FROM org_user_security WHERE IS_DEFAULT_ = 'Y' AND COALESCE(TENANT_ID_, '') = :tenantId",
				Map.of("tenantId", tenantId == null ? "" : tenantId));
	}
}
