/*
 * Keeps the employee, party entity and user rows of one person in step under one shared id, along
 * with the relation rows and link rows tied to that id. Cascade create and update write the
 * employee row first, then the entity and user rows under the same id. saveChildren then replaces
 * the child lists by deleting and recreating them. Removal is two-stage: the first call only flags
 * the status, and a second call deletes the rows. Every relation change goes through addRel and
 * removeRel, and every conditional delete goes through deleteWhere.
 */
package com.lc.ibps.org.party.domain;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HexFormat;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.annotation.Resource;

import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import com.lc.ibps.api.org.constant.PartyRelType;
import com.lc.ibps.api.org.constant.PartyType;
import com.lc.ibps.api.org.constant.UserStatus;
import com.lc.ibps.api.org.exception.OrgException;
import com.lc.ibps.base.core.encrypt.EncryptUtil;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.base.saas.context.TenantContext;
import com.lc.ibps.org.party.persistence.entity.PartyAttrValuePo;
import com.lc.ibps.org.party.persistence.entity.PartyEmployeePo;
import com.lc.ibps.org.party.persistence.entity.PartyEntityPo;
import com.lc.ibps.org.party.persistence.entity.PartyPositionPo;
import com.lc.ibps.org.party.persistence.entity.PartyRelPo;
import com.lc.ibps.org.party.persistence.entity.PartyRolePo;
import com.lc.ibps.org.party.persistence.entity.PartyUserGroupPo;
import com.lc.ibps.org.party.persistence.entity.PartyUserPo;
import com.lc.ibps.org.party.persistence.entity.PartyUserRolePo;
import com.lc.ibps.org.party.persistence.vo.PartyEmployeeVo;
import com.lc.ibps.org.party.repository.PartyAttrValueRepository;
import com.lc.ibps.org.party.repository.PartyEmployeeRepository;
import com.lc.ibps.org.party.repository.PartyEntityRepository;
import com.lc.ibps.org.party.repository.PartyRelRepository;
import com.lc.ibps.org.party.repository.PartyUserGroupRepository;
import com.lc.ibps.org.party.repository.PartyUserRepository;
import com.lc.ibps.org.party.repository.PartyUserRoleRepository;
import com.lc.ibps.org.persistence.entity.PartyUserRightsPo;
import com.lc.ibps.org.repository.PartySignatureRepository;
import com.lc.ibps.org.repository.PartyUserRightsRepository;

/**
 * 员工的写操作。一人一个 id，员工行、参与者实体与用户行共用。
 */
@Service
@Transactional
public class PartyEmployee {

	@Resource
	private PartyEmployeeRepository partyEmployeeRepository;
	@Resource
	private PartyEntityRepository partyEntityRepository;
	@Resource
	private PartyUserRepository partyUserRepository;
	@Resource
	private PartyRelRepository partyRelRepository;
	@Resource
	private PartyUserRoleRepository partyUserRoleRepository;
	@Resource
	private PartyUserGroupRepository partyUserGroupRepository;
	@Resource
	private PartyAttrValueRepository partyAttrValueRepository;
	@Resource
	private PartyUserRightsRepository partyUserRightsRepository;
	@Resource
	private PartySignatureRepository partySignatureRepository;
	@Resource
	private NamedParameterJdbcTemplate namedParameterJdbcTemplate;

	/** 新建员工、实体、用户（密码为明文，存其摘要）及岗位、角色、用户组、属性值与权限；新 id 写回 po */
	public void createByCascade(PartyEmployeeVo vo, PartyEmployeePo po) {
		// An empty status defaults to NORMAL and an empty tenant to the current tenant. Both are
		// later copied onto the user row, so the two rows agree.
		if (StringUtil.isEmpty(po.getStatus())) {
			po.setStatus(UserStatus.NORMAL.getValue());
		}
		if (StringUtil.isEmpty(po.getTenantId())) {
			po.setTenantId(TenantContext.getCurrentTenantId());
		}
		// The positions column is a comma-separated cache of the position ids in the request. The
		// matching relation rows are written later in saveChildren.
		po.setPositions(positionIds(vo));
		partyEmployeeRepository.create(po);
		// The id is read back after create, so this method relies on create filling in a new id.
		// The entity, user and child rows all reuse it.
		String id = po.getId();
		PartyEntityPo entity = new PartyEntityPo();
		entity.setId(id);
		saveEntity(entity, po);
		PartyUserPo user = vo.getUser();
		user.setId(id);
		// The user row never stores the plain text. digest returns null for a null password.
		user.setPassword(digest(user.getPassword()));
		user.setStatus(po.getStatus());
		user.setTenantId(po.getTenantId());
		if (StringUtil.isEmpty(user.getIsSuper())) {
			user.setIsSuper("N");
		}
		// A new user always starts unlocked. isSuper is taken from the request only when it is
		// set, and otherwise defaults to N.
		user.setIsLocked("N");
		partyUserRepository.create(user);
		saveChildren(vo, id);
	}

