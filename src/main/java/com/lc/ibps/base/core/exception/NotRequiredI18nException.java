/*
 * Subclass of BaseException whose only constructor requires a status code, so getCode is never
 * null.
 */
package com.lc.ibps.base.core.exception;

/**
 * 消息已是最终文本、无需再国际化的异常。
 */
public class NotRequiredI18nException extends BaseException {

	private static final long serialVersionUID = 1L;

	public NotRequiredI18nException(int code, String message) {
		super(code, message);
	}
}
