package com.lc.ibps.base.framework.id;

import java.util.concurrent.atomic.AtomicLong;

/**
 * 主键生成：按时间递增的唯一数字串。
 */
public class UniqueIdUtil {

	/**
	 * One counter seeded at class load with the time in milliseconds times 1000 and raised by one
	 * per call, so ids from one JVM are distinct and increasing.
	 */
	private static final AtomicLong LAST = new AtomicLong(System.currentTimeMillis() * 1000);

	public static String getId() {
		return String.valueOf(LAST.incrementAndGet());
	}
}
