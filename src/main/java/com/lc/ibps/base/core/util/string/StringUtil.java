/*
 * Thin wrappers over the Commons Lang StringUtils checks, plus a concatenation helper.
 */
package com.lc.ibps.base.core.util.string;

import org.apache.commons.lang3.StringUtils;

/**
 * 字符串工具。
 */
public class StringUtil {

	/**
	 * Appends each part's text in order; a null part adds the text null, so build("a", null, 1) is
	 * "anull1".
	 */
	public static String build(Object... parts) {
		StringBuilder sb = new StringBuilder();
		for (Object part : parts) {
			sb.append(part);
		}
		return sb.toString();
	}

	/**
	 * Blank means null, empty or whitespace only; empty means only null or zero length.
	 */
	public static boolean isBlank(String s) {
		return StringUtils.isBlank(s);
	}

	public static boolean isNotBlank(String s) {
		return StringUtils.isNotBlank(s);
	}

	public static boolean isEmpty(String s) {
		return StringUtils.isEmpty(s);
	}

	public static boolean isNotEmpty(String s) {
		return StringUtils.isNotEmpty(s);
	}
}
