/*
 * Looks up localized text through the context's MessageSource, using the current thread's locale
 * from LocaleContextHolder.
 */
package com.lc.ibps.base.core.util;

import org.springframework.context.MessageSource;
import org.springframework.context.i18n.LocaleContextHolder;

/**
 * 国际化文本，取自 messages.properties；没有的键返回键本身。
 */
public class I18nUtil {

	public static String getMessage(String key) {
		return getMessage(key, null);
	}

	public static String getMessage(String key, Object[] args) {
		// A null or empty key yields an empty string instead of the key.
		if (key == null || key.isEmpty()) {
			return "";
		}
		return AppUtil.getBean(MessageSource.class).getMessage(key, args, key, LocaleContextHolder.getLocale());
	}
}
