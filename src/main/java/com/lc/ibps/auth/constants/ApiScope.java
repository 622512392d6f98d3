/*
 * Whether an interface is internal or external, each with a key and a Chinese label.
 */
package com.lc.ibps.auth.constants;

import java.util.Arrays;
import java.util.List;

import com.fasterxml.jackson.annotation.JsonFormat;

/**
 * Written to JSON as an object with key and label fields.
 */
@JsonFormat(shape = JsonFormat.Shape.OBJECT)
public enum ApiScope {
	INTERNAL("internal", "内部"),
	EXTERNAL("external", "外部");

	private final String key;
	private final String label;

	ApiScope(String key, String label) {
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
	 * All constants in declaration order, as a fixed-size list.
	 */
	public static List<ApiScope> list() {
		return Arrays.asList(values());
	}
}
