/*
 * Participant kinds for rights, each identified by a lower-case key.
 */
package com.lc.ibps.api.common.rights.constants;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

/**
 * 权限的参与者类型；JSON 中（含 Map 的键）读写都用 key
 */
public enum RightsType {
	EMPLOYEE("employee"),
	ORG("org"),
	POSITION("position"),
	ROLE("role"),
	GROUP("group");

	private final String key;

	RightsType(String key) {
		this.key = key;
	}

	@JsonValue
	public String key() {
		return key;
	}

	/**
	 * Scans all five constants in turn; an unknown key or null yields null rather than an
	 * exception.
	 */
	@JsonCreator
	public static RightsType fromKey(String key) {
		for (RightsType t : values()) {
			if (t.key.equals(key)) {
				return t;
			}
		}
		return null;
	}
}
