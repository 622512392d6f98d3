/*
 * Repository for employees, covering list queries by org, position, relation or account, single
 * lookups, a super-admin delete guard and mobile decryption. List queries combine SQL text with
 * QueryFilter parameters. A posId parameter wraps the base query in an outer LIKE filter. Relation
 * queries copy MAIN_PID_ or SUB_PID_ into relPid before running. A per-thread flag, set by
 * setQueryOrgPath and cleared by removeQueryOrgPath, makes fillOrgPath replace orgName with the
 * org path name in queryWithOrg, query, queryUnder and querySuperior. Callers must clear the flag,
 * or later queries on the same thread keep it.
 */
package com.lc.ibps.org.party.repository;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Repository;

import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.api.org.constant.PartyRelType;
import com.lc.ibps.api.org.exception.OrgException;
import com.lc.ibps.base.core.encrypt.EncryptUtil;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.org.party.builder.PartyEntityBuilder;
import com.lc.ibps.org.party.persistence.entity.PartyEmployeePo;

/**
 * 员工的仓库。
 */
@Repository
public class PartyEmployeeRepository extends AbstractRepository<PartyEmployeePo> {

	/** 员工连同所属组织的名称 */
	private static final String WITH_ORG = "SELECT E.*, O.NAME_ AS ORG_NAME_ FROM IBPS_PARTY_EMPLOYEE E"
			+ " LEFT JOIN IBPS_PARTY_ENTITY O ON O.ID_ = E.GROUP_ID_";
	/** 关系 :biz 中 :pidColumn = :relPid 的另一方员工；%s 为另一方的列 */
	private static final String BY_REL = "SELECT E.* FROM IBPS_PARTY_EMPLOYEE E WHERE E.ID_ IN"
			+ " (SELECT R.%s FROM IBPS_PARTY_REL R WHERE R.%s = :relPid AND R.BIZ_ = :partyRelType)";

	/**
	 * Null or false means off. ThreadLocal keeps one caller's choice from affecting queries on
	 * other threads.
	 */
	private final ThreadLocal<Boolean> queryOrgPath = new ThreadLocal<>();

	public PartyEmployeeRepository() {
		super(PartyEmployeePo.class, "IBPS_PARTY_EMPLOYEE");
	}

	/** 本线程接下来的列表查询给每行填上组织路径名（orgName） */
	public void setQueryOrgPath() {
		queryOrgPath.set(true);
	}

	public void removeQueryOrgPath() {
		queryOrgPath.remove();
	}

	/** 员工列表（带组织名）；参数 posId（如 %岗位id%）限定所在岗位 */
	public List<PartyEmployeePo> queryWithOrg(QueryFilter filter) {
		// The joined ORG_NAME_ fills orgName first. fillOrgPath may then overwrite it with the
		// path name when the flag is on.
		return fillOrgPath(query(withPos(WITH_ORG, filter), filter, PartyEmployeePo.class));
	}

	/** 员工列表；参数 posId 限定所在岗位 */
	@Override
	public List<PartyEmployeePo> query(QueryFilter filter) {
		// Overrides the base query, so posId filtering and the path-name flag also apply to
		// generic callers.
		return fillOrgPath(query(withPos("SELECT * FROM IBPS_PARTY_EMPLOYEE", filter), filter, PartyEmployeePo.class));
	}

	/** 岗位选择用的员工列表；参数 posId 限定所在岗位 */
	public List<PartyEmployeePo> queryWithOrgForPos(QueryFilter filter) {
		return query(withPos("SELECT * FROM IBPS_PARTY_EMPLOYEE", filter), filter, PartyEmployeePo.class);
	}

