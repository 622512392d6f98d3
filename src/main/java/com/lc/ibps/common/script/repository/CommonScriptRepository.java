/*
 * Repository for common scripts that inherits its data access from AbstractRepository, bound in
 * the constructor to the entity class and the IBPS_COMMON_SCRIPT table.
 */
package com.lc.ibps.common.script.repository;

import org.springframework.stereotype.Repository;

import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.common.script.persistence.entity.CommonScriptPo;

/**
 * 常用脚本仓库
 */
@Repository
public class CommonScriptRepository extends AbstractRepository<CommonScriptPo> {

	public CommonScriptRepository() {
		super(CommonScriptPo.class, "IBPS_COMMON_SCRIPT");
	}
}
