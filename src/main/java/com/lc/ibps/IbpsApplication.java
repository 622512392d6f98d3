/*
 * Starts the Spring Boot application and registers the cache manager that repository reads by
 * primary key go through.
 */
package com.lc.ibps;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.cache.CacheManager;
import org.springframework.cache.concurrent.ConcurrentMapCacheManager;
import org.springframework.context.annotation.Bean;

/**
 * 启动类：组织与公共模块的服务。
 */
@SpringBootApplication
public class IbpsApplication {

	public static void main(String[] args) {
		SpringApplication.run(IbpsApplication.class, args);
	}

	/** 仓库按主键读取的缓存，每表一个区域 */
	@Bean
	public CacheManager cacheManager() {
		// With no cache names given, a cache is created on first request, so each table gets its
		// own unbounded in-memory map with no expiry.
		return new ConcurrentMapCacheManager();
	}
}
