/*
 * Builds filtered user lists, each user joined to its employee row, for selectors scoped by org,
 * position or user group. Every public query picks a WHERE clause from the scoped id and passes it
 * to queryUsers, which appends it to USERS_SQL and runs the base query with the caller's
 * QueryFilter. The where builders put their id lists into that filter's parameter map, so the
 * clause and the filter must go into the same call. A blank or "0" id means no choice: Default
 * then returns all users, All returns users linked to any target, Current returns none, and
 * Assignation falls back to the allowed id list.
 */
package com.lc.ibps.org.party.repository;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.stereotype.Repository;

import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.org.party.persistence.entity.PartyUserPo;

/**
 * 用户的仓库（bean 名 partyUserRepository）。
 */
@Repository
public class PartyUserRepository extends AbstractRepository<PartyUserPo> {

	/** 用户与其员工姓名；外层只有用户的 ID_，过滤器的 ID_ 条件作用于用户 */
	static final String USERS_SQL = "SELECT U.*, E.NAME_ FROM IBPS_PARTY_USER U LEFT JOIN IBPS_PARTY_EMPLOYEE E ON E.ID_ = U.ID_";

	/**
	 * An always-false condition, so a query with nothing to match still runs and returns no rows
	 * instead of matching every user.
	 */
	static final String NONE = "1 = 0";

	public PartyUserRepository() {
		super(PartyUserPo.class, "IBPS_PARTY_USER");
	}

	public void setForUpdate() {
		setSkipCache();
	}

	public void removeForUpdate() {
		removeSkipCache();
	}

	public List<PartyUserPo> query4OrgDefault(QueryFilter queryFilter, String orgId) {
		return queryUsers(queryFilter, isAll(orgId) ? null : orgWhere(queryFilter, orgId, false));
	}

	public List<PartyUserPo> query4PositionDefault(QueryFilter queryFilter, String positionId) {
		return queryUsers(queryFilter, isAll(positionId) ? null : positionWhere(queryFilter, positionId, false));
	}

	public List<PartyUserPo> query4GroupDefault(QueryFilter queryFilter, String groupId) {
		return queryUsers(queryFilter, isAll(groupId) ? null : linkWhere(queryFilter, "IBPS_PARTY_USER_GROUP", "GROUP_ID_", groupId));
	}

	public List<PartyUserPo> query4OrgAll(QueryFilter queryFilter, String orgId) {
		// E is LEFT JOINed, so users without an employee row have a null GROUP_ID_ (or POSITIONS_)
		// and are left out, like those with an empty value.
		return queryUsers(queryFilter, isAll(orgId) ? "E.GROUP_ID_ IS NOT NULL AND E.GROUP_ID_ <> ''" : orgWhere(queryFilter, orgId, false));
	}

	public List<PartyUserPo> query4PositionAll(QueryFilter queryFilter, String positionId) {
		return queryUsers(queryFilter, isAll(positionId) ? "E.POSITIONS_ IS NOT NULL AND E.POSITIONS_ <> ''" : positionWhere(queryFilter, positionId, false));
	}

	public List<PartyUserPo> query4GroupAll(QueryFilter queryFilter, String groupId) {
		return queryUsers(queryFilter, isAll(groupId) ? "U.ID_ IN (SELECT USER_ID_ FROM IBPS_PARTY_USER_GROUP)"
				: linkWhere(queryFilter, "IBPS_PARTY_USER_GROUP", "GROUP_ID_", groupId));
	}

	/** orgId 为空或 "0"（当前用户无组织）时无结果 */
	public List<PartyUserPo> query4OrgCurrent(QueryFilter queryFilter, String orgId, boolean includeSub) {
		return queryUsers(queryFilter, isAll(orgId) ? NONE : orgWhere(queryFilter, orgId, includeSub));
	}

	/** positionId 可为逗号分隔的多个岗位；"0" 表示当前用户无岗位，无结果 */
	public List<PartyUserPo> query4PositionCurrent(QueryFilter queryFilter, String positionId, boolean includeSub) {
		return queryUsers(queryFilter, isAll(positionId) ? NONE : positionWhere(queryFilter, positionId, includeSub));
	}

	public List<PartyUserPo> query4GroupCurrent(QueryFilter queryFilter, String groupId) {
		return queryUsers(queryFilter, isAll(groupId) ? NONE : linkWhere(queryFilter, "IBPS_PARTY_USER_GROUP", "GROUP_ID_", groupId));
	}

	/** orgId 为 "0" 时取指定范围 orgIds 内的全部组织 */
	public List<PartyUserPo> query4OrgAssignation(QueryFilter queryFilter, String orgId, String orgIds, boolean includeSub) {
		// Example: orgId "0" with orgIds "o1,o2" filters by o1 or o2; when both are blank or "0",
		// no users are returned.
		String ids = isAll(orgId) ? orgIds : orgId;
		return queryUsers(queryFilter, isAll(ids) ? NONE : orgWhere(queryFilter, ids, includeSub));
	}

