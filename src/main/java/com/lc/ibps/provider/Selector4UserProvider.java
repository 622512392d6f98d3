/*
 * Serves the user-picker endpoints. Each query4* method reads ids and flags from an APIRequest,
 * narrows a QueryFilter, calls one repository query and wraps the returned list as a page inside
 * an APIResult. orgUserTree instead builds a nested tree of organisations with their users. The
 * query methods come in Default, All, Current and Assignation variants for organisations,
 * positions, roles and user groups, and the Current variants turn a "0" id into ids taken from the
 * logged-in user's context. Every query4* method passes the request through getUserIdByAttrValue,
 * which turns "QA^"-prefixed attribute parameters into an ID_ IN clause on the same filter. The
 * organisation queries run their repository call between setForUpdate and removeForUpdate.
 */
package com.lc.ibps.provider;

import com.lc.ibps.api.base.constants.StateEnum;
import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.api.base.query.QueryOP;
import com.lc.ibps.api.org.constant.PartyType;
import com.lc.ibps.base.core.exception.BaseException;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.base.db.model.DefaultQueryFilter;
import com.lc.ibps.base.framework.page.PageList;
import com.lc.ibps.base.web.context.ContextUtil;
import com.lc.ibps.cloud.entity.APIPageList;
import com.lc.ibps.cloud.entity.APIRequest;
import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.cloud.provider.GenericProvider;
import com.lc.ibps.cloud.utils.RequestUtil;
import com.lc.ibps.org.auth.repository.RoleSystemRepository;
import com.lc.ibps.org.party.builder.PartyParamsValidator;
import com.lc.ibps.org.party.persistence.entity.DefaultPartyRolePo;
import com.lc.ibps.org.party.persistence.entity.PartyEmployeePo;
import com.lc.ibps.org.party.persistence.entity.PartyEntityTreePo;
import com.lc.ibps.org.party.persistence.entity.PartyUserGroupPo;
import com.lc.ibps.org.party.persistence.entity.PartyUserPo;
import com.lc.ibps.org.party.persistence.vo.PartyOrgUserTreeVo;
import com.lc.ibps.org.party.repository.DefaultPartyUserRepository;
import com.lc.ibps.org.party.repository.PartyEmployeeRepository;
import com.lc.ibps.org.party.repository.PartyEntityRepository;
import com.lc.ibps.org.party.repository.PartyUserGroupRepository;
import com.lc.ibps.org.party.repository.PartyUserRepository;
import com.lc.ibps.org.party.repository.PartyUserRoleRepository;
import com.lc.ibps.selector.api.ISelector4UserService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;
import org.springframework.web.bind.annotation.RequestBody;

/**
 * Spring service that implements ISelector4UserService. It holds no per-request state of its own,
 * so each method builds its own QueryFilter and result from the request it receives.
 */
@Api(tags = "选择器-用户相关", value = "选择器-用户相关")
@Service
public class Selector4UserProvider extends GenericProvider implements ISelector4UserService {
    /**
     * This repository and the others below are injected lazily, so each bean is resolved on first
     * use rather than when this service is created. This one serves the organisation, position and
     * group queries.
     */
    @Resource
    @Lazy
    private PartyUserRepository partyUserRepository;

    /**
     * Used only by the four role-based queries and by nothing else in this class.
     */
    @Resource
    @Lazy
    private DefaultPartyUserRepository defaultPartyUserRepository;

    /**
     * Used for the attribute-to-employee-id lookup in getUserIdByAttrValue and for loading the
     * organisation tree in orgUserTree.
     */
    @Resource
    @Lazy
    private PartyEntityRepository partyEntityRepository;

    /**
     * Used only by query4GroupCurrent, to turn groupId "0" into the ids of the current user's
     * groups.
     */
    @Resource
    @Lazy
    private PartyUserGroupRepository partyUserGroupRepository;

    /**
     * Supplies employee records: the current user's positions, the selected user's organisation in
     * query4OrgUserId, and the full employee list in orgUserTree.
     */
    @Resource
    @Lazy
    private PartyEmployeeRepository partyEmployeeRepository;

    /**
     * Injected but not called by any method in this class.
     */
    @Resource
    @Lazy
    private PartyUserRoleRepository partyUserRoleRepository;

    /**
     * Maps a systemId to the ids of the roles bound to that system. All four role queries use it
     * when the request carries a systemId.
     */
    @Resource
    @Lazy
    private RoleSystemRepository roleSystemRepository;


    /**
     * Organisation picker without a scope limit. orgId defaults to "0", and users listed in ids
     * are excluded. For example, ids u1,u2 with no orgId becomes query4OrgDefault(filter with ID_
     * NOT IN [u1,u2], "0").
     */
    @Override
    @ApiOperation(value = "用户选择框查询，不开启范围（组织）", notes = "用户选择框查询，不开启范围（组织）；ids用户id，过滤ids存在的用户；orgId组织id，值为0查询全部数据")
    public APIResult<APIPageList<PartyUserPo>> query4OrgDefault(@ApiParam(name = "request", value = "传入查询请求json字符串", required = true) @RequestBody(required = true) APIRequest request) {
        // Created up front so every early return hands back this object with no data set, rather
        // than null.
        APIResult<APIPageList<PartyUserPo>> result = new APIResult<APIPageList<PartyUserPo>>();
        try {
            if (logger.isDebugEnabled()) {
                logger.debug("com.lc.ibps.selector.provider.Selector4UserProvider.query4OrgDefault--->params={}", BeanUtils.isNotEmpty(request.getParameters()) ? request.getParameters().toString() : "");
            }
            //用户id，过滤ids存在的用户
            String[] userIds = RequestUtil.getStringAryByStr(request, "ids");
            //组织id，值为0查询全部数据
            String orgId = RequestUtil.getString(request, "orgId", "0");
            // Built before the attribute step because getUserIdByAttrValue adds its ID_ IN clause
            // to this same filter.
            QueryFilter queryFilter = getQueryFilter(request);
            // An attribute filter that matches no employee throws. Catching it here turns that
            // into an empty result instead of the ERROR_EMPLOYEE state set by the outer catch.
            try {
                getUserIdByAttrValue(request, queryFilter);
            } catch (Exception e) {
                return result;
            }
            // The exclusion sits on the same filter as any attribute ID_ IN clause, so a user must
            // match the attributes and also be absent from ids.
            if (BeanUtils.isNotEmpty(userIds)) {
                queryFilter.addFilterWithRealValue("ID_", userIds, userIds, QueryOP.NOTIN);
            }
            // Must be paired with removeForUpdate. The finally block clears it even when the query
            // throws, so the flag does not carry over into a later call on this singleton bean.
            partyUserRepository.setForUpdate();
            List<PartyUserPo> list;
            try {
                list = partyUserRepository.query4OrgDefault(queryFilter, orgId);
            } finally {
                partyUserRepository.removeForUpdate();
            }
            // Only reached on success; the page wrapper becomes the result data.
            APIPageList<PartyUserPo> pageList = getAPIPageList(list);
            result.setData(pageList);
        } catch (Exception e) {
            // Any other failure, whatever its cause, is reported with the ERROR_EMPLOYEE code and
            // text and with the exception attached.
            setExceptionResult(result, StateEnum.ERROR_EMPLOYEE.getCode(), StateEnum.ERROR_EMPLOYEE.getText(), e);
        }
        return result;
    }


