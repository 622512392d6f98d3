/*
 * Serves organization data over a request/response API: paged listing, tree views, lookups by
 * user, position or level, and create, move, role, delete, copy, status and sort operations.
 * Nearly every public method builds an APIResult, sends reads to the party repositories and writes
 * to the PartyOrg domain bean, and turns any exception into an error-coded result through
 * setExceptionResult instead of throwing. The tree endpoints share one pipeline. An optional QA^
 * attribute filter is first resolved to matching entity ids by findByAttrKeyValueJson. A tree list
 * is then fetched for the requested mode, filterByIds trims it, and unique drops duplicate ids.
 * The paged list goes through the private query method, which can limit rows to the orgs the
 * current user is authorized for and applies the orgIds parameter in handleParams.
 */
package com.lc.ibps.org.provider;

import com.lc.ibps.api.base.constants.StateEnum;
import com.lc.ibps.api.base.model.User;
import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.api.base.query.QueryOP;
import com.lc.ibps.api.org.constant.OrgStatus;
import com.lc.ibps.api.org.constant.PartyType;
import com.lc.ibps.api.org.exception.OrgException;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.I18nUtil;
import com.lc.ibps.base.core.util.JacksonUtil;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.base.framework.request.signature.annotation.Signature;
import com.lc.ibps.base.framework.utils.PageUtil;
import com.lc.ibps.base.web.context.ContextUtil;
import com.lc.ibps.cloud.entity.APIPageList;
import com.lc.ibps.cloud.entity.APIRequest;
import com.lc.ibps.cloud.entity.APIRequestParameter;
import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.cloud.provider.GenericProvider;
import com.lc.ibps.cloud.utils.RequestUtil;
import com.lc.ibps.org.api.IPartyOrgMgrService;
import com.lc.ibps.org.api.IPartyOrgService;
import com.lc.ibps.org.party.builder.PartyEntityBuilder;
import com.lc.ibps.org.party.builder.PartyEntityTreeBuilder;
import com.lc.ibps.org.party.builder.PartyParamsValidator;
import com.lc.ibps.org.party.domain.PartyOrg;
import com.lc.ibps.org.party.persistence.entity.PartyAttrPo;
import com.lc.ibps.org.party.persistence.entity.PartyEmployeePo;
import com.lc.ibps.org.party.persistence.entity.PartyEntityPo;
import com.lc.ibps.org.party.persistence.entity.PartyEntityTreePo;
import com.lc.ibps.org.party.persistence.entity.PartyOrgAuthPo;
import com.lc.ibps.org.party.persistence.entity.PartyOrgPo;
import com.lc.ibps.org.party.repository.PartyAttrRepository;
import com.lc.ibps.org.party.repository.PartyEmployeeRepository;
import com.lc.ibps.org.party.repository.PartyEntityRepository;
import com.lc.ibps.org.party.repository.PartyOrgAuthRepository;
import com.lc.ibps.org.party.repository.PartyOrgRepository;
import com.lc.ibps.org.party.utils.PartyUtil;
import com.lc.ibps.org.vo.IdKeyVo;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import io.swagger.annotations.Extension;
import io.swagger.annotations.ExtensionProperty;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * 
 * <pre>
 * 描述：组织管理 api实现类
 * </pre>
 */
@Api(tags = "组织管理", value = "组织数据")
@Service
public class PartyOrgProvider extends GenericProvider implements IPartyOrgService,IPartyOrgMgrService {
	@Resource
	@Lazy
	private PartyEntityRepository partyEntityRepository;
	/**
	 * Org-specific repository: paged queries, name, alias, credit-code and sort uniqueness checks,
	 * and lookups by user, position, level or id.
	 */
	@Resource
	@Lazy
	private PartyOrgRepository partyOrgRepository;
	/**
	 * Read only to find the current user's employee record and its groupID for the "own
	 * organization" tree modes.
	 */
	@Resource
	@Lazy
	private PartyEmployeeRepository partyEmployeeRepository;
	/**
	 * Per-user org authorization records. Their orgIDs decide which subtrees the graded tree views
	 * and the isClassify query may return.
	 */
	@Resource
	@Lazy
	private PartyOrgAuthRepository partyOrgAuthRepository;
	/**
	 * Domain object that performs every write: save, move, role changes, physical and logical
	 * delete, copy, status and sort. The provider only validates input and forwards to it.
	 */
	@Resource
	@Lazy
	private PartyOrg partyOrg;
	/**
	 * Supplies the org's extended attributes that get attaches to its result.
	 */
	@Resource
	@Lazy
	private PartyAttrRepository partyAttrRepository;

	/**
	 * Party type value passed to the relation lookup in findByUserIdRelation. The other methods
	 * pass PartyType.ORG directly.
	 */
	protected String partyType=PartyType.ORG.getValue();

	@ApiOperation(value = "组织列表(分页)", notes = "根据传入参数查询，并返回组织列表")
	public APIResult<APIPageList<PartyOrgPo>> query(@ApiParam(name = "request", value = "传入查询请求json字符串", required = true) @RequestBody(required = true) APIRequest request) {
		// The logging guard avoids building the parameter string when debug is off.
		if (logger.isDebugEnabled()) {
			logger.debug("com.lc.ibps.org.provider.PartyOrgProvider.query()--->params={}",
					BeanUtils.isNotEmpty(request.getParameters()) ? request.getParameters().toString() : "");
		}
		// The method name is used only to label debug output inside handleParams.
		return this.query("query", request);
	}

