/*
 * Gives data access to the table IBPS_AUTH_ROLE_SYSTEM that links roles to subsystems. It looks
 * rows up by role or lists role ids by subsystem.
 */
package com.lc.ibps.org.auth.repository;

import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Repository;

import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.org.auth.persistence.entity.RoleSystemPo;

/**
 * 角色与子系统的关联
 */
@Repository
public class RoleSystemRepository extends AbstractRepository<RoleSystemPo> {

	public RoleSystemRepository() {
		super(RoleSystemPo.class, "IBPS_AUTH_ROLE_SYSTEM");
	}

	/** 角色的关联行，没有时为 null */
	public RoleSystemPo getByRoleId(String roleId) {
		// Selects by role id alone. If a role had several links, which row getBySql returns is up
		// to that method.
		return getBySql("SELECT * FROM " + getTable() + " WHERE ROLE_ID_ = :roleId", Map.of("roleId", roleId));
	}

	/** 关联到该子系统的角色ID，没有时为空列表 */
	public List<String> findRoleIDsBySysId(String systemId) {
		// Returns a single column as strings through the inherited named-parameter template, so no
		// entity mapping is involved.
		return jdbcTemplate.queryForList("SELECT ROLE_ID_ FROM " + getTable() + " WHERE SYSTEM_ID_ = :systemId",
				Map.of("systemId", systemId), String.class);
	}
}
