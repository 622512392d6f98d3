/*
 * Who an interface can be granted to: anonymous callers, clients or accounts, each with a key and
 * a Chinese label.
 */
package com.lc.ibps.auth.constants;

import java.util.Arrays;
import java.util.List;

import com.fasterxml.jackson.annotation.JsonFormat;

/**
 * Object shape makes JSON carry key and label fields instead of the constant name.
 */
@JsonFormat(shape = JsonFormat.Shape.OBJECT)
public enum ApiGrantType {
	ANONYMOUS("anonymous", "匿名"),
	CLIENT("client", "客户端"),
	ACCOUNT("account", "账户");

	private final String key;
	private final String label;

	ApiGrantType(String key, String label) {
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
	 * Returns every constant in declaration order as a fixed-size list.
	 */
	public static List<ApiGrantType> list() {
		return Arrays.asList(values());
	}
}
