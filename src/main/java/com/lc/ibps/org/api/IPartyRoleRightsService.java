/*
 * Declares the REST contract under /org/partyRoleRights for role rights records. It offers a paged
 * query driven by a request body, a fetch by id, a save of a whole record and removal by a list of
 * ids.
 */
package com.lc.ibps.org.api;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

import com.lc.ibps.cloud.entity.APIPageList;
import com.lc.ibps.cloud.entity.APIRequest;
import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.org.persistence.entity.PartyRoleRightsPo;

/**
 * 角色权限
 */
@RequestMapping("/org/partyRoleRights")
@ResponseBody
public interface IPartyRoleRightsService {

	/**
	 * The filter and paging criteria come in the JSON body. The result is a page of records with
	 * its paging data.
	 */
	@PostMapping("/query")
	APIResult<APIPageList<PartyRoleRightsPo>> query(@RequestBody(required = true) APIRequest request);

	@GetMapping("/get")
	APIResult<PartyRoleRightsPo> get(@RequestParam(name = "id", required = true) String id);

	/**
	 * The whole record travels in the body. Whether the save creates or updates is left to the
	 * implementation.
	 */
	@PostMapping("/save")
	APIResult<Void> save(@RequestBody(required = true) PartyRoleRightsPo partyRoleRightsPo);

	/**
	 * Spring binds repeated ids parameters, or a comma-separated value, to the array.
	 */
	@PostMapping("/remove")
	APIResult<Void> remove(@RequestParam(name = "ids", required = true) String[] ids);
}
