/*
 * Checks Groovy script syntax without running the script.
 */
package com.lc.ibps.base.core.engine.script;

import org.codehaus.groovy.control.CompilationUnit;
import org.codehaus.groovy.control.Phases;
import org.springframework.stereotype.Component;

/**
 * Groovy 脚本：只检查语法，不执行。
 */
@Component
public class GroovyScriptEngine {

	/** 只把脚本解析成语法树（不做语义分析与 AST 变换），不执行；语法错误时抛出异常 */
	public void checkSyntax(String script) {
		CompilationUnit unit = new CompilationUnit();
		// The source name only labels the unit in compiler messages.
		unit.addSource("Script1.groovy", script);
		// Compilation stops before semantic analysis, so a script that parses but names an unknown
		// class still passes.
		unit.compile(Phases.CONVERSION);
	}
}
