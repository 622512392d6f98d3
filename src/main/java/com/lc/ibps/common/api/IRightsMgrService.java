package com.lc.ibps.common.api;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 权限（写）：提供者没有写操作
 */
@RequestMapping("/common/rights")
@ResponseBody
public interface IRightsMgrService {
}
