/*
 * Declares the write endpoints for organizations under /org/partyOrg: save from a required JSON
 * body, move, copy, role assignment and removal, two deletion calls, activation state and sort
 * order. All are POST, and every request parameter is marked required.
 */
package com.lc.ibps.org.api;

import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.org.party.persistence.entity.PartyOrgPo;

/**
 * 组织（写）
 */
@RequestMapping("/org/partyOrg")
@ResponseBody
public interface IPartyOrgMgrService {

	@PostMapping("/save")
	APIResult<Void> save(@RequestBody(required = true) PartyOrgPo partyOrgPo);

	@PostMapping("/saveMove")
	APIResult<Void> saveMove(@RequestParam(name = "orgId", required = true) String orgId,
			@RequestParam(name = "destinationId", required = true) String destinationId);

	/**
	 * roleIds is a single string, unlike the orgIds arrays elsewhere here, so several roles arrive
	 * as one value.
	 */
	@PostMapping("/assignRole")
	APIResult<Void> assignRole(@RequestParam(name = "orgId", required = true) String orgId,
			@RequestParam(name = "roleIds", required = true) String roleIds);

	@PostMapping("/removeRole")
	APIResult<Void> removeRole(@RequestParam(name = "orgId", required = true) String orgId,
			@RequestParam(name = "roleIds", required = true) String roleIds);

	@PostMapping("/remove")
	APIResult<Void> remove(@RequestParam(name = "orgIds", required = true) String[] orgIds);

	@PostMapping("/delete")
	APIResult<Void> delete(@RequestParam(name = "orgIds", required = true) String[] orgIds);

	@PostMapping("/copy")
	APIResult<Void> copy(@RequestParam(name = "orgId", required = true) String orgId);

	/**
	 * actived and inactive name their parameter orgId but bind it to an array, so several ids can
	 * be sent under that one name.
	 */
	@PostMapping("/actived")
	APIResult<Void> actived(@RequestParam(name = "orgId", required = true) String[] orgId);

	@PostMapping("/inactive")
	APIResult<Void> inactive(@RequestParam(name = "orgId", required = true) String[] orgId);

	@PostMapping("/saveSort")
	APIResult<Void> saveSort(@RequestParam(name = "orgIds", required = true) String[] orgIds);
}
