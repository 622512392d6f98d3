package com.lc.ibps.base.core.engine.script;

import java.util.HashMap;
import java.util.Map;

import org.springframework.stereotype.Component;

import groovy.lang.Binding;
import groovy.lang.GroovyShell;

/**
 * 执行 Groovy 脚本，返回其值。
 */
@Component
public class GroovyScriptEngine {

	public Object executeObject(String script, Map<String, Object> vars) {
		return new GroovyShell(new Binding(vars == null ? new HashMap<>() : new HashMap<>(vars))).evaluate(script);
	}
}
