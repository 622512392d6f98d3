/*
 * Maps each operation outcome to a numeric code and a default Chinese message: 200 for success and
 * 600000 to 600025 for failures.
 */
package com.lc.ibps.api.base.constants;

public enum StateEnum {
	SUCCESS(200, "成功"),
	ERROR(600000, "操作失败"),
	ERROR_CAT_TYPE(600001, "获取分类类型失败"),
	ERROR_COMMON_SCRIPT(600002, "常用脚本操作失败"),
	ERROR_EMPLOYEE(600003, "员工操作失败"),
	ERROR_EMPLOYEE_UNKOWN(600004, "员工不存在"),
	ERROR_ENTITY(600005, "参与者实体操作失败"),
	ERROR_ENTITY_NO_ID_THAT_MATCHES_THE_ATTRIBUTE(600006, "没有与属性条件匹配的实体"),
	ERROR_NEWS(600007, "获取公告状态失败"),
	ERROR_ORG(600008, "组织操作失败"),
	ERROR_ORGAUTH(600009, "分级管理操作失败"),
	/**
	 * Texts containing %s are templates that must be filled before display; this one takes a
	 * single value.
	 */
	ERROR_PARTY_PARAMETER_EMPTY(600010, "参数%s不能为空"),
	ERROR_RELATION(600011, "参与者关系操作失败"),
	ERROR_ROLE(600012, "角色操作失败"),
	ERROR_SCRIPT_INFO(600013, "脚本信息操作失败"),
	ERROR_SYSTEM_AUTH(600014, "授权信息操作失败"),
	ERROR_SYSTEM_INCORRECT(600015, "类%s不存在"),
	ERROR_SYSTEM_METHOD_NAME_RETURN_TYPE_DOES_NOT_EXIST(600016, "方法%s（返回类型%s）不存在"),
	ERROR_SYSTEM_OBJECT_DOES_NOT_EXIST(600017, "对象%s不存在"),
	ERROR_SYSTEM_PARAMETER_TYPE_INCORRECT(600018, "参数类型%s不存在"),
	ERROR_SYSTEM_RESOURCES(600019, "获取系统参数失败"),
	ERROR_SYSTEM_RETURN_TYPE_INCORRECT(600020, "返回类型%s不存在"),
	/**
	 * Takes two values in order: the configured return type, then the actual one.
	 */
	ERROR_SYSTEM_RETURN_TYPE_MISMATCH(600021, "返回类型不匹配：配置为%s，实际为%s"),
	ERROR_SYSTEM_RIGHTSCONFIG(600022, "权限配置操作失败"),
	ERROR_SYSTEM_SECURITY(600023, "密码安全设置操作失败"),
	ERROR_SYSTEM_SUBSYSTEM(600024, "子系统操作失败"),
	ILLEGAL_VALIDATE(600025, "校验不通过");

	/**
	 * Codes rise by one from 600000 with no gaps, so the next free code is 600026.
	 */
	private final int code;
	private final String text;

	StateEnum(int code, String text) {
		this.code = code;
		this.text = text;
	}

	public int getCode() {
		return code;
	}

	public String getText() {
		return text;
	}
}
