/*
 * Writes an organization as two rows, the party entity and the org row, both taken from the same
 * PartyOrgPo and sharing its id. Paths are dot-terminated id chains such as "a.b.", built from the
 * parent's path. move uses them both to refuse a cycle and to rewrite a subtree. Sort numbers are
 * set past the current maximum under a parent, or taken from an array's order.
 */
package com.lc.ibps.org.party.domain;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import com.lc.ibps.api.org.constant.OrgStatus;
import com.lc.ibps.api.org.exception.OrgException;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.base.framework.id.UniqueIdUtil;
import com.lc.ibps.org.party.persistence.entity.PartyEntityPo;
import com.lc.ibps.org.party.persistence.entity.PartyOrgPo;
import com.lc.ibps.org.party.repository.PartyEntityRepository;
import com.lc.ibps.org.party.repository.PartyOrgRepository;

/**
 * 组织的写操作：实体行（名称、上级、路径）与组织行一同写。
 */
@Service
@Transactional
public class PartyOrg {

	@Resource
	private PartyEntityRepository partyEntityRepository;
	@Resource
	private PartyOrgRepository partyOrgRepository;

	/** 无 id 时新建（新 id 写回对象，路径为上级的路径加自身 id），否则更新（上级与路径不变） */
	public void save(PartyOrgPo po) {
		if (StringUtil.isEmpty(po.getId())) {
			// For example, under a parent whose path is "a.", a new id b gives the path "a.b.".
			// Under the root "0" it is just "b.".
			po.setId(UniqueIdUtil.getId());
			po.setPath(parentPath(po.getParentId()) + po.getId() + ".");
			partyEntityRepository.create(po);
			partyOrgRepository.create(po);
			return;
		}
		PartyOrgPo old = partyOrgRepository.get(po.getId());
		if (old == null) {
			throw new OrgException("组织不存在");
		}
		// An update ignores any parent or path the client sends, so the tree can change only
		// through move.
		po.setParentId(old.getParentId());
		po.setPath(old.getPath());
		if (po.getStatus() == null) {
			po.setStatus(old.getStatus());
		}
		partyEntityRepository.update(po);
		partyOrgRepository.update(po);
	}

	/** 上级的路径；顶层（"0"）为空串 */
	private String parentPath(String parentId) {
		// Any parent other than "0" must exist, or the save fails with an exception.
		if ("0".equals(parentId)) {
			return "";
		}
		PartyEntityPo parent = partyEntityRepository.get(parentId);
		if (parent == null) {
			throw new OrgException("上级组织不存在");
		}
		return parent.getPath();
	}

	private static List<String> split(String ids) {
		List<String> list = new ArrayList<>();
		// Trims each piece and skips blanks. For example, " a, ,b" gives [a, b].
		if (StringUtil.isNotBlank(ids)) {
			for (String id : ids.split(",")) {
				if (StringUtil.isNotBlank(id)) {
					list.add(id.trim());
				}
			}
		}
		return list;
	}

	/** 关联 roleIDs（逗号分隔）中的角色 */
	public void addRoleIds(PartyOrgPo po) {
		partyOrgRepository.addRoles(po.getId(), split(po.getRoleIDs()));
	}

	/** 去掉与 roleIDs 中角色的关联 */
	public void modifyRoleIds(PartyOrgPo po) {
		List<String> roleIds = split(po.getRoleIDs());
		// An empty list is not passed on, so nothing is removed. addRoleIds, in contrast, passes
		// even an empty list to the repository.
		if (!roleIds.isEmpty()) {
			partyOrgRepository.removeRoles(po.getId(), roleIds);
		}
	}

	/** 移到 destinationId 之下，排在其下级之后；其子树的路径随之改变 */
	public void move(String destinationId, PartyOrgPo po) {
		if (po == null) {
			throw new OrgException("组织不存在");
		}
		String prefix = parentPath(destinationId);
		// Blocks cycles. For example, with po's path "a.b." a target path of "a.b." or "a.b.c."
		// starts with it and is refused. A sibling "a.bc." is allowed, thanks to the trailing dot.
		if (prefix.startsWith(po.getPath())) {
			throw new OrgException("不能移到自身或其下级组织之下");
		}
		// The maximum sort is read before the move, so it reflects only the target's current
		// children.
		Integer maxSort = partyOrgRepository.getMaxSort(destinationId);
		po.setParentId(destinationId);
		partyEntityRepository.update(po);
		// Swaps the old path prefix for the new one. For example, "a.b." moved under a target with
		// path "x." becomes "x.b.". The object po still holds the old path after this call.
		partyEntityRepository.updatePathPrefix(po.getPath(), prefix + po.getId() + ".");
		partyOrgRepository.updateSort(po.getId(), maxSort == null ? 1 : maxSort + 1);
	}

	/** 删除组织（实体行、组织行及其角色关联、属性值） */
	public void deleteByIds(String[] ids) {
		partyOrgRepository.deleteWithLinks(ids);
		partyEntityRepository.deleteByIds(ids);
	}

	/** 逻辑删除 */
	public void updateDeleteByids(String[] ids) {
		partyOrgRepository.markDeleted(ids);
	}

	/** 在同一上级下复制一个组织：名称与别名加后缀，无信用代码，排在最后 */
	public void copy(String orgId) {
		PartyOrgPo po = partyOrgRepository.get(orgId);
		if (po == null) {
			throw new OrgException("组织不存在");
		}
		po.setId(null);
		po.setName(po.getName() + "(副本)");
		// The alias is overwritten with the org alias, so the copy's two aliases match.
		po.setOrgAlias(po.getOrgAlias() + "_copy");
		po.setAlias(po.getOrgAlias());
		po.setCreditCode(null);
		// The name and alias checks run on the changed values, with no id to exclude, so an
		// existing earlier copy of the same name makes a second copy fail.
		if (partyOrgRepository.ifNameExistInParentOrg(po.getName(), null, po.getParentId())) {
			throw new OrgException(String.format("存在相同名称[%s]", po.getName()));
		}
		if (partyOrgRepository.ifAliasExistInParentOrg(po.getOrgAlias(), null, po.getParentId())) {
			throw new OrgException(String.format("存在相同别名[%s]", po.getOrgAlias()));
		}
		Integer maxSort = partyOrgRepository.getMaxSort(po.getParentId());
		po.setSort(maxSort == null ? 1 : maxSort + 1);
		// The id is null at this point, so save takes the create branch: it gives a new id and
		// builds the path from the parent. Only this one organization is copied, not its children.
		save(po);
	}

	public void updateStatus(String[] ids, OrgStatus status) {
		partyOrgRepository.updateStatus(ids, status.getValue());
	}

	/** 按数组中的次序（从 1 起）保存序号 */
	public void sortSave(String[] orgIds) {
		// For example, ["x","y"] gives x the sort 1 and y the sort 2. Ids left out of the array
		// keep their old sort.
		for (int i = 0; i < orgIds.length; i++) {
			partyOrgRepository.updateSort(orgIds[i], i + 1);
		}
	}
}
