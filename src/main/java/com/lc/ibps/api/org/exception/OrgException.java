/*
 * Organization-module business exception built from its message alone, so getCode returns null.
 */
package com.lc.ibps.api.org.exception;

import com.lc.ibps.base.core.exception.BaseException;

/**
 * 组织模块的业务异常，消息为最终文本。
 */
public class OrgException extends BaseException {

	private static final long serialVersionUID = 1L;

	public OrgException(String message) {
		super(message);
	}
}
