package com.lc.ibps.org.party.repository;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Repository;

import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.org.party.persistence.entity.PartyEntityPo;
import com.lc.ibps.org.party.persistence.entity.PartyEntityTreePo;

/**
 * 参与者实体的仓库。树查询返回的节点都带 hasChild；逻辑删除的组织不出现在查询中。
 * 虚拟根节点 id 为 "0"，无父节点。
 */
@Repository
public class PartyEntityRepository extends AbstractRepository<PartyEntityPo> {

	/** 实体（带 HAS_CHILD_），排除逻辑删除的组织；其后接 " AND …" 条件 */
	private static final String SELECT = "SELECT E.*, EXISTS (SELECT 1 FROM IBPS_PARTY_ENTITY C LEFT JOIN IBPS_PARTY_ORG CO ON CO.ID_ = C.ID_"
			+ " WHERE C.PARENT_ID_ = E.ID_ AND C.PARTY_TYPE_ = E.PARTY_TYPE_ AND COALESCE(CO.DELETED_, 0) = 0) AS HAS_CHILD_"
			+ " FROM IBPS_PARTY_ENTITY E LEFT JOIN IBPS_PARTY_ORG O ON O.ID_ = E.ID_ WHERE COALESCE(O.DELETED_, 0) = 0";
	private static final String ORDER = " ORDER BY O.SORT_, E.ID_";

	public PartyEntityRepository() {
		super(PartyEntityPo.class, "IBPS_PARTY_ENTITY");
	}

	private List<PartyEntityTreePo> tree(String condition, Map<String, ?> params) {
		return findBySql(SELECT + condition + ORDER, params, PartyEntityTreePo.class);
	}

	private List<PartyEntityPo> entities(String condition, Map<String, ?> params) {
		return findBySql(SELECT + condition + ORDER, params);
	}

	/** 虚拟根节点 "0" */
	private PartyEntityTreePo root(String partyType) {
		PartyEntityTreePo root = new PartyEntityTreePo();
		root.setId("0");
		root.setName("根节点");
		root.setPartyType(partyType);
		root.setHasChild(!findByParentIdPartyType("0", partyType).isEmpty());
		return root;
	}

	private List<PartyEntityTreePo> withRoot(String partyType, boolean includeRoot) {
		List<PartyEntityTreePo> list = new ArrayList<>();
		if (includeRoot) {
			list.add(root(partyType));
		}
		return list;
	}

	/** 该类型的顶层实体（父节点为 "0"） */
	public List<PartyEntityPo> findRootOrgByType(String partyType) {
		return entities(" AND E.PARTY_TYPE_ = :type AND E.PARENT_ID_ = '0'", Map.of("type", partyType));
	}

	/**
	 * pid 为空：该类型的整棵树；否则 includeSelf 含 pid 节点本身，includeChildren 含其下一级。
	 * includeRoot 另加虚拟根节点。
	 */
	public List<PartyEntityTreePo> findTreeByTypePid(String partyType, String pid, boolean includeRoot, boolean includeSelf, boolean includeChildren) {
		List<PartyEntityTreePo> list = withRoot(partyType, includeRoot);
		if (StringUtil.isBlank(pid)) {
			list.addAll(getTreeByType(partyType));
			return list;
		}
		Map<String, Object> params = Map.of("type", partyType, "pid", pid);
		if (includeSelf) {
			if ("0".equals(pid)) {
				if (!includeRoot) {
					list.add(root(partyType));
				}
			} else {
				list.addAll(tree(" AND E.PARTY_TYPE_ = :type AND E.ID_ = :pid", params));
			}
		}
		if (includeChildren) {
			list.addAll(tree(" AND E.PARTY_TYPE_ = :type AND E.PARENT_ID_ = :pid", params));
		}
		return list;
	}

	/** 所列的节点；includeRoot 另加虚拟根节点 */
	public List<PartyEntityTreePo> findTreeByIds(List<String> ids, String partyType, boolean includeRoot) {
		List<PartyEntityTreePo> list = withRoot(partyType, includeRoot);
		if (BeanUtils.isNotEmpty(ids)) {
			list.addAll(tree(" AND E.PARTY_TYPE_ = :type AND E.ID_ IN (:ids)", Map.of("type", partyType, "ids", ids)));
		}
		return list;
	}

	/** 所列的节点及其全部下级（路径中含其 id），另加虚拟根节点 */
	public List<PartyEntityTreePo> findByPath(List<String> ids, String partyType) {
		List<PartyEntityTreePo> list = withRoot(partyType, true);
		if (BeanUtils.isEmpty(ids)) {
			return list;
		}
		Map<String, Object> params = new HashMap<>();
		params.put("type", partyType);
		List<String> conditions = new ArrayList<>();
		for (int i = 0; i < ids.size(); i++) {
			params.put("p" + i, "." + ids.get(i) + ".");
			conditions.add("LOCATE(:p" + i + ", CONCAT('.', E.PATH_)) > 0");
		}
		list.addAll(tree(" AND E.PARTY_TYPE_ = :type AND (" + String.join(" OR ", conditions) + ")", params));
		return list;
	}

