/*
 * Finds the client IP of a servlet request, preferring proxy headers over the socket address.
 */
package com.lc.ibps.base.web.util;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;

/**
 * Web 请求工具。
 */
public class RequestUtil {

	/** 客户端 IP：先看代理头 */
	public static String getIpAddr(HttpServletRequest req) {
		// X-Forwarded-For is tried before X-Real-IP; blank values and the text unknown fall
		// through to the next source.
		for (String header : new String[] { "X-Forwarded-For", "X-Real-IP" }) {
			String ip = req.getHeader(header);
			if (StringUtils.isNotBlank(ip) && !"unknown".equalsIgnoreCase(ip)) {
				// From a chain such as "a, b" only the first entry, a, is kept.
				return ip.split(",")[0].trim();
			}
		}
		return req.getRemoteAddr();
	}
}
