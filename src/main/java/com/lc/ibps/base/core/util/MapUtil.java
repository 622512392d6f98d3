/*
 * Null-tolerant reads from untyped maps.
 */
package com.lc.ibps.base.core.util;

import java.util.Map;

/**
 * Map 取值。
 */
public class MapUtil {

	@SuppressWarnings("rawtypes")
	public static Object get(Map map, String key) {
		return map == null ? null : map.get(key);
	}

	@SuppressWarnings("rawtypes")
	public static <T> T get(Map map, String key, Class<T> type, T def) {
		Object value = get(map, key);
		// A value of the wrong type gives def; asking for Integer when the map holds "5" returns
		// def.
		return type.isInstance(value) ? type.cast(value) : def;
	}

	public static String getString(Map<String, Object> map, String key) {
		Object value = get(map, key);
		// Any non-null value goes through toString, so 5 becomes "5".
		return value == null ? null : value.toString();
	}
}