	/** pid 节点及其整棵子树；includeRoot 另加虚拟根节点 */
	public List<PartyEntityTreePo> getTreeByTypeAndPid(String partyType, String pid, boolean includeRoot) {
		return getTreeByTypeAndPid(partyType, pid, includeRoot, true);
	}

	/** includeSub 为 false 时只有 pid 节点本身 */
	public List<PartyEntityTreePo> getTreeByTypeAndPid(String partyType, String pid, boolean includeRoot, boolean includeSub) {
		List<PartyEntityTreePo> list = withRoot(partyType, includeRoot);
		PartyEntityPo self = get(pid);
		if (self == null) {
			return list;
		}
		if (includeSub && StringUtil.isNotEmpty(self.getPath())) {
			list.addAll(tree(" AND E.PARTY_TYPE_ = :type AND LOCATE(:path, E.PATH_) = 1", Map.of("type", partyType, "path", self.getPath())));
		} else {
			list.addAll(tree(" AND E.PARTY_TYPE_ = :type AND E.ID_ = :pid", Map.of("type", partyType, "pid", pid)));
		}
		return list;
	}

	/** 所给的 id 作为顶层节点（父节点改为 "0"） */
	public List<PartyEntityTreePo> findTreeRootByIds(String[] ids) {
		if (BeanUtils.isEmpty(ids)) {
			return new ArrayList<>();
		}
		List<PartyEntityTreePo> list = tree(" AND E.ID_ IN (:ids)", Map.of("ids", List.of(ids)));
		for (PartyEntityTreePo po : list) {
			po.setParentId("0");
		}
		return list;
	}

	/** 该类型的全部节点 */
	public List<PartyEntityTreePo> getTreeByType(String partyType) {
		return tree(" AND E.PARTY_TYPE_ = :type", Map.of("type", partyType));
	}

	/** 直接下级 */
	public List<PartyEntityPo> findByParentIdPartyType(String parentId, String partyType) {
		return entities(" AND E.PARTY_TYPE_ = :type AND E.PARENT_ID_ = :pid", Map.of("type", partyType, "pid", parentId));
	}

	public List<PartyEntityPo> findByPartyType(String partyType) {
		return entities(" AND E.PARTY_TYPE_ = :type", Map.of("type", partyType));
	}

	/** 属性 key 的值为 value 的实体 */
	public List<PartyEntityPo> findByAttrKeyValue(String key, String value, String partyType) {
		return entities(" AND E.PARTY_TYPE_ = :type AND E.ID_ IN (SELECT V.PARTY_ID_ FROM IBPS_PARTY_ATTR_VALUE V"
				+ " JOIN IBPS_PARTY_ATTR A ON A.ID_ = V.ATTR_ID_ WHERE A.KEY_ = :key AND V.VALUE_ = :value)",
				Map.of("type", partyType, "key", key, "value", value));
	}

	/**
	 * 满足每个属性 key=value 的实体 id（取交集）；逗号分隔的值每一段都须满足，空段略过。
	 */
	public List<String> findByAttrKeyValue(Map<String, Object> map, String partyType) {
		List<String> ids = ids(findByPartyType(partyType));
		for (Map.Entry<String, Object> entry : map.entrySet()) {
			for (String value : ((String) entry.getValue()).split(",")) {
				if (StringUtils.isNotEmpty(value)) {
					ids.retainAll(ids(findByAttrKeyValue(entry.getKey(), value, partyType)));
				}
			}
		}
		return ids;
	}

	private static List<String> ids(List<PartyEntityPo> list) {
		List<String> ids = new ArrayList<>(list.size());
		for (PartyEntityPo po : list) {
			ids.add(po.getId());
		}
		return ids;
	}

	/** 以关系 relTypeKey 关联到 relEntityId（关系的从方，如用户）的实体 */
	public List<PartyEntityPo> findByRelEntityIdRelType(String relEntityId, String partyType, String relTypeKey) {
		return entities(" AND E.PARTY_TYPE_ = :type AND E.ID_ IN (SELECT R.MAIN_PID_ FROM IBPS_PARTY_REL R WHERE R.SUB_PID_ = :sub AND R.BIZ_ = :biz)",
				Map.of("type", partyType, "sub", relEntityId, "biz", relTypeKey));
	}

	/** 把路径以 oldPath 开头的实体改为以 newPath 开头（移动子树） */
	public void updatePathPrefix(String oldPath, String newPath) {
		execute("UPDATE IBPS_PARTY_ENTITY SET PATH_ = CONCAT(:newPath, SUBSTRING(PATH_, :from)) WHERE LOCATE(:oldPath, PATH_) = 1",
				Map.of("oldPath", oldPath, "newPath", newPath, "from", oldPath.length() + 1));
	}
}