    /**
     * Position picker without a scope limit. positionId defaults to "0". Unlike the organisation
     * variant, there is no ids exclusion and no setForUpdate bracketing.
     */
    @Override
    @ApiOperation(value = "用户选择框查询，不开启范围（岗位）", notes = "用户选择框查询，不开启范围（岗位），positionId岗位id，值为0查全部数据")
    public APIResult<APIPageList<PartyUserPo>> query4PositionDefault(@ApiParam(name = "request", value = "传入查询请求json字符串", required = true) @RequestBody(required = true) APIRequest request) {
        APIResult<APIPageList<PartyUserPo>> result = new APIResult<APIPageList<PartyUserPo>>();
        try {
            if (logger.isDebugEnabled()) {
                logger.debug("com.lc.ibps.selector.provider.Selector4UserProvider.query4PositionDefault--->params={}", BeanUtils.isNotEmpty(request.getParameters()) ? request.getParameters().toString() : "");
            }
            QueryFilter queryFilter = getQueryFilter(request);
            //岗位id
            String positionId = RequestUtil.getString(request, "positionId", "0");

            try {
                // Same attribute step as the other pickers: no matching employee means an empty
                // result, not an error.
                getUserIdByAttrValue(request, queryFilter);
            } catch (Exception e) {
                return result;
            }


            // positionId is passed through unchanged; how "0" is handled is left to the repository
            // query.
            List<PartyUserPo> list = partyUserRepository.query4PositionDefault(queryFilter, positionId);
            APIPageList<PartyUserPo> pageList = getAPIPageList(list);
            result.setData(pageList);
        } catch (Exception e) {
            setExceptionResult(result, StateEnum.ERROR_EMPLOYEE.getCode(), StateEnum.ERROR_EMPLOYEE.getText(), e);
        }
        return result;
    }

    /**
     * Role picker without a scope limit. A selected system node replaces roleId with that system's
     * roles. The ids reach the repository through the roleIds params filter rather than as a
     * separate argument.
     */
    @Override
    @ApiOperation(value = "用户选择框查询，不开启范围（角色）", notes = "用户选择框查询，不开启范围（角色），roleId角色id,值为0查全部人员；systemId系统id，只有点击系统节点才有值")
    public APIResult<APIPageList<PartyUserPo>> query4RoleDefault(@ApiParam(name = "request", value = "传入查询请求json字符串", required = true) @RequestBody(required = true) APIRequest request) {
        APIResult<APIPageList<PartyUserPo>> result = new APIResult<APIPageList<PartyUserPo>>();
        try {
            if (logger.isDebugEnabled()) {
                logger.debug("com.lc.ibps.selector.provider.Selector4UserProvider.query4RoleDefault--->params={}", BeanUtils.isNotEmpty(request.getParameters()) ? request.getParameters().toString() : "");
            }
            QueryFilter queryFilter = getQueryFilter(request);
            //角色id,值为0查全部人员
            String roleId = RequestUtil.getString(request, "roleId");
            String systemId = RequestUtil.getString(request, "systemId");
            // With a systemId, the requested roleId is discarded. For example, a system bound to
            // roles r1 and r2 gives roleId "r1,r2", and a system with no roles ends the call with
            // an empty result.
            if (StringUtil.isNotBlank(systemId)) {
                List<String> roleIds = roleSystemRepository.findRoleIDsBySysId(systemId);
                roleId = String.join(",", roleIds);
                if (StringUtil.isBlank(roleId)) {
                    return result;
                }
            }

            // Runs after the system lookup, so a system without roles returns before any attribute
            // query is made.
            try {
                getUserIdByAttrValue(request, queryFilter);
            } catch (Exception e) {
                return result;
            }

            // Only a concrete roleId narrows the query; null, empty or "0" leave roleIds unset on
            // the filter. A single id becomes a one-element list, and a comma list is split, so
            // "r1,r2" gives [r1, r2].
            if (BeanUtils.isNotEmpty(roleId) && !"0".equals(roleId)) {
                List<String> roleIds = new ArrayList<>();
                roleIds.add(roleId);
                if (roleId.contains(",")) {
                    List<String> idList = new ArrayList<>();
                    for (String id : Arrays.asList(roleId.split(","))) {
                        idList.add(id);
                    }
                    roleIds = idList;
                }
                queryFilter.addParamsFilter("roleIds", roleIds);
            }
            // Any roleIds limit set just above reaches this call only inside the QueryFilter.
            List<PartyUserPo> list = defaultPartyUserRepository.queryByRoleIds(queryFilter);
            APIPageList<PartyUserPo> pageList = getAPIPageList(list);
            result.setData(pageList);
        } catch (Exception e) {
            setExceptionResult(result, StateEnum.ERROR_EMPLOYEE.getCode(), StateEnum.ERROR_EMPLOYEE.getText(), e);
        }
        return result;
    }

