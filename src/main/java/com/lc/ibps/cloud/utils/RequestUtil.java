/*
 * Typed readers over APIRequest parameters, each built on APIRequest.getParameter, so a repeated
 * key yields its first value. Parsing errors surface as exceptions, e.g. getInt throws
 * NumberFormatException for non-numeric text.
 */
package com.lc.ibps.cloud.utils;

import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

import com.lc.ibps.cloud.entity.APIRequest;
import com.lc.ibps.cloud.entity.APIRequestParameter;

/**
 * 读取 APIRequest 的参数。带默认值的读取在参数缺失或为空时取默认值。
 */
public class RequestUtil {

	public static String getString(APIRequest r, String key) {
		return r.getParameter(key);
	}

	public static String getString(APIRequest r, String key, String def) {
		String value = r.getParameter(key);
		// Uses isEmpty, not isBlank: a value of spaces is returned as is, while getBoolean and
		// getInt with a default treat blanks as missing.
		return StringUtils.isEmpty(value) ? def : value;
	}

	public static Boolean getBoolean(APIRequest r, String key) {
		// Boolean.valueOf gives false, never null, for a missing key, and ignores case, so TRUE
		// and true both give true.
		return Boolean.valueOf(r.getParameter(key));
	}

	public static boolean getBoolean(APIRequest r, String key, boolean def) {
		String value = r.getParameter(key);
		return StringUtils.isBlank(value) ? def : Boolean.parseBoolean(value.trim());
	}

	public static int getInt(APIRequest r, String key, int def) {
		String value = r.getParameter(key);
		return StringUtils.isBlank(value) ? def : Integer.parseInt(value.trim());
	}

	/** 逗号分隔的值；参数缺失或为空时为 null */
	public static String[] getStringAryByStr(APIRequest r, String key) {
		String value = r.getParameter(key);
		// Spaces around commas are dropped, so " a , b " gives [a, b].
		return StringUtils.isBlank(value) ? null : value.trim().split("\\s*,\\s*");
	}

	/** 键以 prefix 开头的参数，键去掉前缀 */
	public static Map<String, Object> getMapByProfix(APIRequest r, String prefix) {
		Map<String, Object> map = new LinkedHashMap<>();
		for (APIRequestParameter parameter : r.getParameters()) {
			// Null keys are skipped; with prefix QA^, key QA^name becomes name, and a later
			// duplicate overwrites an earlier one.
			if (parameter.getKey() != null && parameter.getKey().startsWith(prefix)) {
				map.put(parameter.getKey().substring(prefix.length()), parameter.getValue());
			}
		}
		return map;
	}
}
