/*
 * Declares the write endpoints for employees under /org/partyEmployee: create, update, remove,
 * recovery, activation, membership in positions and organizations, manager and principal
 * assignments, subordinate links, moving users between organizations, and bulk encryption of
 * mobile numbers. Every method is a POST, and all except moveUserToOrg return APIResult<Void>.
 */
package com.lc.ibps.org.api;

import java.util.List;

import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.common.vo.AddOrgManagerVo;
import com.lc.ibps.common.vo.AddOrgUserVo;
import com.lc.ibps.common.vo.AddPositionUserVo;
import com.lc.ibps.common.vo.AddUnderVo;
import com.lc.ibps.org.party.persistence.vo.PartyEmployeeVo;

/**
 * 员工的维护
 */
@RequestMapping("/org/partyEmployee")
@ResponseBody
public interface IPartyEmployeeMgrService {

	@PostMapping("/remove")
	APIResult<Void> remove(String[] employeeIds);

	@PostMapping("/addPositionUser")
	APIResult<Void> addPositionUser(AddPositionUserVo addPositionUserVo);

	/**
	 * Removal takes the ids as separate parameters, while the matching add call wraps them in a VO
	 * holding one comma-separated string.
	 */
	@PostMapping("/removePositionUser")
	APIResult<Void> removePositionUser(String positionId, String[] userIds);

	@PostMapping("/addOrgUser")
	APIResult<Void> addOrgUser(AddOrgUserVo addOrgUserVo);

	@PostMapping("/removeOrgUser")
	APIResult<Void> removeOrgUser(String orgId, String[] userIds);

	@PostMapping("/addOrgManager")
	APIResult<Void> addOrgManager(AddOrgManagerVo addOrgManagerVo);

	@PostMapping("/removeOrgManager")
	APIResult<Void> removeOrgManager(String orgId, String[] userIds);

	/**
	 * Main position and principal each have an assign call and a remove call, each taking one
	 * position and one user.
	 */
	@PostMapping("/assignMainPosition")
	APIResult<Void> assignMainPosition(String positionId, String userId);

	@PostMapping("/removeMainPosition")
	APIResult<Void> removeMainPosition(String positionId, String userId);

	@PostMapping("/assignPrincipal")
	APIResult<Void> assignPrincipal(String positionId, String userId);

	@PostMapping("/removePrincipal")
	APIResult<Void> removePrincipal(String positionId, String userId);

	@PostMapping("/addUnder")
	APIResult<Void> addUnder(AddUnderVo addUnderVo);

	@PostMapping("/removeUnder")
	APIResult<Void> removeUnder(String employeeId, String[] underIds);

	@PostMapping("/active")
	APIResult<Void> active(String employeeId);

	@PostMapping("/disable")
	APIResult<Void> disable(String employeeId);

	@PostMapping("/create")
	APIResult<Void> create(PartyEmployeeVo partyEmployeeVo);

	@PostMapping("/update")
	APIResult<Void> update(PartyEmployeeVo partyEmployeeVo);

	@PostMapping("/recovery")
	APIResult<Void> recovery(String[] employeeIds);

	/**
	 * The only method here whose result carries a value, a String.
	 */
	@PostMapping("/moveUserToOrg")
	APIResult<String> moveUserToOrg(List<String> employeeIds, String orgId);

	/**
	 * encryptMobiles and decryptMobiles take no arguments, so the caller cannot limit which
	 * employees they affect.
	 */
	@PostMapping("/encryptMobiles")
	APIResult<Void> encryptMobiles();

	@PostMapping("/decryptMobiles")
	APIResult<Void> decryptMobiles();
}
