/*
 * Checks a required parameter and raises BaseException when it is missing.
 */
package com.lc.ibps.org.party.builder;

import com.lc.ibps.base.core.exception.BaseException;
import com.lc.ibps.base.core.util.BeanUtils;

/**
 * 参与者参数的校验
 */
public class PartyParamsValidator {

	/** 参数为 null 或空时抛出，消息为 message */
	public static void paramValidateObject(Object param, String message) {
		// What counts as empty is decided by the framework's BeanUtils.isEmpty.
		if (BeanUtils.isEmpty(param)) {
			throw new BaseException(message);
		}
	}
}
