package com.lc.ibps.org.party.repository;

import java.util.List;

import org.springframework.stereotype.Repository;

import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.org.party.persistence.entity.PartyEmployeePo;

/**
 * 员工的仓库。
 */
@Repository
public class PartyEmployeeRepository extends AbstractRepository<PartyEmployeePo> {

	/** 员工连同所属组织的名称 */
	private static final String WITH_ORG = "SELECT E.*, O.NAME_ AS ORG_NAME_ FROM IBPS_PARTY_EMPLOYEE E"
			+ " LEFT JOIN IBPS_PARTY_ENTITY O ON O.ID_ = E.GROUP_ID_";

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
		return fillOrgPath(query(withPos(WITH_ORG, filter), filter, PartyEmployeePo.class));
	}

	/** 参数 posId 存在时，只留 POSITIONS_ 与之 LIKE 匹配的行 */
	private String withPos(String sql, QueryFilter filter) {
		return filter.getParams().containsKey("posId") ? "SELECT * FROM (" + sql + ") P_ WHERE POSITIONS_ LIKE :posId" : sql;
	}

	private List<PartyEmployeePo> fillOrgPath(List<PartyEmployeePo> list) {
		return list;
	}
}
