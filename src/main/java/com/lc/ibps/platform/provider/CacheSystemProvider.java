/*
 * Exposes cache counts and cache flushing as a service, with each method handing straight to a
 * static helper on CacheSystemGenericProvider and returning that helper's APIResult unchanged, so
 * all counting and clearing happen there. The bean is registered when the property
 * cache.platform.system.enabled is absent or equals "true", and is left out for any other value.
 */
package com.lc.ibps.platform.provider;

import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.cloud.provider.CacheSystemGenericProvider;
import com.lc.ibps.cloud.provider.GenericProvider;
import com.lc.ibps.platform.api.ICacheSystemService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.Map;

import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.stereotype.Service;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * 缓存系统入口
 */
@Api(tags = "缓存系统", value = "缓存系统")
@Service("platformCacheSystemProvider")
@ConditionalOnProperty(prefix = "cache.platform.system", name = "enabled", havingValue = "true", matchIfMissing = true)
public class CacheSystemProvider extends GenericProvider implements ICacheSystemService {

    @Override
    @ApiOperation(value = "查询缓存数量", notes = "查询缓存数量")
    public APIResult<Map<String, Long>> sizeAll() {
        // No argument is passed, so which entries appear in the returned map is decided entirely
        // by the helper.
        return CacheSystemGenericProvider.sizeAll0();
    }

    @Override
    @ApiOperation(value = "查询分区缓存数量", notes = "查询分区缓存数量")
    public APIResult<Long> size(@ApiParam(name = "region", value = "分区名", required = true) @RequestParam(name = "region", required = true) String region) {
        // When this is bound from an HTTP request, region is required, so a request without it is
        // rejected before this line runs.
        return CacheSystemGenericProvider.size0(region);
    }

    @Override
    @ApiOperation(value = "刷新缓存", notes = "刷新缓存")
    public APIResult<Void> flushAll() {
        // Unlike flush, nothing is passed to the helper here, so the helper alone decides the
        // scope of the flush.
        return CacheSystemGenericProvider.flushAll0();
    }

    @Override
    @ApiOperation(value = "刷新缓存", notes = "刷新缓存")
    public APIResult<Void> flush(@ApiParam(name = "region", value = "分区名", required = true) @RequestParam(name = "region", required = true) String region) {
        // The region string goes to the helper as given, with no trimming or checking in this
        // method.
        return CacheSystemGenericProvider.flush0(region);
    }
}