	/** 更新同一组数据并替换子列表；手机号为 null、密码为空时保留原值 */
	public void updateByCascade(PartyEmployeeVo vo, PartyEmployeePo po) {
		String id = po.getId();
		PartyEmployeePo old = partyEmployeeRepository.get(id);
		if (old == null) {
			throw new OrgException("员工不存在：" + id);
		}
		// Only null keeps the old mobile. An empty string overwrites it.
		if (po.getMobile() == null) {
			po.setMobile(old.getMobile());
		}
		if (StringUtil.isEmpty(po.getStatus())) {
			po.setStatus(old.getStatus());
		}
		// The tenant always comes from the stored row, so an update cannot move an employee to
		// another tenant.
		po.setTenantId(old.getTenantId());
		po.setPositions(positionIds(vo));
		partyEmployeeRepository.update(po);
		PartyEntityPo entity = partyEntityRepository.get(id);
		if (entity == null) {
			entity = new PartyEntityPo();
			entity.setId(id);
		}
		saveEntity(entity, po);
		PartyUserPo oldUser = partyUserRepository.get(id);
		PartyUserPo user = vo.getUser();
		user.setId(id);
		// An empty password keeps the old stored digest as it is. Passing it through digest again
		// would hash the hash and break later password checks.
		user.setPassword(StringUtil.isEmpty(user.getPassword()) ? (oldUser == null ? null : oldUser.getPassword()) : digest(user.getPassword()));
		user.setStatus(po.getStatus());
		user.setTenantId(po.getTenantId());
		// A missing user row is created, so an employee without one gains a user on update.
		if (oldUser == null) {
			user.setIsSuper("N");
			user.setIsLocked("N");
			partyUserRepository.create(user);
		} else {
			// isSuper and isLocked are copied from the old user row, so this update path cannot
			// change them. unlock is the way to clear the lock.
			user.setIsSuper(oldUser.getIsSuper());
			user.setIsLocked(oldUser.getIsLocked());
			partyUserRepository.update(user);
		}
		saveChildren(vo, id);
	}

	/** 只写员工行（手机号原样写入） */
	public void update(PartyEmployeePo po) {
		partyEmployeeRepository.update(po);
	}

	/** 删除：先置为已删除（回收站）；已删除的再删则连同实体、用户、关系、关联、权限、属性值与签名一并清除 */
	public void removeCascadeByIds(String[] ids) {
		for (String id : ids) {
			PartyEmployeePo po = partyEmployeeRepository.get(id);
			if (po == null) {
				continue;
			}
			// For example, a NORMAL employee becomes DELETED on the first call. The same id passed
			// again then falls through to the hard delete below. Ids that do not exist are
			// skipped.
			if (!UserStatus.DELETED.getValue().equals(po.getStatus())) {
				setStatus(id, UserStatus.DELETED);
				continue;
			}
			partyEmployeeRepository.deleteByIds(id);
			partyEntityRepository.deleteByIds(id);
			partyUserRepository.deleteByIds(id);
			Map<String, String> params = Map.of("id", id);
			// Relations are removed whether the person is the main or the sub party, which covers
			// manager, post and subordinate links in both directions.
			deleteWhere(partyRelRepository, "MAIN_PID_ = :id OR SUB_PID_ = :id", params);
			deleteWhere(partyUserRoleRepository, "USER_ID_ = :id", params);
			deleteWhere(partyUserGroupRepository, "USER_ID_ = :id", params);
			deleteWhere(partyUserRightsRepository, "USER_ID_ = :id", params);
			deleteWhere(partyAttrValueRepository, "PARTY_ID_ = :id", params);
			deleteWhere(partySignatureRepository, "ENTITY_ID_ = :id", params);
		}
	}

