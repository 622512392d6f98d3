/*
 * Narrows a role query to the current tenant's project: inside a tenant it adds a condition group
 * matching roles whose ID_ is among the project's comma-separated role ids or whose TENANT_ID_
 * equals the current tenant id.
 */
package com.lc.ibps.common.provider;

import com.lc.ibps.api.base.query.FieldRelation;
import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.api.base.query.QueryOP;
import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.base.db.model.DefaultFieldLogic;
import com.lc.ibps.base.saas.context.TenantContext;
import com.lc.ibps.cloud.provider.GenericProvider;
import com.lc.ibps.hanyang.biz.repository.ProjectRepository;
import com.lc.ibps.hanyang.persistence.entity.ProjectPo;

import javax.annotation.Resource;

/**
 * 角色多项目查询处理条件
 */
public class RoleGenericProvider extends GenericProvider {
	
	@Resource
	ProjectRepository repository;
	
	/**
	 * 增加角色查询过滤
	 * @param queryFilter
	 */
	protected void addRoleTenantQueryFilter(QueryFilter queryFilter){
		if(BeanUtils.isNotEmpty(queryFilter) && TenantContext.isInTenant()){
			ProjectRepository repository = AppUtil.getBean(ProjectRepository.class);
			ProjectPo project = repository.getReal(TenantContext.getCurrentTenantId());
			String roles = project.getRoles();
			// Both conditions are joined by OR inside one group, so a project with roles "r1,r2"
			// in tenant t matches ID_ IN (r1,r2) OR TENANT_ID_ = t; with no roles only the tenant
			// condition remains.
			DefaultFieldLogic fieldLogic=new DefaultFieldLogic(FieldRelation.AND);
			if(StringUtil.isNotEmpty(roles)){
				String[] roleIds = roles.split(",");
				fieldLogic.addFilterWithRealValue("ID_", roleIds, roleIds, QueryOP.IN, FieldRelation.OR);
			}
			fieldLogic.addFilterWithRealValue("TENANT_ID_", TenantContext.getCurrentTenantId(),TenantContext.getCurrentTenantId(), QueryOP.EQUAL, FieldRelation.OR);
			queryFilter.addGroup(fieldLogic);
		}
	}
}