    /**
     * User-group picker without a scope limit. groupId is read with no default here, unlike orgId
     * and positionId in the sibling Default methods, and is passed straight to the repository.
     */
    @Override
    @ApiOperation(value = "用户选择框查询，不开启范围（用户组）", notes = "用户选择框查询，不开启范围（用户组）,groupId用户组id，值为0查全部数据")
    public APIResult<APIPageList<PartyUserPo>> query4GroupDefault(@ApiParam(name = "request", value = "传入查询请求json字符串", required = true) @RequestBody(required = true) APIRequest request) {
        APIResult<APIPageList<PartyUserPo>> result = new APIResult<APIPageList<PartyUserPo>>();
        try {
            if (logger.isDebugEnabled()) {
                logger.debug("com.lc.ibps.selector.provider.Selector4UserProvider.query4GroupDefault--->params={}", BeanUtils.isNotEmpty(request.getParameters()) ? request.getParameters().toString() : "");
            }
            QueryFilter queryFilter = getQueryFilter(request);
            //用户组id，值为0查全部数据
            String groupId = RequestUtil.getString(request, "groupId");
            try {
                // An empty attribute match ends the call with an empty result before the group
                // query runs.
                getUserIdByAttrValue(request, queryFilter);
            } catch (Exception e) {
                return result;
            }
            List<PartyUserPo> list = partyUserRepository.query4GroupDefault(queryFilter, groupId);
            APIPageList<PartyUserPo> pageList = getAPIPageList(list);
            result.setData(pageList);
        } catch (Exception e) {
            setExceptionResult(result, StateEnum.ERROR_EMPLOYEE.getCode(), StateEnum.ERROR_EMPLOYEE.getText(), e);
        }
        return result;
    }


    /**
     * Organisation picker limited to users who have an organisation. Its steps match
     * query4OrgDefault, including the ids exclusion and the setForUpdate bracketing, and differ
     * only in the repository query called.
     */
    @Override
    @ApiOperation(value = "用户选择框查询，开启范围（全部组织）", notes = "用户选择框查询，开启范围（全部组织）；ids用户id，过滤ids存在的用户；orgId组织id，值为0查询全部数据有组织的人员数据")
    public APIResult<APIPageList<PartyUserPo>> query4OrgAll(@ApiParam(name = "request", value = "传入查询请求json字符串", required = true) @RequestBody(required = true) APIRequest request) {
        APIResult<APIPageList<PartyUserPo>> result = new APIResult<APIPageList<PartyUserPo>>();
        try {
            if (logger.isDebugEnabled()) {
                logger.debug("com.lc.ibps.selector.provider.Selector4UserProvider.query4OrgAll--->params={}", BeanUtils.isNotEmpty(request.getParameters()) ? request.getParameters().toString() : "");
            }
            String[] userIds = RequestUtil.getStringAryByStr(request, "ids");
            String orgId = RequestUtil.getString(request, "orgId", "0");
            QueryFilter queryFilter = getQueryFilter(request);
            try {
                getUserIdByAttrValue(request, queryFilter);
            } catch (Exception e) {
                return result;
            }
            if (BeanUtils.isNotEmpty(userIds)) {
                queryFilter.addFilterWithRealValue("ID_", userIds, userIds, QueryOP.NOTIN);
            }
            // Cleared in the finally block below so the flag never outlives this one query.
            partyUserRepository.setForUpdate();
            List<PartyUserPo> list;
            try {
                list = partyUserRepository.query4OrgAll(queryFilter, orgId);
            } finally {
                partyUserRepository.removeForUpdate();
            }
            APIPageList<PartyUserPo> pageList = getAPIPageList(list);
            result.setData(pageList);
        } catch (Exception e) {
            setExceptionResult(result, StateEnum.ERROR_EMPLOYEE.getCode(), StateEnum.ERROR_EMPLOYEE.getText(), e);
        }
        return result;
    }


    /**
     * Position picker limited to users bound to a position. positionId is read with no default and
     * handed unchanged to query4PositionAll.
     */
    @Override
    @ApiOperation(value = "用户选择框查询，开启范围（全部岗位）", notes = "用户选择框查询，开启范围（全部岗位），positionId岗位Id,值为0查询绑定岗位的人员数据")
    public APIResult<APIPageList<PartyUserPo>> query4PositionAll(@ApiParam(name = "request", value = "传入查询请求json字符串", required = true) @RequestBody(required = true) APIRequest request) {
        APIResult<APIPageList<PartyUserPo>> result = new APIResult<APIPageList<PartyUserPo>>();
        try {
            if (logger.isDebugEnabled()) {
                logger.debug("com.lc.ibps.selector.provider.Selector4UserProvider.query4PositionAll--->params={}", BeanUtils.isNotEmpty(request.getParameters()) ? request.getParameters().toString() : "");
            }
            QueryFilter queryFilter = getQueryFilter(request);
            //岗位Id,值为0查询绑定岗位的人员数据
            String positionId = RequestUtil.getString(request, "positionId");

            try {
                getUserIdByAttrValue(request, queryFilter);
            } catch (Exception e) {
                return result;
            }
            List<PartyUserPo> list = partyUserRepository.query4PositionAll(queryFilter, positionId);
            APIPageList<PartyUserPo> pageList = getAPIPageList(list);
            result.setData(pageList);
        } catch (Exception e) {
            setExceptionResult(result, StateEnum.ERROR_EMPLOYEE.getCode(), StateEnum.ERROR_EMPLOYEE.getText(), e);
        }
        return result;
    }


    /**
     * Role picker limited to users bound to a role. roleId is handed to query4RoleAll as a raw
     * string, possibly a comma list, rather than split into a params filter as in
     * query4RoleDefault.
     */
    @Override
    @ApiOperation(value = "用户选择框查询，开启范围（全部角色）", notes = "用户选择框查询，开启范围（全部角色）,roleId角色Id,值为0查询绑定角色的人员数据；systemId系统id，只有点击系统节点才有值")
    public APIResult<APIPageList<PartyUserPo>> query4RoleAll(@ApiParam(name = "request", value = "传入查询请求json字符串", required = true) @RequestBody(required = true) APIRequest request) {
        APIResult<APIPageList<PartyUserPo>> result = new APIResult<APIPageList<PartyUserPo>>();
        try {
            if (logger.isDebugEnabled()) {
                logger.debug("com.lc.ibps.selector.provider.Selector4UserProvider.query4RoleAll--->params={}", BeanUtils.isNotEmpty(request.getParameters()) ? request.getParameters().toString() : "");
            }
            QueryFilter queryFilter = getQueryFilter(request);
            //角色Id,值为0查询绑定角色的人员数据
            String roleId = RequestUtil.getString(request, "roleId");
            String systemId = RequestUtil.getString(request, "systemId");
            // Same system-node substitution as in query4RoleDefault: every role of the system,
            // comma-joined, or an empty result when the system has none.
            if (StringUtil.isNotBlank(systemId)) {
                List<String> roleIds = roleSystemRepository.findRoleIDsBySysId(systemId);
                roleId = String.join(",", roleIds);
                if (StringUtil.isBlank(roleId)) {
                    return result;
                }
            }
            try {
                getUserIdByAttrValue(request, queryFilter);
            } catch (Exception e) {
                return result;
            }
            List<PartyUserPo> list = defaultPartyUserRepository.query4RoleAll(queryFilter, roleId);
            APIPageList<PartyUserPo> pageList = getAPIPageList(list);
            result.setData(pageList);
        } catch (Exception e) {
            setExceptionResult(result, StateEnum.ERROR_EMPLOYEE.getCode(), StateEnum.ERROR_EMPLOYEE.getText(), e);
        }
        return result;
    }


