/*
 * Party kinds with string values; the values are the same as the RightsType keys.
 */
package com.lc.ibps.api.org.constant;

public enum PartyType {
	ORG("org"),
	EMPLOYEE("employee"),
	POSITION("position"),
	ROLE("role"),
	GROUP("group");

	private final String value;

	PartyType(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}
}
