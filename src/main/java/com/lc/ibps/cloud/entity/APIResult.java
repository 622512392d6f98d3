/*
 * Response envelope holding a state code, message, cause, data and extra variables. A new result
 * starts in the success state, so success needs no setState call, as CacheSystemGenericProvider
 * shows by setting state only on failure.
 */
package com.lc.ibps.cloud.entity;

import java.util.LinkedHashMap;
import java.util.Map;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.lc.ibps.api.base.constants.StateEnum;

/**
 * 接口返回结果：state 为 200 时成功。
 */
public class APIResult<T> {

	private int state = StateEnum.SUCCESS.getCode();
	private String message;
	private String cause;
	private T data;
	/**
	 * LinkedHashMap keeps variables in insertion order; setVariables turns null into a new empty
	 * map so addVariable can always put.
	 */
	private Map<String, Object> variables = new LinkedHashMap<>();

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getCause() {
		return cause;
	}

	public void setCause(String cause) {
		this.cause = cause;
	}

	public T getData() {
		return data;
	}

	public void setData(T data) {
		this.data = data;
	}

	public Map<String, Object> getVariables() {
		return variables;
	}

	public void setVariables(Map<String, Object> variables) {
		this.variables = variables == null ? new LinkedHashMap<>() : variables;
	}

	public void addVariable(String key, Object value) {
		variables.put(key, value);
	}

	@JsonIgnore
	public boolean isSuccess() {
		return state == StateEnum.SUCCESS.getCode();
	}
}
