/*
 * Reads orgs as IBPS_PARTY_ORG rows joined to their IBPS_PARTY_ENTITY rows, hides rows whose
 * DELETED_ is not 0, and maintains org status, sort numbers and role links. List reads go through
 * orgs, which appends a condition and the SORT_, ID_ order to the shared SELECT. Uniqueness checks
 * go through exists, which runs the same query without the order and only tests for a row.
 * Deletion is either physical, where deleteWithLinks clears role links and attribute values first,
 * or logical via markDeleted; canDelete and canLogicDelete run the same checks.
 */
package com.lc.ibps.org.party.repository;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Repository;

import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.api.org.exception.OrgException;
import com.lc.ibps.base.framework.id.UniqueIdUtil;
import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.org.party.persistence.entity.PartyOrgPo;

/**
 * 组织的仓库。读出的组织带实体表的名称、上级与路径；逻辑删除的组织不读出。
 */
@Repository
public class PartyOrgRepository extends AbstractRepository<PartyOrgPo> {

	/** 组织与实体的连接，其后接 " AND …" 条件 */
	private static final String COLUMNS = "SELECT E.*, O.ORG_ALIAS_, O.CREDIT_CODE_, O.SORT_, O.LEVEL_ID_, O.STATUS_, O.DELETED_";
	private static final String FROM = " FROM IBPS_PARTY_ORG O JOIN IBPS_PARTY_ENTITY E ON E.ID_ = O.ID_";
	private static final String SELECT = COLUMNS + FROM + " WHERE O.DELETED_ = 0";
	private static final String ORDER = " ORDER BY O.SORT_, O.ID_";

	public PartyOrgRepository() {
		super(PartyOrgPo.class, "IBPS_PARTY_ORG");
	}

	private List<PartyOrgPo> orgs(String condition, Map<String, ?> params) {
		return findBySql(SELECT + condition + ORDER, params);
	}

	private boolean exists(String condition, Map<String, ?> params) {
		// Runs the SELECT through jdbcTemplate without ORDER, since only the presence of a row
		// matters.
		return !jdbcTemplate.queryForList(SELECT + condition, params).isEmpty();
	}

	@Override
	public List<PartyOrgPo> query(QueryFilter filter) {
		// The joined SELECT is the base query, so filtered queries also exclude deleted orgs and
		// carry the entity columns.
		return query(SELECT, filter, PartyOrgPo.class);
	}

	/** 带级别的值与名称 */
	public List<PartyOrgPo> queryWithLevel(QueryFilter filter) {
		// The LEFT JOIN keeps orgs that have no level; their LEVEL_ and LEVEL_NAME_ are null.
		return query(COLUMNS + ", L.LEVEL_, L.NAME_ AS LEVEL_NAME_" + FROM + " LEFT JOIN IBPS_PARTY_LEVEL L ON L.ID_ = O.LEVEL_ID_ WHERE O.DELETED_ = 0",
				filter, PartyOrgPo.class);
	}

	@Override
	public List<PartyOrgPo> findAll() {
		return orgs("", Map.of());
	}

	@Override
	public PartyOrgPo get(String id) {
		// Map.of rejects null values, so a null id returns null without a query; a missing or
		// logically deleted org also gives null.
		if (id == null) {
			return null;
		}
		List<PartyOrgPo> list = orgs(" AND O.ID_ = :id", Map.of("id", id));
		return list.isEmpty() ? null : list.get(0);
	}

	/** 用户所在的组织（员工的所属组织） */
	public List<PartyOrgPo> findByUserId(String userId) {
		// An org matches when an employee row whose ID_ is userId names it in GROUP_ID_.
		if (userId == null) {
			return new ArrayList<>();
		}
		return orgs(" AND O.ID_ IN (SELECT GROUP_ID_ FROM IBPS_PARTY_EMPLOYEE WHERE ID_ = :userId)", Map.of("userId", userId));
	}

	@Override
	public List<PartyOrgPo> findByIds(Collection<String> ids) {
		// Empty input returns early, because an empty IN list is not valid SQL.
		if (ids == null || ids.isEmpty()) {
			return new ArrayList<>();
		}
		return orgs(" AND O.ID_ IN (:ids)", Map.of("ids", ids));
	}

	public List<PartyOrgPo> findByLevelIds(List<String> levelIds) {
		return orgs(" AND O.LEVEL_ID_ IN (:ids)", Map.of("ids", levelIds));
	}

	/** 与岗位关联的组织 */
	public List<PartyOrgPo> findByPositionId(String positionId) {
		return orgs(" AND O.ID_ IN (SELECT ORG_ID_ FROM ibps_party_position_org_rel WHERE POSITION_ID_ = :positionId)", Map.of("positionId", positionId));
	}

	/** 同一上级下另有组织（id 以外）用此名称 */
	public Boolean ifNameExistInParentOrg(String name, String id, String parentId) {
		// A null id becomes "" so that Map.of accepts it, and for a record not yet saved no
		// existing org is excluded; the checks below do the same. Only non-deleted orgs count.
		return exists(" AND E.NAME_ = :name AND E.PARENT_ID_ = :parentId AND O.ID_ <> :id",
				Map.of("name", name, "parentId", parentId, "id", id == null ? "" : id));
	}

