/*
 * Declares the HTTP contract for user selectors. Seventeen POST endpoints each take a required
 * JSON APIRequest body and return a page of PartyUserPo. Sixteen of their paths combine a party
 * kind (Org, Position, Role, Group) with a scope (Default, All, Current, Assignation), and the
 * seventeenth is query4OrgUserId. A single GET endpoint, orgUserTree, takes no input and returns a
 * list of PartyOrgUserTreeVo.
 */
package com.lc.ibps.selector.api;

import java.util.List;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

import com.lc.ibps.cloud.entity.APIPageList;
import com.lc.ibps.cloud.entity.APIRequest;
import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.org.party.persistence.entity.PartyUserPo;
import com.lc.ibps.org.party.persistence.vo.PartyOrgUserTreeVo;

/**
 * 选择器-用户
 */
@RequestMapping("/selector/user")
@ResponseBody
public interface ISelector4UserService {

	/**
	 * required = true makes Spring reject a request with no body before the method runs. The
	 * APIRequest carries filter parameters, an optional requestPage and sorts, as
	 * GenericProviderTest builds it.
	 */
	@PostMapping("/query4OrgDefault")
	APIResult<APIPageList<PartyUserPo>> query4OrgDefault(@RequestBody(required = true) APIRequest request);

	@PostMapping("/query4PositionDefault")
	APIResult<APIPageList<PartyUserPo>> query4PositionDefault(@RequestBody(required = true) APIRequest request);

	@PostMapping("/query4RoleDefault")
	APIResult<APIPageList<PartyUserPo>> query4RoleDefault(@RequestBody(required = true) APIRequest request);

	@PostMapping("/query4GroupDefault")
	APIResult<APIPageList<PartyUserPo>> query4GroupDefault(@RequestBody(required = true) APIRequest request);

	/**
	 * The All group repeats the four party kinds of the Default group with the same request and
	 * result types; only the path differs.
	 */
	@PostMapping("/query4OrgAll")
	APIResult<APIPageList<PartyUserPo>> query4OrgAll(@RequestBody(required = true) APIRequest request);

	@PostMapping("/query4PositionAll")
	APIResult<APIPageList<PartyUserPo>> query4PositionAll(@RequestBody(required = true) APIRequest request);

	@PostMapping("/query4RoleAll")
	APIResult<APIPageList<PartyUserPo>> query4RoleAll(@RequestBody(required = true) APIRequest request);

	@PostMapping("/query4GroupAll")
	APIResult<APIPageList<PartyUserPo>> query4GroupAll(@RequestBody(required = true) APIRequest request);

	/**
	 * The Current group has the same shape again, one endpoint per party kind.
	 */
	@PostMapping("/query4OrgCurrent")
	APIResult<APIPageList<PartyUserPo>> query4OrgCurrent(@RequestBody(required = true) APIRequest request);

	@PostMapping("/query4PositionCurrent")
	APIResult<APIPageList<PartyUserPo>> query4PositionCurrent(@RequestBody(required = true) APIRequest request);

	@PostMapping("/query4RoleCurrent")
	APIResult<APIPageList<PartyUserPo>> query4RoleCurrent(@RequestBody(required = true) APIRequest request);

	@PostMapping("/query4GroupCurrent")
	APIResult<APIPageList<PartyUserPo>> query4GroupCurrent(@RequestBody(required = true) APIRequest request);

	/**
	 * The Assignation group completes the kind-by-scope grid with the same body and page result.
	 */
	@PostMapping("/query4OrgAssignation")
	APIResult<APIPageList<PartyUserPo>> query4OrgAssignation(@RequestBody(required = true) APIRequest request);

	@PostMapping("/query4PositionAssignation")
	APIResult<APIPageList<PartyUserPo>> query4PositionAssignation(@RequestBody(required = true) APIRequest request);

	@PostMapping("/query4RoleAssignation")
	APIResult<APIPageList<PartyUserPo>> query4RoleAssignation(@RequestBody(required = true) APIRequest request);

	@PostMapping("/query4GroupAssignation")
	APIResult<APIPageList<PartyUserPo>> query4GroupAssignation(@RequestBody(required = true) APIRequest request);

	/**
	 * This is the only POST endpoint outside the kind-by-scope grid, and it still takes an
	 * APIRequest and returns a page of users.
	 */
	@PostMapping("/query4OrgUserId")
	APIResult<APIPageList<PartyUserPo>> query4OrgUserId(@RequestBody(required = true) APIRequest request);

	/**
	 * This is the only GET endpoint and the only one without input, and its result is a plain list
	 * rather than a page.
	 */
	@GetMapping("/orgUserTree")
	APIResult<List<PartyOrgUserTreeVo>> orgUserTree();
}
