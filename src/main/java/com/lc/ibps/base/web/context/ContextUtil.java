/*
 * Keeps the signed-in user, org id, position id and role list for the current thread.
 * setCurrentUser stores all four together and clearAll removes all four, so reads in between see
 * one matching set. Every getter returns null, or false for isSuper, until setCurrentUser has run
 * on the same thread.
 */
package com.lc.ibps.base.web.context;

import java.util.List;

import com.lc.ibps.api.base.model.User;

/**
 * 当前用户及其组织、岗位、角色（本线程内）。
 */
public class ContextUtil {

	private static final ThreadLocal<User> USER = new ThreadLocal<>();
	private static final ThreadLocal<String> ORG_ID = new ThreadLocal<>();
	private static final ThreadLocal<String> POSITION_ID = new ThreadLocal<>();
	private static final ThreadLocal<List<?>> ROLES = new ThreadLocal<>();

	public static void setCurrentUser(User user, String orgId, String positionId, List<?> roles) {
		USER.set(user);
		ORG_ID.set(orgId);
		POSITION_ID.set(positionId);
		ROLES.set(roles);
	}

	public static void clearAll() {
		USER.remove();
		ORG_ID.remove();
		POSITION_ID.remove();
		ROLES.remove();
	}

	public static User getCurrentUser() {
		return USER.get();
	}

	public static String getCurrentUserId() {
		// Returns null when no user is set instead of dereferencing a missing user.
		return USER.get() == null ? null : USER.get().getUserId();
	}

	public static boolean isSuper() {
		// False when no user is set.
		return USER.get() != null && USER.get().isSuper();
	}

	public static String getCurrentOrgId() {
		return ORG_ID.get();
	}

	public static String getCurrentPositionId() {
		return POSITION_ID.get();
	}

	public static List<?> getCurrentRole() {
		return ROLES.get();
	}
}
