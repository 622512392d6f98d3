/*
 * Declares the read endpoints for organizations under /org/partyOrg: paged queries, flat and tree
 * listings, lookups by user, position, level or attributes, and id transfer. Tree calls return
 * lists of PartyEntityTreePo, and lookups by user ids are offered both as a GET array parameter
 * and as a POST IdKeyVo body.
 */
package com.lc.ibps.org.api;

import java.util.List;
import java.util.Map;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

import com.lc.ibps.cloud.entity.APIPageList;
import com.lc.ibps.cloud.entity.APIRequest;
import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.org.party.persistence.entity.PartyEntityPo;
import com.lc.ibps.org.party.persistence.entity.PartyEntityTreePo;
import com.lc.ibps.org.party.persistence.entity.PartyOrgPo;
import com.lc.ibps.org.vo.IdKeyVo;

/**
 * 组织（读）
 */
@RequestMapping("/org/partyOrg")
@ResponseBody
public interface IPartyOrgService {

	@PostMapping("/query")
	APIResult<APIPageList<PartyOrgPo>> query(@RequestBody(required = true) APIRequest request);

	@PostMapping("/queryWithLevel")
	APIResult<APIPageList<PartyOrgPo>> queryWithLevel(@RequestBody(required = true) APIRequest request);

	@GetMapping("/findAll")
	APIResult<List<PartyOrgPo>> findAll();

	/**
	 * findTreeDataAll takes no request, unlike the other tree calls, which read a required
	 * APIRequest body.
	 */
	@GetMapping("/findTreeDataAll")
	APIResult<List<PartyEntityTreePo>> findTreeDataAll();

	@PostMapping("/findTreeData")
	APIResult<List<PartyEntityTreePo>> findTreeData(@RequestBody(required = true) APIRequest request);

	@PostMapping("/findTreeDataByAll")
	APIResult<List<PartyEntityTreePo>> findTreeDataByAll(@RequestBody(required = true) APIRequest request);

	@PostMapping("/findTreeDataByTheOrg")
	APIResult<List<PartyEntityTreePo>> findTreeDataByTheOrg(@RequestBody(required = true) APIRequest request);

	@PostMapping("/findTreeDataByOrg")
	APIResult<List<PartyEntityTreePo>> findTreeDataByOrg(@RequestBody(required = true) APIRequest request);

	@PostMapping("/findTreeDataByClassifyOrg")
	APIResult<List<PartyEntityTreePo>> findTreeDataByClassifyOrg(@RequestBody(required = true) APIRequest request);

	@GetMapping("/findByUserIds")
	APIResult<List<PartyOrgPo>> findByUserIds(@RequestParam(name = "userIds", required = true) String[] userIds);

	@GetMapping("/get")
	APIResult<PartyOrgPo> get(@RequestParam(name = "orgId", required = true) String orgId);

	@GetMapping("/findByUserId")
	APIResult<List<PartyOrgPo>> findByUserId(@RequestParam(name = "userId", required = true) String userId);

	@PostMapping("/findByUserIdsVo")
	APIResult<List<PartyOrgPo>> findByUserIdsVo(@RequestBody(required = true) IdKeyVo idKeyVo);

	@PostMapping("/findByAttrKeyValueJson")
	String findByAttrKeyValueJson(@RequestBody Map<String, Object> map, @RequestParam(name = "partyType", required = true) String partyType);

	/**
	 * Returns PartyEntityPo rather than PartyOrgPo, and both userId and relTypeKey must be
	 * present.
	 */
	@GetMapping("/findByUserIdRelation")
	APIResult<List<PartyEntityPo>> findByUserIdRelation(@RequestParam(name = "userId", required = true) String userId,
			@RequestParam(name = "relTypeKey", required = true) String relTypeKey);

	/**
	 * levelIds is one string, not an array, so several ids travel in a single value.
	 */
	@GetMapping("/findByLevelIds")
	APIResult<List<PartyOrgPo>> findByLevelIds(@RequestParam(name = "levelIds", required = true) String levelIds);

	/**
	 * The only tree lookup that is paged; it returns an APIPageList of tree nodes.
	 */
	@PostMapping("/queryByParentIdOrName")
	APIResult<APIPageList<PartyEntityTreePo>> queryByParentIdOrName(@RequestBody(required = true) APIRequest request);

	@PostMapping("/transfer")
	APIResult<Map<String, Map<String, String>>> transfer(@RequestBody(required = true) IdKeyVo idKeyVo);

	@PostMapping("/findByPositionIdsVo")
	APIResult<List<PartyOrgPo>> findByPositionIdsVo(@RequestBody IdKeyVo idKeyVo);
}