    /**
     * User-group picker limited to users bound to a group. groupId has no default and goes
     * unchanged to query4GroupAll.
     */
    @Override
    @ApiOperation(value = "用户选择框查询，开启范围（全部角色）", notes = "用户选择框查询，开启范围（全部角色），groupId组织id，值为0查询绑定用户的人员数据")
    public APIResult<APIPageList<PartyUserPo>> query4GroupAll(@ApiParam(name = "request", value = "传入查询请求json字符串", required = true) @RequestBody(required = true) APIRequest request) {
        APIResult<APIPageList<PartyUserPo>> result = new APIResult<APIPageList<PartyUserPo>>();
        try {
            if (logger.isDebugEnabled()) {
                logger.debug("com.lc.ibps.selector.provider.Selector4UserProvider.query4GroupAll--->params={}", BeanUtils.isNotEmpty(request.getParameters()) ? request.getParameters().toString() : "");
            }
            QueryFilter queryFilter = getQueryFilter(request);
            //用户组id，值为0查询绑定用户组的人员数据
            String groupId = RequestUtil.getString(request, "groupId");


            try {
                getUserIdByAttrValue(request, queryFilter);
            } catch (Exception e) {
                return result;
            }
            List<PartyUserPo> list = partyUserRepository.query4GroupAll(queryFilter, groupId);
            APIPageList<PartyUserPo> pageList = getAPIPageList(list);
            result.setData(pageList);
        } catch (Exception e) {
            setExceptionResult(result, StateEnum.ERROR_EMPLOYEE.getCode(), StateEnum.ERROR_EMPLOYEE.getText(), e);
        }
        return result;
    }

    /**
     * Organisation picker scoped to the caller's organisation. It needs a current organisation in
     * the context, falls back to it for a missing or "0" orgId, and can include sub-organisations.
     */
    @Override
    @ApiOperation(value = "用户选择框查询，开启范围（当前组织）", notes = "用户选择框查询，开启范围（当前组织）；ids用户id，过滤ids存在的用户；orgId组织id，空或者0查询全部数据，inclueChild是否包含子节点用户")
    public APIResult<APIPageList<PartyUserPo>> query4OrgCurrent(@ApiParam(name = "request", value = "传入查询请求json字符串", required = true) @RequestBody(required = true) APIRequest request) {
        APIResult<APIPageList<PartyUserPo>> result = new APIResult<APIPageList<PartyUserPo>>();
        try {
            // Without a current organisation there is no scope to apply, so the call returns an
            // empty result before the request is even logged.
            if (StringUtil.isEmpty(ContextUtil.getCurrentOrgId())) {
                return result;
            }
            if (logger.isDebugEnabled()) {
                logger.debug("com.lc.ibps.selector.provider.Selector4UserProvider.query4OrgCurrent--->params={}", BeanUtils.isNotEmpty(request.getParameters()) ? request.getParameters().toString() : "");
            }
            String[] userIds = RequestUtil.getStringAryByStr(request, "ids");
            //组织id，空或者0取当前组织
            String orgId = RequestUtil.getString(request, "orgId", ContextUtil.getCurrentOrgId());
            if ("0".equals(orgId)) {
                orgId = ContextUtil.getCurrentOrgId();
            }
            //是否包含子节点用户
            boolean includeSub = RequestUtil.getBoolean(request, "includeSub", false);

            QueryFilter queryFilter = getQueryFilter(request);
            try {
                getUserIdByAttrValue(request, queryFilter);
            } catch (Exception e) {
                return result;
            }
            if (BeanUtils.isNotEmpty(userIds)) {
                queryFilter.addFilterWithRealValue("ID_", userIds, userIds, QueryOP.NOTIN);
            }
            // Same setForUpdate and removeForUpdate bracketing as the other organisation queries.
            partyUserRepository.setForUpdate();
            List<PartyUserPo> list;
            try {
                list = partyUserRepository.query4OrgCurrent(queryFilter, orgId, includeSub);
            } finally {
                partyUserRepository.removeForUpdate();
            }
            APIPageList<PartyUserPo> pageList = getAPIPageList(list);
            result.setData(pageList);
        } catch (Exception e) {
            setExceptionResult(result, StateEnum.ERROR_EMPLOYEE.getCode(), StateEnum.ERROR_EMPLOYEE.getText(), e);
        }
        return result;
    }

    /**
     * Position picker scoped to the caller's positions. "0" becomes the position string stored on
     * the current user's employee record, and a blank result ends the call.
     */
    @Override
    @ApiOperation(value = "用户选择框查询，开启范围（当前岗位）", notes = "用户选择框查询，开启范围（当前岗位），positionId岗位id,值为0查询当前所拥有岗位下的人员数据，includeSub是否包含子节点数据")
    public APIResult<APIPageList<PartyUserPo>> query4PositionCurrent(@ApiParam(name = "request", value = "传入查询请求json字符串", required = true) @RequestBody(required = true) APIRequest request) {
        APIResult<APIPageList<PartyUserPo>> result = new APIResult<APIPageList<PartyUserPo>>();
        try {
            if (logger.isDebugEnabled()) {
                logger.debug("com.lc.ibps.selector.provider.Selector4UserProvider.query4PositionCurrent--->params={}", BeanUtils.isNotEmpty(request.getParameters()) ? request.getParameters().toString() : "");
            }
            QueryFilter queryFilter = getQueryFilter(request);
            //岗位id 值为0查询当前所拥有岗位下的人员数据
            String positionId = RequestUtil.getString(request, "positionId", ContextUtil.getCurrentPositionId());
            // For "0" the employee record's positions value is used as it is. If no employee
            // record is found, positionId stays "0" and passes the blank check below.
            if ("0".equals(positionId)) {
                PartyEmployeePo emplyeePo = partyEmployeeRepository.get(ContextUtil.getCurrentUserId());
                if (BeanUtils.isNotEmpty(emplyeePo)) {
                    positionId = emplyeePo.getPositions();
                }
            }
            // Covers both a blank request value and an employee whose positions value is blank.
            if (StringUtil.isBlank(positionId)) {
                return result;
            }
            //是否包含子节点数据
            boolean includeSub = RequestUtil.getBoolean(request, "includeSub", false);

            try {
                getUserIdByAttrValue(request, queryFilter);
            } catch (Exception e) {
                return result;
            }

            // Starts as an empty PageList so getAPIPageList always receives a list.
            List<PartyUserPo> users = new PageList<PartyUserPo>();
            if (ContextUtil.isSuper() || StringUtil.isNotEmpty(positionId)) {
                users = partyUserRepository.query4PositionCurrent(queryFilter, positionId, includeSub);
            }
            APIPageList<PartyUserPo> pageList = getAPIPageList(users);
            result.setData(pageList);
        } catch (Exception e) {
            setExceptionResult(result, StateEnum.ERROR_EMPLOYEE.getCode(), StateEnum.ERROR_EMPLOYEE.getText(), e);
        }
        return result;
    }


