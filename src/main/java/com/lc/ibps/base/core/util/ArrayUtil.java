package com.lc.ibps.base.core.util;

import java.util.Arrays;

/**
 * 数组工具。
 */
public class ArrayUtil {

	/**
	 * Formats an array as text such as [a, b], or the text null for a null array.
	 */
	public static String toString(Object[] arr) {
		return Arrays.toString(arr);
	}
}
