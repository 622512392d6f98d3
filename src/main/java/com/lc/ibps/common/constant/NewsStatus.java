/*
 * News statuses, each with a key and a display label; JsonFormat OBJECT writes each as an object
 * of key and label rather than its name.
 */
package com.lc.ibps.common.constant;

import java.util.Arrays;
import java.util.List;

import com.fasterxml.jackson.annotation.JsonFormat;

@JsonFormat(shape = JsonFormat.Shape.OBJECT)
public enum NewsStatus {
	DRAFT("draft", "草稿"),
	PUBLISH("publish", "已发布"),
	REVOKE("revoke", "已撤销");

	private final String key;
	private final String label;

	NewsStatus(String key, String label) {
		this.key = key;
		this.label = label;
	}

	public String getKey() {
		return key;
	}

	public String getLabel() {
		return label;
	}

	public static List<NewsStatus> getValidStatuses() {
		// Returns all three constants in declaration order as a fixed-size list.
		return Arrays.asList(values());
	}
}
