/*
 * Active and inactive organization states, each with a string value.
 */
package com.lc.ibps.api.org.constant;

public enum OrgStatus {
	ACTIVED("actived"),
	INACTIVE("inactive");

	private final String value;

	OrgStatus(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}
}
