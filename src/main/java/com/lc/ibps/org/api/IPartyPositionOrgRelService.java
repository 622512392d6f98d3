/*
 * Declares endpoints that read and write links between positions and organizations under
 * /org/partyPositionOrgRel: paged query, single get, save from a required body, batch remove, and
 * a bulk save from an IdKeyVo.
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
import com.lc.ibps.org.party.persistence.entity.PartyPositionOrgRelPo;
import com.lc.ibps.org.vo.IdKeyVo;

/**
 * 岗位与组织的关联
 */
@RequestMapping("/org/partyPositionOrgRel")
@ResponseBody
public interface IPartyPositionOrgRelService {

	@PostMapping("/query")
	APIResult<APIPageList<PartyPositionOrgRelPo>> query(@RequestBody(required = true) APIRequest request);

	@GetMapping("/get")
	APIResult<PartyPositionOrgRelPo> get(@RequestParam(name = "id", required = true) String id);

	@PostMapping("/save")
	APIResult<Void> save(@RequestBody(required = true) PartyPositionOrgRelPo partyPositionOrgRelPo);

	/**
	 * The ids arrive as a required array parameter, so a call without them is rejected.
	 */
	@PostMapping("/remove")
	APIResult<Void> remove(@RequestParam(name = "ids", required = true) String[] ids);

	@PostMapping("/saveByOrgIds")
	APIResult<Void> saveByOrgIds(@RequestBody IdKeyVo idKeyVo);
}
