/*
 * Reports entry counts for regions of the Spring CacheManager and clears them, fetching the
 * manager from the bean container on every call. Each public method builds its own APIResult and
 * catches any exception, which fail turns into an error state with the exception message as cause,
 * so callers get a result instead of a thrown error. Region names come from getCacheNames: an
 * unknown name counts as zero entries and is ignored when flushing.
 */
package com.lc.ibps.cloud.provider;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentMap;

import org.springframework.cache.CacheManager;

import com.lc.ibps.api.base.constants.StateEnum;
import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.cloud.entity.APIResult;

/**
 * 缓存系统：各区域（每表一个）的条目数与清空。
 */
public class CacheSystemGenericProvider {

	public static APIResult<Map<String, Long>> sizeAll0() {
		APIResult<Map<String, Long>> result = new APIResult<>();
		try {
			Map<String, Long> sizes = new LinkedHashMap<>();
			for (String region : cacheManager().getCacheNames()) {
				sizes.put(region, size(region));
			}
			result.setData(sizes);
		} catch (Exception e) {
			fail(result, e);
		}
		return result;
	}

	public static APIResult<Long> size0(String region) {
		APIResult<Long> result = new APIResult<>();
		try {
			result.setData(size(region));
		} catch (Exception e) {
			fail(result, e);
		}
		return result;
	}

	public static APIResult<Void> flushAll0() {
		APIResult<Void> result = new APIResult<>();
		try {
			for (String region : cacheManager().getCacheNames()) {
				// A failure on one region stops the loop, so regions after it stay uncleared while
				// the result reports the error.
				cacheManager().getCache(region).clear();
			}
		} catch (Exception e) {
			fail(result, e);
		}
		return result;
	}

	public static APIResult<Void> flush0(String region) {
		APIResult<Void> result = new APIResult<>();
		try {
			// The name check means an unknown region is skipped rather than looked up.
			if (cacheManager().getCacheNames().contains(region)) {
				cacheManager().getCache(region).clear();
			}
		} catch (Exception e) {
			fail(result, e);
		}
		return result;
	}

	private static CacheManager cacheManager() {
		return AppUtil.getBean(CacheManager.class);
	}

	private static long size(String region) {
		return cacheManager().getCacheNames().contains(region)
				? ((ConcurrentMap<?, ?>) cacheManager().getCache(region).getNativeCache()).size() : 0L;
	}

	private static void fail(APIResult<?> result, Exception e) {
		result.setState(StateEnum.ERROR.getCode());
		result.setMessage(StateEnum.ERROR.getText());
		result.setCause(e.getMessage());
	}
}
