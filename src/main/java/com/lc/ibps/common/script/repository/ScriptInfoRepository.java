/*
 * Repository for script-management records that inherits data access from AbstractRepository,
 * bound to ScriptInfoPo and the IBPS_SCRIPT_INFO table.
 */
package com.lc.ibps.common.script.repository;

import org.springframework.stereotype.Repository;

import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.common.script.persistence.entity.ScriptInfoPo;

/**
 * 脚本管理仓库
 */
@Repository
public class ScriptInfoRepository extends AbstractRepository<ScriptInfoPo> {

	public ScriptInfoRepository() {
		super(ScriptInfoPo.class, "IBPS_SCRIPT_INFO");
	}
}
