/*
 * Client states, enabled or disabled, each with a key and a Chinese label.
 */
package com.lc.ibps.auth.constants;

import java.util.Arrays;
import java.util.List;

import com.fasterxml.jackson.annotation.JsonFormat;

@JsonFormat(shape = JsonFormat.Shape.OBJECT)
public enum ClientStatus {
	ENABLED("enabled", "启用"),
	DISABLED("disabled", "禁用");

	private final String key;
	private final String label;

	ClientStatus(String key, String label) {
		this.key = key;
		this.label = label;
	}

	public String getKey() {
		return key;
	}

	public String getLabel() {
		return label;
	}

	/**
	 * Returns every constant, ENABLED and DISABLED, as a fixed-size list in declaration order.
	 */
	public static List<ClientStatus> getValidStatuses() {
		return Arrays.asList(values());
	}
}
