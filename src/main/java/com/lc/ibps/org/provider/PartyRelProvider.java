/*
 * Answers two read-only questions about party relations through PartyRelRepository. One fetches
 * the relation between a main and a sub party for a given business type, and the other asks
 * whether a user is an organisation manager. Both wrap the lookup in try/catch and report failures
 * with the ERROR_RELATION code and text.
 */
package com.lc.ibps.org.provider;

import com.lc.ibps.api.base.constants.StateEnum;
import com.lc.ibps.api.org.constant.PartyRelType;
import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.cloud.provider.GenericProvider;
import com.lc.ibps.org.api.IPartyRelService;
import com.lc.ibps.org.party.persistence.entity.PartyRelPo;
import com.lc.ibps.org.party.repository.PartyRelRepository;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import javax.annotation.Resource;

import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;
import org.springframework.web.bind.annotation.RequestParam;

@Api(tags = "参与者关系", value = "参与者关系")
@Service
public class PartyRelProvider extends GenericProvider implements IPartyRelService {


	/**
	 * The lazy proxy defers resolving the repository until the first lookup.
	 */
	@Resource
	@Lazy
	private PartyRelRepository partyRelRepository;
	
	
	@ApiOperation(value = "用户列表(分页条件查询)数据", notes = "用户列表(分页条件查询)数据")
	@Override
	public APIResult<PartyRelPo> getByMainIdSubIdBiz(
			@ApiParam(name = "mainPid", value = "主partyId", required = true) @RequestParam(name = "mainPid", required = true) String mainPid,
			@RequestParam(name = "subPid", required = true)String subPid,
			@RequestParam(name = "biz", required = true)String biz) {
		APIResult<PartyRelPo> result = new APIResult<PartyRelPo>();
		try {
			// The biz string is converted to a PartyRelType before the lookup, so the repository
			// receives the typed value. An exception from either the conversion or the lookup is
			// caught below and returned as an ERROR_RELATION result.
			PartyRelType prt = PartyRelType.get(biz);
			PartyRelPo relPo = partyRelRepository.getByMainIdSubIdBiz(mainPid, subPid, prt);
			result.setData(relPo);
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_RELATION.getCode(), StateEnum.ERROR_RELATION.getText(), e);
		}
		return result;
	}

	@ApiOperation(value = "查询用户是否组织负责人", notes = "查询用户是否组织负责人")
	@Override
	public APIResult<Boolean> isOrgManager(
			@ApiParam(name = "userId", value = "用户Id", required = true) @RequestParam(name = "userId", required = true) String userId) {
		APIResult<Boolean> result = new APIResult<Boolean>();
		try {
			// The primitive boolean is boxed into the result. On an exception setData is skipped
			// and only the error code and text are returned.
			boolean isOrgManager = partyRelRepository.isOrgManager(userId);
			result.setData(isOrgManager);
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_RELATION.getCode(), StateEnum.ERROR_RELATION.getText(), e);
		}
		return result;
	}
	
}
