/*
 * Access scopes read, write and all, each with a key and a Chinese label.
 */
package com.lc.ibps.auth.constants;

import java.util.Arrays;
import java.util.List;

import com.fasterxml.jackson.annotation.JsonFormat;

/**
 * Written to JSON as an object with key and label fields.
 */
@JsonFormat(shape = JsonFormat.Shape.OBJECT)
public enum Scope {
	READ("read", "读"),
	WRITE("write", "写"),
	ALL("all", "全部");

	private final String key;
	private final String label;

	Scope(String key, String label) {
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
	 * Returns all three constants in declaration order as a fixed-size list.
	 */
	public static List<Scope> getValidStatuses() {
		return Arrays.asList(values());
	}
}
