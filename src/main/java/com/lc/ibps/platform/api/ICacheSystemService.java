/*
 * Declares the HTTP contract for reading cache sizes and flushing cache regions. Reads use GET and
 * flushes use POST.
 */
package com.lc.ibps.platform.api;

import java.util.Map;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

import com.lc.ibps.cloud.entity.APIResult;

/**
 * 缓存系统
 */
@RequestMapping("/platform/cacheSystem")
@ResponseBody
public interface ICacheSystemService {

	/**
	 * The map is keyed by region name, and ScriptProvidersTest reads the IBPS_COMMON_SCRIPT entry
	 * from it.
	 */
	@GetMapping("/sizeAll")
	APIResult<Map<String, Long>> sizeAll();

	@GetMapping("/size")
	APIResult<Long> size(String region);

	@PostMapping("/flushAll")
	APIResult<Void> flushAll();

	@PostMapping("/flush")
	APIResult<Void> flush(String region);
}
