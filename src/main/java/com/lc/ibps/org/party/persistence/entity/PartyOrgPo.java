/*
 * Organization record built on the participant entity. It adds its own columns (alias, credit
 * code, sort, level, status, logical-delete flag) and display fields filled by queries. levelID
 * gets a JSON-hidden Id-named accessor pair, as in the other entities. Equality and hash use only
 * the id. A HashSet or HashMap therefore keeps one org per id, even when two copies differ in
 * display fields.
 */
package com.lc.ibps.org.party.persistence.entity;

import java.util.Objects;
import com.fasterxml.jackson.annotation.JsonIgnore;

/**
 * 组织（表 IBPS_PARTY_ORG，ID_ 即实体 id；名称、上级、路径在实体表）。按 id 相等。
 */
public class PartyOrgPo extends PartyEntityPo {

	private static final long serialVersionUID = 1L;

	private String orgAlias;
	private String creditCode;
	/**
	 * Primitive int, so an unset sort reads as 0 rather than null.
	 */
	private int sort;
	private String levelID;
	private String status; // OrgStatus 的值
	/**
	 * An instance that never had this set holds 0, which is not the deleted marker.
	 */
	private int deleted; // 逻辑删除：1 已删除
	private String pathName; // 以下非列
	private String roleIDs; // 逗号分隔的角色 id
	private Integer level; // 级别的值
	private String levelName;

	public String getOrgAlias() {
		return orgAlias;
	}

	public void setOrgAlias(String orgAlias) {
		this.orgAlias = orgAlias;
	}

	public String getCreditCode() {
		return creditCode;
	}

	public void setCreditCode(String creditCode) {
		this.creditCode = creditCode;
	}

	public int getSort() {
		return sort;
	}

	public void setSort(int sort) {
		this.sort = sort;
	}

	public String getLevelID() {
		return levelID;
	}

	public void setLevelID(String levelID) {
		this.levelID = levelID;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public int getDeleted() {
		return deleted;
	}

	public void setDeleted(int deleted) {
		this.deleted = deleted;
	}

	public String getPathName() {
		return pathName;
	}

	public void setPathName(String pathName) {
		this.pathName = pathName;
	}

	public String getRoleIDs() {
		return roleIDs;
	}

	public void setRoleIDs(String roleIDs) {
		this.roleIDs = roleIDs;
	}

	public Integer getLevel() {
		return level;
	}

	public void setLevel(Integer level) {
		this.level = level;
	}

	public String getLevelName() {
		return levelName;
	}

	public void setLevelName(String levelName) {
		this.levelName = levelName;
	}

	/** 列 LEVEL_ID_ 的读写名，JSON 用 levelID */
	@JsonIgnore
	public String getLevelId() {
		return levelID;
	}

	@JsonIgnore
	public void setLevelId(String levelId) {
		this.levelID = levelId;
	}

	@Override
	public boolean equals(Object o) {
		// Reads the inherited id field directly. Two orgs with null ids compare equal. Because
		// instanceof accepts subclasses, a subclass instance can equal a plain PartyOrgPo.
		return o instanceof PartyOrgPo && Objects.equals(id, ((PartyOrgPo) o).id);
	}

	@Override
	public int hashCode() {
		return Objects.hashCode(id);
	}
}