    /**
     * Role picker scoped to the caller's roles. A system node limits the roles to those the caller
     * holds in that system, and "0" expands to all of the caller's roles.
     */
    @Override
    @ApiOperation(value = "用户选择框查询，开启范围（当前角色）", notes = "用户选择框查询，开启范围（当前角色），roleId角色id,值为0返回当前用户所拥有角色下的人员数据；systemId系统id，只有点击系统节点才有值")
    public APIResult<APIPageList<PartyUserPo>> query4RoleCurrent(@ApiParam(name = "request", value = "传入查询请求json字符串", required = true) @RequestBody(required = true) APIRequest request) {
        APIResult<APIPageList<PartyUserPo>> result = new APIResult<APIPageList<PartyUserPo>>();
        try {
            if (logger.isDebugEnabled()) {
                logger.debug("com.lc.ibps.selector.provider.Selector4UserProvider.query4RoleCurrent--->params={}", BeanUtils.isNotEmpty(request.getParameters()) ? request.getParameters().toString() : "");
            }
            QueryFilter queryFilter = getQueryFilter(request);
            //角色id,值为0返回当前用户所拥有角色下的人员数据
            String roleId = RequestUtil.getString(request, "roleId");
            String systemId = RequestUtil.getString(request, "systemId");
            // With a systemId, the result is the intersection of the system's roles and the
            // caller's roles. For example, system roles [a,b,c] and caller roles [b,d] give roleId
            // "b", and an empty intersection ends the call.
            if (StringUtil.isNotBlank(systemId)) {
                List<String> roleIds = roleSystemRepository.findRoleIDsBySysId(systemId);
                List<String> matchedRoleIds = new ArrayList<>();
                // The current roles are read as DefaultPartyRolePo items; each id is compared
                // against the system's role id list.
                List<DefaultPartyRolePo> roles = (List<DefaultPartyRolePo>) ContextUtil.getCurrentRole();
                for (DefaultPartyRolePo defaultPartyRolePo : roles) {
                    if (roleIds.contains(defaultPartyRolePo.getId())) {
                        matchedRoleIds.add(defaultPartyRolePo.getId());
                    }
                }
                roleId = String.join(",", matchedRoleIds);
                if (StringUtil.isBlank(roleId)) {
                    return result;
                }
            }
            // "0" becomes a comma list of all the caller's role ids, with no trailing comma
            // because a separator is added only while the iterator has more. For example, roles a
            // and b build "a", then "a,b". If the caller has no roles, roleId stays "0".
            if ("0".equals(roleId) && BeanUtils.isNotEmpty(ContextUtil.getCurrentRole())) {
                List<DefaultPartyRolePo> roles = (List<DefaultPartyRolePo>) ContextUtil.getCurrentRole();
                roleId = "";
                for (Iterator<DefaultPartyRolePo> iterator = roles.iterator(); iterator.hasNext(); ) {
                    DefaultPartyRolePo userRolePo = iterator.next();
                    roleId = StringUtil.build(roleId, userRolePo.getId(), iterator.hasNext() ? "," : "");
                }
            }
            // Reached with a blank roleId only when the request sent one, because both branches
            // above return or fill in a value.
            if (StringUtil.isBlank(roleId)) {
                return result;
            }
            try {
                getUserIdByAttrValue(request, queryFilter);
            } catch (Exception e) {
                return result;
            }
            // roleId is passed as a comma string; splitting it is left to query4RoleCurrent.
            List<PartyUserPo> list = defaultPartyUserRepository.query4RoleCurrent(queryFilter, roleId);
            APIPageList<PartyUserPo> pageList = getAPIPageList(list);
            result.setData(pageList);
        } catch (Exception e) {
            setExceptionResult(result, StateEnum.ERROR_EMPLOYEE.getCode(), StateEnum.ERROR_EMPLOYEE.getText(), e);
        }
        return result;
    }

    /**
     * User-group picker scoped to the caller's groups. groupId "0" expands to the ids of the
     * groups the current user belongs to.
     */
    @Override
    @ApiOperation(value = "用户选择框查询，开启范围（当前用户组）", notes = "用户选择框查询，开启范围（当前用户组）；groupId用户组id,值为0返回当前用户所拥有用户组下的人员数据")
    public APIResult<APIPageList<PartyUserPo>> query4GroupCurrent(@ApiParam(name = "request", value = "传入查询请求json字符串", required = true) @RequestBody(required = true) APIRequest request) {
        APIResult<APIPageList<PartyUserPo>> result = new APIResult<APIPageList<PartyUserPo>>();
        try {
            if (logger.isDebugEnabled()) {
                logger.debug("com.lc.ibps.selector.provider.Selector4UserProvider.query4GroupCurrent--->params={}", BeanUtils.isNotEmpty(request.getParameters()) ? request.getParameters().toString() : "");
            }
            QueryFilter queryFilter = getQueryFilter(request);
            //用户组id,值为0返回当前用户所拥有用户组下的人员数据
            String groupId = RequestUtil.getString(request, "groupId");
            // The group ids are joined with commas the same way as roles in query4RoleCurrent. For
            // example, groups g1 and g2 give "g1,g2". A user with no groups leaves groupId as "0".
            if ("0".equals(groupId)) {
                List<PartyUserGroupPo> userGroups = partyUserGroupRepository.findByUserId(ContextUtil.getCurrentUserId());
                if (BeanUtils.isNotEmpty(userGroups)) {
                    String ids = "";
                    for (Iterator<PartyUserGroupPo> iterator = userGroups.iterator(); iterator.hasNext(); ) {
                        PartyUserGroupPo partyUserGroupPo = iterator.next();
                        ids = StringUtil.build(ids, partyUserGroupPo.getGroupId(), iterator.hasNext() ? "," : "");
                    }
                    groupId = ids;
                }
            }
            // A missing or blank groupId ends the call with an empty result before any query runs.
            if (StringUtil.isBlank(groupId)) {
                return result;
            }
            try {
                getUserIdByAttrValue(request, queryFilter);
            } catch (Exception e) {
                return result;
            }
            List<PartyUserPo> list = partyUserRepository.query4GroupCurrent(queryFilter, groupId);
            APIPageList<PartyUserPo> pageList = getAPIPageList(list);
            result.setData(pageList);
        } catch (Exception e) {
            setExceptionResult(result, StateEnum.ERROR_EMPLOYEE.getCode(), StateEnum.ERROR_EMPLOYEE.getText(), e);
        }
        return result;
    }