	public List<PartyUserPo> query4PositionAssignation(QueryFilter queryFilter, String positionId, String positionIds, boolean includeSub) {
		String ids = isAll(positionId) ? positionIds : positionId;
		return queryUsers(queryFilter, isAll(ids) ? NONE : positionWhere(queryFilter, ids, includeSub));
	}

	public List<PartyUserPo> query4GroupAssignation(QueryFilter queryFilter, String groupId, String groupIds) {
		String ids = isAll(groupId) ? groupIds : groupId;
		return queryUsers(queryFilter, isAll(ids) ? NONE : linkWhere(queryFilter, "IBPS_PARTY_USER_GROUP", "GROUP_ID_", ids));
	}

	private List<PartyUserPo> queryUsers(QueryFilter queryFilter, String where) {
		return query(USERS_SQL + (where == null ? "" : " WHERE " + where), queryFilter, PartyUserPo.class);
	}

	/**
	 * Trimming means " 0 " also counts as "0".
	 */
	static boolean isAll(String id) {
		return StringUtil.isBlank(id) || "0".equals(id.trim());
	}

	/**
	 * Trims each segment and drops blank ones, so "a, ,b " gives [a, b]; ids must not be null, and
	 * the callers here reach this only after isAll has ruled out blank input.
	 */
	static List<String> split(String ids) {
		List<String> list = new ArrayList<>();
		for (String id : Arrays.asList(ids.split(","))) {
			if (StringUtil.isNotBlank(id)) {
				list.add(id.trim());
			}
		}
		return list;
	}

	/** 经用户关联表（用户组、角色）：关联到所给 id 之一的用户 */
	static String linkWhere(QueryFilter queryFilter, String table, String column, String ids) {
		List<String> list = split(ids);
		if (list.isEmpty()) {
			return NONE;
		}
		// The list goes into the caller's filter params under selLinkIds; table and column are
		// inserted as SQL text, not bound, so they must be table and column names.
		queryFilter.getParams().put("selLinkIds", list);
		return "U.ID_ IN (SELECT USER_ID_ FROM " + table + " WHERE " + column + " IN (:selLinkIds))";
	}

	private String orgWhere(QueryFilter queryFilter, String orgIds, boolean includeSub) {
		// With includeSub, the list also holds every descendant entity, and a list that is empty
		// after splitting yields NONE.
		List<String> list = withSub(split(orgIds), includeSub);
		if (list.isEmpty()) {
			return NONE;
		}
		queryFilter.getParams().put("selOrgIds", list);
		return "E.GROUP_ID_ IN (:selOrgIds)";
	}

	/** 员工的 POSITIONS_ 为逗号分隔的岗位 id，含其中之一即是 */
	private String positionWhere(QueryFilter queryFilter, String positionIds, boolean includeSub) {
		// Parameter names selPosition0, selPosition1, ... follow the count, so each id gets its
		// own. Wrapping both POSITIONS_ and the id in commas matches whole ids only: POSITIONS_
		// "3,12" becomes ",3,12,", which matches "%,12,%" but not "%,1,%".
		List<String> likes = new ArrayList<>();
		Map<String, Object> params = queryFilter.getParams();
		for (String id : withSub(split(positionIds), includeSub)) {
			String name = "selPosition" + likes.size();
			params.put(name, "%," + id + ",%");
			likes.add("CONCAT(',', E.POSITIONS_, ',') LIKE :" + name);
		}
		return likes.isEmpty() ? NONE : "(" + String.join(" OR ", likes) + ")";
	}

	/** includeSub 时加上各 id 在参与者实体树（PATH_）上的全部下级 */
	private List<String> withSub(List<String> ids, boolean includeSub) {
		if (!includeSub || ids.isEmpty()) {
			return ids;
		}
		// LinkedHashSet keeps the given ids first, in their order, and drops descendants already
		// listed. The self-join matches every entity whose PATH_ starts with a given node's path,
		// including the node itself, regardless of party type; a null PATH_ makes CONCAT null, so
		// such a node adds nothing.
		Set<String> all = new LinkedHashSet<>(ids);
		all.addAll(jdbcTemplate.queryForList("SELECT C.ID_ FROM IBPS_PARTY_ENTITY C JOIN IBPS_PARTY_ENTITY P ON C.PATH_ LIKE CONCAT(P.PATH_, '%')"
				+ " WHERE P.ID_ IN (:ids)", Map.of("ids", ids), String.class));
		return new ArrayList<>(all);
	}
}
