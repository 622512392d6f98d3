/*
 * Declares the write endpoints for graded organization management under /org/partyOrgAuth. save
 * needs a JSON body and remove needs the orgAuthIds parameter; both are marked required, so Spring
 * rejects calls that omit them.
 */
package com.lc.ibps.org.api;

import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.org.party.persistence.entity.PartyOrgAuthPo;

/**
 * 分级管理（写）
 */
@RequestMapping("/org/partyOrgAuth")
@ResponseBody
public interface IPartyOrgAuthMgrService {

	@PostMapping("/save")
	APIResult<Void> save(@RequestBody(required = true) PartyOrgAuthPo partyOrgAuthPo);

	@PostMapping("/remove")
	APIResult<Void> remove(@RequestParam(name = "orgAuthIds", required = true) String[] orgAuthIds);
}
