/*
 * Binds SubSystemPo to the table IBPS_AUTH_SUBSYSTEM and adds no queries beyond those inherited
 * from AbstractRepository.
 */
package com.lc.ibps.org.auth.repository;

import org.springframework.stereotype.Repository;

import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.org.auth.persistence.entity.SubSystemPo;

/**
 * 子系统
 */
@Repository
public class SubSystemRepository extends AbstractRepository<SubSystemPo> {

	public SubSystemRepository() {
		super(SubSystemPo.class, "IBPS_AUTH_SUBSYSTEM");
	}
}
