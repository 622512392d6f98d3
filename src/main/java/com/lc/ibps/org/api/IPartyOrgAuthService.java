/*
 * Declares the read endpoints for graded organization management under the same /org/partyOrgAuth
 * prefix as the write contract: a paged query from a required body, the current user's records,
 * and a single-record lookup.
 */
package com.lc.ibps.org.api;

import java.util.List;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

import com.lc.ibps.cloud.entity.APIPageList;
import com.lc.ibps.cloud.entity.APIRequest;
import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.org.party.persistence.entity.PartyOrgAuthPo;

/**
 * 分级管理（读）
 */
@RequestMapping("/org/partyOrgAuth")
@ResponseBody
public interface IPartyOrgAuthService {

	@PostMapping("/query")
	APIResult<APIPageList<PartyOrgAuthPo>> query(@RequestBody(required = true) APIRequest request);

	/**
	 * Takes no user argument, so the caller does not choose whose records are returned.
	 */
	@GetMapping("/findByCurrentUserId")
	APIResult<List<PartyOrgAuthPo>> findByCurrentUserId();

	/**
	 * orgId is optional, unlike orgAuthId; a request without it still reaches get, with orgId
	 * null.
	 */
	@GetMapping("/get")
	APIResult<PartyOrgAuthPo> get(@RequestParam(name = "orgAuthId", required = true) String orgAuthId,
			@RequestParam(name = "orgId", required = false) String orgId);
}
