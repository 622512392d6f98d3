/*
 * Declares the remote REST contract under /org/partyRel for reading relations between two parties.
 * Clients look up one relation by its main party, sub party and business type, and ask whether a
 * user is an organization manager.
 */
package com.lc.ibps.org.api;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.org.party.persistence.entity.PartyRelPo;

/**
 * 参与者关系
 */
@RequestMapping("/org/partyRel")
@ResponseBody
public interface IPartyRelService {

	/**
	 * All three parameters are required, so Spring rejects a request that lacks any of them before
	 * the method runs. The triple names one relation row.
	 */
	@GetMapping("/getByMainIdSubIdBiz")
	APIResult<PartyRelPo> getByMainIdSubIdBiz(@RequestParam(name = "mainPid", required = true) String mainPid,
			@RequestParam(name = "subPid", required = true) String subPid,
			@RequestParam(name = "biz", required = true) String biz);

	/**
	 * The answer is wrapped in APIResult as a Boolean.
	 */
	@GetMapping("/isOrgManager")
	APIResult<Boolean> isOrgManager(@RequestParam(name = "userId", required = true) String userId);
}