	/** 已删除的恢复为正常 */
	public void recovery(String[] ids) {
		for (String id : ids) {
			PartyEmployeePo po = partyEmployeeRepository.get(id);
			// Ids that are missing or not DELETED are left alone. A DISABLED employee, for
			// instance, is not turned back to normal here.
			if (po != null && UserStatus.DELETED.getValue().equals(po.getStatus())) {
				setStatus(id, UserStatus.NORMAL);
			}
		}
	}

	/** 激活：状态正常并解锁 */
	public void unlock(String employeeId) {
		// setStatus throws if the employee row is missing, so the user row is never unlocked for
		// an unknown id.
		setStatus(employeeId, UserStatus.NORMAL);
		PartyUserPo user = partyUserRepository.get(employeeId);
		if (user != null) {
			user.setIsLocked("N");
			partyUserRepository.update(user);
		}
	}

	public void disable(String employeeId) {
		setStatus(employeeId, UserStatus.DISABLED);
	}

	/** 岗位加入各员工的岗位列表（不重复） */
	public void addUsertoPos(String positionId, String[] userIds) {
		for (String userId : userIds) {
			PartyEmployeePo po = partyEmployeeRepository.get(userId);
			if (po == null) {
				continue;
			}
			// split returns a mutable list, which the add below needs. For example, with "p1,p2"
			// and position p3 the column becomes "p1,p2,p3". Adding p2 again writes nothing.
			List<String> positions = split(po.getPositions());
			if (!positions.contains(positionId)) {
				positions.add(positionId);
				po.setPositions(String.join(",", positions));
				partyEmployeeRepository.update(po);
			}
		}
	}

	/** 岗位移出各员工的岗位列表，并撤销其在该岗位的主岗位与负责人 */
	public void removePositionInfo(String positionId, String[] userIds) {
		for (String userId : userIds) {
			PartyEmployeePo po = partyEmployeeRepository.get(userId);
			if (po != null) {
				List<String> positions = split(po.getPositions());
				positions.remove(positionId);
				// remove drops one occurrence. When no position is left the column is set to null
				// rather than an empty string.
				po.setPositions(positions.isEmpty() ? null : String.join(",", positions));
				partyEmployeeRepository.update(po);
			}
			// The relations are removed even when the employee row is missing, so stray relation
			// rows for that pair are still cleared.
			removeRel(positionId, userId, PartyRelType.MAIN_POST);
			removeRel(positionId, userId, PartyRelType.PRINCIPAL);
		}
	}

	public void addOrgInfo(String orgId, String[] userIds) {
		for (String userId : userIds) {
			PartyEmployeePo po = partyEmployeeRepository.get(userId);
			if (po != null) {
				// groupID holds a single organization, so this replaces any earlier one instead of
				// adding to it.
				po.setGroupID(orgId);
				partyEmployeeRepository.update(po);
			}
		}
	}

	/** 属于该组织的员工移出组织，并撤销其组织负责人 */
	public void removeOrgInfo(String orgId, String[] userIds) {
		for (String userId : userIds) {
			PartyEmployeePo po = partyEmployeeRepository.get(userId);
			// The organization is cleared only if it matches orgId, so an employee since moved
			// elsewhere keeps the new organization. The manager relation is removed in either
			// case.
			if (po != null && Objects.equals(orgId, po.getGroupID())) {
				po.setGroupID(null);
				partyEmployeeRepository.update(po);
			}
			removeRel(orgId, userId, PartyRelType.ORG_MANAGER);
		}
	}

	public void addManager(String orgId, String[] userIds) {
		for (String userId : userIds) {
			addRel(orgId, userId, PartyRelType.ORG_MANAGER);
		}
	}

	public void removeManager(String orgId, String[] userIds) {
		for (String userId : userIds) {
			removeRel(orgId, userId, PartyRelType.ORG_MANAGER);
		}
	}

	/** 设为用户唯一的主岗位 */
	public void assignMainPost(String positionId, String userId) {
		// Deletes every other main-post relation of the user and then adds this one. The user ends
		// with exactly this one MAIN_POST row, and calling it twice changes nothing.
		deleteWhere(partyRelRepository, "SUB_PID_ = :sub AND BIZ_ = :biz AND MAIN_PID_ <> :main",
				Map.of("main", positionId, "sub", userId, "biz", PartyRelType.MAIN_POST.key()));
		addRel(positionId, userId, PartyRelType.MAIN_POST);
	}