    /**
     * Organisation picker limited to an assigned set. orgId is the clicked node (default "0"),
     * orgIds is the assigned range, passed raw, and includeSub toggles child organisations.
     */
    @Override
    @ApiOperation(value = "用户选择框查询，开启范围（指定组织）", notes = "用户选择框查询，开启范围（指定组织）；ids用户id，过滤ids存在的用户；orgId组织id；orgIds指定范围所选组织id；includeSub是否展示子节点数据")
    public APIResult<APIPageList<PartyUserPo>> query4OrgAssignation(@ApiParam(name = "request", value = "传入查询请求json字符串", required = true) @RequestBody(required = true) APIRequest request) {
        APIResult<APIPageList<PartyUserPo>> result = new APIResult<APIPageList<PartyUserPo>>();
        try {
            if (logger.isDebugEnabled()) {
                logger.debug("com.lc.ibps.selector.provider.Selector4UserProvider.query4OrgAssignation--->params={}", BeanUtils.isNotEmpty(request.getParameters()) ? request.getParameters().toString() : "");
            }
            String[] userIds = RequestUtil.getStringAryByStr(request, "ids");
            String orgId = RequestUtil.getString(request, "orgId", "0");
            //指定范围所选组织id
            String orgIds = RequestUtil.getString(request, "orgIds");
            QueryFilter queryFilter = getQueryFilter(request);
            //是否包含子节点
            boolean includeSub = RequestUtil.getBoolean(request, "includeSub", false);
            try {
                getUserIdByAttrValue(request, queryFilter);
            } catch (Exception e) {
                return result;
            }
            // The ids exclusion and the setForUpdate bracketing follow the same pattern as
            // query4OrgDefault.
            if (BeanUtils.isNotEmpty(userIds)) {
                queryFilter.addFilterWithRealValue("ID_", userIds, userIds, QueryOP.NOTIN);
            }
            partyUserRepository.setForUpdate();
            List<PartyUserPo> list;
            try {
                list = partyUserRepository.query4OrgAssignation(queryFilter, orgId, orgIds, includeSub);
            } finally {
                partyUserRepository.removeForUpdate();
            }
            APIPageList<PartyUserPo> pageList = getAPIPageList(list);
            result.setData(pageList);
        } catch (Exception e) {
            setExceptionResult(result, StateEnum.ERROR_EMPLOYEE.getCode(), StateEnum.ERROR_EMPLOYEE.getText(), e);
        }
        return result;
    }

    /**
     * Position picker limited to an assigned set. positionId defaults to "0", positionIds carries
     * the assigned range, and includeSub toggles child positions. None of these are checked here.
     */
    @Override
    @ApiOperation(value = "用户选择框查询，开启范围（指定岗位）", notes = "用户选择框查询，开启范围（指定岗位）；positionId岗位id；positionIds指定范围所选岗位id；includeSub是否展示子节点数据")
    public APIResult<APIPageList<PartyUserPo>> query4PositionAssignation(@ApiParam(name = "request", value = "传入查询请求json字符串", required = true) @RequestBody(required = true) APIRequest request) {
        APIResult<APIPageList<PartyUserPo>> result = new APIResult<APIPageList<PartyUserPo>>();
        try {
            if (logger.isDebugEnabled()) {
                logger.debug("com.lc.ibps.selector.provider.Selector4UserProvider.query4PositionAssignation--->params={}", BeanUtils.isNotEmpty(request.getParameters()) ? request.getParameters().toString() : "");
            }
            QueryFilter queryFilter = getQueryFilter(request);
            //岗位id
            String positionId = RequestUtil.getString(request, "positionId", "0");
            //指定范围所选岗位id
            String positionIds = RequestUtil.getString(request, "positionIds");
            //是否展示子节点数据
            boolean includeSub = RequestUtil.getBoolean(request, "includeSub", false);
            try {
                getUserIdByAttrValue(request, queryFilter);
            } catch (Exception e) {
                return result;
            }
            // No setForUpdate bracketing and no ids exclusion here, unlike the organisation
            // variant.
            List<PartyUserPo> list = partyUserRepository.query4PositionAssignation(queryFilter, positionId, positionIds, includeSub);
            APIPageList<PartyUserPo> pageList = getAPIPageList(list);
            result.setData(pageList);
        } catch (Exception e) {
            setExceptionResult(result, StateEnum.ERROR_EMPLOYEE.getCode(), StateEnum.ERROR_EMPLOYEE.getText(), e);
        }
        return result;
    }

