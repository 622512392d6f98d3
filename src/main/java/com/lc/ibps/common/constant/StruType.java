/*
 * Structure types list and tree, each with a key and a label, written as objects of both through
 * JsonFormat OBJECT.
 */
package com.lc.ibps.common.constant;

import com.fasterxml.jackson.annotation.JsonFormat;

@JsonFormat(shape = JsonFormat.Shape.OBJECT)
public enum StruType {
	LIST("list", "列表"),
	TREE("tree", "树形");

	private final String key;
	private final String label;

	StruType(String key, String label) {
		this.key = key;
		this.label = label;
	}

	public String getKey() {
		return key;
	}

	public String getLabel() {
		return label;
	}
}
