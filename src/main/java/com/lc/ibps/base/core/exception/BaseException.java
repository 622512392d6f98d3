/*
 * Unchecked base exception holding a message and an optional Integer status code.
 */
package com.lc.ibps.base.core.exception;

/**
 * 带状态码的业务异常；没有状态码时由调用处给出。
 */
public class BaseException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	/**
	 * Boxed so that a missing code is null rather than 0.
	 */
	private final Integer code;

	public BaseException(String message) {
		super(message);
		this.code = null;
	}

	public BaseException(int code, String message) {
		super(message);
		this.code = code;
	}

	/** message 已填入 args */
	public BaseException(int code, String message, Object... args) {
		this(code, message);
	}

	public Integer getCode() {
		return code;
	}
}