	@ApiOperation(value = "带等级值的组织列表(分页)", notes = "根据传入参数查询，并返回组织列表")
	public APIResult<APIPageList<PartyOrgPo>> queryWithLevel(@ApiParam(name = "request", value = "传入查询请求json字符串", required = true) @RequestBody(required = true) APIRequest request) {
		// Unlike query, this passes the filter straight to queryWithLevel. It does not apply the
		// isClassify restriction, the orgIds parameter or path names.
		APIResult<APIPageList<PartyOrgPo>> result = new APIResult<APIPageList<PartyOrgPo>>();
		try {
			QueryFilter queryFilter = this.getQueryFilter(request);
			List<PartyOrgPo> data = partyOrgRepository.queryWithLevel(queryFilter);

			APIPageList<PartyOrgPo> apiPageData = this.getAPIPageList(data);
			result.setData(apiPageData);
			result.setMessage(I18nUtil.getMessage("com.lc.ibps.org.provider.PartyOrgProvider.queryWithLevel"));
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_ORG.getCode(), StateEnum.ERROR_ORG.getText(), e);
		}
		return result;
	}

	@ApiOperation(value = "获取所有组织", notes = "获取所有组织")
	public APIResult<List<PartyOrgPo>> findAll() {
		// Returns every org unpaged. On failure the data stays unset and only the error code and
		// text are filled in.
		APIResult<List<PartyOrgPo>> result = new APIResult<List<PartyOrgPo>>();
		try {
			List<PartyOrgPo> orgs = partyOrgRepository.findAll();
			result.setData(orgs);
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_ORG.getCode(), StateEnum.ERROR_ORG.getText(), e);
		}
		return result;
	}

	@Override
	public APIResult<List<PartyEntityTreePo>> findTreeDataAll() {
		// Has no try/catch, so a repository exception reaches the caller instead of becoming an
		// error result. The root org entities are turned into tree nodes by
		// PartyEntityTreeBuilder.
		APIResult<List<PartyEntityTreePo>> result = new APIResult<List<PartyEntityTreePo>>();
		List<PartyEntityPo> list = partyEntityRepository.findRootOrgByType(PartyType.ORG.getValue());
		result.setData(PartyEntityTreeBuilder.build(list));
		return result;
	}

	@ApiOperation(value = "获取组织树", notes = "获取组织树，\n" + "参数type,int,可选值0(所有),1(所有),2(所在组织),3(指定组织),4(分级组织),5(超管用户所有、普通用户所在组织)\n"
			+ "参数orgId,string,type=1(指定组织)选填\n" + "参数partyId,string,type=3(指定组织)必传\n" + "参数QA^key,Object,对应参与者属性", hidden = true)
	public APIResult<List<PartyEntityTreePo>> findTreeData(@ApiParam(name = "request", value = "传入查询请求json字符串", required = true) @RequestBody(required = true) APIRequest request) {
		// Combined tree entry point in which the numeric type picks the mode. The findTreeDataBy*
		// methods below repeat single modes as separate operations.
		APIResult<List<PartyEntityTreePo>> result = new APIResult<List<PartyEntityTreePo>>();
		try {
			// The skip-cache flag is set before any read so every lookup in this call uses it. The
			// finally block clears it on every exit path, including the early return on a
			// non-array attribute result and any exception.
			partyEntityRepository.setSkipCache();
			// type defaults to 0 when absent. includeSub is parsed with Boolean.valueOf, so any
			// value other than a case-insensitive "true" counts as false.
			int type = RequestUtil.getInt(request, "type", 0);
			String includeSub = RequestUtil.getString(request, "includeSub", "false");
			// Mode 5 is resolved by role before the switch: a super user gets mode 1 (whole tree),
			// everyone else mode 2 (own organization).
			if (type == 5) {
				if (ContextUtil.isSuper()) {
					type = 1;
				} else {
					type = 2;
				}
			}
			List<PartyEntityTreePo> groupTreeList = new ArrayList<PartyEntityTreePo>();
			String userId = null;
			String orgId = RequestUtil.getString(request, "orgId");
			PartyEmployeePo partyEmployee = null;
			// Parameters carrying the "QA^" prefix are attribute filters. When any are present,
			// they are turned into the list of matching entity ids.
			Map<String, Object> attrParams = RequestUtil.getMapByProfix(request, "QA^");
			List<String> ids = null;
			if (BeanUtils.isNotEmpty(attrParams)) {
				String data = this.findByAttrKeyValueJson(attrParams, PartyType.ORG.getValue());
				// If the attribute lookup does not yield a JSON array, the result goes back with
				// no data and no error.
				if (JacksonUtil.isNotJsonArray(data)) {
					return result;
				}
				ids = JacksonUtil.getDTOList(data, String.class);
			}
			switch (type) {
			case 0:
			case 1:
				// Blank orgId loads the whole org tree; otherwise the subtree under orgId is
				// loaded. The two calls differ only in the flags passed to findTreeByTypePid.
				if (StringUtil.isBlank(orgId)) {
					groupTreeList = partyEntityRepository.findTreeByTypePid(PartyType.ORG.getValue(), orgId, true, false, false);
				} else {
					groupTreeList = partyEntityRepository.findTreeByTypePid(PartyType.ORG.getValue(), orgId, false, false, true);
				}
				break;
			case 2:
				// Mode 2 centers the tree on the current user's employee group. With no employee
				// record or a blank groupID, the list stays empty.
				userId = ContextUtil.getCurrentUserId();
				partyEmployee = partyEmployeeRepository.get(userId);
				if (BeanUtils.isNotEmpty(partyEmployee) && StringUtil.isNotBlank(partyEmployee.getGroupID())) {
					orgId = partyEmployee.getGroupID();
					if (!Boolean.valueOf(includeSub)) {
						groupTreeList = partyEntityRepository.findTreeByTypePid(PartyType.ORG.getValue(), orgId, true, true, false);
					} else {
						groupTreeList = partyEntityRepository.findTreeByTypePid(PartyType.ORG.getValue(), orgId, true, true, true);
					}
				}
				break;
			case 3:
				// Mode 3: partyId is a comma-separated id list. A blank includeSub is treated as
				// "true" here. When includeSub is false only the listed nodes come from
				// findTreeByIds; otherwise findByPath is used.
				String partyId = RequestUtil.getString(request, "partyId");
				if (StringUtil.isNotBlank(partyId)) {
					if (StringUtil.isBlank(includeSub)) {
						includeSub = "true";
					}
					List<String> partyIdList = Arrays.asList(partyId.split(","));
					if (!Boolean.valueOf(includeSub)) {
						groupTreeList = partyEntityRepository.findTreeByIds(partyIdList, PartyType.ORG.getValue(), true);
					} else {
						groupTreeList = partyEntityRepository.findByPath(partyIdList, PartyType.ORG.getValue());
					}
				} else {
					// Without partyId the mode falls back to orgId's tree. When both are blank the
					// list stays empty.
					if (StringUtil.isNotBlank(orgId)) {
						groupTreeList = partyEntityRepository.getTreeByTypeAndPid(PartyType.ORG.getValue(), orgId, true);
					}
				}
				// Every node other than "0" is flattened under the virtual root. For example,
				// nodes A (parent "0") and B (parent A) both end with parentId "0" and hasChild
				// false, so the client shows them side by side.
				for (PartyEntityTreePo po : groupTreeList) {
					// 非虚拟根节点全部挂到虚拟根下，且不再展开
					if (!"0".equals(po.getId())) {
						po.setParentId("0");
						po.setHasChild(false);
					}
				}
				break;
			case 4:
				// Mode 4 is the authorized-org view, with no extra org ids.
				groupTreeList = this.findAuthOrgTreeData(groupTreeList, orgId, null);
				break;
			default:
				break;
			}
			// The attribute filter runs first and duplicates are removed second. An unknown type
			// falls through with an empty list and yields empty data.
			List<PartyEntityTreePo> treeData = filterByIds(ids, groupTreeList);
			result.setData(this.unique(treeData));
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_ORG.getCode(), StateEnum.ERROR_ORG.getText(), e);
		} finally {
			partyEntityRepository.removeSkipCache();
		}
		return result;
	}

	@Override
	@ApiOperation(value = "获取所有组织树 对应之前的0/1", notes = "获取所有组织树", hidden = true)
	public APIResult<List<PartyEntityTreePo>> findTreeDataByAll(@ApiParam(name = "request", value = "传入查询请求json字符串", required = true) @RequestBody(required = true) APIRequest request) {
		// Same lookup as modes 0/1 of findTreeData, plus rootIds and needParent. It does not set
		// the skip-cache flag.
		APIResult<List<PartyEntityTreePo>> result = new APIResult<List<PartyEntityTreePo>>();
		try {
			String orgId = RequestUtil.getString(request, "orgId");
			Boolean needParent = RequestUtil.getBoolean(request, "needParent");
			String rootIds = RequestUtil.getString(request, "rootIds");
			Map<String, Object> attrParams = RequestUtil.getMapByProfix(request, "QA^");
			List<String> ids = null;
			if (BeanUtils.isNotEmpty(attrParams)) {
				String data = this.findByAttrKeyValueJson(attrParams, PartyType.ORG.getValue());
				if (JacksonUtil.isNotJsonArray(data)) {
					return result;
				}
				ids = JacksonUtil.getDTOList(data, String.class);
			}
			List<PartyEntityTreePo> groupTreeList;
			if (StringUtil.isBlank(orgId)) {
				// rootIds is consulted only when orgId is blank. It is split on commas and each id
				// becomes a root for findTreeRootByIds.
				if (StringUtil.isNotEmpty(rootIds)) {
					groupTreeList = partyEntityRepository.findTreeRootByIds(rootIds.split(","));
				} else {
					// needParent is unboxed with booleanValue() before it is passed on.
					groupTreeList = partyEntityRepository.findTreeByTypePid(PartyType.ORG.getValue(), orgId, true, needParent.booleanValue(), false);
				}
			} else {
				groupTreeList = partyEntityRepository.findTreeByTypePid(PartyType.ORG.getValue(), orgId, false, needParent.booleanValue(), true);
			}
			List<PartyEntityTreePo> treeData = filterByIds(ids, groupTreeList);
			result.setData(this.unique(treeData));
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_ORG.getCode(), StateEnum.ERROR_ORG.getText(), e);
		}
		return result;
	}

	@Override
	@ApiOperation(value = "获取所在组织组织树 对应之前的5/2", notes = "获取所在组织组织树, hidden = true")
	public APIResult<List<PartyEntityTreePo>> findTreeDataByTheOrg(@ApiParam(name = "request", value = "传入查询请求json字符串", required = true) @RequestBody(required = true) APIRequest request) {
		// Separate operation for mode 5. Super users choose by orgId; other users always get their
		// own employee group, whatever orgId says.
		APIResult<List<PartyEntityTreePo>> result = new APIResult<List<PartyEntityTreePo>>();
		try {
			String orgId = RequestUtil.getString(request, "orgId");
			List<PartyEntityTreePo> groupTreeList = new ArrayList<PartyEntityTreePo>();
			String includeSub = RequestUtil.getString(request, "includeSub", "false");
			Map<String, Object> attrParams = RequestUtil.getMapByProfix(request, "QA^");
			List<String> ids = null;
			if (BeanUtils.isNotEmpty(attrParams)) {
				String data = this.findByAttrKeyValueJson(attrParams, PartyType.ORG.getValue());
				if (JacksonUtil.isNotJsonArray(data)) {
					return result;
				}
				ids = JacksonUtil.getDTOList(data, String.class);
			}
			if (ContextUtil.isSuper()) {
				if (StringUtil.isBlank(orgId)) {
					// A super user with a blank orgId gets the whole tree, orgId "0" gets the
					// virtual root's first level, and any other orgId gets that specific org. The
					// trailing comments give each case.
					groupTreeList = partyEntityRepository.findTreeByTypePid(PartyType.ORG.getValue(), orgId, true, false, false);// 查找全部
				} else if ("0".equals(orgId)) {
					groupTreeList = partyEntityRepository.findTreeByTypePid(PartyType.ORG.getValue(), orgId, false, false, true);// 虚拟根只包含一级数据
				} else {
					groupTreeList = partyEntityRepository.findTreeByTypePid(PartyType.ORG.getValue(), orgId, false, true, true);// 找指定的数据
				}
			} else {
				String userId = ContextUtil.getCurrentUserId();
				PartyEmployeePo partyEmployee = partyEmployeeRepository.get(userId);
				// Non-super users with no employee record or no groupID get an empty list.
				if (BeanUtils.isNotEmpty(partyEmployee) && StringUtil.isNotBlank(partyEmployee.getGroupID())) {
					orgId = partyEmployee.getGroupID();
					if (!Boolean.valueOf(includeSub)) {
						groupTreeList = partyEntityRepository.findTreeByTypePid(PartyType.ORG.getValue(), orgId, true, true, false);
					} else {
						groupTreeList = partyEntityRepository.findTreeByTypePid(PartyType.ORG.getValue(), orgId, true, true, true);
					}
				}
			}
			List<PartyEntityTreePo> treeData = filterByIds(ids, groupTreeList);
			result.setData(this.unique(treeData));
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_ORG.getCode(), StateEnum.ERROR_ORG.getText(), e);
		}
		return result;
	}

	@Override
	@ApiOperation(value = "获取指定组织组织树 对应之前的3", notes = "获取指定组织组织树, hidden = true")
	public APIResult<List<PartyEntityTreePo>> findTreeDataByOrg(@ApiParam(name = "request", value = "传入查询请求json字符串", required = true) @RequestBody(required = true) APIRequest request) {
		// Mode 3 as a separate operation. Unlike findTreeData it does not flatten nodes under the
		// virtual root, so they keep their own parentIds.
		APIResult<List<PartyEntityTreePo>> result = new APIResult<List<PartyEntityTreePo>>();
		try {
			List<PartyEntityTreePo> groupTreeList = new ArrayList<PartyEntityTreePo>();
			String orgId = RequestUtil.getString(request, "orgId");
			String includeSub = RequestUtil.getString(request, "includeSub", "false");
			Map<String, Object> attrParams = RequestUtil.getMapByProfix(request, "QA^");
			List<String> ids = null;
			if (BeanUtils.isNotEmpty(attrParams)) {
				String data = this.findByAttrKeyValueJson(attrParams, PartyType.ORG.getValue());
				if (JacksonUtil.isNotJsonArray(data)) {
					return result;
				}
				ids = JacksonUtil.getDTOList(data, String.class);
			}
			String partyId = RequestUtil.getString(request, "partyId");
			if (StringUtil.isNotBlank(partyId)) {
				// A blank includeSub defaults to true, which selects findByPath over
				// findTreeByIds.
				if (StringUtil.isBlank(includeSub)) {
					includeSub = "true";
				}
				List<String> partyIdList = Arrays.asList(partyId.split(","));
				if (!Boolean.valueOf(includeSub)) {
					groupTreeList = partyEntityRepository.findTreeByIds(partyIdList, PartyType.ORG.getValue(), true);
				} else {
					groupTreeList = partyEntityRepository.findByPath(partyIdList, PartyType.ORG.getValue());
				}
			} else if (StringUtil.isNotBlank(orgId)) {

				// This orgId fallback runs only when partyId is blank. With both blank the data is
				// an empty list.
				groupTreeList = partyEntityRepository.getTreeByTypeAndPid(PartyType.ORG.getValue(), orgId, true);
			}
			List<PartyEntityTreePo> treeData = filterByIds(ids, groupTreeList);
			result.setData(this.unique(treeData));
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_ORG.getCode(), StateEnum.ERROR_ORG.getText(), e);
		}
		return result;
	}

	@Override
	@ApiOperation(value = "获取分级组织组织树 对应之前的4", notes = "获取分级组织组织树, hidden = true")
	public APIResult<List<PartyEntityTreePo>> findTreeDataByClassifyOrg(@ApiParam(name = "request", value = "传入查询请求json字符串", required = true) @RequestBody(required = true) APIRequest request) {
		// Mode 4 as a separate operation. It also reads orgIds from the request, which
		// findAuthOrgTreeData treats as extra roots and extra grounds for access.
		APIResult<List<PartyEntityTreePo>> result = new APIResult<List<PartyEntityTreePo>>();
		try {
			List<PartyEntityTreePo> groupTreeList = new ArrayList<PartyEntityTreePo>();
			String orgId = RequestUtil.getString(request, "orgId");
			String[] orgIds = RequestUtil.getStringAryByStr(request, "orgIds");
			Map<String, Object> attrParams = RequestUtil.getMapByProfix(request, "QA^");
			List<String> ids = null;
			if (BeanUtils.isNotEmpty(attrParams)) {
				String data = this.findByAttrKeyValueJson(attrParams, PartyType.ORG.getValue());
				if (JacksonUtil.isNotJsonArray(data)) {
					return result;
				}
				ids = JacksonUtil.getDTOList(data, String.class);
			}
			groupTreeList = this.findAuthOrgTreeData(groupTreeList, orgId, orgIds);
			List<PartyEntityTreePo> treeData = filterByIds(ids, groupTreeList);
			result.setData(this.unique(treeData));
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_ORG.getCode(), StateEnum.ERROR_ORG.getText(), e);
		}
		return result;
	}

	/**
	 * The result depends on orgId. Blank returns the whole tree with no authorization check. "0"
	 * returns the topmost nodes among the subtrees of the user's authorized orgs and the given
	 * orgIds. Any other value returns orgId's children, but only when orgId falls inside an orgIds
	 * entry or an authorized org. The passed list is replaced in the blank and specific cases; in
	 * the "0" case nodes are appended to it.
	 */
	private List<PartyEntityTreePo> findAuthOrgTreeData(List<PartyEntityTreePo> groupTreeList, String orgId, String[] orgIds) {
		String userId = ContextUtil.getCurrentUserId();
		if (StringUtil.isBlank(orgId)) {
			groupTreeList = partyEntityRepository.findTreeByTypePid(PartyType.ORG.getValue(), orgId, true, false, false);
		} else {
			List<PartyEntityTreePo> partyEntityList = new ArrayList<PartyEntityTreePo>();
			List<PartyOrgAuthPo> auths = partyOrgAuthRepository.findByUserId(userId);
			// The virtual root case collects candidates from each non-blank authorized orgID and
			// from orgIds. It then prunes nested ones.
			if ("0".equals(orgId)) {
				orgId = null;
				if (auths != null) {
					for (PartyOrgAuthPo po : auths) {
						orgId = po.getOrgID();
						if (StringUtil.isNotBlank(orgId)) {
							List<PartyEntityTreePo> tmp = partyEntityRepository.findTreeByTypePid(
									PartyType.ORG.getValue(), orgId, false, true, false);
							if (tmp != null) {
								partyEntityList.addAll(tmp);
							}
						}
					}
				}
				if (BeanUtils.isNotEmpty(orgIds)) {
					List<PartyEntityTreePo> tmp = partyEntityRepository.findTreeByIds(Arrays.asList(orgIds), PartyType.ORG.getValue(), false); // 这里从虚根找下
					if (tmp != null) {
						partyEntityList.addAll(tmp);
					}
				}
				if (BeanUtils.isNotEmpty(partyEntityList)) {
					// Pruning keeps a node only if no other listed node's id occurs as a substring
					// of its path. For example, if A and B are both collected and B's path
					// contains A's id, B is dropped and A stays, so only the highest nodes remain.
					// A node with an empty path is always kept. The comparison is O(n²) in the
					// list size.
					for (int n = 0; n < partyEntityList.size(); n++) {
						PartyEntityTreePo po1 = partyEntityList.get(n);
						// Null entries are skipped and never added.
						if (!BeanUtils.isNotEmpty(po1)) {
							continue;
						}
						String path = po1.getPath();
						Boolean keep = true;
						if (StringUtil.isNotEmpty(path)) {
							for (int i = 0; i < partyEntityList.size(); i++) {
								PartyEntityTreePo po2 = partyEntityList.get(i);
								if (BeanUtils.isNotEmpty(po2) && !po1.getId().equals(po2.getId())) {
									keep = path.indexOf(po2.getId()) < 0;
									if (!keep) {
										break;
									}
								}
							}
						}
						if (keep) {
							groupTreeList.add(po1);
						}
					}
				}
			} else {
				// For a specific org, access is granted when any orgIds entry occurs in the org's
				// path string. Otherwise it is granted when the org's path starts with an
				// authorized org's path, meaning it lies at or below that org. If neither holds,
				// the list is returned unchanged.
				String tmpOrgId = null;
				boolean isOk = false;
				PartyEntityPo orgEntityPo = partyEntityRepository.get(orgId);
				if (BeanUtils.isNotEmpty(orgIds)) {
					for (String id : orgIds) {
						isOk = orgEntityPo.getPath().indexOf(id) > -1;
						if (isOk) {
							break;
						}
					}
				}
				if (auths != null && !isOk) {
					for (PartyOrgAuthPo po : auths) {
						tmpOrgId = po.getOrgID();
						PartyEntityPo authEntityPo = partyEntityRepository.get(tmpOrgId);
						// Authorizations whose org entity no longer exists are skipped.
						if (BeanUtils.isEmpty(authEntityPo)) {
							continue;
						}
						if (orgEntityPo.getPath().startsWith(authEntityPo.getPath())) {
							isOk = true;
							break;
						}
					}
				}
				if (isOk) {
					// The same flag set as the "specific org" branches elsewhere loads orgId's
					// subtree.
					groupTreeList = partyEntityRepository.findTreeByTypePid(PartyType.ORG.getValue(), orgId, false, false, true);
				}
			}
		}		
		// hasChild is recomputed for every node from a direct-children lookup of the same party
		// type. That is one repository call per node, and it overrides any value the tree query
		// set.
		for (PartyEntityTreePo treePo : groupTreeList) {
			List<PartyEntityPo> children = partyEntityRepository.findByParentIdPartyType(treePo.getId(), treePo.getPartyType());
			treePo.setHasChild(children.size() > 0);
		}
		return groupTreeList;
	}

	/**
	 * Keys by id in insertion order. A later duplicate replaces the earlier object but keeps the
	 * first position, e.g. [A1, B, A2] becomes [A2, B].
	 */
	private List<PartyEntityTreePo> unique(List<PartyEntityTreePo> result) {
		Map<String, PartyEntityTreePo> map = new LinkedHashMap<String, PartyEntityTreePo>();
		for (PartyEntityTreePo partyEntityTreePo : result) {
			map.put(partyEntityTreePo.getId(), partyEntityTreePo);
		}
		return new ArrayList<PartyEntityTreePo>(map.values());
	}

	/**
	 * When ids is non-empty, keeps nodes whose id is listed plus nodes with a null parentId. Each
	 * kept non-root node is then reparented to "0" in place. For example, [R(null), A(R), C(A)]
	 * with ids [C] gives [R, C] with C's parent "0", so C still shows even though A was removed.
	 * When ids is null or empty, the input list itself is returned.
	 */
	private List<PartyEntityTreePo> filterByIds(List<String> ids, List<PartyEntityTreePo> partyEntityList) {
		List<PartyEntityTreePo> result = new ArrayList<PartyEntityTreePo>();
		if (BeanUtils.isNotEmpty(ids)) {
			for (PartyEntityTreePo partyEntityPo : partyEntityList) {
				if (ids.contains(partyEntityPo.getId()) || partyEntityPo.getParentId() == null) {
					result.add(partyEntityPo);
				} else {
					continue;
				}
			}
			for (PartyEntityTreePo partyEntityPo : result) {
				if (partyEntityPo.getParentId() == null) {
					continue;
				}
				partyEntityPo.setParentId("0");
			}
		} else {
			result = partyEntityList;
		}
		return result;
	}

	@ApiOperation(value = "获取用户ID获取用户所在的组织", notes = "获取用户ID获取用户所在的组织")
	public APIResult<List<PartyOrgPo>> findByUserIds(
			@ApiParam(name = "userIds", value = "用户id数组", required = true) @RequestParam(name = "userIds", required = true) String[] userIds) {
		// Merges the orgs of every user. removeAll then addAll drops entries equal to the new
		// batch before appending it, so an org shared by several users is listed once, at the
		// position of the last user who has it.
		APIResult<List<PartyOrgPo>> result = new APIResult<List<PartyOrgPo>>();
		try {
			List<PartyOrgPo> entitys = new ArrayList<PartyOrgPo>();
			List<PartyOrgPo> userOrgs = null;
			for (String userId : userIds) {
				userOrgs = partyOrgRepository.findByUserId(userId);
				if (userOrgs == null || userOrgs.isEmpty()) {
					continue;
				}
				entitys.removeAll(userOrgs);
				entitys.addAll(userOrgs);
			}
			result.setData(entitys);
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_ORG.getCode(), StateEnum.ERROR_ORG.getText(), e);
		}
		return result;
	}

	@ApiOperation(value = "获取组织数据", notes = "根据id获取组织数据")
	public APIResult<PartyOrgPo> get(@ApiParam(name = "orgId", value = "组织id", required = true) @RequestParam(name = "orgId", required = true) String orgId) {
		// When the org exists, it gets its built path name, and its attributes are added under the
		// "partyAttrs" variable. A missing org yields null data with no error.
		APIResult<PartyOrgPo> result = new APIResult<PartyOrgPo>();
		try {
			PartyOrgPo partyOrgPo = partyOrgRepository.get(orgId);
			if(BeanUtils.isNotEmpty(partyOrgPo)){
				partyOrgPo.setPathName(PartyEntityBuilder.buildPathName(partyOrgPo.getId()));
				List<PartyAttrPo> partyAttrs = partyAttrRepository.findByPartyTypeUserId4Edit(PartyType.ORG.getValue(), partyOrgPo.getId());
				result.addVariable("partyAttrs", partyAttrs);
			}
			result.setData(partyOrgPo);
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_ORG.getCode(), StateEnum.ERROR_ORG.getText(), e);
		}
		return result;
	}

	@ApiOperation(value = "获取组织数据", notes = "根据用户id获取组织数据")
	public APIResult<List<PartyOrgPo>> findByUserId(@ApiParam(name = "userId", value = "用户id", required = true) @RequestParam(name = "userId", required = true) String userId) {
		APIResult<List<PartyOrgPo>> result = new APIResult<List<PartyOrgPo>>();
		try {
			List<PartyOrgPo> orgs = partyOrgRepository.findByUserId(userId);
			result.setData(orgs);
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_ORG.getCode(), StateEnum.ERROR_ORG.getText(), e);
		}
		return result;
	}
	
	@ApiOperation(value = "获取组织数据", notes = "根据用户id获取组织数据")
	public APIResult<List<PartyOrgPo>> findByUserIdsVo(@ApiParam(name = "idKeyVo", value = "传入查询请求json字符串", required = true) @RequestBody(required = true) IdKeyVo idKeyVo) {
		// Same merge as findByUserIds, with the user ids taken from the request body.
		APIResult<List<PartyOrgPo>> result = new APIResult<List<PartyOrgPo>>();
		try {
			List<PartyOrgPo> data = new ArrayList<PartyOrgPo>();
			for (String uid : idKeyVo.getIds()) {
				List<PartyOrgPo> orgs =partyOrgRepository.findByUserId(uid);
				if(BeanUtils.isNotEmpty(orgs)){
					data.removeAll(orgs);
					data.addAll(orgs);
				}
			}
			result.setData(data);
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_ORG.getCode(), StateEnum.ERROR_ORG.getText(), e);
		}
		return result;
	}

	@ApiOperation(value = "组织保存", notes = "根据传入数据，保存组织", extensions = @Extension(properties = { @ExtensionProperty(name = "submitCtrl", value = "Y") }))
	@Signature
	public APIResult<Void> save(@ApiParam(name = "partyOrgPo", value = "组织对象", required = true) @RequestBody(required = true) PartyOrgPo partyOrgPo) {
		// Checks run in a fixed order: parent and type defaults, name, alias, credit code, sort.
		// Only then are the write and the role assignment done; the first failure throws and
		// nothing is saved.
		APIResult<Void> result = new APIResult<Void>();
		try {
			if (logger.isDebugEnabled()) {
				logger.debug("com.lc.ibps.org.provider.PartyOrgProvider.save()--->partyOrgPo: {}", partyOrgPo.toString());
			}
			// A blank parent becomes "0", the virtual root. The sibling-scoped name, alias and
			// sort checks below then run against that parent.
			if (StringUtil.isBlank(partyOrgPo.getParentId())) {
				partyOrgPo.setParentId("0");
			}
			partyOrgPo.setPartyType(PartyType.ORG.getValue());
			// The stored alias is copied from orgAlias, so both checks and storage use the same
			// value.
			partyOrgPo.setAlias(partyOrgPo.getOrgAlias());
			// 校验组织名称
			if (StringUtil.isNotEmpty(partyOrgPo.getName())) {
			} else {
				throw new OrgException("名称不能为空");
			}
			// Name and alias must each be unique among orgs under the same parent. The org's own
			// id is passed with them.
			Boolean ifNameExistInParentOrg = partyOrgRepository.ifNameExistInParentOrg(partyOrgPo.getName(), partyOrgPo.getId(), partyOrgPo.getParentId());
			if (ifNameExistInParentOrg) {
				throw new OrgException(String.format("存在相同名称[%s]", partyOrgPo.getName()));
			}
			// 校验组织别名
			if (StringUtil.isNotEmpty(partyOrgPo.getOrgAlias())) {
			} else {
				throw new OrgException("别名不能为空");
			}
			Boolean ifAliasExistInParentOrg = partyOrgRepository.ifAliasExistInParentOrg(partyOrgPo.getOrgAlias(), partyOrgPo.getId(), partyOrgPo.getParentId());
			if (ifAliasExistInParentOrg) {
				throw new OrgException(String.format("存在相同别名[%s]", partyOrgPo.getOrgAlias()));
			}
			// 校验统一社会信用代码
			if (StringUtil.isNotEmpty(partyOrgPo.getCreditCode())) {
				// The credit code is checked only when supplied, and without a parent id, so the
				// check is not limited to siblings.
				boolean existCreditCode = partyOrgRepository.isExistCreditCode(partyOrgPo.getCreditCode(), partyOrgPo.getId());
				if (existCreditCode) {
					throw new OrgException("存在相同统一社会信用代码");
				}
			}
			// 校验序号
			if (partyOrgPo.getSort() != 0) {
				boolean existSort = partyOrgRepository.isExistSort(partyOrgPo.getId(), partyOrgPo.getParentId(), partyOrgPo.getSort());
				if (existSort) {
					throw new OrgException("存在相同序号");
				}
			} else {
				Integer maxSort = partyOrgRepository.getMaxSort(partyOrgPo.getParentId());
				if (maxSort != null) {
					partyOrgPo.setSort(maxSort + 1);
				} else {
					partyOrgPo.setSort(1);
				}
			}
			// Roles are added after the save, and the "id" variable is read afterwards, so both
			// see the id the save left on the object.
			partyOrg.save(partyOrgPo);
			partyOrg.addRoleIds(partyOrgPo);
			result.addVariable("id", partyOrgPo.getId());
			result.setMessage(I18nUtil.getMessage("com.lc.ibps.org.provider.PartyOrgProvider.save"));
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_ORG.getCode(), StateEnum.ERROR_ORG.getText(), e);
		}
		return result;
	}

	@ApiOperation(value = "保存组织移动", notes = "保存组织移动", extensions = @Extension(properties = { @ExtensionProperty(name = "submitCtrl", value = "Y") }))
	@Signature
	public APIResult<Void> saveMove(
			@ApiParam(name = "orgId", value = "组织id", required = true) @RequestParam(name = "orgId", required = true) String orgId,
			@ApiParam(name = "destinationId", value = "移动后的父组织ID", required = true) @RequestParam(name = "destinationId", required = true) String destinationId) {
		APIResult<Void> result = new APIResult<Void>();
		try {
			// Loads the current org and has the domain object move it under destinationId.
			PartyOrgPo partyOrgPo = partyOrgRepository.get(orgId);
			partyOrg.move(destinationId, partyOrgPo);
			result.setMessage(I18nUtil.getMessage("com.lc.ibps.org.provider.PartyOrgProvider.saveMove"));
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_ORG.getCode(), StateEnum.ERROR_ORG.getText(), e);
		}
		return result;
	}

	@ApiOperation(value = "添加组织角色", notes = "添加组织角色", extensions = @Extension(properties = { @ExtensionProperty(name = "submitCtrl", value = "Y") }))
	@Signature
	public APIResult<Void> assignRole(@ApiParam(name = "orgId", value = "组织id", required = true) @RequestParam(name = "orgId", required = true) String orgId,
			@ApiParam(name = "roleIds", value = "角色ID,可以多个,逗号分隔", required = true) @RequestParam(name = "roleIds", required = true) String roleIds) {
		APIResult<Void> result = new APIResult<Void>();
		try {
			// Builds a PartyOrgPo holding only the id and the comma-separated roleIDs for the
			// domain role call. removeRole below does the same with modifyRoleIds.
			PartyOrgPo po = new PartyOrgPo();
			po.setId(orgId);
			po.setRoleIDs(roleIds);
			partyOrg.addRoleIds(po);
			result.setMessage(I18nUtil.getMessage("com.lc.ibps.org.provider.PartyOrgProvider.assignRole"));
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_ORG.getCode(), StateEnum.ERROR_ORG.getText(), e);
		}
		return result;
	}

	@ApiOperation(value = "移除组织角色", notes = "移除组织角色", extensions = @Extension(properties = { @ExtensionProperty(name = "submitCtrl", value = "Y") }))
	@Signature
	public APIResult<Void> removeRole(@ApiParam(name = "orgId", value = "组织id", required = true) @RequestParam(name = "orgId", required = true) String orgId,
			@ApiParam(name = "roleIds", value = "角色ID,可以多个,逗号分隔", required = true) @RequestParam(name = "roleIds", required = true) String roleIds) {
		APIResult<Void> result = new APIResult<Void>();
		try {
			PartyOrgPo po = new PartyOrgPo();
			po.setId(orgId);
			po.setRoleIDs(roleIds);
			partyOrg.modifyRoleIds(po);
			result.setMessage(I18nUtil.getMessage("com.lc.ibps.org.provider.PartyOrgProvider.removeRole"));
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_ORG.getCode(), StateEnum.ERROR_ORG.getText(), e);
		}
		return result;
	}

	@ApiOperation(value = "删除", notes = "删除组织", extensions = @Extension(properties = { @ExtensionProperty(name = "submitCtrl", value = "Y") }))
	@Signature
	public APIResult<Void> remove(
			@ApiParam(name = "orgIds", value = "组织id数组", required = true) @RequestParam(name = "orgIds", required = true) String[] orgIds) {
		APIResult<Void> result = new APIResult<Void>();
		try {
			// canDelete runs before deletion, so deleteByIds is reached only if the check returns
			// normally. An exception from it becomes the error result.
			partyOrgRepository.canDelete(orgIds);
			partyOrg.deleteByIds(orgIds);
			result.setMessage(I18nUtil.getMessage("com.lc.ibps.org.provider.PartyOrgProvider.remove"));
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_ORG.getCode(), StateEnum.ERROR_ORG.getText(), e);
		}
		return result;
	}

	@ApiOperation(value = "逻辑删除", notes = "逻辑删除组织", extensions = @Extension(properties = { @ExtensionProperty(name = "submitCtrl", value = "Y") }))
	@Signature
	public APIResult<Void> delete(
			@ApiParam(name = "orgIds", value = "组织id数组", required = true) @RequestParam(name = "orgIds", required = true) String[] orgIds) {
		APIResult<Void> result = new APIResult<Void>();
		try {
			// The logical-delete variant gates on canLogicDelete. It reuses remove's success
			// message key.
			partyOrgRepository.canLogicDelete(orgIds);
			partyOrg.updateDeleteByids(orgIds);
			result.setMessage(I18nUtil.getMessage("com.lc.ibps.org.provider.PartyOrgProvider.remove"));
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_ORG.getCode(), StateEnum.ERROR_ORG.getText(), e);
		}
		return result;
	}

	@ApiOperation(value = "复制", notes = "复制", extensions = @Extension(properties = { @ExtensionProperty(name = "submitCtrl", value = "Y") }))
	@Signature
	public APIResult<Void> copy(
			@ApiParam(name = "orgId", value = "组织id", required = true) @RequestParam(name = "orgId", required = true) String orgId) {
		APIResult<Void> result = new APIResult<Void>();
		try {
			// The success message is a fixed string rather than an I18nUtil key.
			partyOrg.copy(orgId);
			result.setMessage("复制成功");
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_ORG.getCode(), StateEnum.ERROR_ORG.getText(), e);
		}
		return result;
	}

	@ApiOperation(value = "启用", notes = "启用", extensions = @Extension(properties = { @ExtensionProperty(name = "submitCtrl", value = "Y") }))
	@Signature
	public APIResult<Void> actived(
			@ApiParam(name = "orgId", value = "组织id", required = true) @RequestParam(name = "orgId", required = true) String[] orgId) {
		APIResult<Void> result = new APIResult<Void>();
		try {
			// The same status update serves enable here and disable in inactive, with
			// OrgStatus.INACTIVE.
			partyOrg.updateStatus(orgId, OrgStatus.ACTIVED);
			result.setMessage("启用成功");
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_ORG.getCode(), StateEnum.ERROR_ORG.getText(), e);
		}
		return result;
	}

	@ApiOperation(value = "停用", notes = "停用", extensions = @Extension(properties = { @ExtensionProperty(name = "submitCtrl", value = "Y") }))
	@Signature
	public APIResult<Void> inactive(
			@ApiParam(name = "orgId", value = "组织id", required = true) @RequestParam(name = "orgId", required = true) String[] orgId) {
		APIResult<Void> result = new APIResult<Void>();
		try {
			partyOrg.updateStatus(orgId, OrgStatus.INACTIVE);
			result.setMessage("停用成功");
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_ORG.getCode(), StateEnum.ERROR_ORG.getText(), e);
		}
		return result;
	}

	/**
	 * 查询列表
	 * 
	 * @param method
	 * @param request
	 * @return
	 */
	private APIResult<APIPageList<PartyOrgPo>> query(String method, APIRequest request) {
		APIResult<APIPageList<PartyOrgPo>> result = new APIResult<APIPageList<PartyOrgPo>>();
		try {
			QueryFilter queryFilter = this.getQueryFilter(request);
			// isClassify defaults to false. When true, rows are limited to the orgs authorized for
			// the current user.
			Boolean isClassify = RequestUtil.getBoolean(request, "isClassify", false);
			if (isClassify) {
				List<String> ids = new ArrayList<String>();
				String userId = ContextUtil.getCurrentUserId();
				List<PartyOrgAuthPo> auths = partyOrgAuthRepository.findByUserId(userId);
				for (PartyOrgAuthPo auth : auths) {
					ids.add(auth.getOrgID());
				}
				// With no authorizations the method returns an empty page right away, without
				// querying.
				if (!BeanUtils.isNotEmpty(ids)) {
					APIPageList<PartyOrgPo> apiPageData = this.getAPIPageList(new ArrayList<PartyOrgPo>());
					result.setData(apiPageData);
					return result;
				}
				// Adds an IN condition on the ID_ column with the authorized org ids.
				queryFilter.addFilterWithRealValue("ID_", ids, ids, QueryOP.IN);
			}
			// handleParams may add a further ID_ IN condition from the orgIds parameter.
			handleParams(method, request, queryFilter);
			List<PartyOrgPo> data = partyOrgRepository.query(queryFilter);
			if(data !=null && !data.isEmpty()){
				// Each returned org gets its path name built from its id.
				for (PartyOrgPo po : data) {
					po.setPathName(PartyEntityBuilder.buildPathName(po.getId()));
				}
			}
			APIPageList<PartyOrgPo> apiPageData = this.getAPIPageList(data);
			result.setData(apiPageData);
			result.setMessage(I18nUtil.getMessage("com.lc.ibps.org.provider.PartyOrgProvider.query"));
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_ORG.getCode(), StateEnum.ERROR_ORG.getText(), e);
		}
		return result;
	}

	/**
	 * <pre>
	 * 处理前端的查询参数，将前端传递的参数(APIRequestParameter)转换成
	 * 查询参数(QueryFilter)
	 * </pre>
	 *
	 * @param method
	 * @param request
	 * @param queryFilter
	 */
	private void handleParams(String method, APIRequest request, QueryFilter queryFilter) {

		// Only the "orgIds" parameter is acted on here; other keys are ignored. Its value is split
		// on commas, e.g. "a,b" becomes ID_ IN (a, b).
		List<APIRequestParameter> parameters = request.getParameters();
		if (BeanUtils.isNotEmpty(parameters)) {
			if (logger.isDebugEnabled()) {
				logger.debug("com.lc.ibps.org.provider.PartyOrgProvider.{}()--->params={}", method, parameters.toString());
			}
			for (APIRequestParameter apiRequestParameter : parameters) {
				String key = apiRequestParameter.getKey();
				String value = apiRequestParameter.getValue();
				if ("orgIds".equals(key)) {
					String[] orgIds = value.split(",");
					queryFilter.addFilterWithRealValue("ID_", orgIds, orgIds, QueryOP.IN);
				}
			}
		}
	}

	@Override
	public String findByAttrKeyValueJson(Map<String, Object> map, String partyType) {
		// Starts with every entity id of the party type. For each map entry it splits the value,
		// which must be a String, on commas and intersects the set with the matches for each
		// non-empty part. So key k with "x,y" keeps only ids matching both k=x and k=y. If every
		// part is empty, all ids of the type are returned. The result is a JSON array string that
		// the tree methods parse back.
		PartyParamsValidator.paramValidateObject(map, "参数为空");
		List<String> entitys = getIds(partyEntityRepository.findByPartyType(partyType));
		List<PartyEntityPo> tmp = null;
		String[] mapValue = null;
		for (Map.Entry<String, Object> entry : map.entrySet()) {
			mapValue = ((String) entry.getValue()).split(",");
			for (String value : mapValue) {
				if (StringUtils.isNotEmpty(value)) {
					tmp = partyEntityRepository.findByAttrKeyValue(entry.getKey(), value, partyType);
					entitys.retainAll(getIds(tmp));
				}
			}
		}
		return JacksonUtil.toJsonString(entitys);
	}

	private List<String> getIds(List<PartyEntityPo> list) {
		// Collects ids in list order. The list must be non-null.
		List<String> ids = new ArrayList<String>(list.size());
		for (PartyEntityPo po : list) {
			ids.add(po.getId());
		}
		return ids;
	}

	@ApiOperation(value = "排序", notes = "组织排序", extensions = @Extension(properties = { @ExtensionProperty(name = "submitCtrl", value = "Y") }))
	@Signature
	public APIResult<Void> saveSort(
			@ApiParam(name = "orgIds", value = "组织id数组", required = true) @RequestParam(name = "orgIds", required = true) String[] orgIds) {
		APIResult<Void> result = new APIResult<Void>();
		try {
			// The orgIds array order is handed to the domain sort as is.
			partyOrg.sortSave(orgIds);
			result.setMessage(I18nUtil.getMessage("com.lc.ibps.org.provider.PartyOrgProvider.saveSort"));
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_ORG.getCode(), StateEnum.ERROR_ORG.getText(), e);
		}
		return result;
	}

	@Override
	@ApiOperation(value = "通过与用户的关系获取组织", notes = "通过与用户的关系获取组织")
	public APIResult<List<PartyEntityPo>> findByUserIdRelation(
			@ApiParam(name = "userId", value = "用户账号", required = true) @RequestParam(name = "userId", required = true) String userId,
			@ApiParam(name = "relTypeKey", value = "组织与用户的关系", required = true) @RequestParam(name = "relTypeKey", required = true) String relTypeKey) {
		APIResult<List<PartyEntityPo>> result = new APIResult<List<PartyEntityPo>>();
		try {
			// Looks up entities related to userId through relTypeKey, using the partyType field.
			List<PartyEntityPo> entitys = partyEntityRepository.findByRelEntityIdRelType(userId, partyType, relTypeKey);
			result.setData(entitys);
			result.setMessage(I18nUtil.getMessage("com.lc.ibps.org.provider.PartyOrgProvider.findByUserIdRelation"));
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_ORG.getCode(), StateEnum.ERROR_ORG.getText(), e);
		}
		return result;
	}

	@Override
	@ApiOperation(value = "根据参与者等级获取组织", notes = "根据参与者等级获取组织")
	public APIResult<List<PartyOrgPo>> findByLevelIds(@ApiParam(name = "levelIds", value = "参与者ID，逗号分割", required = true) @RequestParam(name = "levelIds", required = true) String levelIds) {
		APIResult<List<PartyOrgPo>> result = new APIResult<List<PartyOrgPo>>();
		try {
			List<String> levelIdList = null;
			// An empty levelIds string leaves the list null, so the method returns success with no
			// data and no query.
			if (StringUtil.isNotEmpty(levelIds)) {
				String[] levelIdArray = levelIds.split(",");
				levelIdList = Arrays.asList(levelIdArray);
			}
			if (BeanUtils.isEmpty(levelIdList)) {
				return result;
			}
			List<PartyOrgPo> orgList = partyOrgRepository.findByLevelIds(levelIdList);
			result.setData(orgList);
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_ORG.getCode(), StateEnum.ERROR_ORG.getText(), e);
		}
		return result;
	}

	@ApiOperation(value = "根据父ID或名称获取组织列表", notes = "根据父ID或名称获取组织列表")
	public APIResult<APIPageList<PartyEntityTreePo>> queryByParentIdOrName(
			@ApiParam(name = "request", value = "传入查询请求json字符串", required = true) @RequestBody(required = true) APIRequest request) {
		if (logger.isDebugEnabled()) {
			logger.debug("com.lc.ibps.org.provider.PartyOrgProvider.queryByParentIdOrName()--->params={}",
					BeanUtils.isNotEmpty(request.getParameters()) ? request.getParameters().toString() : "");
		}
		// Builds the whole candidate tree in memory for the chosen type mode. It then sets
		// hasChild, filters by name or parentId, and pages the list itself.
		APIResult<APIPageList<PartyEntityTreePo>> result = new APIResult<APIPageList<PartyEntityTreePo>>();
		try {
			String typeString = request.getParameter("type");
			// type must be numeric; a non-numeric value throws inside the try and becomes an error
			// result.
			int type = StringUtil.isEmpty(typeString) ? 0 : Integer.valueOf(typeString);
			// includeSub is read raw. When it is absent or empty the "include children" branch is
			// taken, unlike findTreeData, where it defaults to "false".
			String includeSub = request.getParameter("includeSub");
			if (type == 5) {
				// Mode 5 is resolved from the current user's super flag, as in findTreeData.
				User sysUser = ContextUtil.getCurrentUser();
				if (sysUser.isSuper()) {
					type = 1;
				} else {
					type = 2;
				}
			}
			List<PartyEntityTreePo> groupTreeList = new ArrayList<PartyEntityTreePo>();
			List<PartyEntityTreePo> tmp = null;
			String userId = null;
			String orgId = null;
			PartyEmployeePo partyEmployee = null;
			switch (type) {
			case 0:
			case 1:
				groupTreeList = partyEntityRepository.getTreeByType(PartyType.ORG.getValue());
				break;
			case 2:
				userId = ContextUtil.getCurrentUserId();
				partyEmployee = partyEmployeeRepository.get(userId);
				if (BeanUtils.isNotEmpty(partyEmployee) && StringUtil.isNotBlank(partyEmployee.getGroupID())) {
					orgId = partyEmployee.getGroupID();
					if (StringUtil.isNotEmpty(includeSub) && !Boolean.valueOf(includeSub)) {
						groupTreeList = partyEntityRepository.getTreeByTypeAndPid(PartyType.ORG.getValue(), orgId, true, false);
					} else {
						groupTreeList = partyEntityRepository.getTreeByTypeAndPid(PartyType.ORG.getValue(), orgId, true);
					}
				}
				break;
			case 3:
				orgId = request.getParameter("orgId");
				String partyId = request.getParameter("partyId");
				if (StringUtil.isNotBlank(partyId)) {
					List<String> partyIdList = Arrays.asList(partyId.split(","));
					if (StringUtil.isNotEmpty(includeSub) && !Boolean.valueOf(includeSub)) {
						groupTreeList = partyEntityRepository.findTreeByIds(partyIdList, PartyType.ORG.getValue(), true);
					} else {
						groupTreeList = partyEntityRepository.findByPath(partyIdList, PartyType.ORG.getValue());
					}
				} else {
					if (StringUtil.isNotBlank(orgId)) {
						groupTreeList = partyEntityRepository.getTreeByTypeAndPid(PartyType.ORG.getValue(), orgId, true);
					}
				}
				break;
			case 4:
				// In mode 4 the boolean argument is true only for the first authorized org with a
				// non-blank id. idx counts only those orgs.
				userId = ContextUtil.getCurrentUserId();
				List<PartyOrgAuthPo> auths = partyOrgAuthRepository.findByUserId(userId);
				orgId = null;
				if (auths != null) {
					int idx = 0;
					for (PartyOrgAuthPo po : auths) {
						orgId = po.getOrgID();
						if (StringUtil.isNotBlank(orgId)) {
							tmp = partyEntityRepository.getTreeByTypeAndPid(PartyType.ORG.getValue(), orgId, idx == 0);
							if (tmp != null) {
								groupTreeList.addAll(tmp);
							}
							idx++;
						}
					}
				}
				break;
			default:
				break;
			}
			if (logger.isDebugEnabled()) {
				logger.debug("com.lc.ibps.org.provider.PartyOrgProvider.queryByParentIdOrName()--->groupTreeList={}",
						groupTreeList != null ? Arrays.toString(groupTreeList.toArray()) : "");
			}
			// hasChild is set on the full list before filtering, so it reflects nodes that the
			// name or parent filter may remove.
			PartyUtil.setHasChild(groupTreeList);
			List<PartyEntityTreePo> entity = null;
			QueryFilter queryFilter = getQueryFilter(request);
			// A non-empty name takes precedence; otherwise nodes are filtered by the parentId
			// parameter.
			if (StringUtil.isNotEmpty(request.getParameter("name"))) {
				entity = PartyUtil.filterByName(request.getParameter("name"), groupTreeList);
			} else {
				entity = PartyUtil.filterByPId(request.getParameter("parentId"), groupTreeList);
			}
			APIPageList<PartyEntityTreePo> pageList = null;
			// With no page in the filter, the whole filtered list comes back as one page.
			// Otherwise PageUtil.buildList slices it by pageNo and pageSize, with entity.size() as
			// the total.
			if (BeanUtils.isEmpty(queryFilter.getPage())) {
				pageList = this.getAPIPageList(entity);
			} else {
				pageList = this.getAPIPageList(
						PageUtil.buildList(entity, queryFilter.getPage().getPageNo(), queryFilter.getPage().getPageSize(), entity.size()));
			}
			result.setData(pageList);
			result.setMessage(I18nUtil.getMessage("com.lc.ibps.org.provider.PartyOrgProvider.queryByParentIdOrName"));
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_ORG.getCode(), StateEnum.ERROR_ORG.getText(), e);
		}
		return result;
	}

	@Override
	@ApiOperation(value = "组织数据转换", notes = "组织数据转换")
	public APIResult<Map<String, Map<String, String>>> transfer(@ApiParam(name = "idKeyVo",value = "组织id集合",required = true)@RequestBody(required = true) IdKeyVo idKeyVo) {
		APIResult<Map<String, Map<String, String>>> result = new APIResult<Map<String, Map<String,String>>>();
		try {
			// Maps each found org id to {"name": org name}. Ids with no org are absent, and empty
			// ids give an empty map.
			Map<String, Map<String, String>> mapData = new HashMap<String, Map<String,String>>();
			if(BeanUtils.isNotEmpty(idKeyVo.getIds())){
				List<PartyOrgPo> pos = partyOrgRepository.findByIds(idKeyVo.getIds());
				for (PartyOrgPo po : pos) {
					Map<String, String> map = new HashMap<String, String>();
					map.put("name",po.getName());
					mapData.put(po.getId(), map);
				}
			}
			result.setData(mapData);
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_ORG.getCode(), StateEnum.ERROR_ORG.getText(), e);
		}
		return result;
	}

	@Override
	public APIResult<List<PartyOrgPo>> findByPositionIdsVo(IdKeyVo idKeyVo) {
		// Merges orgs across positions with the same removeAll/addAll dedup as findByUserIdsVo. It
		// then builds each org's path name.
		APIResult<List<PartyOrgPo>> result = new APIResult<List<PartyOrgPo>>();
		try {
			List<PartyOrgPo> data = new ArrayList<PartyOrgPo>();
			for (String positionId : idKeyVo.getIds()) {
				List<PartyOrgPo> orgs =partyOrgRepository.findByPositionId(positionId);
				if(BeanUtils.isNotEmpty(orgs)){
					data.removeAll(orgs);
					data.addAll(orgs);
				}
			}
			for (PartyOrgPo po : data) {
				po.setPathName(PartyEntityBuilder.buildPathName(po.getId()));
			}
			result.setData(data);
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_ORG.getCode(), StateEnum.ERROR_ORG.getText(), e);
		}
		return result;
	}
}
