/*
 * The current user as this code sees it: an id and a superuser flag.
 */
package com.lc.ibps.api.base.model;

/**
 * 当前用户。
 */
public interface User {

	String getUserId();

	boolean isSuper();
}
