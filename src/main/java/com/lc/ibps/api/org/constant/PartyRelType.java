/*
 * Kinds of party relation, each identified by a string key.
 */
package com.lc.ibps.api.org.constant;

public enum PartyRelType {
	MAIN_POST("mainPost"),
	PRINCIPAL("principal"),
	UNDER("under"),
	ORG_MANAGER("orgManager");

	private final String key;

	PartyRelType(String key) {
		this.key = key;
	}

	public String key() {
		return key;
	}

	/**
	 * Exact, case-sensitive match on the key; an unknown key or null returns null.
	 */
	public static PartyRelType get(String key) {
		for (PartyRelType t : values()) {
			if (t.key.equals(key)) {
				return t;
			}
		}
		return null;
	}
}