    /**
     * Role picker limited to an assigned set. roleId defaults to "0" and roleIds holds the
     * assigned range, which a selected system node narrows further.
     */
    @Override
    @ApiOperation(value = "用户选择框查询，开启范围（指定角色）", notes = "用户选择框查询，开启范围（指定角色）；roleId角色id；roleIds指定范围所选角色id；systemId系统id，只有点击系统节点才有值")
    public APIResult<APIPageList<PartyUserPo>> query4RoleAssignation(@ApiParam(name = "request", value = "传入查询请求json字符串", required = true) @RequestBody(required = true) APIRequest request) {
        APIResult<APIPageList<PartyUserPo>> result = new APIResult<APIPageList<PartyUserPo>>();
        try {
            if (logger.isDebugEnabled()) {
                logger.debug("com.lc.ibps.selector.provider.Selector4UserProvider.query4RoleAssignation--->params={}", BeanUtils.isNotEmpty(request.getParameters()) ? request.getParameters().toString() : "");
            }
            QueryFilter queryFilter = getQueryFilter(request);
            //角色id
            String roleId = RequestUtil.getString(request, "roleId", "0");
            //指定范围所选角色id
            String roleIds = RequestUtil.getString(request, "roleIds");
            String systemId = RequestUtil.getString(request, "systemId");
            // Keeps the system's roles that also appear in the comma-separated roleIds, in the
            // system's order. For example, system roles [a,b] with roleIds "b,c" give roleId "b";
            // no overlap ends the call.
            if (StringUtil.isNotBlank(systemId)) {
                List<String> systemRoleIds = roleSystemRepository.findRoleIDsBySysId(systemId);
                List<String> matchedRoleIds = new ArrayList<>();
                for (String sysRoleId : systemRoleIds) {
                    if (Arrays.asList(roleIds.split(",")).contains(sysRoleId)) {
                        matchedRoleIds.add(sysRoleId);
                    }
                }
                roleId = String.join(",", matchedRoleIds);
                if (StringUtil.isBlank(roleId)) {
                    return result;
                }
            }
            // Without a system node, roleId is blank only when the request sent a blank value,
            // since a missing one takes the "0" default.
            if (StringUtil.isBlank(roleId)) {
                return result;
            }
            try {
                getUserIdByAttrValue(request, queryFilter);
            } catch (Exception e) {
                return result;
            }
            // Both the selected roleId and the full assigned roleIds reach the repository, which
            // applies the range.
            List<PartyUserPo> list = defaultPartyUserRepository.query4RoleAssignation(queryFilter, roleId, roleIds);
            APIPageList<PartyUserPo> pageList = getAPIPageList(list);
            result.setData(pageList);
        } catch (Exception e) {
            setExceptionResult(result, StateEnum.ERROR_EMPLOYEE.getCode(), StateEnum.ERROR_EMPLOYEE.getText(), e);
        }
        return result;
    }

    /**
     * User-group picker limited to an assigned set. groupId defaults to "0", groupIds carries the
     * assigned range, and both go to the repository unchanged.
     */
    @Override
    @ApiOperation(value = "用户选择框查询，开启范围（指定用户组）", notes = "用户选择框查询，开启范围（指定用户组）；groupId用户组id；groupIds指定范围所选用户组id")
    public APIResult<APIPageList<PartyUserPo>> query4GroupAssignation(@ApiParam(name = "request", value = "传入查询请求json字符串", required = true) @RequestBody(required = true) APIRequest request) {
        APIResult<APIPageList<PartyUserPo>> result = new APIResult<APIPageList<PartyUserPo>>();
        try {
            if (logger.isDebugEnabled()) {
                logger.debug("com.lc.ibps.selector.provider.Selector4UserProvider.query4GroupAssignation--->params={}", BeanUtils.isNotEmpty(request.getParameters()) ? request.getParameters().toString() : "");
            }
            QueryFilter queryFilter = getQueryFilter(request);
            //用户组id
            String groupId = RequestUtil.getString(request, "groupId", "0");
            //指定范围所选用户组id
            String groupIds = RequestUtil.getString(request, "groupIds");
            try {
                getUserIdByAttrValue(request, queryFilter);
            } catch (Exception e) {
                return result;
            }
            List<PartyUserPo> list = partyUserRepository.query4GroupAssignation(queryFilter, groupId, groupIds);
            APIPageList<PartyUserPo> pageList = getAPIPageList(list);
            result.setData(pageList);
        } catch (Exception e) {
            setExceptionResult(result, StateEnum.ERROR_EMPLOYEE.getCode(), StateEnum.ERROR_EMPLOYEE.getText(), e);
        }
        return result;
    }


    /**
     * Turns every request parameter prefixed "QA^" into an attribute lookup over employee
     * entities, then restricts the filter to the matching ids with ID_ IN. When no such parameters
     * exist, the filter is left untouched. When the lookup finds no employee, it throws
     * BaseException with ERROR_ENTITY_NO_ID_THAT_MATCHES_THE_ATTRIBUTE, and every caller catches
     * that and returns an empty result.
     */
    private void getUserIdByAttrValue(APIRequest request, QueryFilter queryFilter) {
        Map<String, Object> attrParams = RequestUtil.getMapByProfix(request, "QA^");
        if (BeanUtils.isNotEmpty(attrParams)) {
            // The attribute map is validated before use, and a failure here throws out of this
            // method as well, which callers handle like an empty match.
            PartyParamsValidator.paramValidateObject(attrParams, "参数为空");
            List<String> ids = partyEntityRepository.findByAttrKeyValue(attrParams, PartyType.EMPLOYEE.getValue());
            if (BeanUtils.isEmpty(ids)) {
                throw new BaseException(StateEnum.ERROR_ENTITY_NO_ID_THAT_MATCHES_THE_ATTRIBUTE.getCode(), StateEnum.ERROR_ENTITY_NO_ID_THAT_MATCHES_THE_ATTRIBUTE.getText());
            } else {
                // The matched ids are added to the caller's filter, so the picker query can only
                // return these employees.
                queryFilter.addFilterWithRealValue("ID_", ids, ids, QueryOP.IN);
            }
        }
    }

