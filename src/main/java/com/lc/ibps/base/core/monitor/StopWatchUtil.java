/*
 * Times a series of steps per id on the current thread: initAndStartLocal creates a watch and
 * records its log level, stopAndStartNewLocal closes the running step and opens the next, and
 * stopAndPrintLocal closes the last step, removes both entries and logs the summary. Watches and
 * levels sit in two thread-local maps keyed by id, so every call for one id must come from the
 * same thread.
 */
package com.lc.ibps.base.core.monitor;

import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.event.Level;
import org.springframework.util.StopWatch;

/**
 * 按编号计时（本线程内）：分步计时，结束时按开始时给的日志级别打印。从不抛出异常。
 */
public class StopWatchUtil {

	private static final Logger LOGGER = LoggerFactory.getLogger(StopWatchUtil.class);
	private static final ThreadLocal<Map<String, StopWatch>> WATCHES = ThreadLocal.withInitial(HashMap::new);
	private static final ThreadLocal<Map<String, Level>> LEVELS = ThreadLocal.withInitial(HashMap::new);

	public static void initAndStartLocal(String id, Level level, String step, String task) {
		StopWatch watch = new StopWatch(id);
		// Starting an id that is already in use replaces its watch and level and discards the
		// earlier timing.
		WATCHES.get().put(id, watch);
		LEVELS.get().put(id, level);
		watch.start(step + ":" + task);
	}

	public static void stopAndStartNewLocal(String id, String step, String task) {
		StopWatch watch = WATCHES.get().get(id);
		// An unknown id is ignored, for example one never started on this thread or one already
		// printed.
		if (watch == null) {
			return;
		}
		if (watch.isRunning()) {
			watch.stop();
		}
		watch.start(step + ":" + task);
	}

	public static void stopAndPrintLocal(String id, String step) {
		// Both entries are removed before logging, so finished watches do not stay in the
		// thread-local maps.
		StopWatch watch = WATCHES.get().remove(id);
		Level level = LEVELS.get().remove(id);
		if (watch == null) {
			return;
		}
		if (watch.isRunning()) {
			watch.stop();
		}
		String text = step + " " + watch.prettyPrint();
		// A null level given at start falls back to DEBUG; a timing started at INFO is logged with
		// LOGGER.info.
		switch (level == null ? Level.DEBUG : level) {
		case ERROR: LOGGER.error(text); break;
		case WARN: LOGGER.warn(text); break;
		case INFO: LOGGER.info(text); break;
		case TRACE: LOGGER.trace(text); break;
		default: LOGGER.debug(text);
		}
	}
}
