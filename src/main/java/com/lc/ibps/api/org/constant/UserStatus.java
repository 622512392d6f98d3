/*
 * User states, each with a string value and a Chinese label.
 */
package com.lc.ibps.api.org.constant;

import com.fasterxml.jackson.annotation.JsonFormat;

@JsonFormat(shape = JsonFormat.Shape.OBJECT)
public enum UserStatus {
	/**
	 * The value of NORMAL is actived, so compare by getValue rather than by constant name.
	 */
	NORMAL("actived", "正常"),
	DISABLED("disabled", "禁用"),
	LOCKED("locked", "锁定"),
	DELETED("deleted", "已删除");

	private final String value;
	private final String label;

	UserStatus(String value, String label) {
		this.value = value;
		this.label = label;
	}

	public String getValue() {
		return value;
	}

	public String getLabel() {
		return label;
	}
}
