/*
 * Serves employee lookups and maintenance as API calls, each wrapped so that any exception becomes
 * an error code and text on the returned APIResult instead of propagating. Reads build a
 * QueryFilter from the request, then narrow it by request parameters, tenant organisation scope or
 * attribute matches. The filter is run through the employee repository, and the rows are
 * post-processed by decrypting mobile numbers and filling role names, organisation path names or
 * position flags before paging. Several list reads bracket the repository query between
 * setQueryOrgPath and removeQueryOrgPath. Writes delegate to the injected PartyEmployee domain
 * bean, and create and update share one save path that defaults, validates and encrypts fields
 * before cascading.
 */
package com.lc.ibps.org.provider;

import com.lc.ibps.api.base.constants.StateEnum;
import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.api.base.query.QueryOP;
import com.lc.ibps.api.org.constant.PartyRelType;
import com.lc.ibps.api.org.constant.PartyType;
import com.lc.ibps.api.org.constant.UserStatus;
import com.lc.ibps.api.org.exception.OrgException;
import com.lc.ibps.api.org.service.IPartyUserService;
import com.lc.ibps.base.core.encrypt.EncryptUtil;
import com.lc.ibps.base.core.exception.BaseException;
import com.lc.ibps.base.core.monitor.StopWatchUtil;
import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.I18nUtil;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.base.framework.id.UniqueIdUtil;
import com.lc.ibps.base.framework.persistence.entity.AbstractPo;
import com.lc.ibps.base.framework.request.signature.annotation.Signature;
import com.lc.ibps.base.framework.service.ICleanService;
import com.lc.ibps.base.saas.context.TenantContext;
import com.lc.ibps.base.web.context.ContextUtil;
import com.lc.ibps.cloud.entity.APIPageList;
import com.lc.ibps.cloud.entity.APIRequest;
import com.lc.ibps.cloud.entity.APIRequestParameter;
import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.cloud.provider.GenericProvider;
import com.lc.ibps.cloud.redis.config.AppConfig;
import com.lc.ibps.cloud.utils.RequestUtil;
import com.lc.ibps.common.constant.EmployeeVar;
import com.lc.ibps.common.vo.AddOrgManagerVo;
import com.lc.ibps.common.vo.AddOrgUserVo;
import com.lc.ibps.common.vo.AddPositionUserVo;
import com.lc.ibps.common.vo.AddUnderVo;
import com.lc.ibps.org.api.IPartyEmployeeMgrService;
import com.lc.ibps.org.api.IPartyEmployeeService;
import com.lc.ibps.org.auth.persistence.entity.UserSecurityPo;
import com.lc.ibps.org.auth.repository.UserSecurityRepository;
import com.lc.ibps.org.party.builder.PartyEntityBuilder;
import com.lc.ibps.org.party.builder.PartyParamsValidator;
import com.lc.ibps.org.party.builder.PartyRoleBuilder;
import com.lc.ibps.org.party.domain.PartyEmployee;
import com.lc.ibps.org.party.persistence.entity.PartyAttrPo;
import com.lc.ibps.org.party.persistence.entity.PartyEmployeePo;
import com.lc.ibps.org.party.persistence.entity.PartyEntityPo;
import com.lc.ibps.org.party.persistence.entity.PartyGroupPo;
import com.lc.ibps.org.party.persistence.entity.PartyLevelPo;
import com.lc.ibps.org.party.persistence.entity.PartyOrgPo;
import com.lc.ibps.org.party.persistence.entity.PartyPositionPo;
import com.lc.ibps.org.party.persistence.entity.PartyRelPo;
import com.lc.ibps.org.party.persistence.entity.PartyRolePo;
import com.lc.ibps.org.party.persistence.entity.PartyUserGroupPo;
import com.lc.ibps.org.party.persistence.entity.PartyUserPo;
import com.lc.ibps.org.party.persistence.helper.PartyEmlpoyeeValidator;
import com.lc.ibps.org.party.persistence.vo.PartyEmployeeVo;
import com.lc.ibps.org.party.repository.DefaultPartyUserRepository;
import com.lc.ibps.org.party.repository.PartyAttrRepository;
import com.lc.ibps.org.party.repository.PartyAttrValueRepository;
import com.lc.ibps.org.party.repository.PartyEmployeeRepository;
import com.lc.ibps.org.party.repository.PartyEntityRepository;
import com.lc.ibps.org.party.repository.PartyGroupRepository;
import com.lc.ibps.org.party.repository.PartyLevelRepository;
import com.lc.ibps.org.party.repository.PartyOrgRepository;
import com.lc.ibps.org.party.repository.PartyPositionRepository;
import com.lc.ibps.org.party.repository.PartyRelRepository;
import com.lc.ibps.org.party.repository.PartyRoleRepository;
import com.lc.ibps.org.party.repository.PartyUserGroupRepository;
import com.lc.ibps.org.party.repository.PartyUserRepository;
import com.lc.ibps.org.persistence.entity.PartySignaturePo;
import com.lc.ibps.org.persistence.entity.PartyUserRightsPo;
import com.lc.ibps.org.repository.PartySignatureRepository;
import com.lc.ibps.org.repository.PartyUserRightsRepository;
import com.lc.ibps.org.vo.IdKeyVo;
import com.lc.ibps.register.constants.RegDBConstants;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import io.swagger.annotations.Extension;
import io.swagger.annotations.ExtensionProperty;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.event.Level;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * 员工
 * <pre>
 * 说明：
 * 提供员工接口
 * </pre>
 */
@Api(tags = "员工管理", value = "员工数据")
@Service
public class PartyEmployeeProvider extends GenericProvider implements IPartyEmployeeService, IPartyEmployeeMgrService
{

	@Resource
	@Lazy
	private AppConfig appConfig;
	
	/**
	 * Used only by queryByRoleId, where it turns a role id into the ids of that role's users,
	 * returned as one string.
	 */
	@Resource
	@Lazy
	private DefaultPartyUserRepository defaultpartyUserRepository;
	
	/**
	 * Supplies organisation tree lookups for tenant scoping (root id and child ids) and the
	 * party-type and attribute searches behind attribute filtering.
	 */
	@Resource
	@Lazy
	private PartyEntityRepository partyEntityRepository;
	
	/**
	 * Main source for every employee read here; it also decrypts mobile numbers on returned rows
	 * and holds the query-org-path switch that several list queries turn on before querying and
	 * off afterwards.
	 */
	@Resource
	@Lazy
	private PartyEmployeeRepository partyEmployeeRepository;
	
	/**
	 * Backs isPartyRelBiz, which answers whether one typed relation row exists between a position
	 * and a user.
	 */
	@Resource
	@Lazy
	private PartyRelRepository partyRelRepository;
	
	@Resource
	@Lazy
	private PartyOrgRepository partyOrgRepository;
	
	@Resource
	@Lazy
	private PartyPositionRepository partyPositionRepository;
	
	/**
	 * Used per employee to read role lists, both for the comma-joined role names on list pages and
	 * for the roles variable in load.
	 */
	@Resource
	@Lazy
	private PartyRoleRepository partyRoleRepository;
	
	/**
	 * Read in load to return the account record, with its password cleared before it is added to
	 * the result.
	 */
	@Resource
	@Lazy
	private PartyUserRepository partyUserRepository;
	
	@Resource
	@Lazy
	private UserSecurityRepository userSecurityRepository;
	
	@Resource
	@Lazy
	private PartyAttrRepository partyAttrRepository;

	@Resource
	@Lazy
	private PartyAttrValueRepository partyAttrValueRepository;
	
	@Resource
	@Lazy
	private PartyUserGroupRepository partyUserGroupRepository;
	
	@Resource
	@Lazy
	private PartyGroupRepository partyGroupRepository;
	
	@Resource
	@Lazy
	private PartyLevelRepository partyLevelRepository;
	
	@Resource
	@Lazy
	private PartyUserRightsRepository partyUserRightsRepository;
	
	@Resource
	@Lazy
	private IPartyUserService defaultPartyUserService;
	
	@Resource
	@Lazy
	private ICleanService iCleanService;
	
	/**
	 * Domain bean that carries out every write in this provider: cascading create, update and
	 * removal, organisation, position, manager and subordinate links, locking, recovery and bulk
	 * mobile encryption.
	 */
	@Resource
	@Lazy
	private PartyEmployee employee;
	
	/**
	 * Read in load to attach the employee's signature entry stored under the "picture" kind.
	 */
	@Resource
	@Lazy
	private PartySignatureRepository partySignatureRepository;

	/**
	 * 获取参与者数据
	 */
	@ApiOperation(value = "获取参与者数据", notes = "获取参与者数据")
	@Override
	public APIResult<List<PartyEmployeePo>> findByIds(@ApiParam(name = "idKeyVo", value = "传入查询请求json字符串", required = true) @RequestBody(required = true) IdKeyVo idKeyVo) {
		// Lookup by an explicit id list; a failure leaves data unset and puts ERROR_ENTITY's code
		// and text on the result.
		APIResult<List<PartyEmployeePo>> result = new APIResult<List<PartyEmployeePo>>();
		try {
			List<PartyEmployeePo> data = this.partyEmployeeRepository.findByIds(idKeyVo.getIds());
			// Mobile decryption runs on the fetched list before it is set as data; the call's own
			// return value is not used.
			this.partyEmployeeRepository.decryptMobiles(data);
			result.setData(data);
		} catch (Exception e) {
			// Any exception from the lookup or decryption is converted here, so callers must
			// inspect the result's state, not catch exceptions.
			setExceptionResult(result, StateEnum.ERROR_ENTITY.getCode(), StateEnum.ERROR_ENTITY.getText(), e);
		}

		return result;
	}
	
