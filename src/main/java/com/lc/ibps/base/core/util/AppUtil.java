/*
 * Static bridge to the Spring context: Spring calls setApplicationContext when it creates this
 * component, and the static methods then look up beans and environment properties from code
 * outside the container.
 */
package com.lc.ibps.base.core.util;

import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.stereotype.Component;

/**
 * 取 Spring 容器中的 bean 与配置项。
 */
@Component
public class AppUtil implements ApplicationContextAware {

	/**
	 * Every lookup throws NullPointerException if it runs before Spring has initialized this
	 * component.
	 */
	private static ApplicationContext context;

	@Override
	public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
		context = applicationContext;
	}

	public static <T> T getBean(Class<T> type) {
		// Spring throws if there is no bean of the type or more than one.
		return context.getBean(type);
	}

	/** 没有该名称的 bean 时返回 null */
	public static Object getBean(String beanName) {
		return context.containsBean(beanName) ? context.getBean(beanName) : null;
	}

	public static String getProperty(String key) {
		// Returns null when the key is not set.
		return context.getEnvironment().getProperty(key);
	}

	public static <T> T getProperty(String key, Class<T> type) {
		return context.getEnvironment().getProperty(key, type);
	}

	public static <T> T getProperty(String key, Class<T> type, T def) {
		// def is returned only when the key is absent; a value that cannot be converted to type
		// raises an exception instead.
		return context.getEnvironment().getProperty(key, type, def);
	}
}
