package com.lc.ibps.common.rights.repository;

import org.springframework.stereotype.Repository;

/**
 * 权限配置的仓库（调用方只注入，不调用任何成员）。
 */
@Repository
public class RightsConfigRepository {
}
