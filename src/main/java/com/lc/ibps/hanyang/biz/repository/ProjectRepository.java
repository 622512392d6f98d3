/*
 * Repository for projects, bound to the IBPS_PROJECT table, that adds a lookup by id running its
 * own SQL.
 */
package com.lc.ibps.hanyang.biz.repository;

import java.util.Map;

import org.springframework.stereotype.Repository;

import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.hanyang.persistence.entity.ProjectPo;

/**
 * 项目的仓库。
 */
@Repository
public class ProjectRepository extends AbstractRepository<ProjectPo> {

	public ProjectRepository() {
		super(ProjectPo.class, "IBPS_PROJECT");
	}

	/** 直接读库（不经缓存） */
	public ProjectPo getReal(String id) {
		// The :id parameter is bound from the map, and Map.of throws NullPointerException on a
		// null id.
		return getBySql("SELECT * FROM IBPS_PROJECT WHERE ID_ = :id", Map.of("id", id));
	}
}