	/**
	 * 获取参与者数据，以Map的形式返回
	 */
	@ApiOperation(value = "获取参与者数据，以Map的形式返回", notes = "获取参与者数据")
	@Override
	public APIResult<Map<String, PartyEmployeePo>> findByIdsAsMap(IdKeyVo idKeyVo) {
		APIResult<Map<String, PartyEmployeePo>> result = new APIResult<Map<String, PartyEmployeePo>>();
		try {
			// The map comes straight from the repository keyed by employee id; no decryptMobiles
			// call is made on its values in this method.
			Map<String, PartyEmployeePo> data = this.partyEmployeeRepository.findEmployeesAsMap(idKeyVo.getIds());
			result.setData(data);
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_ENTITY.getCode(), StateEnum.ERROR_ENTITY.getText(), e);
		}

		return result;
	}
	

	 /**
     * 员工列表
     */
	@ApiOperation(value = "员工列表", notes = "根据传入参数查询，并返回员工列表")
	@Override
	public APIResult<APIPageList<PartyEmployeePo>> query(@ApiParam(name="request", value = "传入查询请求json字符串", required = true) @RequestBody(required = true) APIRequest request) {
		// Paged employee list: the order is filter build, parameter handling, org-path switch on,
		// tenant scoping, query, role names, decryption, org-path switch off, paging.
		APIResult<APIPageList<PartyEmployeePo>> result = new APIResult<APIPageList<PartyEmployeePo>>();
		try {
	        QueryFilter queryFilter = getQueryFilter(request);
			// Adds ID_ and posId filters from recognised parameters; the position id this can
			// return is not used by this endpoint.
			handleParams("query", request, queryFilter);
			partyEmployeeRepository.setQueryOrgPath();
			// Must run before the query because it adds the GROUP_ID_ restriction that limits
			// tenant users to their organisation subtree.
			commonFilter(queryFilter);
			List<PartyEmployeePo> list = this.partyEmployeeRepository.query(queryFilter);
			// Runs one role lookup per returned employee, so cost grows with the page size.
			fillRoleNames(list);
			this.partyEmployeeRepository.decryptMobiles(list);
			// Runs only when everything above succeeds; the catch block below does not call it.
			this.partyEmployeeRepository.removeQueryOrgPath();
			// Paging metadata is taken from the list the repository returned, so the list must be
			// the same object the paged query produced.
			APIPageList<PartyEmployeePo> apiPageData = this.getAPIPageList(list);
			result.setData(apiPageData);
		} catch (Exception e) {
			// The list endpoints report failures with ERROR_EMPLOYEE's code and text rather than
			// ERROR_ENTITY.
			setExceptionResult(result, StateEnum.ERROR_EMPLOYEE.getCode(), StateEnum.ERROR_EMPLOYEE.getText(), e);
		}

		return result;
	}

    /**
     * saas查询条件增加当前组织筛选。
     * @param queryFilter
     */
	private void commonFilter(QueryFilter queryFilter) {
		// Outside a tenant the filter is left untouched, so non-tenant callers see every
		// organisation's employees.
		if(TenantContext.isInTenant()) {
			String currentOrgId = ContextUtil.getCurrentOrgId();
			// With no current organisation in the context, no GROUP_ID_ restriction is added at
			// all.
			if(BeanUtils.isNotEmpty(currentOrgId)) {
				String root;
				// 只有租管查询当前公司，其余只查询当前部门
				if(TenantContext.isTenantAdmin()) {
					// A tenant admin is widened to the root of the current organisation's id path,
					// e.g. current org D under root C yields C, so the whole company subtree is
					// searched.
					root = this.partyEntityRepository.getRootIdByIdPath(currentOrgId);
				} else {
					root = currentOrgId;
				}
				// Collects the ids of the root's descendants; the filter then keeps only employees
				// whose GROUP_ID_ is in that list.
				List<String> ids = this.partyEntityRepository.findIdsOfChildrenByPath(root);
				// The column name is passed twice together with the id list as both filter value
				// and real value, so the same list feeds the IN clause.
				queryFilter.addFilterWithRealValue("GROUP_ID_", "GROUP_ID_", ids, ids, QueryOP.IN);
			}
		}
	}

	/**
	 * 填充角色名称
	 * 
	 * @param list
	 */
	private void fillRoleNames(List<PartyEmployeePo> list) {
		// Empty or null lists return at once, so callers may pass a query result without checking
		// it.
		if(BeanUtils.isEmpty(list)) return;
		for(PartyEmployeePo po : list) {
			if(BeanUtils.isEmpty(po)) continue;
			// One role query per employee, keyed by the employee id as the user id.
			List<PartyRolePo> partyRoles = partyRoleRepository.findRoleByUID(po.getId());
			if (BeanUtils.isEmpty(partyRoles)) continue;
			// Role names are taken in the order the repository returns them, e.g. roles named
			// Admin and Auditor become "Admin,Auditor".
			List<String> roleNames = partyRoles.stream().map(AbstractPo::getName).collect(Collectors.toList());
			if(BeanUtils.isEmpty(roleNames)) continue;
			// Employees with no roles are skipped and keep whatever roleNames value the query
			// produced.
			po.setRoleNames(String.join(",", roleNames));
		}
	}
	
    /**
     * 员工列表(带组织名称)
     */
	@ApiOperation(value = "员工列表(带组织名称)", notes = "根据传入参数查询，并返回员工列表(带组织名称)")
	@Override
	public APIResult<APIPageList<PartyEmployeePo>> queryWithOrg(@ApiParam(name="request", value = "传入查询请求json字符串", required = true) @RequestBody(required = true) APIRequest request) {
		// A null status selects the branch that parses request parameters and may mark main post
		// and principal flags for a requested position.
		return queryWithOrg(request, null, "queryWithOrg");
	}

	/**
     * 组织人员列表
     */
	@ApiOperation(value = "组织人员列表", notes = "根据传入参数查询，并返回组织人员列表")
	@Override
	public APIResult<APIPageList<PartyEmployeePo>> queryOrgUser(@ApiParam(name="request", value = "传入查询请求json字符串", required = true) @RequestBody(required = true) APIRequest request) {
		// Passing the deleted status selects the branch that excludes deleted users with a STATUS_
		// not-equal filter and skips parameter parsing.
		return queryWithOrg(request, UserStatus.DELETED.getValue(), "queryOrgUser");
	}
	
	/**
	 * 员工列表分页(带组织名称)
	 */
	@ApiOperation(value = "员工列表分页(带组织名称)", notes = "根据传入参数查询，并返回员工列表(带组织名称)")
	@Override
	public APIResult<APIPageList<PartyEmployeePo>> queryWithOrg4Position(@ApiParam(name = "request", value = "传入查询请求json字符串", required = true) @RequestBody(required = true) APIRequest request) {
		// Paged list for position pickers: attribute filtering can end the call early with an
		// empty result.
		APIResult<APIPageList<PartyEmployeePo>> result = new APIResult<APIPageList<PartyEmployeePo>>();
		try {
			QueryFilter queryFilter = getQueryFilter(request);
			// Recognised parameters become ID_ and posId filters; the returned position id is
			// ignored on this path.
			handleParams("queryWithOrgForPos", request, queryFilter);
			// This inner try catches every exception from the attribute step, not only the
			// no-match case, and answers with an empty result.
			try {
				// 属性查询相关
				this.getUserIdByAttrValue(request, queryFilter);
			} catch (Exception e) {
				// 没有符合属性的员工，则查询中断，并返回空结果。
				return result;
			}
			// The returned list is decrypted and given organisation path names before paging.
			List<PartyEmployeePo> list = this.partyEmployeeRepository.queryWithOrgForPos(queryFilter);
			this.partyEmployeeRepository.decryptMobiles(list);
			// Builds each employee's organisation path name from its group id, one build per
			// employee.
			this.fillOrgName(list);
			APIPageList<PartyEmployeePo> apiPageData = this.getAPIPageList(list);
			result.setData(apiPageData);
		} catch (Exception e) {
			// Reached only for failures after the attribute step, since that step's own exceptions
			// are absorbed by the inner catch.
			setExceptionResult(result, StateEnum.ERROR_EMPLOYEE.getCode(), StateEnum.ERROR_EMPLOYEE.getText(), e); 
		}
		
		return result;
	}

	/**
	 * 按属性参数筛选员工ID，无匹配时抛出异常
	 * 
	 * @param request
	 * @param queryFilter
	 */
	private void getUserIdByAttrValue(APIRequest request, QueryFilter queryFilter) {
		// Gathers the request parameters whose keys start with the "QA^" prefix; with none, the
		// filter is left as it is.
		Map<String, Object> attrParams = RequestUtil.getMapByProfix(request, "QA^");
		if(BeanUtils.isNotEmpty(attrParams)) {
			// Resolves the employee ids that satisfy every supplied attribute value.
			List<String> ids = findByAttrKeyValue(attrParams, PartyType.EMPLOYEE.getValue());
			// An empty match throws on purpose so the caller can stop before running the main
			// query.
			if(BeanUtils.isEmpty(ids)) throw new BaseException(StateEnum.ERROR_ENTITY_NO_ID_THAT_MATCHES_THE_ATTRIBUTE.getCode(),
					StateEnum.ERROR_ENTITY_NO_ID_THAT_MATCHES_THE_ATTRIBUTE.getText());
			// Limits the main query to the matching ids through an ID_ IN filter.
			queryFilter.addFilterWithRealValue("ID_", ids, ids, QueryOP.IN);
		}
	}

	/**
	 * 根据属性查询
	 * <pre> 
	 * 将Map传入查询sql，参数多个时求交集返回
	 * </pre>
	 * @param map 属性Map
	 * @param partyType 类型
	 * @return
	 */
	private List<String> findByAttrKeyValue(Map<String, Object> map, String partyType) {
		// An empty attribute map is rejected with the given message before any lookup runs.
		PartyParamsValidator.paramValidateObject(map, "参数为空");
		// Starts from the ids of all entities of this party type; each attribute value then
		// shrinks that set.
		List<String> entitys = getIds(partyEntityRepository.findByPartyType(partyType));
		List<PartyEntityPo> tmp = null;
		String[] mapValue = null;
		for (Map.Entry<String, Object> entry : map.entrySet()) {
			// Each value is cast to String and split on commas, so "x,y" yields two separate
			// lookups for the same key.
			mapValue = ((String) entry.getValue()).split(",");
			for (String value : mapValue) {
				// Empty pieces such as those in "x,,y" are skipped, so they neither match nor
				// clear the set.
				if (StringUtils.isNotEmpty(value)) {
					// All values narrow the set in turn, so values are combined with AND even
					// within one key: if all ids are {1,2,3}, key a "x,y" with x matching {1,2}
					// and y {2,3}, and key b "z" matching {2}, the result is {2}.
					tmp = partyEntityRepository.findByAttrKeyValue(entry.getKey(), value, partyType);
					entitys.retainAll(getIds(tmp));
				}
			}
		}
		// The returned list keeps the order of the initial party-type lookup, minus the removed
		// ids.
		return entitys;
	}
	
	/**
	 * 获取实体对象的id
	 * 
	 * @param list
	 * @return
	 */
	private List<String> getIds(List<PartyEntityPo> list) {
		// Copies ids in list order, keeping duplicates; the list is pre-sized to the input size.
		List<String> ids = new ArrayList<String>(list.size());
		for (PartyEntityPo po : list) {
			ids.add(po.getId());
		}
		return ids;
	}

	 /**
     * 获取组织负责人列表
     */
	@ApiOperation(value = "获取组织负责人列表", notes = "获取组织负责人列表")
	@Override
	public APIResult<APIPageList<PartyEmployeePo>> queryOrgManager(@ApiParam(name="request", value = "传入查询请求json字符串", required = true) @RequestBody(required = true) APIRequest request) {
		APIResult<APIPageList<PartyEmployeePo>> result = new APIResult<APIPageList<PartyEmployeePo>>();
		try {
			QueryFilter queryFilter = getQueryFilter(request);
			// Restricts the query to organisation-manager relations by passing that relation key
			// as a query parameter.
			queryFilter.addParamsFilter("partyRelType", PartyRelType.ORG_MANAGER.key());
			// No parameter parsing or tenant scoping is applied here; the filter is only what the
			// request built plus the relation type.
			List<PartyEmployeePo> list = this.partyEmployeeRepository.queryOrgManager(queryFilter);
			this.partyEmployeeRepository.decryptMobiles(list);
			this.fillOrgName(list);
			APIPageList<PartyEmployeePo> apiPageData = this.getAPIPageList(list);
			result.setData(apiPageData);
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_EMPLOYEE.getCode(), StateEnum.ERROR_EMPLOYEE.getText(), e);
		}

		return result;
	}

	 /**
     * 未分配组织的员工列表分页
     */
	@ApiOperation(value = "未分配组织的员工列表分页", notes = "根据传入参数查询，并返回未分配组织员工列表")
	@Override
	public APIResult<APIPageList<PartyEmployeePo>> queryWoutOrg(@ApiParam(name="request", value = "传入查询请求json字符串", required = true) @RequestBody(required = true) APIRequest request) {
		APIResult<APIPageList<PartyEmployeePo>> result = new APIResult<APIPageList<PartyEmployeePo>>();
		try {
	        QueryFilter queryFilter = getQueryFilter(request);
			// Runs the request filter alone, with no tenant or parameter narrowing, then decrypts
			// and pages.
			List<PartyEmployeePo> list = this.partyEmployeeRepository.queryWoutOrg(queryFilter);
			this.partyEmployeeRepository.decryptMobiles(list);
			APIPageList<PartyEmployeePo> apiPageData = this.getAPIPageList(list);
			result.setData(apiPageData);
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_EMPLOYEE.getCode(), StateEnum.ERROR_EMPLOYEE.getText(), e);
		}

		return result;
	}
	
	 /**
     * 员工下属列表分页
     */
	@ApiOperation(value = "员工下属列表分页", notes = "根据传入参数查询，并返回员工下属列表")
	@Override
	public APIResult<APIPageList<PartyEmployeePo>> queryUnder(@ApiParam(name="request", value = "传入查询请求json字符串", required = true) @RequestBody(required = true) APIRequest request) {
		// 员工下属
		APIResult<APIPageList<PartyEmployeePo>> result = new APIResult<APIPageList<PartyEmployeePo>>();
		try {
	        QueryFilter queryFilter = getQueryFilter(request);
	        // The MAIN_PID_ parameter must be present; without it checkPid throws and the caller
	        // gets an error result.
	        checkPid(queryFilter, "MAIN_PID_");
			// The subordinate relation type; the employee named by MAIN_PID_ is the main side and
			// the rows returned are the sub side.
			queryFilter.addParamsFilter("partyRelType", PartyRelType.UNDER.key());
			// The org-path switch is turned on before the query and turned off only after
			// decryption succeeds.
			partyEmployeeRepository.setQueryOrgPath();
			List<PartyEmployeePo> list = this.partyEmployeeRepository.queryUnder(queryFilter);
			this.partyEmployeeRepository.decryptMobiles(list);
			this.partyEmployeeRepository.removeQueryOrgPath();
			APIPageList<PartyEmployeePo> apiPageData = this.getAPIPageList(list);
			result.setData(apiPageData);
		} catch (Exception e) {
		    setExceptionResult(result, StateEnum.ERROR_EMPLOYEE.getCode(), StateEnum.ERROR_EMPLOYEE.getText(), e);
		}

		return result;
	}
	
	/**
	 * Guards the subordinate and superior queries by requiring a specific parameter key.
	 */
	private void checkPid(QueryFilter queryFilter, String pid) {
		Map<String, Object> params = queryFilter.getParams();
		boolean mainPid = false;
		for(String key : params.keySet()) {
			// Keys are matched ignoring case, and only the key's presence is tested, not its
			// value.
			if(pid.equalsIgnoreCase(key)) {
				mainPid = true;
				break;
			}
		}
		// The error text is the parameter-empty message formatted with the missing key's name,
		// which is also passed as an extra argument.
		if(!mainPid) throw new BaseException(StateEnum.ERROR_PARTY_PARAMETER_EMPTY.getCode(),
				String.format(StateEnum.ERROR_PARTY_PARAMETER_EMPTY.getText(), pid), pid);
	}

	 /**
     * 员工上级列表分页
     */
	@ApiOperation(value = "员工上级列表分页", notes = "根据传入参数查询，并返回员工上级列表")
	@Override
	public APIResult<APIPageList<PartyEmployeePo>> querySuperior(@ApiParam(name="request", value = "传入查询请求json字符串", required = true) @RequestBody(required = true) APIRequest request) {
		// 员工上级
		APIResult<APIPageList<PartyEmployeePo>> result = new APIResult<APIPageList<PartyEmployeePo>>();
		try {
			QueryFilter queryFilter = getQueryFilter(request);
			// Same subordinate relation type as queryUnder, but the known employee is given as the
			// SUB_PID_ side, so the rows returned are on the main side.
			checkPid(queryFilter, "SUB_PID_");
			queryFilter.addParamsFilter("partyRelType", PartyRelType.UNDER.key());
			partyEmployeeRepository.setQueryOrgPath();
			List<PartyEmployeePo> list = this.partyEmployeeRepository.querySuperior(queryFilter);
			this.partyEmployeeRepository.decryptMobiles(list);
			this.partyEmployeeRepository.removeQueryOrgPath();
			APIPageList<PartyEmployeePo> apiPageData = this.getAPIPageList(list);
			result.setData(apiPageData);
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_EMPLOYEE.getCode(), StateEnum.ERROR_EMPLOYEE.getText(), e);
		}

		return result;
	}


	/**
	 * 获取所有员工信息
	 */
	@ApiOperation(value = "获取所有员工信息", notes = "获取所有员工信息")
	@Override
	public APIResult<List<PartyEmployeePo>> findAll() {
		APIResult<List<PartyEmployeePo>> result = new APIResult<List<PartyEmployeePo>>();
		try {
			// Returns every employee row the repository yields, with mobiles decrypted, and
			// applies no paging or tenant scoping.
			List<PartyEmployeePo> list = this.partyEmployeeRepository.findAll();
			this.partyEmployeeRepository.decryptMobiles(list);
			result.setData(list);
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_EMPLOYEE.getCode(), StateEnum.ERROR_EMPLOYEE.getText(), e);
		}

		return result;
	}

    /**
     * 获取员工信息
     */
	@ApiOperation(value = "获取员工信息", notes = "获取员工信息")
	@Override
	public APIResult<PartyEmployeePo> get(@ApiParam(name="employeeId", value = "查询id", required = true) @RequestParam(name="employeeId", required = true) String employeeId) {
		APIResult<PartyEmployeePo> result = new APIResult<PartyEmployeePo>();
		try {
			// Single employee by id with mobile decrypted; unlike getWithOrg, no organisation
			// fields are requested from the repository.
			PartyEmployeePo partyEmployeePo = this.partyEmployeeRepository.get(employeeId);
			this.partyEmployeeRepository.decryptMobile(partyEmployeePo);
			result.setData(partyEmployeePo);
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_EMPLOYEE.getCode(), StateEnum.ERROR_EMPLOYEE.getText(), e);
		}
		return result;
	}

	 /**
     * 加载员工信息
     */
	@ApiOperation(value = "加载员工信息", notes = "加载员工信息")
	@Override
	public APIResult<PartyEmployeePo> load(@ApiParam(name="employeeId", value = "查询id", required = true) @RequestParam(name="employeeId", required = true) String employeeId) {
		// Assembles everything an edit form needs: the employee as data plus eleven named
		// variables, each left null when its source is absent.
		APIResult<PartyEmployeePo> result = new APIResult<PartyEmployeePo>();
		try {
			PartyEmployeePo partyEmployeePo = null;
			PartyUserPo partyUser = null;
			PartyOrgPo partyOrg = null;
			PartyLevelPo partyLevel = null;

			// Lookups further down use the request's employeeId directly, so they run even when no
			// employee row exists.
			partyEmployeePo = partyEmployeeRepository.get(employeeId);
			this.partyEmployeeRepository.decryptMobile(partyEmployeePo);
			// Organisation and level are read only when the employee exists and has a non-blank
			// group id.
			if(BeanUtils.isNotEmpty(partyEmployeePo) && StringUtil.isNotBlank(partyEmployeePo.getGroupID())) {
				partyOrg = partyOrgRepository.get(partyEmployeePo.getGroupID());
				if(BeanUtils.isNotEmpty(partyOrg)) {
					// The path name is computed from the organisation id and set on the returned
					// organisation object.
					partyOrg.setPathName(PartyEntityBuilder.buildPathName(partyOrg.getId()));
					// The level comes from the organisation's level id, so an employee with no
					// organisation gets no level.
					partyLevel = partyLevelRepository.get(partyOrg.getLevelID());
				}
			}
			// The account record shares the employee's id.
			partyUser = partyUserRepository.get(employeeId);
			if(BeanUtils.isNotEmpty(partyUser)) {
				// The password is blanked on the object placed in the result, so it is not sent
				// back to the caller.
				partyUser.setPassword(null);
			}
			
			// The default security settings are added regardless of which employee is loaded.
			UserSecurityPo userSecurity = this.userSecurityRepository.getDefaultUserSecurity();
			// Employee-type attribute definitions together with this user's values, in the form
			// used for editing.
			List<PartyAttrPo> partyAttrs = this.partyAttrRepository.findByPartyTypeUserId4Edit(PartyType.EMPLOYEE.getValue(), employeeId);
			
			//获取用户所属岗位
			List<PartyPositionPo> partyPositions = null;
			// Positions are stored on the employee as a comma-separated id string; blank means no
			// positions variable is set.
			if(BeanUtils.isNotEmpty(partyEmployeePo) && StringUtil.isNotBlank(partyEmployeePo.getPositions())) {
				// Arrays.asList gives a fixed-size list backed by the split array.
				List<String> ids = Arrays.asList(partyEmployeePo.getPositions().split(","));
				// Loads the listed positions with their organisation, passing both relation types
				// to the repository.
				partyPositions = partyPositionRepository.queryWithOrgByIds(ids, employeeId, PartyRelType.MAIN_POST, PartyRelType.PRINCIPAL);
				// Then runs two relation lookups per position to set the Y/N main-post and
				// principal flags.
				setMainPostAndPrincipal(employeeId, partyPositions);
			}
			
			//获取用户所拥有的角色
			List<PartyRolePo> partyRoles = this.partyRoleRepository.findRoleByUID(employeeId);
			
			//获取用户所在的用户组
			List<PartyGroupPo> partyGroups = null;
			// Group memberships are read first, and their group ids are collected for a single
			// batch fetch of the groups.
			List<PartyUserGroupPo> ugList = this.partyUserGroupRepository.findByUserId(employeeId);
			if(BeanUtils.isNotEmpty(ugList)) {
				List<String> ids = new ArrayList<String>();
				for(PartyUserGroupPo ug : ugList) {
					ids.add(ug.getGroupId());
				}
				// Only reached when memberships exist; otherwise partyGroups stays null in the
				// result.
				partyGroups = this.partyGroupRepository.findByIds(ids);
			}

			List<PartyUserRightsPo> userRights = partyUserRightsRepository.findByUserId(employeeId);
			// 设置签名图片
			PartySignaturePo signaturePo = partySignatureRepository.getByEntityId(employeeId, "picture");

			// All status values are returned so the form can offer every choice.
			UserStatus[] statuses = UserStatus.values();

			result.setData(partyEmployeePo);
			result.addVariable("partyUser", partyUser);
			result.addVariable("userSecurity", userSecurity);
			result.addVariable("partyAttrs", partyAttrs);
			result.addVariable("partyOrg", partyOrg);
			result.addVariable("partyPositions", partyPositions);
			result.addVariable("partyRoles", partyRoles);
			result.addVariable("partyGroups", partyGroups);
			result.addVariable("partyLevel", partyLevel);
			// The variable name is "userRightses"; callers read it under that exact key.
			result.addVariable("userRightses", userRights);
			result.addVariable("statuses", statuses);
			result.addVariable("signature", signaturePo);
		} catch (Exception e) {
			// Any failure while assembling discards the partial variables' meaning and reports
			// ERROR_EMPLOYEE.
			setExceptionResult(result, StateEnum.ERROR_EMPLOYEE.getCode(), StateEnum.ERROR_EMPLOYEE.getText(), e);
		}
		return result;
	}

	/**
	 * Two relation lookups per position, with the position as the main side and the employee as
	 * the sub side; each flag is "Y" when a row exists, else "N".
	 */
	private void setMainPostAndPrincipal(String employeeId, List<PartyPositionPo> partyPositions) {
		for(PartyPositionPo partyPositionPo : partyPositions) {
			partyPositionPo.setIsMainPost(isPartyRelBiz(partyPositionPo.getId(), employeeId, PartyRelType.MAIN_POST) ? "Y" : "N");
			partyPositionPo.setIsPrincipal(isPartyRelBiz(partyPositionPo.getId(), employeeId, PartyRelType.PRINCIPAL) ? "Y" : "N");
		}
	}
	/**
	 * Single employee with organisation data from the repository, mobile decrypted before return.
	 */
	@ApiOperation(value = "获取员工信息附带组织名称", notes = "获取员工信息附带组织名称")
	@Override
	public APIResult<PartyEmployeePo> getWithOrg(@ApiParam(name="employeeId", value = "查询id", required = true) @RequestParam(name="employeeId", required = true) String employeeId) {
		APIResult<PartyEmployeePo> result = new APIResult<PartyEmployeePo>();
		try {
			PartyEmployeePo partyEmployeePo = this.partyEmployeeRepository.getWithOrg(employeeId);
			this.partyEmployeeRepository.decryptMobile(partyEmployeePo);
			result.setData(partyEmployeePo);
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_EMPLOYEE.getCode(), StateEnum.ERROR_EMPLOYEE.getText(), e);
		}
		return result;
	}

	/**
	 * 	获取员工id集合
	 */
	@ApiOperation(value = "获取员工id集合", notes = "根据组织id获取员工id集合")
	@Override
	public APIResult<List<String>> findByOrgId(@ApiParam(name = "orgId" , value = "组织id", required = true) @RequestParam(name="orgId", required = true) String orgId) {
			// Returns only employee ids for the organisation, in repository order.
			APIResult<List<String>> result = new APIResult<List<String>>();
		try {
			List<PartyEmployeePo> es = this.partyEmployeeRepository.findByOrgId(orgId);
			List<String> userIds = new ArrayList<String>();
			// Builds the id list by hand; no decryption is needed because mobiles are not
			// returned.
			for(PartyEmployeePo e : es) {
				userIds.add(e.getId());
			}
			result.setData(userIds);
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_EMPLOYEE.getCode(), StateEnum.ERROR_EMPLOYEE.getText(), e);
		}
		return result;
	}

    /**
     * Lists the employees holding a role, timing each step with a stopwatch keyed by a fresh
     * unique id.
     */
    @ApiOperation(value = "获取角色人员数据", notes = "获取角色人员数据")
    @Override
    public APIResult<APIPageList<PartyEmployeePo>> queryByRoleId(@ApiParam(name="request", value = "传入查询请求json字符串", required = true) @RequestBody(required = true) APIRequest request) throws Exception {
        APIResult<APIPageList<PartyEmployeePo>> result = new APIResult<APIPageList<PartyEmployeePo>>();
        // The unique id keeps this call's timing records separate from concurrent calls.
        String localId = UniqueIdUtil.getId();
        String step = "partyEmployee.queryByRoleId";
        try {
        	StopWatchUtil.initAndStartLocal(localId, Level.DEBUG, step, "getQueryFilter");
            String roleId = null;
            List<APIRequestParameter> parameters = request.getParameters();
            // Scans parameters for a key equal to "roleId" after trimming and ignoring case; if
            // several match, the last one wins, and with none the role id stays null.
            for (APIRequestParameter apiRequestParameter : parameters) {
                if (BeanUtils.isNotEmpty(apiRequestParameter.getKey()) && "roleId".equalsIgnoreCase(apiRequestParameter.getKey().trim()))
                    roleId = apiRequestParameter.getValue();
            }
            if (logger.isDebugEnabled())
                logger.debug("com.lc.ibps.platform.org.controller.PartyRoleController.queryUsersByRoleId()--->roleId={}", roleId);
			// The filter is built after the role id is read, but the role id itself is not added
			// to it.
			QueryFilter queryFilter = getQueryFilter(request);
			StopWatchUtil.stopAndStartNewLocal(localId, step, "defaultpartyUserRepository.findUserByRoleId");
            // The role's user ids come back as one string; blank means nothing is queried and the
            // result carries no data and no error.
            String ids = defaultpartyUserRepository.findUserByRoleId(roleId);
            if (StringUtil.isNotBlank(ids)) {
            	// Tenant scoping is applied only when there are users to query.
            	commonFilter(queryFilter);
                // The id string is passed as both filter value and real value of an ID_ IN
                // condition.
                queryFilter.addFilterWithRealValue("ID_", ids, ids, QueryOP.IN);
                StopWatchUtil.stopAndStartNewLocal(localId, step, "partyEmployeeRepository.query");
                List<PartyEmployeePo> list = this.partyEmployeeRepository.query(queryFilter);
                this.partyEmployeeRepository.decryptMobiles(list);
                StopWatchUtil.stopAndStartNewLocal(localId, step, "PartyRoleBuilder.buildPartyEmployeeSource");
                // The builder receives the decrypted list and the role id, and its return value
                // replaces the list that is paged.
                list = PartyRoleBuilder.buildPartyEmployeeSource(list, roleId);
                StopWatchUtil.stopAndStartNewLocal(localId, step, "getAPIPageList");
                APIPageList<PartyEmployeePo> employeeList = this.getAPIPageList(list);
                result.setData(employeeList);
            }
        } catch (Exception e) {
            setExceptionResult(result, StateEnum.ERROR_EMPLOYEE.getCode(), StateEnum.ERROR_EMPLOYEE.getText(), e);
        }finally {
        	// Runs in finally so timings are stopped and printed even when the query fails.
        	StopWatchUtil.stopAndPrintLocal(localId, step);
		}

        return result;
    }
	
	 /**
     * 删除用户信息
     */
	@ApiOperation(value = "删除用户信息", notes = "批量删除用户信息", extensions = {@Extension(properties = {@ExtensionProperty(name="submitCtrl", value= "Y")})})
	@Signature
	@Override
	public APIResult<Void> remove(@ApiParam(name="employeeIds", value = "员工ID数组", required = true) @RequestParam(name="employeeIds", required = true) String[] employeeIds) {
		APIResult<Void> result = new APIResult<Void>();
		try {
			// The deletability check runs first; if it throws, the cascade removal is never
			// reached.
			partyEmployeeRepository.canDelete(employeeIds);
			// Removal cascades through the domain bean for all given ids in one call.
			employee.removeCascadeByIds(employeeIds);
			result.setMessage(I18nUtil.getMessage("com.lc.ibps.org.provider.PartyEmployeeProvider.remove"));
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_EMPLOYEE.getCode(), StateEnum.ERROR_EMPLOYEE.getText(), e);
		}
		return result;
	}
	
	/**
     * 添加岗位人员
     */
	@ApiOperation(value = "添加岗位人员", notes = "添加岗位人员", extensions = {@Extension(properties = {@ExtensionProperty(name="submitCtrl", value= "Y")})})
	@Signature
	@Override
	public APIResult<Void> addPositionUser(@ApiParam(name="addPositionUserVo", value = "传入添加岗位人员请求对象", required = true) @RequestBody(required = true) AddPositionUserVo addPositionUserVo) {
		APIResult<Void> result = new APIResult<Void>();
		try {
			// User ids arrive as one comma-separated string, e.g. "u1,u2" becomes two ids; an
			// empty string yields a single empty element.
			employee.addUsertoPos(addPositionUserVo.getPositionId(), addPositionUserVo.getUserIds().split(","));
			result.setMessage(I18nUtil.getMessage("com.lc.ibps.org.provider.PartyEmployeeProvider.addPositionUser"));
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_EMPLOYEE.getCode(), StateEnum.ERROR_EMPLOYEE.getText(), e);
		}
		return result;
	}
	
	@ApiOperation(value = "移除岗位人员", notes = "移除岗位人员", extensions = {@Extension(properties = {@ExtensionProperty(name="submitCtrl", value= "Y")})})
	@Signature
	@Override
	public APIResult<Void> removePositionUser(@ApiParam(name="positionId", value = "岗位ID", required = true) @RequestParam(name="positionId", required = true) String positionId,
				@ApiParam(name="userIds", value = "员工ID数组", required = true) @RequestParam(name="userIds", required = true) String[] userIds) {
		APIResult<Void> result = new APIResult<Void>();
		try {
			// Here the user ids arrive as a request array, so no splitting is done.
			employee.removePositionInfo(positionId, userIds);
			result.setMessage(I18nUtil.getMessage("com.lc.ibps.org.provider.PartyEmployeeProvider.removePositionUser"));
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_EMPLOYEE.getCode(), StateEnum.ERROR_EMPLOYEE.getText(), e);
		}
		return result;
	}
	
	
	/**
     * 添加组织人员
     */
	@ApiOperation(value = "添加组织人员", notes = "添加组织人员", extensions = {@Extension(properties = {@ExtensionProperty(name="submitCtrl", value= "Y")})})
	@Signature
	@Override
	public APIResult<Void> addOrgUser(@ApiParam(name="addOrgUserVo", value = "传入添加组织人员请求对象", required = true) @RequestBody(required = true) AddOrgUserVo addOrgUserVo) {
		APIResult<Void> result = new APIResult<Void>();
		try {
			// Same comma-separated id format as addPositionUser, applied to an organisation.
			employee.addOrgInfo(addOrgUserVo.getOrgId(), addOrgUserVo.getUserIds().split(","));
			result.setMessage(I18nUtil.getMessage("com.lc.ibps.org.provider.PartyEmployeeProvider.addOrgUser"));
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_EMPLOYEE.getCode(), StateEnum.ERROR_EMPLOYEE.getText(), e);
		}
		return result;
	}
	
	@ApiOperation(value = "移除组织人员", notes = "移除组织人员", extensions = {@Extension(properties = {@ExtensionProperty(name="submitCtrl", value= "Y")})})
	@Signature
	@Override
	public APIResult<Void> removeOrgUser(@ApiParam(name="orgId", value = "组织id", required = true) @RequestParam(name="orgId", required = true) String orgId,
			@ApiParam(name="userIds", value = "员工ID数组", required = true) @RequestParam(name="userIds", required = true) String[] userIds) {
		APIResult<Void> result = new APIResult<Void>();
		try {
			// Removes the organisation link for each listed user through the domain bean.
			employee.removeOrgInfo(orgId, userIds);
			result.setMessage(I18nUtil.getMessage("com.lc.ibps.org.provider.PartyEmployeeProvider.removeOrgUser"));
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_EMPLOYEE.getCode(), StateEnum.ERROR_EMPLOYEE.getText(), e);
		}
		return result;
	}
	
	
	/**
     * 添加组织负责人
     */
	@ApiOperation(value = "设置组织负责人", notes = "设置组织负责人", extensions = {@Extension(properties = {@ExtensionProperty(name="submitCtrl", value= "Y")})})
	@Signature
	@Override
	public APIResult<Void> addOrgManager(@ApiParam(name="addOrgManagerVo", value = "传入设置组织负责人请求对象", required = true) @RequestBody(required = true) AddOrgManagerVo addOrgManagerVo) {
		APIResult<Void> result = new APIResult<Void>();
		try {
			// Sets the listed users as managers of the organisation; ids are comma-separated as in
			// the other add calls.
			employee.addManager(addOrgManagerVo.getOrgId(), addOrgManagerVo.getUserIds().split(","));
			result.setMessage(I18nUtil.getMessage("com.lc.ibps.org.provider.PartyEmployeeProvider.addOrgManager"));
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_EMPLOYEE.getCode(), StateEnum.ERROR_EMPLOYEE.getText(), e);
		}
		return result;
	}
	
	/**
     * 移除组织负责人
     */
	@ApiOperation(value = "移除组织负责人", notes = "移除组织负责人", extensions = {@Extension(properties = {@ExtensionProperty(name="submitCtrl", value= "Y")})})
	@Signature
	@Override
	public APIResult<Void> removeOrgManager(@ApiParam(name="orgId", value = "组织id", required = true) @RequestParam(name="orgId", required = true) String orgId,
			@ApiParam(name="userIds", value = "员工ID数组", required = true) @RequestParam(name="userIds", required = true) String[] userIds) {
		APIResult<Void> result = new APIResult<Void>();
		try {
			// Removes the manager relation for the listed users on this organisation.
			employee.removeManager(orgId, userIds);
			result.setMessage(I18nUtil.getMessage("com.lc.ibps.org.provider.PartyEmployeeProvider.removeOrgManager"));
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_EMPLOYEE.getCode(), StateEnum.ERROR_EMPLOYEE.getText(), e);
		}
		return result;
	}
	
	/**
     * 设置主岗位
     */
	@ApiOperation(value = "设置主岗位", notes = "为用户设置主岗位", extensions = {@Extension(properties = {@ExtensionProperty(name="submitCtrl", value= "Y")})})
	@Signature
	@Override
	public APIResult<Void> assignMainPosition(@ApiParam(name="positionId", value = "岗位ID", required = true) @RequestParam(name="positionId", required = true) String positionId,
			@ApiParam(name = "userId", value = "用户ID", required = true) @RequestParam(name = "userId", required = true) String userId) {
		APIResult<Void> result = new APIResult<Void>();
		try {
			// Marks the position as the user's main post through the domain bean.
			employee.assignMainPost(positionId, userId);
			result.setMessage(I18nUtil.getMessage("com.lc.ibps.org.provider.PartyEmployeeProvider.assignMainPosition"));
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_EMPLOYEE.getCode(), StateEnum.ERROR_EMPLOYEE.getText(), e);
		}
		return result;
	}
	
	/**
     * 撤销主岗位
     */
	@ApiOperation(value = "撤销用户主岗位", notes = "撤销用户主岗位", extensions = {@Extension(properties = {@ExtensionProperty(name="submitCtrl", value= "Y")})})
	@Signature
	@Override
	public APIResult<Void> removeMainPosition(@ApiParam(name="positionId", value = "岗位ID", required = true) @RequestParam(name="positionId", required = true) String positionId,
			@ApiParam(name="userId", value = "用户ID", required = true) @RequestParam(name="userId", required = true) String userId) {
		APIResult<Void> result = new APIResult<Void>();
		try {
			// Removes the main-post relation between this position and user.
			employee.removeMainPost(positionId, userId);
			result.setMessage(I18nUtil.getMessage("com.lc.ibps.org.provider.PartyEmployeeProvider.removeMainPosition"));
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_EMPLOYEE.getCode(), StateEnum.ERROR_EMPLOYEE.getText(), e);
		}
		return result;
	}
	
	/**
	 * 设置负责人
	 */
	@ApiOperation(value = "设置用户为岗位负责人", notes = "设置用户为岗位负责人", extensions = {@Extension(properties = {@ExtensionProperty(name="submitCtrl", value= "Y")})})
	@Signature
	@Override
	public APIResult<Void> assignPrincipal(@ApiParam(name="positionId", value = "岗位ID", required = true) @RequestParam(name="positionId", required = true) String positionId,
			@ApiParam(name="userId", value = "用户ID", required = true) @RequestParam(name="userId", required = true) String userId) {
		APIResult<Void> result = new APIResult<Void>();
		try {
			// Makes the user a principal of the position.
			employee.assignPrincipal(positionId, userId);
			result.setMessage(I18nUtil.getMessage("com.lc.ibps.org.provider.PartyEmployeeProvider.assignPrincipal"));
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_EMPLOYEE.getCode(), StateEnum.ERROR_EMPLOYEE.getText(), e);
		}
		return result;
	}
	
	/**
	 * 撤销负责人
	 */
	@ApiOperation(value = "撤销用户为岗位负责人", notes = "撤销用户为岗位负责人", extensions = {@Extension(properties = {@ExtensionProperty(name="submitCtrl", value= "Y")})})
	@Signature
	@Override
	public APIResult<Void> removePrincipal(@ApiParam(name="positionId", value = "岗位ID", required = true) @RequestParam(name="positionId", required = true) String positionId,
			@ApiParam(name="userId", value = "用户ID", required = true) @RequestParam(name="userId", required = true) String userId) {
		APIResult<Void> result = new APIResult<Void>();
		try {
			// Removes the principal relation between this position and user.
			employee.removePrincipal(positionId, userId);
			result.setMessage(I18nUtil.getMessage("com.lc.ibps.org.provider.PartyEmployeeProvider.removePrincipal"));
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_EMPLOYEE.getCode(), StateEnum.ERROR_EMPLOYEE.getText(), e);
		}
		return result;
	}
	
	/**
	 * 添加员工下属
	 */
	@ApiOperation(value = "添加员工下属", notes = "添加员工下属", extensions = {@Extension(properties = {@ExtensionProperty(name="submitCtrl", value= "Y")})})
	@Signature
	@Override
	public APIResult<Void> addUnder(@ApiParam(name="addUnderVo", value = "传入添加员工下属请求对象", required = true) @RequestBody(required = true) AddUnderVo addUnderVo) {
		APIResult<Void> result = new APIResult<Void>();
		try {
			// The subordinate ids are comma-separated, e.g. "a,b" links a and b as subordinates of
			// the given employee.
			employee.addUnder(addUnderVo.getEmployeeId(), addUnderVo.getUnderIds().split(","));
			result.setMessage(I18nUtil.getMessage("com.lc.ibps.org.provider.PartyEmployeeProvider.addUnder"));
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_EMPLOYEE.getCode(), StateEnum.ERROR_EMPLOYEE.getText(), e);
		}
		return result;
	}
	
	/**
	 * 移除员工下属
	 */
	@ApiOperation(value = "移除员工下属", notes = "移除员工下属", extensions = {@Extension(properties = {@ExtensionProperty(name="submitCtrl", value= "Y")})})
	@Signature
	@Override
	public APIResult<Void> removeUnder(@ApiParam(name="employeeId", value = "查询id", required = true) @RequestParam(name="employeeId", required = true) String employeeId,
			@ApiParam(name="underIds", value = "下属id数组", required = true) @RequestParam(name="underIds", required = true) String[] underIds) {
		APIResult<Void> result = new APIResult<Void>();
		try {
			// Here subordinate ids come as an array, so no splitting is done.
			employee.removeUnder(employeeId, underIds);
			result.setMessage(I18nUtil.getMessage("com.lc.ibps.org.provider.PartyEmployeeProvider.removeUnder"));
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_EMPLOYEE.getCode(), StateEnum.ERROR_EMPLOYEE.getText(), e);
		}
		return result;
	}
	
	/**
	 * 用户激活
	 */
	@ApiOperation(value = "用户激活", notes = "用户激活", extensions = {@Extension(properties = {@ExtensionProperty(name="submitCtrl", value= "Y")})})
	@Signature
	@Override
	public APIResult<Void> active(@ApiParam(name="employeeId", value = "查询id", required = true) @RequestParam(name="employeeId", required = true) String employeeId) {
		APIResult<Void> result = new APIResult<Void>();
		try {
			// Activation goes through the domain bean's unlock operation.
			employee.unlock(employeeId);
			result.setMessage(I18nUtil.getMessage("com.lc.ibps.org.provider.PartyEmployeeProvider.active"));
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_EMPLOYEE.getCode(), StateEnum.ERROR_EMPLOYEE.getText(), e);
		}
		return result;
	}
	
	/**
	 * 用户禁用
	 */
	@ApiOperation(value = "用户禁用", notes = "用户禁用", extensions = {@Extension(properties = {@ExtensionProperty(name="submitCtrl", value= "Y")})})
	@Signature
	@Override
	public APIResult<Void> disable(@ApiParam(name="employeeId", value = "查询id", required = true) @RequestParam(name="employeeId", required = true) String employeeId) {
		APIResult<Void> result = new APIResult<Void>();
		try {
			// Disables the employee through the domain bean; reads elsewhere are not filtered by
			// this status.
			employee.disable(employeeId);
			result.setMessage(I18nUtil.getMessage("com.lc.ibps.org.provider.PartyEmployeeProvider.disable"));
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_EMPLOYEE.getCode(), StateEnum.ERROR_EMPLOYEE.getText(), e);
		}
		return result;
	}


	 /**
     * 添加员工
     */
	@ApiOperation(value = "添加员工", notes = "添加员工", extensions = {@Extension(properties = {@ExtensionProperty(name="submitCtrl", value= "Y")})})
	@Signature
	@Override
	public APIResult<Void> create(@ApiParam(name="partyEmployeeVo", value = "员工领域参数vo", required = true) @RequestBody(required = true) PartyEmployeeVo partyEmployeeVo) {
		// Create and update both go to save, which picks create or update from whether the
		// employee id is empty, not from which endpoint was called.
		return save(partyEmployeeVo);
	}

	/**
     * 更新员工
     */
	@ApiOperation(value = "更新员工", notes = "更新员工", extensions = {@Extension(properties = {@ExtensionProperty(name="submitCtrl", value= "Y")})})
	@Signature
	@Override
	public APIResult<Void> update(@ApiParam(name="partyEmployeeVo", value = "员工领域参数vo", required = true) @RequestBody(required = true) PartyEmployeeVo partyEmployeeVo) {
		// An update request without an id therefore creates a new employee.
		return save(partyEmployeeVo);
	}
	

	/**
     * 从员工回收站恢复员工
     */
	@ApiOperation(value = "从员工回收站恢复员工", notes = "从员工回收站恢复员工", extensions = {@Extension(properties = {@ExtensionProperty(name="submitCtrl", value= "Y")})})
	@Signature
	@Override
	public APIResult<Void> recovery(@ApiParam(name="employeeIds", value = "员工ID数组", required = true) @RequestParam(name="employeeIds", required = true) String[] employeeIds) {
		APIResult<Void> result = new APIResult<Void>();
		try {
			// Restores the given employees through the domain bean; only the domain call and the
			// message happen here.
			employee.recovery(employeeIds);
			result.setMessage(I18nUtil.getMessage("com.lc.ibps.org.provider.PartyEmployeeProvider.recovery"));
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_EMPLOYEE.getCode(), StateEnum.ERROR_EMPLOYEE.getText(), e);
		}
		return result;
	}

	/**
	 * Shared create and update path: default, validate, map attribute values to accounts, handle
	 * the mobile number and password, then cascade.
	 */
	private APIResult<Void> save(PartyEmployeeVo partyEmployeeVo) {
		APIResult<Void> result = new APIResult<Void>();
		// These two lines run before the try block, so an exception here is not converted into an
		// error result.
		PartyEmployeePo partyEmployeePo = partyEmployeeVo.getPartyEmployeePo();
		// When no position list is sent, the stored positions string is cleared so it cannot
		// contradict the empty list.
		if(BeanUtils.isEmpty(partyEmployeeVo.getPositionVoList())) partyEmployeePo.setPositions(null);
		try {
			// The toString calls run only when debug logging is enabled.
			if(logger.isDebugEnabled())
                logger.debug("com.lc.ibps.org.provider.PartyEmployeeProvider.save()--->partyEmployeePo :{} ,partyUserPo :{} ,attrValueVoList :{} ,positionVoList :{} ,roleVoList :{} ,userGroupPoList :{} , userRightsPoList :{}"
                		, partyEmployeeVo.getPartyEmployeePo().toString(), partyEmployeeVo.getUser().toString(), partyEmployeeVo.getAttrValueVoList().toString(), partyEmployeeVo.getPositionVoList().toString(), partyEmployeeVo.getRoleVoList().toString(), partyEmployeeVo.getUserGroupPoList().toString(), partyEmployeeVo.getUserRightsPoList());
			String id = partyEmployeePo.getId();
	        // A missing parent id defaults to "0".
	        if(StringUtil.isEmpty(partyEmployeePo.getParentId())) partyEmployeePo.setParentId("0");
			
			// Validation runs after the parent id default, so an empty parent id never reaches the
			// validator.
			PartyEmlpoyeeValidator.checkNullAndIllegal(partyEmployeePo);
			
			// Attribute values are collapsed to a key-to-value map; the DingTalk and WeChat open
			// account fields are copied from the attributes whose keys the party.match.field
			// properties name.
			Map<String, String> map = partyAttrValueRepository.getAttrValueByVo(partyEmployeeVo.getAttrValueVoList());
	        partyEmployeePo.setDdAccount(map.get(AppUtil.getProperty("party.match.field.dingtalk")));
	        partyEmployeePo.setWcOpenAccount(map.get(AppUtil.getProperty("party.match.field.wechat_open")));
	        
	        // A mobile containing an asterisk is treated as the masked form shown on reads and set
	        // to null rather than stored, e.g. "12****34"; any other value is encrypted first.
	        if(partyEmployeePo.getMobile().indexOf("*") >= 0) {
	        	partyEmployeePo.setMobile(null);
	        } else {
	        	partyEmployeePo.setMobile(EncryptUtil.encryptPassword(partyEmployeePo.getMobile()));
	        }
	        
	        // An empty id means a new employee; the incoming user password is decrypted before the
	        // cascading create.
	        if (StringUtil.isEmpty(id)) {
				partyEmployeeVo.getUser().setPassword(EncryptUtil.decryptPassword(partyEmployeeVo.getUser().getPassword()));
	        	employee.createByCascade(partyEmployeeVo, partyEmployeePo);
				result.setMessage(I18nUtil.getMessage("com.lc.ibps.org.provider.PartyEmployeeProvider.save.create"));
				// The new id is read back from the employee object after the create, which is
				// expected to have assigned it.
				result.addVariable("id", partyEmployeePo.getId());
			} else {
				// On update the password is decrypted only when one was sent, so an empty password
				// is passed through unchanged.
				if(StringUtil.isNotEmpty(partyEmployeeVo.getUser().getPassword())) partyEmployeeVo.getUser().setPassword(EncryptUtil.decryptPassword(partyEmployeeVo.getUser().getPassword()));
				employee.updateByCascade(partyEmployeeVo, partyEmployeePo);
				result.setMessage(I18nUtil.getMessage("com.lc.ibps.org.provider.PartyEmployeeProvider.save.update"));
				// Both branches return the employee id as the "id" variable alongside the message.
				result.addVariable("id", partyEmployeePo.getId());
			}
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_EMPLOYEE.getCode(), StateEnum.ERROR_EMPLOYEE.getText(), e);
		}
		return result;
	}

	@ApiOperation(value = "是否主岗位或主负责人", notes = "是否主岗位或主负责人")
	@Override
	public APIResult<Boolean> isMainPositionOrPrincipal(@ApiParam(name = "positionId", value = "岗位ID", required = true) @RequestParam(name = "positionId", required = true) String positionId,
			@ApiParam(name = "userId", value = "用户ID", required = true) @RequestParam(name = "userId", required = true) String userId,
			@ApiParam(name = "biz", value = "关系value", required = true) @RequestParam(name = "biz", required = true) String biz) {
		APIResult<Boolean> result = new APIResult<Boolean>();
        try {
            // The biz text is turned into a relation type by key; an unknown key becomes an
            // OrgException whose message includes the text.
            PartyRelType relType = PartyRelType.get(biz);
            if (relType == null) throw new OrgException(I18nUtil.getMessage("com.lc.ibps.org.provider.PartyEmployeeProvider.isMainPositionOrPrincipal.ex", new Object[]{biz}));
            // Any valid relation type is accepted, not just main post or principal, and the answer
            // is whether one such row exists.
            boolean isMorP = isPartyRelBiz(positionId, userId, relType);
            result.setData(isMorP);
        } catch (Exception e) {
        	setExceptionResult(result, StateEnum.ERROR_EMPLOYEE.getCode(), StateEnum.ERROR_EMPLOYEE.getText(), e);
        }
		return result;
	}
	
	@ApiOperation(value = "用户查询,账号+状态（不等于）", notes = "用户查询,账号+状态（不等于）")
	@Override
	public APIResult<List<PartyEmployeePo>> findByAccountsAndNotStatus(@ApiParam(name = "account", value = "用户账号", required = true) @RequestParam(name = "account", required = true) String account,
	        @ApiParam(name = "status", value = "不等于的状态", required = true) @RequestParam(name = "status", required = true) String status) {
	    APIResult<List<PartyEmployeePo>> result = new APIResult<List<PartyEmployeePo>>();
        try {
            // Rows come straight from the repository with the status as an exclusion, and no
            // mobile decryption is applied.
            List<PartyEmployeePo> entitys = partyEmployeeRepository.findUserByAccs(account, status);
            result.setData(entitys);
        } catch (Exception e) {
            setExceptionResult(result, StateEnum.ERROR_EMPLOYEE.getCode(), StateEnum.ERROR_EMPLOYEE.getText(), e);
        }
	    return result;
	}


	/**
	 * Shared body of queryWithOrg and queryOrgUser; the status argument decides which branch
	 * filters the query.
	 */
	private APIResult<APIPageList<PartyEmployeePo>> queryWithOrg(APIRequest request, String userStatus, String method) {
		 APIResult<APIPageList<PartyEmployeePo>> result = new APIResult<APIPageList<PartyEmployeePo>>();
			try {
		        QueryFilter queryFilter = getQueryFilter(request);
		        List<PartyEmployeePo> list;
		        // Without a status the request parameters are parsed, and a requested position
		        // later drives the Y/N flags.
		        if(StringUtil.isEmpty(userStatus)) {
		        	String positionId = handleParams(method, request, queryFilter);
		        	partyEmployeeRepository.setQueryOrgPath();
			        list = this.partyEmployeeRepository.queryWithOrg(queryFilter);
			        partyEmployeeRepository.removeQueryOrgPath();
			        // Flags are set only when handleParams found the position parameter, so other
			        // calls leave them as queried.
			        if(StringUtil.isNotEmpty(positionId)) {
			        	fillPositionInfo(positionId, list);
			        }
		        } else {
		        	// With a status, employees in that status are excluded; queryOrgUser uses this
		        	// to hide deleted users.
		        	queryFilter.addFilterWithRealValue("STATUS_", userStatus, userStatus, QueryOP.NOT_EQUAL);
		        	partyEmployeeRepository.setQueryOrgPath();
			        list = this.partyEmployeeRepository.queryWithOrg(queryFilter);
			        partyEmployeeRepository.removeQueryOrgPath();
		        }
	            // Both branches then fill role names, decrypt mobiles and page, in that order.
	            fillRoleNames(list);
	            this.partyEmployeeRepository.decryptMobiles(list);
			    APIPageList<PartyEmployeePo> apiPageData = this.getAPIPageList(list);
				result.setData(apiPageData);
			} catch (Exception e) {
				setExceptionResult(result, StateEnum.ERROR_EMPLOYEE.getCode(), StateEnum.ERROR_EMPLOYEE.getText(), e); 
			}
			
			return result;
	}

	/**
	 * Turns recognised parameters into filters and returns the value of the position parameter, or
	 * null when it is absent.
	 */
	private String handleParams(String method, APIRequest request, QueryFilter queryFilter) {
		List<APIRequestParameter> parameters = request.getParameters();
		if(BeanUtils.isNotEmpty(parameters)) {
		    if(logger.isDebugEnabled())
		        logger.debug("com.lc.ibps.org.provider.PartyEmployeeProvider.{}()--->params={}", method, parameters.toString());
		    for (APIRequestParameter apiRequestParameter : parameters) {
		    	String key = apiRequestParameter.getKey();
		    	String value = apiRequestParameter.getValue();
		        // Keys are compared ignoring case; "employeeIds" is split on commas into an ID_ IN
		        // filter.
		        if("employeeIds".equalsIgnoreCase(key)) {
		        	String[] employeeIds = value.split(",");
					queryFilter.addFilterWithRealValue("ID_", employeeIds, employeeIds, QueryOP.IN);
		        } else if("positionId".equalsIgnoreCase(key)) {
		        	// The position id is wrapped for a substring match, e.g. "p1" becomes "%p1%"
		        	// under the posId parameter.
		        	queryFilter.addParamsFilter("posId", StringUtil.build("%", value, "%"));
		        } else if("Q^POSITIONS_^SL".equalsIgnoreCase(key)) {
		        	// Returning here stops the loop, so parameters listed after this key are not
		        	// processed.
		        	return value;
		        }
		    }
		}
		return null;
	}

	/**
	 * Null or empty lists are skipped; employees without a group id keep their orgName unchanged.
	 */
	private void fillOrgName(List<PartyEmployeePo> list) {
		if(BeanUtils.isNotEmpty(list)) {
	        for(PartyEmployeePo po : list) {
	        	String groupId = po.getGroupID();
	        	if(StringUtil.isNotEmpty(groupId)) {
	        		// One path-name build per employee with a group, so a page of n such employees
	        		// triggers n builds.
	        		po.setOrgName(PartyEntityBuilder.buildPathName(groupId));
	        	}
	        }
		}
	}

	/**
	 * Sets both flags for every employee against one position, costing two relation lookups per
	 * employee.
	 */
	private void fillPositionInfo(String posId, List<PartyEmployeePo> list) {
		if(BeanUtils.isEmpty(list)) return;
		for(PartyEmployeePo po : list) {
			String userId = po.getId();
			if(isPartyRelBiz(posId, userId, PartyRelType.MAIN_POST)) {
				po.setIsMainPost("Y");
			} else {
				po.setIsMainPost("N");
			}
			if(isPartyRelBiz(posId, userId, PartyRelType.PRINCIPAL)) {
				po.setIsPrincipal("Y");
			} else {
				po.setIsPrincipal("N");
			}
		}
	}

	/**
	 * 判断岗位和用户之间是否存在指定关系
	 * 
	 * @param posId
	 * @param userId
	 * @param biz
	 * @return
	 */
	private boolean isPartyRelBiz(String posId, String userId, PartyRelType biz) {
		// Re-resolves the type from its key before the lookup; the position is the main side and
		// the user the sub side.
		PartyRelType prt = PartyRelType.get(biz.key());
		PartyRelPo rel = this.partyRelRepository.getByMainIdSubIdBiz(posId, userId, prt);
		// True when any matching relation row exists.
		return rel != null;
	}

	/**
     * 查询用户下级
     */
	@ApiOperation(value = "查询用户下级", notes = "查询用户下级")
	@Override
	public APIResult<List<PartyEmployeePo>> findUnders(@ApiParam(name = "employeeId", value = "用户id", required = true) @RequestParam(name="employeeId", required = true) String employeeId) {
		APIResult<List<PartyEmployeePo>> result = new APIResult<List<PartyEmployeePo>>();
		try {
			// Direct subordinates from the repository, decrypted and returned unpaged.
			List<PartyEmployeePo> list = this.partyEmployeeRepository.findUnders(employeeId);
			this.partyEmployeeRepository.decryptMobiles(list);
			result.setData(list);
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_EMPLOYEE.getCode(), StateEnum.ERROR_EMPLOYEE.getText(), e);
		}
		return result;
	}
	
	/**
     * 查询用户上级
     */
	@ApiOperation(value = "查询用户上级", notes = "查询用户上级")
	@Override
	public APIResult<List<PartyEmployeePo>> findSuperiors(@ApiParam(name = "employeeId", value = "用户id", required = true) @RequestParam(name="employeeId", required = true) String employeeId) {
		APIResult<List<PartyEmployeePo>> result = new APIResult<List<PartyEmployeePo>>();
		try {
			// Direct superiors from the repository, decrypted and returned unpaged.
			List<PartyEmployeePo> list = this.partyEmployeeRepository.findSuperiors(employeeId);
			this.partyEmployeeRepository.decryptMobiles(list);
			result.setData(list);
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_EMPLOYEE.getCode(), StateEnum.ERROR_EMPLOYEE.getText(), e);
		}
		return result;
	}

    @ApiOperation(value = "用户数据转换", notes = "用户数据转换")
    @Override
    public APIResult<Map<String, Map<String, String>>> transfer(@ApiParam(name = "idKeyVo", value = "用户id集合", required = true) @RequestBody(required = true) IdKeyVo idKeyVo) {
        // Converts ids into small per-user display maps keyed by employee id.
        APIResult<Map<String, Map<String, String>>> result = new APIResult<Map<String, Map<String, String>>>();
        try {
            Map<String, Map<String, String>> mapData = new HashMap<String, Map<String, String>>();
            // An empty or null id list gives an empty map, not an error.
            if (BeanUtils.isNotEmpty(idKeyVo.getIds())) {
            	// With registration enabled, the current user's id is removed from the incoming
            	// list, e.g. [me, u2] becomes [u2]; this modifies the caller's list in place.
            	if(RegDBConstants.REGISTER_ENABLED) {
            		Iterator<String> it = idKeyVo.getIds().iterator();
	            	while (it.hasNext()) {
						if(ContextUtil.getCurrentUserId().equals(it.next())){
							it.remove(); 
						} 
					}
            	}
                // Ids with no matching employee are simply absent from the returned map.
                List<PartyEmployeePo> employees = this.partyEmployeeRepository.findByIds(idKeyVo.getIds());
                for (PartyEmployeePo employee : employees) {
                    if (BeanUtils.isNotEmpty(employee)) {
                        Map<String, String> map = new HashMap<String, String>();
                        // A deleted employee's map holds only an empty name and the description
                        // "Deleted User", with no other fields.
                        if (UserStatus.DELETED.getValue().equalsIgnoreCase(employee.getStatus())) {
                            map.put(EmployeeVar.NAME.getKey(), "");
                            map.put("description", "Deleted User");
                        } else {
                        	// Other employees get id, name, photo, mobile, mail and WeChat values,
                        	// with the mobile taken as stored since no decryption runs here.
                        	employeeAttributeReturn(employee, map);
                        }
                        mapData.put(employee.getId(), map);
                    }
                }
            }
            result.setData(mapData);
        } catch (Exception e) {
            setExceptionResult(result, StateEnum.ERROR_EMPLOYEE.getCode(), StateEnum.ERROR_EMPLOYEE.getText(), e);
        }
        return result;
    }
    
    /**
     * Fills the six shared display keys from the employee; both transfer methods use it.
     */
    private void employeeAttributeReturn(PartyEmployeePo employee, Map<String, String> map) {
		map.put(EmployeeVar.ID.getKey(), employee.getId());
        map.put(EmployeeVar.NAME.getKey(), employee.getName());
        map.put(EmployeeVar.PHOTO.getKey(), employee.getPhoto());
        map.put(EmployeeVar.MOBILE.getKey(), employee.getMobile());
        map.put(EmployeeVar.MAIL.getKey(), employee.getEmail());
        map.put(EmployeeVar.WECHAT.getKey(), employee.getWcAccount());
	}

	@ApiOperation(value = "涉及参与者属性的用户数据转换", notes = "涉及参与者属性的用户数据转换")
    @Override
    public APIResult<Map<String, Map<String, String>>> transferWithAttr(@ApiParam(name = "idKeyVo", value = "用户id集合", required = true) @RequestBody(required = true) IdKeyVo idKeyVo) {
        APIResult<Map<String, Map<String, String>>> result = new APIResult<Map<String, Map<String, String>>>();
        try {
            Map<String, Map<String, String>> mapData = new HashMap<String, Map<String, String>>();
            if (BeanUtils.isNotEmpty(idKeyVo.getIds())) {
                // Unlike transfer, the current user is not removed, and rows are loaded with their
                // attributes.
                List<PartyEmployeePo> employees = partyEmployeeRepository.findEmployeesWithAttrByIds(idKeyVo.getIds());
                for (PartyEmployeePo employee : employees) {
                    Map<String, String> map = new HashMap<String, String>();
                    if (UserStatus.DELETED.getValue().equalsIgnoreCase(employee.getStatus())) {
                        map.put(EmployeeVar.NAME.getKey(), "");
                        map.put("description", "Deleted User");
                    } else {
                    	employeeAttributeReturn(employee, map);
                        // Adds the DingTalk account on top of the six shared keys for employees
                        // that are not deleted.
                        map.put(EmployeeVar.DING_TALK.getKey(), employee.getDdAccount());
                    }
                    mapData.put(employee.getId(), map);
                }
            }
            result.setData(mapData);
        } catch (Exception e) {
            setExceptionResult(result, StateEnum.ERROR_EMPLOYEE.getCode(), StateEnum.ERROR_EMPLOYEE.getText(), e);
        }
        return result;
    }
	/**
	 * 获取用户
	 */
	@ApiOperation(value = "获取用户", notes = "获取用户")
	@Override
	public APIResult<APIPageList<PartyEmployeePo>> queryByOrgIdOrName(
			@ApiParam(name = "request", value = "传入查询请求json字符串", required = true) @RequestBody(required = true) APIRequest request) {
		APIResult<APIPageList<PartyEmployeePo>> result = new APIResult<APIPageList<PartyEmployeePo>>();

		try {
			QueryFilter queryFilter = getQueryFilter(request);

			// A non-empty name wins: it becomes a NAME_ LIKE match, e.g. "li" becomes "%li%", and
			// any orgId is then ignored.
			if (StringUtil.isNotEmpty(request.getParameter("name"))) {
				queryFilter.addFilterWithRealValue("NAME_", StringUtil.build("%", request.getParameter("name"), "%"),
						request.getParameter("name"), QueryOP.LIKE);
			} else if (StringUtil.isNotEmpty(request.getParameter("orgId"))) {
				// Only without a name does a non-empty orgId restrict to that exact GROUP_ID_.
				queryFilter.addFilterWithRealValue("GROUP_ID_", request.getParameter("orgId"),
						request.getParameter("orgId"), QueryOP.EQUAL);
			}

			List<PartyEmployeePo> list = partyEmployeeRepository.query(queryFilter);
			this.partyEmployeeRepository.decryptMobiles(list);
			APIPageList<PartyEmployeePo> pageList = this.getAPIPageList(list);
			result.setData(pageList);
			// A success message is set along with the paged data.
			result.setMessage(I18nUtil.getMessage("com.lc.ibps.org.provider.PartyEmployeeProvider.queryByOrgIdOrName"));
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_EMPLOYEE.getCode(), StateEnum.ERROR_EMPLOYEE.getText(), e);
		}

		return result;
	}
	/**
	 * 根据组织ids获取员工
	 */
	@ApiOperation(value = "获取员工id集合", notes = "根据组织ids获取员工id集合")
	@Override
	public APIResult<List<PartyEmployeePo>> findByOrgIds(@ApiParam(name = "orgIds", value = "组织ids", required = true)@RequestParam(name="orgIds", required = true)List<String> orgIds) {
		APIResult<List<PartyEmployeePo>> result = new APIResult<List<PartyEmployeePo>>();

		try {
			// Employees of the given organisations, mobiles decrypted, returned unpaged.
			List<PartyEmployeePo> list = partyEmployeeRepository.findByOrgIds(orgIds);
			this.partyEmployeeRepository.decryptMobiles(list);
			result.setData(list);
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_EMPLOYEE.getCode(), StateEnum.ERROR_EMPLOYEE.getText(), e);
		}

		return result;
	}
	/**
	 * 	修改员工组织
	 */
	@ApiOperation(value = "修改员工组织", notes = "修改员工组织")
	@Override
	public APIResult<String> moveUserToOrg(
			@ApiParam(name = "", value = "用户ids", required = true)@RequestParam(name="userIds", required = true) List<String> employeeIds, 
			@ApiParam(name = "orgId", value = "组织id", required = true)@RequestParam(name="orgId", required = true) String orgId) {
		// The result is returned with no data or message set.
		APIResult<String> result = new APIResult<String>();
		// Each employee is loaded with organisation data, given the new group id and saved one at
		// a time through the domain bean; exceptions are not caught here, so they leave this
		// method rather than going onto the result.
		for (String employeeId : employeeIds) {
			PartyEmployeePo partyEmployeePo = partyEmployeeRepository.getWithOrg(employeeId);
			partyEmployeePo.setGroupID(orgId);
			employee.update(partyEmployeePo);
		} 
		return result;
	}
	
    @Override
    @ApiOperation(value = "员工手机号码加密", notes = "员工手机号码加密")
    public APIResult<Void> encryptMobiles() {
        APIResult<Void> result = new APIResult<Void>();
        try {
        	// Bulk operation run by the domain bean over stored mobiles, separate from the
        	// per-list decryption the read methods apply.
        	employee.encryptMobiles();
            result.setMessage(I18nUtil.getMessage("com.lc.ibps.org.provider.PartyEmployeeProvider.encryptMobiles"));
        } catch (Exception e) {
            setExceptionResult(result, StateEnum.ERROR_EMPLOYEE.getCode(), StateEnum.ERROR_EMPLOYEE.getText(), e);
        }
        return result;
    }
    
    @Override
    @ApiOperation(value = "员工手机号码解密", notes = "员工手机号码解密")
    public APIResult<Void> decryptMobiles() {
    	APIResult<Void> result = new APIResult<Void>();
		try {
			// Reverse bulk operation through the domain bean; it returns only a message on
			// success.
			employee.decryptMobiles();
			result.setMessage(I18nUtil.getMessage("com.lc.ibps.org.provider.PartyEmployeeProvider.decryptMobiles"));
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_EMPLOYEE.getCode(), StateEnum.ERROR_EMPLOYEE.getText(), e);
		}
		return result;
    }

}