    /**
     * Lists the users of the selected user's organisation, optionally with sub-organisations,
     * leaving the selected user out. It reuses query4OrgCurrent with an orgId derived from that
     * user.
     */
    @Override
    @ApiOperation(value = "根据当前选择用户id,获取所在的部门以及子集部门的用户信息", notes = "根据当前选择用户id,获取所在的部门以及子集部门的用户信息")
    public APIResult<APIPageList<PartyUserPo>> query4OrgUserId(@ApiParam(name = "request", value = "传入查询请求json字符串", required = true) @RequestBody(required = true) APIRequest request) {
        APIResult<APIPageList<PartyUserPo>> result = new APIResult<APIPageList<PartyUserPo>>();
        try {
            if (logger.isDebugEnabled()) {
                logger.debug("com.lc.ibps.selector.provider.Selector4UserProvider.query4OrgUserId--->params={}", BeanUtils.isNotEmpty(request.getParameters()) ? request.getParameters().toString() : "");
            }
            String orgId = RequestUtil.getString(request, "orgId", "0");
            //用户id，过滤自己
            String userId = RequestUtil.getString(request, "userId");
            // userId must name an existing employee. Otherwise the BaseException is caught by the
            // outer catch and reported under ERROR_EMPLOYEE, not ERROR_EMPLOYEE_UNKOWN.
            PartyEmployeePo partyEmployeePo = partyEmployeeRepository.get(userId);
            if (BeanUtils.isEmpty(partyEmployeePo)) {
                throw new BaseException(StateEnum.ERROR_EMPLOYEE_UNKOWN.getCode(), StateEnum.ERROR_EMPLOYEE_UNKOWN.getText());
            }
            // "0", which is also the default, means the selected user's own organisation. For
            // example, user u5 in organisation o3 with no orgId queries o3.
            if ("0".equals(orgId)) {
                orgId = partyEmployeePo.getGroupID();
            }
            boolean includeSub = RequestUtil.getBoolean(request, "includeSub", false);

            QueryFilter queryFilter = getQueryFilter(request);
            try {
                getUserIdByAttrValue(request, queryFilter);
            } catch (Exception e) {
                return result;
            }
            // Excludes only the selected user; the single id is used as both the display value and
            // the real value of the NOT IN clause.
            if (BeanUtils.isNotEmpty(userId)) {
                queryFilter.addFilterWithRealValue("ID_", userId, userId, QueryOP.NOTIN);
            }
            // Same setForUpdate and removeForUpdate bracketing as query4OrgCurrent, whose
            // repository query this method shares.
            partyUserRepository.setForUpdate();
            List<PartyUserPo> list;
            try {
                list = partyUserRepository.query4OrgCurrent(queryFilter, orgId, includeSub);
            } finally {
                partyUserRepository.removeForUpdate();
            }
            APIPageList<PartyUserPo> pageList = getAPIPageList(list);
            result.setData(pageList);
        } catch (Exception e) {
            setExceptionResult(result, StateEnum.ERROR_EMPLOYEE.getCode(), StateEnum.ERROR_EMPLOYEE.getText(), e);
        }
        return result;
    }

    /**
     * Builds an organisation tree whose nodes also hold their users, and returns the children of
     * the node with id "0". Unlike the query methods, it has no try/catch, so a repository failure
     * propagates to the caller. Users whose organisation id is "0" also appear among the returned
     * top-level entries.
     */
    @Override
    public APIResult<List<PartyOrgUserTreeVo>> orgUserTree() {
        APIResult<List<PartyOrgUserTreeVo>> result = new APIResult<List<PartyOrgUserTreeVo>>();
        // 获取组织树
        List<PartyEntityTreePo> groupTreeList = partyEntityRepository.getTreeByType(PartyType.ORG.getValue());
        // 根据租户权限获取用户列表
        DefaultQueryFilter query = new DefaultQueryFilter();
        // Adds the tenant restriction from GenericProvider to this filter, so only employees the
        // tenant may see are loaded.
        addTenantQueryFilter(query);
        // The filter carries no page, since every employee is needed to fill the tree.
        query.setPage(null);
        List<PartyEmployeePo> userList = partyEmployeeRepository.queryWithOrg(query);
        //组装组织id对下属用户列表的映射
        Map<String, List<PartyOrgUserTreeVo>> orgUsersMap = new HashMap<String, List<PartyOrgUserTreeVo>>();
        // Groups user nodes by organisation id; employees with an empty organisation id are
        // skipped and never appear in the tree.
        for (PartyEmployeePo user : userList) {
            if (StringUtil.isNotEmpty(user.getGroupID())) {
                String orgId = user.getGroupID();
                if (!orgUsersMap.containsKey(orgId)) {
                    orgUsersMap.put(orgId, new ArrayList<PartyOrgUserTreeVo>());
                }
                PartyOrgUserTreeVo node = new PartyOrgUserTreeVo(user.getId(), user.getName(), orgId, PartyOrgUserTreeVo.NodeType.USER);
                List<PartyOrgUserTreeVo> list = orgUsersMap.get(orgId);
                list.add(node);
            }
        }
        //组装组织树
        Map<String, PartyOrgUserTreeVo> orgTreeMap = new HashMap<String, PartyOrgUserTreeVo>();
        // Organisations may arrive before their parents. A parent seen first only as a parent id
        // gets a placeholder node, which is completed when its own row is reached. For example,
        // rows [B(parent A), A(parent 0)] first create B and a nameless A holding B, then name A
        // and attach it to a placeholder "0".
        for (PartyEntityTreePo org : groupTreeList) {
            String id = org.getId();
            // A new node gets its users attached once, at creation. A node that already exists as
            // a placeholder got its users when the placeholder was made.
            if (!orgTreeMap.containsKey(id)) {
                //没有则创建该节点
                PartyOrgUserTreeVo node = new PartyOrgUserTreeVo(org.getId(), org.getName(), org.getParentId(), PartyOrgUserTreeVo.NodeType.ORG);
                //有该节点下的用户则挂载
                if (orgUsersMap.containsKey(id)) {
                    node.getChildren().addAll(orgUsersMap.get(id));
                }
                orgTreeMap.put(id, node);
            } else {
                // Fills in the name and parent id left null when this node was first created as
                // someone's parent.
                PartyOrgUserTreeVo node = orgTreeMap.get(id);
                //有则完善该节点名称，可能存在由于子节点先于该节点解析出来而导致的名称为null的情况
                node.setName(org.getName());
                node.setParentId(org.getParentId());
            }
            PartyOrgUserTreeVo node = orgTreeMap.get(id);
            //没有父节点则创建
            String parentId = org.getParentId();
            // Organisations without a parent id are kept in the map but attached to no parent, so
            // they are absent from the returned list.
            if (StringUtil.isNotEmpty(parentId)) {
                if (!orgTreeMap.containsKey(parentId)) {
                    // The placeholder parent gets its own users right away, because the branch
                    // that attaches users runs only for nodes created from their own row.
                    PartyOrgUserTreeVo parent = new PartyOrgUserTreeVo(parentId, null, null, PartyOrgUserTreeVo.NodeType.ORG);
                    //有父节点下的用户则挂载
                    if (orgUsersMap.containsKey(parentId)) {
                        parent.getChildren().addAll(orgUsersMap.get(parentId));
                    }
                    orgTreeMap.put(parentId, parent);
                }
                PartyOrgUserTreeVo parent = orgTreeMap.get(parentId);
                List<PartyOrgUserTreeVo> children = parent.getChildren();
                children.add(node);
            }
        }
        //根节点为父节点id为0的,子节点即为根节点
        PartyOrgUserTreeVo root = orgTreeMap.get("0");
        List<PartyOrgUserTreeVo> data = root == null ? new ArrayList<PartyOrgUserTreeVo>() : root.getChildren();
        result.setData(data);
        return result;
    }

}
