/*
 * Empty Spring configuration class that declares no beans.
 */
package com.lc.ibps.cloud.redis.config;

import org.springframework.context.annotation.Configuration;

@Configuration
public class AppConfig {
}
