/*
 * One row of the interface-grant table; AbstractRepository maps columns such as API_ID_,
 * GRANT_TYPE_ and GRANTEE_ to these properties by name.
 */
package com.lc.ibps.auth.persistence.entity;

import com.lc.ibps.base.framework.persistence.entity.AbstractPo;

/**
 * 接口授权：授给匿名、客户端（clientId）或账号的一个接口
 */
public class AuthApiGrantPo extends AbstractPo {

	private static final long serialVersionUID = 1L;

	/**
	 * Id of the granted interface, matched against the ID_ values that
	 * AuthApiGrantRepository.findApiIds returns.
	 */
	private String apiId;
	/** ApiGrantType 的 key */
	private String grantType;
	/** 客户端时为 clientId，账号时为账号，匿名时为空 */
	private String grantee;

	public String getApiId() {
		return apiId;
	}

	public void setApiId(String apiId) {
		this.apiId = apiId;
	}

	public String getGrantType() {
		return grantType;
	}

	public void setGrantType(String grantType) {
		this.grantType = grantType;
	}

	public String getGrantee() {
		return grantee;
	}

	public void setGrantee(String grantee) {
		this.grantee = grantee;
	}
}