	/** 组织负责人：关系类型为参数 partyRelType 的从方；有参数 MAIN_PID_ 时只取该组织的 */
	public List<PartyEmployeePo> queryOrgManager(QueryFilter filter) {
		// Looked up case-insensitively, so mainPid and MAIN_PID_ both work.
		Object orgId = param(filter, "MAIN_PID_");
		String sql = "SELECT E.* FROM IBPS_PARTY_EMPLOYEE E WHERE E.ID_ IN (SELECT R.SUB_PID_ FROM IBPS_PARTY_REL R"
				+ " WHERE R.BIZ_ = :partyRelType" + (orgId == null ? "" : " AND R.MAIN_PID_ = :relPid") + ")";
		// relPid is bound even when null. In that case the SQL leaves out the MAIN_PID_ test and
		// never uses it.
		filter.addParamsFilter("relPid", orgId);
		return query(sql, filter, PartyEmployeePo.class);
	}

	/** 未分配组织的员工 */
	public List<PartyEmployeePo> queryWoutOrg(QueryFilter filter) {
		return query("SELECT * FROM IBPS_PARTY_EMPLOYEE WHERE GROUP_ID_ IS NULL OR GROUP_ID_ = ''", filter, PartyEmployeePo.class);
	}

	/** 参数 MAIN_PID_ 的下属（关系类型为参数 partyRelType） */
	public List<PartyEmployeePo> queryUnder(QueryFilter filter) {
		filter.addParamsFilter("relPid", param(filter, "MAIN_PID_"));
		// Example: a relation row (main A, sub B) of the requested type makes B appear when
		// MAIN_PID_ is A.
		return fillOrgPath(query(String.format(BY_REL, "SUB_PID_", "MAIN_PID_"), filter, PartyEmployeePo.class));
	}

	/** 参数 SUB_PID_ 的上级（关系类型为参数 partyRelType） */
	public List<PartyEmployeePo> querySuperior(QueryFilter filter) {
		filter.addParamsFilter("relPid", param(filter, "SUB_PID_"));
		// The same row (main A, sub B) makes A appear when SUB_PID_ is B.
		return fillOrgPath(query(String.format(BY_REL, "MAIN_PID_", "SUB_PID_"), filter, PartyEmployeePo.class));
	}

	public List<PartyEmployeePo> findUnders(String employeeId) {
		// The relation type is fixed to PartyRelType.UNDER by relParams rather than taken from a
		// filter. fillOrgPath is not applied.
		return findBySql(String.format(BY_REL, "SUB_PID_", "MAIN_PID_"), relParams(employeeId));
	}

	public List<PartyEmployeePo> findSuperiors(String employeeId) {
		return findBySql(String.format(BY_REL, "MAIN_PID_", "SUB_PID_"), relParams(employeeId));
	}

	/** 员工连同所属组织的名称；没有时为 null */
	public PartyEmployeePo getWithOrg(String id) {
		// String.valueOf turns a null id into the text "null", which is bound as an ordinary
		// value.
		return getBySql(WITH_ORG + " WHERE E.ID_ = :id", Map.of("id", String.valueOf(id)));
	}

	public List<PartyEmployeePo> findByOrgId(String orgId) {
		return findBySql("SELECT * FROM IBPS_PARTY_EMPLOYEE WHERE GROUP_ID_ = :orgId", Map.of("orgId", String.valueOf(orgId)));
	}

	public List<PartyEmployeePo> findByOrgIds(List<String> orgIds) {
		// Returns early because an empty IN () list is not valid SQL.
		if (orgIds == null || orgIds.isEmpty()) {
			return new ArrayList<>();
		}
		return findBySql("SELECT * FROM IBPS_PARTY_EMPLOYEE WHERE GROUP_ID_ IN (:orgIds)", Map.of("orgIds", orgIds));
	}

	/** 按 id 取员工；钉钉等账号保存时已从属性写入员工行 */
	public List<PartyEmployeePo> findEmployeesWithAttrByIds(List<String> ids) {
		return findByIds(ids);
	}

	public Map<String, PartyEmployeePo> findEmployeesAsMap(List<String> ids) {
		Map<String, PartyEmployeePo> map = new LinkedHashMap<>();
		// LinkedHashMap keeps the row order findByIds returned. A repeated id ends up as one
		// entry.
		for (PartyEmployeePo po : findByIds(ids)) {
			map.put(po.getId(), po);
		}
		return map;
	}