	public void removeMainPost(String positionId, String userId) {
		removeRel(positionId, userId, PartyRelType.MAIN_POST);
	}

	public void assignPrincipal(String positionId, String userId) {
		addRel(positionId, userId, PartyRelType.PRINCIPAL);
	}

	public void removePrincipal(String positionId, String userId) {
		removeRel(positionId, userId, PartyRelType.PRINCIPAL);
	}

	/** 添加下属（跳过自己） */
	public void addUnder(String employeeId, String[] underIds) {
		for (String underId : underIds) {
			// The employee is the main party and the subordinate the sub party. Skipping one's own
			// id keeps anyone from being their own subordinate.
			if (!employeeId.equals(underId)) {
				addRel(employeeId, underId, PartyRelType.UNDER);
			}
		}
	}

	public void removeUnder(String employeeId, String[] underIds) {
		for (String underId : underIds) {
			removeRel(employeeId, underId, PartyRelType.UNDER);
		}
	}

	/** 把存放的明文手机号加密（已是密文的跳过） */
	public void encryptMobiles() {
		for (PartyEmployeePo po : partyEmployeeRepository.findAll()) {
			String stored = po.getMobile();
			// decryptMobile rewrites the mobile on po. A value it leaves unchanged is treated as
			// not yet encrypted and is then encrypted. Empty values are skipped.
			partyEmployeeRepository.decryptMobile(po);
			if (StringUtil.isNotEmpty(stored) && stored.equals(po.getMobile())) {
				po.setMobile(EncryptUtil.encryptPassword(stored));
				partyEmployeeRepository.update(po);
			}
		}
	}

	/** 把存放的密文手机号解密为明文 */
	public void decryptMobiles() {
		for (PartyEmployeePo po : partyEmployeeRepository.findAll()) {
			String stored = po.getMobile();
			partyEmployeeRepository.decryptMobile(po);
			// Only rows whose value decryption changed are written, so rows already in plain text
			// are not touched.
			if (!Objects.equals(stored, po.getMobile())) {
				partyEmployeeRepository.update(po);
			}
		}
	}

	/**
	 * Sets the status on the employee row and, if one exists, on the user row as well. The
	 * employee must exist, while the user row is optional.
	 */
	private void setStatus(String id, UserStatus status) {
		PartyEmployeePo po = partyEmployeeRepository.get(id);
		if (po == null) {
			throw new OrgException("员工不存在：" + id);
		}
		po.setStatus(status.getValue());
		partyEmployeeRepository.update(po);
		PartyUserPo user = partyUserRepository.get(id);
		if (user != null) {
			user.setStatus(status.getValue());
			partyUserRepository.update(user);
		}
	}

	private void saveEntity(PartyEntityPo entity, PartyEmployeePo po) {
		entity.setName(po.getName());
		entity.setPartyType(PartyType.EMPLOYEE.getValue());
		entity.setParentId(po.getParentId());
		// An employee's entity path is only its own id plus a dot, so it holds no ancestors and
		// buildPathName yields just the employee's name.
		entity.setPath(entity.getId() + ".");
		entity.setTenantId(po.getTenantId());
		// The code decides between create and update by whether the row exists, not by where it
		// was called from, so callers can pass a fresh or a loaded entity.
		if (partyEntityRepository.get(entity.getId()) == null) {
			partyEntityRepository.create(entity);
		} else {
			partyEntityRepository.update(entity);
		}
	}

