/*
 * Declares the read endpoints for employees under the /org/partyEmployee prefix it shares with the
 * write contract; none of its paths overlap with the write contract's. Paged searches take an
 * APIRequest and return APIPageList. Lookups by id, organization, role, account or hierarchy
 * return single records, lists or maps, and the transfer calls return nested string maps.
 */
package com.lc.ibps.org.api;

import java.util.List;
import java.util.Map;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

import com.lc.ibps.cloud.entity.APIPageList;
import com.lc.ibps.cloud.entity.APIRequest;
import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.org.party.persistence.entity.PartyEmployeePo;
import com.lc.ibps.org.vo.IdKeyVo;

/**
 * 员工的查询
 */
@RequestMapping("/org/partyEmployee")
@ResponseBody
public interface IPartyEmployeeService {

	@PostMapping("/findByIds")
	APIResult<List<PartyEmployeePo>> findByIds(IdKeyVo idKeyVo);

	/**
	 * The only method here that marks its body as required, so a request with no body is rejected
	 * before the method runs.
	 */
	@PostMapping("/findByIdsAsMap")
	APIResult<Map<String, PartyEmployeePo>> findByIdsAsMap(@RequestBody(required = true) IdKeyVo idKeyVo);

	@PostMapping("/query")
	APIResult<APIPageList<PartyEmployeePo>> query(APIRequest request);

	@PostMapping("/queryWithOrg")
	APIResult<APIPageList<PartyEmployeePo>> queryWithOrg(APIRequest request);

	@PostMapping("/queryOrgUser")
	APIResult<APIPageList<PartyEmployeePo>> queryOrgUser(APIRequest request);

	@PostMapping("/queryWithOrg4Position")
	APIResult<APIPageList<PartyEmployeePo>> queryWithOrg4Position(APIRequest request);

	@PostMapping("/queryOrgManager")
	APIResult<APIPageList<PartyEmployeePo>> queryOrgManager(APIRequest request);

	@PostMapping("/queryWoutOrg")
	APIResult<APIPageList<PartyEmployeePo>> queryWoutOrg(APIRequest request);

	@PostMapping("/queryUnder")
	APIResult<APIPageList<PartyEmployeePo>> queryUnder(APIRequest request);

	@PostMapping("/querySuperior")
	APIResult<APIPageList<PartyEmployeePo>> querySuperior(APIRequest request);

	/**
	 * Takes no filter and no paging arguments and returns a plain list.
	 */
	@GetMapping("/findAll")
	APIResult<List<PartyEmployeePo>> findAll();

	@GetMapping("/get")
	APIResult<PartyEmployeePo> get(String employeeId);

	@GetMapping("/load")
	APIResult<PartyEmployeePo> load(String employeeId);

	@GetMapping("/getWithOrg")
	APIResult<PartyEmployeePo> getWithOrg(String employeeId);

	/**
	 * Returns ids as strings, not employee records.
	 */
	@GetMapping("/findByOrgId")
	APIResult<List<String>> findByOrgId(String orgId);

	/**
	 * The only method here declared to throw a checked Exception, which callers must handle or
	 * rethrow.
	 */
	@PostMapping("/queryByRoleId")
	APIResult<APIPageList<PartyEmployeePo>> queryByRoleId(APIRequest request) throws Exception;

	@GetMapping("/isMainPositionOrPrincipal")
	APIResult<Boolean> isMainPositionOrPrincipal(String positionId, String userId, String biz);

	@GetMapping("/findByAccountsAndNotStatus")
	APIResult<List<PartyEmployeePo>> findByAccountsAndNotStatus(String account, String status);

	@GetMapping("/findUnders")
	APIResult<List<PartyEmployeePo>> findUnders(String employeeId);

	@GetMapping("/findSuperiors")
	APIResult<List<PartyEmployeePo>> findSuperiors(String employeeId);

	/**
	 * Returns a map of string-to-string maps built from the ids in IdKeyVo; transferWithAttr has
	 * the same signature.
	 */
	@PostMapping("/transfer")
	APIResult<Map<String, Map<String, String>>> transfer(IdKeyVo idKeyVo);

	@PostMapping("/transferWithAttr")
	APIResult<Map<String, Map<String, String>>> transferWithAttr(IdKeyVo idKeyVo);

	@PostMapping("/queryByOrgIdOrName")
	APIResult<APIPageList<PartyEmployeePo>> queryByOrgIdOrName(APIRequest request);

	/**
	 * Declared as GET with a List parameter, unlike findByIdsAsMap, which reads its ids from a
	 * request body.
	 */
	@GetMapping("/findByOrgIds")
	APIResult<List<PartyEmployeePo>> findByOrgIds(List<String> orgIds);
}