	/** 账号在 account（逗号分隔）中、状态不等于 status 的员工 */
	public List<PartyEmployeePo> findUserByAccs(String account, String status) {
		// Splits on commas and trims whitespace around them, e.g. "a , b" gives [a, b]. Whitespace
		// before the first or after the last account is kept. A null account becomes the single
		// account "null".
		List<String> accounts = Arrays.asList(String.valueOf(account).split("\\s*,\\s*"));
		return findBySql("SELECT E.* FROM IBPS_PARTY_EMPLOYEE E JOIN IBPS_PARTY_USER U ON U.ID_ = E.ID_"
				+ " WHERE U.ACCOUNT_ IN (:accounts) AND E.STATUS_ <> :status", Map.of("accounts", accounts, "status", String.valueOf(status)));
	}

	/** 超级管理员不能删除 */
	public void canDelete(String[] ids) {
		// Null or empty ids pass without a query, which also avoids an empty IN list.
		if (ids == null || ids.length == 0) {
			return;
		}
		List<String> supers = jdbcTemplate.queryForList("SELECT ACCOUNT_ FROM IBPS_PARTY_USER WHERE IS_SUPER_ = 'Y' AND ID_ IN (:ids)",
				Map.of("ids", Arrays.asList(ids)), String.class);
		// The message lists every super-admin account in the batch at once rather than stopping at
		// the first.
		if (!supers.isEmpty()) {
			throw new OrgException("超级管理员不能删除：" + String.join(",", supers));
		}
	}

	/** 解密手机号（存放的不是密文时原样保留） */
	public void decryptMobile(PartyEmployeePo po) {
		if (po == null || StringUtil.isEmpty(po.getMobile())) {
			return;
		}
		// Only IllegalArgumentException is caught. Any other exception from decryption reaches the
		// caller.
		try {
			po.setMobile(EncryptUtil.decryptPassword(po.getMobile()));
		} catch (IllegalArgumentException e) {
			// 明文
		}
	}

	public void decryptMobiles(List<PartyEmployeePo> list) {
		if (list != null) {
			list.forEach(this::decryptMobile);
		}
	}

	/** 参数 posId 存在时，只留 POSITIONS_ 与之 LIKE 匹配的行 */
	private String withPos(String sql, QueryFilter filter) {
		// Wraps the whole base query as a derived table, so the LIKE applies after any joins. Only
		// the key's presence is checked, so a posId mapped to null still adds the condition.
		return filter.getParams().containsKey("posId") ? "SELECT * FROM (" + sql + ") P_ WHERE POSITIONS_ LIKE :posId" : sql;
	}

	/** 不分大小写取参数 */
	private static Object param(QueryFilter filter, String key) {
		// Returns the first case-insensitive match in the map's iteration order. If both spellings
		// are present, which one wins depends on the map.
		for (Map.Entry<String, Object> entry : filter.getParams().entrySet()) {
			if (key.equalsIgnoreCase(entry.getKey())) {
				return entry.getValue();
			}
		}
		return null;
	}

	private static Map<String, Object> relParams(String employeeId) {
		return Map.of("relPid", String.valueOf(employeeId), "partyRelType", PartyRelType.UNDER.key());
	}

	/** 设了 setQueryOrgPath 时，有组织的行的 orgName 改为组织路径名 */
	private List<PartyEmployeePo> fillOrgPath(List<PartyEmployeePo> list) {
		// Boolean.TRUE.equals treats an unset, null flag as off without unboxing it.
		if (Boolean.TRUE.equals(queryOrgPath.get())) {
			for (PartyEmployeePo po : list) {
				// Rows with no org keep their existing orgName. Each row with an org triggers its
				// own path-name lookup.
				if (StringUtil.isNotEmpty(po.getGroupID())) {
					po.setOrgName(PartyEntityBuilder.buildPathName(po.getGroupID()));
				}
			}
		}
		return list;
	}
}
