/*
 * JSON helpers over one shared ObjectMapper with default settings: reading into lists and maps,
 * writing strings, and classifying text as empty, array or object.
 */
package com.lc.ibps.base.core.util;

import java.util.List;
import java.util.Map;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * JSON 工具。
 */
public class JacksonUtil {

	/**
	 * An ObjectMapper is thread-safe once configured, so one static instance serves every call.
	 */
	private static final ObjectMapper MAPPER = new ObjectMapper();

	/**
	 * Unlike toMap, this passes JsonProcessingException on to the caller.
	 */
	public static <T> List<T> getDTOList(String json, Class<T> cls) throws JsonProcessingException {
		return MAPPER.readValue(json, MAPPER.getTypeFactory().constructCollectionType(List.class, cls));
	}

	/** null、空白、"null"、空数组、空对象、空集合为空 */
	public static boolean isEmpty(Object o) {
		if (o instanceof String) {
			String s = ((String) o).trim();
			// Text is trimmed first, so " [] " and " null " are empty, while "[ ]" with an inner
			// space and "0" are not.
			return s.isEmpty() || "null".equals(s) || "[]".equals(s) || "{}".equals(s);
		}
		return BeanUtils.isEmpty(o);
	}

	public static boolean isNotEmpty(Object o) {
		return !isEmpty(o);
	}

	public static boolean isJsonArray(String s) {
		JsonNode node = read(s);
		// Unparseable or blank text gives false rather than an exception; "[1," is not an array.
		return node != null && node.isArray();
	}

	public static boolean isNotJsonArray(String s) {
		return !isJsonArray(s);
	}

	public static boolean isJsonObject(String s) {
		JsonNode node = read(s);
		return node != null && node.isObject();
	}

	/**
	 * A null object gives null, not the text "null".
	 */
	public static String toJsonString(Object o) {
		if (o == null) {
			return null;
		}
		try {
			return MAPPER.writeValueAsString(o);
		} catch (JsonProcessingException e) {
			throw new IllegalArgumentException(e);
		}
	}

	public static Map<String, Object> toMap(String json) {
		try {
			// Nested objects come back as maps and arrays as lists; text whose root is not an
			// object fails with IllegalArgumentException.
			return MAPPER.readValue(json, new TypeReference<Map<String, Object>>() {
			});
		} catch (JsonProcessingException e) {
			throw new IllegalArgumentException(e);
		}
	}

	private static JsonNode read(String s) {
		// Blank text returns early, so isJsonArray and isJsonObject both give false for it.
		if (s == null || s.isBlank()) {
			return null;
		}
		try {
			return MAPPER.readTree(s);
		} catch (JsonProcessingException e) {
			return null;
		}
	}
}
