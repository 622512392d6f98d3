/*
 * Employee attributes, each bound to a string key read by getKey; note that MAIL uses the key
 * email.
 */
package com.lc.ibps.common.constant;

public enum EmployeeVar {
	ID("id"),
	NAME("name"),
	PHOTO("photo"),
	MOBILE("mobile"),
	MAIL("email"),
	WECHAT("wechat"),
	DING_TALK("dingTalk");

	private final String key;

	EmployeeVar(String key) {
		this.key = key;
	}

	public String getKey() {
		return key;
	}
}
