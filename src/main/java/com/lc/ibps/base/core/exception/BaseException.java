package com.lc.ibps.base.core.exception;

/**
 * 带状态码的业务异常；消息按 String.format 填入参数。没有状态码时由调用处给出。
 */
public class BaseException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	private final Integer code;

	public BaseException(String message) {
		super(message);
		this.code = null;
	}

	public BaseException(int code, String message) {
		super(message);
		this.code = code;
	}

	public BaseException(int code, String message, Object... args) {
		super(args == null || args.length == 0 ? message : String.format(message, args));
		this.code = code;
	}

	public Integer getCode() {
		return code;
	}
}
