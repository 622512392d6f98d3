/*
 * Names category types by a string key; CAT_SCRIPT has the key SCRIPT_TYPE.
 */
package com.lc.ibps.api.common.cat.constants;

public enum CategoryConstants {
	CAT_SCRIPT("SCRIPT_TYPE");

	private final String key;

	CategoryConstants(String key) {
		this.key = key;
	}

	public String key() {
		return key;
	}
}