	/** 同一上级下另有组织（id 以外）用此别名 */
	public Boolean ifAliasExistInParentOrg(String orgAlias, String id, String parentId) {
		return exists(" AND O.ORG_ALIAS_ = :alias AND E.PARENT_ID_ = :parentId AND O.ID_ <> :id",
				Map.of("alias", orgAlias, "parentId", parentId, "id", id == null ? "" : id));
	}

	/** 另有组织（id 以外）用此统一社会信用代码 */
	public boolean isExistCreditCode(String creditCode, String id) {
		return exists(" AND O.CREDIT_CODE_ = :code AND O.ID_ <> :id", Map.of("code", creditCode, "id", id == null ? "" : id));
	}

	/** 同一上级下另有组织（id 以外）用此序号 */
	public boolean isExistSort(String id, String parentId, int sort) {
		return exists(" AND O.SORT_ = :sort AND E.PARENT_ID_ = :parentId AND O.ID_ <> :id",
				Map.of("sort", sort, "parentId", parentId, "id", id == null ? "" : id));
	}

	/** 下级组织的最大序号，无下级时为 null */
	public Integer getMaxSort(String parentId) {
		// MAX over no rows is SQL NULL and comes back as null, not 0, so callers must handle a
		// parent with no non-deleted child orgs.
		return jdbcTemplate.queryForObject("SELECT MAX(O.SORT_) FROM IBPS_PARTY_ORG O JOIN IBPS_PARTY_ENTITY E ON E.ID_ = O.ID_"
				+ " WHERE O.DELETED_ = 0 AND E.PARENT_ID_ = :parentId", Map.of("parentId", parentId), Integer.class);
	}

	/** 组织还有下级组织或人员时不可删除，抛出 OrgException */
	public void canDelete(String[] ids) {
		// Ids in the array are left out of the child check, so deleting a parent together with all
		// its children passes, and a logically deleted child does not block because SELECT hides
		// it. The employee check reads IBPS_PARTY_EMPLOYEE directly, and any employee whose
		// GROUP_ID_ is in the list blocks the deletion.
		Map<String, Object> params = Map.of("ids", List.of(ids));
		if (exists(" AND E.PARENT_ID_ IN (:ids) AND O.ID_ NOT IN (:ids)", params)) {
			throw new OrgException("组织下还有子组织，不能删除");
		}
		if (!jdbcTemplate.queryForList("SELECT ID_ FROM IBPS_PARTY_EMPLOYEE WHERE GROUP_ID_ IN (:ids)", params).isEmpty()) {
			throw new OrgException("组织下还有人员，不能删除");
		}
	}

	/** 逻辑删除的检查，同 canDelete */
	public void canLogicDelete(String[] ids) {
		canDelete(ids);
	}

	/** 组织与角色的关联：加上尚未关联的角色 */
	public void addRoles(String orgId, List<String> roleIds) {
		// Runs one statement per role. Each insert draws a fresh id and adds a row only when the
		// org-role pair is missing, so repeated or already linked role ids create no duplicate
		// rows.
		for (String roleId : roleIds) {
			Map<String, Object> params = Map.of("id", UniqueIdUtil.getId(), "orgId", orgId, "roleId", roleId);
			execute("INSERT INTO IBPS_PARTY_ORG_ROLE (ID_, ORG_ID_, ROLE_ID_) SELECT :id, :orgId, :roleId FROM DUAL WHERE NOT EXISTS"
					+ " (SELECT 1 FROM IBPS_PARTY_ORG_ROLE WHERE ORG_ID_ = :orgId AND ROLE_ID_ = :roleId)", params);
		}
	}

	/** 去掉组织与这些角色的关联 */
	public void removeRoles(String orgId, List<String> roleIds) {
		execute("DELETE FROM IBPS_PARTY_ORG_ROLE WHERE ORG_ID_ = :orgId AND ROLE_ID_ IN (:roleIds)", Map.of("orgId", orgId, "roleIds", roleIds));
	}

	/** 删除组织及其角色关联、属性值 */
	public void deleteWithLinks(String[] ids) {
		// Link rows go before the org rows, so no role link or attribute value is left pointing at
		// a deleted id.
		Map<String, Object> params = Map.of("ids", List.of(ids));
		execute("DELETE FROM IBPS_PARTY_ORG_ROLE WHERE ORG_ID_ IN (:ids)", params);
		execute("DELETE FROM IBPS_PARTY_ATTR_VALUE WHERE PARTY_ID_ IN (:ids)", params);
		deleteByIds(ids);
	}

	/** 逻辑删除 */
	public void markDeleted(String[] ids) {
		// Rows stay in the table, but DELETED_ = 1 hides them from the org reads here and from the
		// entity repository's tree queries, which treat a missing org row as not deleted.
		execute("UPDATE IBPS_PARTY_ORG SET DELETED_ = 1 WHERE ID_ IN (:ids)", Map.of("ids", List.of(ids)));
	}

	public void updateStatus(String[] ids, String status) {
		execute("UPDATE IBPS_PARTY_ORG SET STATUS_ = :status WHERE ID_ IN (:ids)", Map.of("ids", List.of(ids), "status", status));
	}

	public void updateSort(String id, int sort) {
		execute("UPDATE IBPS_PARTY_ORG SET SORT_ = :sort WHERE ID_ = :id", Map.of("id", id, "sort", sort));
	}
}