	/** 替换员工的属性值、主岗位与负责人关系、角色、用户组与权限 */
	private void saveChildren(PartyEmployeeVo vo, String id) {
		Map<String, String> params = Map.of("id", id);
		// Each list is replaced: the existing rows for the employee are deleted and then the
		// request's rows are inserted. The vo lists must not be null, because the for-each loops
		// would throw on them.
		deleteWhere(partyAttrValueRepository, "PARTY_ID_ = :id", params);
		for (PartyAttrValuePo value : vo.getAttrValueVoList()) {
			if (StringUtil.isNotEmpty(value.getAttrId())) {
				// The id is cleared so that create inserts a new row even when the request object
				// came from an earlier read. Values without an attribute id are dropped.
				value.setId(null);
				value.setPartyId(id);
				partyAttrValueRepository.create(value);
			}
		}
		// Only the user's MAIN_POST and PRINCIPAL relations are rebuilt. ORG_MANAGER and UNDER
		// relations survive the update.
		deleteWhere(partyRelRepository, "SUB_PID_ = :id AND BIZ_ IN (:biz)",
				Map.of("id", id, "biz", List.of(PartyRelType.MAIN_POST.key(), PartyRelType.PRINCIPAL.key())));
		for (PartyPositionPo position : vo.getPositionVoList()) {
			if ("Y".equals(position.getIsMainPost())) {
				addRel(position.getId(), id, PartyRelType.MAIN_POST);
			}
			if ("Y".equals(position.getIsPrincipal())) {
				addRel(position.getId(), id, PartyRelType.PRINCIPAL);
			}
		}
		// Only the role id is taken from each role object. A new link row is built for every
		// entry.
		deleteWhere(partyUserRoleRepository, "USER_ID_ = :id", params);
		for (PartyRolePo role : vo.getRoleVoList()) {
			PartyUserRolePo link = new PartyUserRolePo();
			link.setUserId(id);
			link.setRoleId(role.getId());
			partyUserRoleRepository.create(link);
		}
		deleteWhere(partyUserGroupRepository, "USER_ID_ = :id", params);
		for (PartyUserGroupPo group : vo.getUserGroupPoList()) {
			group.setId(null);
			group.setUserId(id);
			partyUserGroupRepository.create(group);
		}
		deleteWhere(partyUserRightsRepository, "USER_ID_ = :id", params);
		for (PartyUserRightsPo rights : vo.getUserRightsPoList()) {
			rights.setId(null);
			rights.setUserId(id);
			partyUserRightsRepository.create(rights);
		}
	}

	/**
	 * Drops empty ids and duplicates and keeps the first-seen order. For example, [p1, p1, ""]
	 * gives "p1", and an empty list gives null.
	 */
	private static String positionIds(PartyEmployeeVo vo) {
		List<String> ids = new ArrayList<>();
		for (PartyPositionPo position : vo.getPositionVoList()) {
			if (StringUtil.isNotEmpty(position.getId()) && !ids.contains(position.getId())) {
				ids.add(position.getId());
			}
		}
		return ids.isEmpty() ? null : String.join(",", ids);
	}

	private void addRel(String mainPid, String subPid, PartyRelType biz) {
		// The lookup first makes adding idempotent, so repeating a call never makes a second row
		// for the same triple.
		if (partyRelRepository.getByMainIdSubIdBiz(mainPid, subPid, biz) == null) {
			PartyRelPo rel = new PartyRelPo();
			rel.setMainPid(mainPid);
			rel.setSubPid(subPid);
			rel.setBiz(biz.key());
			partyRelRepository.create(rel);
		}
	}

	private void removeRel(String mainPid, String subPid, PartyRelType biz) {
		deleteWhere(partyRelRepository, "MAIN_PID_ = :main AND SUB_PID_ = :sub AND BIZ_ = :biz",
				Map.of("main", mainPid, "sub", subPid, "biz", biz.key()));
	}

	/** 按条件删行（经仓库删除，以清缓存） */
	private void deleteWhere(AbstractRepository<?> repository, String where, Map<String, ?> params) {
		// The table name and the where text are joined into the SQL, while the values are bound as
		// named parameters. The where clauses passed to it are fixed text.
		List<String> ids = namedParameterJdbcTemplate.queryForList("SELECT ID_ FROM " + repository.getTable() + " WHERE " + where, params, String.class);
		repository.deleteByIds(ids.toArray(new String[0]));
	}

	private static List<String> split(String list) {
		// A new ArrayList wraps Arrays.asList, because that list alone has a fixed size and add or
		// remove would throw.
		return StringUtil.isEmpty(list) ? new ArrayList<>() : new ArrayList<>(Arrays.asList(list.split(",")));
	}

	/** 密码的存放形式：SHA-256 摘要（十六进制） */
	private static String digest(String password) {
		// Null passes through, and the update path depends on that.
		if (password == null) {
			return null;
		}
		try {
			// Gives a 64-character lowercase hex string. The Java platform must supply SHA-256, so
			// the catch turns a checked exception that is not expected into an unchecked one.
			return HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256").digest(password.getBytes(StandardCharsets.UTF_8)));
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
