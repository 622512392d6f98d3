/*
 * Declares one GET endpoint that takes no parameters and returns a list of PartyRoleTreePo wrapped
 * in an APIResult.
 */
package com.lc.ibps.platform.api;

import java.util.List;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.org.party.persistence.entity.PartyRoleTreePo;

/**
 * 子系统管理
 */
@RequestMapping("/platform/subSystem")
@ResponseBody
public interface ISubSystemService {

	@GetMapping("/findPartyRoleTree")
	APIResult<List<PartyRoleTreePo>> findPartyRoleTree();
}
