/*
 * Persistent entity describing a callable script: the class and instance name to use, the method,
 * its return type, its arguments as JSON text, and the type key that files it under a category.
 */
package com.lc.ibps.common.script.persistence.entity;

import com.lc.ibps.base.framework.persistence.entity.AbstractPo;

/**
 * 脚本管理（表 IBPS_SCRIPT_INFO）：type 为脚本分类类型的键；argument 为参数 JSON 数组 [{paramType}]
 */
public class ScriptInfoPo extends AbstractPo {

	private static final long serialVersionUID = 1L;

	/**
	 * type here is a category key, not a Java type; the method's result type is held in
	 * returnType.
	 */
	private String type;
	private String className;
	private String classInsName;
	private String methodName;
	private String returnType;
	/**
	 * Stored as raw JSON text; nothing here parses or validates it.
	 */
	private String argument;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public String getClassInsName() {
		return classInsName;
	}

	public void setClassInsName(String classInsName) {
		this.classInsName = classInsName;
	}

	public String getMethodName() {
		return methodName;
	}

	public void setMethodName(String methodName) {
		this.methodName = methodName;
	}

	public String getReturnType() {
		return returnType;
	}

	public void setReturnType(String returnType) {
		this.returnType = returnType;
	}

	public String getArgument() {
		return argument;
	}

	public void setArgument(String argument) {
		this.argument = argument;
	}
}
