/*
 * Holds the current tenant id and tenant-admin flag for each thread, so a value set on one thread
 * is seen only by that thread until clear removes both.
 */
package com.lc.ibps.base.saas.context;

/**
 * 当前请求的租户（本线程内）。
 */
public class TenantContext {

	private static final ThreadLocal<String> TENANT_ID = new ThreadLocal<>();
	private static final ThreadLocal<Boolean> TENANT_ADMIN = new ThreadLocal<>();

	public static void setCurrentTenantId(String tenantId) {
		TENANT_ID.set(tenantId);
	}

	public static String getCurrentTenantId() {
		return TENANT_ID.get();
	}

	public static boolean isInTenant() {
		// A null id and an empty id both count as not being in a tenant.
		return TENANT_ID.get() != null && !TENANT_ID.get().isEmpty();
	}

	public static void setTenantAdmin(boolean admin) {
		TENANT_ADMIN.set(admin);
	}

	public static boolean isTenantAdmin() {
		// An unset flag reads as false rather than throwing on unboxing.
		return Boolean.TRUE.equals(TENANT_ADMIN.get());
	}

	public static void clear() {
		TENANT_ID.remove();
		TENANT_ADMIN.remove();
	}
}
