/*
 * Offers paged query, get, save, remove and a batch save for PartyPositionOrgRelPo records. Reads
 * go to PartyPositionOrgRelRepository, and every write goes through the PartyPositionOrgRel domain
 * bean, including the batch save built from an IdKeyVo. Each method wraps its work in try/catch
 * and reports failures through setExceptionResult with the generic StateEnum.ERROR code and text.
 * Success messages are fixed strings here rather than being looked up by message key.
 */
package com.lc.ibps.org.provider;

import com.lc.ibps.api.base.constants.StateEnum;
import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.cloud.entity.APIPageList;
import com.lc.ibps.cloud.entity.APIRequest;
import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.cloud.provider.GenericProvider;
import com.lc.ibps.org.api.IPartyPositionOrgRelService;
import com.lc.ibps.org.party.domain.PartyPositionOrgRel;
import com.lc.ibps.org.party.persistence.entity.PartyPositionOrgRelPo;
import com.lc.ibps.org.party.repository.PartyPositionOrgRelRepository;
import com.lc.ibps.org.vo.IdKeyVo;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import io.swagger.annotations.Extension;
import io.swagger.annotations.ExtensionProperty;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;

@Api(tags = "ibps_party_position_org_rel管理", value = "ibps_party_position_org_rel数据")
@Service
public class PartyPositionOrgRelProvider extends GenericProvider implements IPartyPositionOrgRelService {

	@Resource
	private PartyPositionOrgRelRepository partyPositionOrgRelRepository;
	/**
	 * Domain bean used for all three write operations in this class.
	 */
	@Resource
	private PartyPositionOrgRel domain;
	
	

	@ApiOperation(value = "ibps_party_position_org_rel列表(分页条件查询)数据", notes = "ibps_party_position_org_rel列表(分页条件查询)数据")
	@Override
	public APIResult<APIPageList<PartyPositionOrgRelPo>> query(
			@ApiParam(name = "request", value = "传入查询请求json字符串", required = true) @RequestBody(required = true) APIRequest request) {
		APIResult<APIPageList<PartyPositionOrgRelPo>> result = new APIResult<APIPageList<PartyPositionOrgRelPo>>();
		try {
			// The inherited helper builds the filter from the request, and the repository list is
			// then wrapped into the paged form.
			QueryFilter queryFilter = getQueryFilter(request);
			List<PartyPositionOrgRelPo> data = partyPositionOrgRelRepository.query(queryFilter);
			APIPageList<PartyPositionOrgRelPo> apiPageData = getAPIPageList(data);
			result.setData(apiPageData);
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR.getCode(), StateEnum.ERROR.getText(), e);
		}
		return result;
	}

	@ApiOperation(value = "根据id查询ibps_party_position_org_rel", notes = "根据id查询ibps_party_position_org_rel")
	@Override
	public APIResult<PartyPositionOrgRelPo> get(
			@ApiParam(name = "id", value = "查询id", required = true) @RequestParam(name = "id", required = true) String id) {
		APIResult<PartyPositionOrgRelPo> result = new APIResult<PartyPositionOrgRelPo>();
		try {
			// A missing record is not an error here: the repository's null, if any, is set as the
			// data.
			PartyPositionOrgRelPo partyPositionOrgRelPo = partyPositionOrgRelRepository.get(id);
			result.setData(partyPositionOrgRelPo);
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR.getCode(), StateEnum.ERROR.getText(), e);
		}
		return result;
	}

	@ApiOperation(value = "保存", notes = "保存ibps_party_position_org_rel信息", extensions = {@Extension(properties = {@ExtensionProperty(name= "submitCtrl", value = "Y")})})
	@Override
	public APIResult<Void> save(
			@ApiParam(name = "partyPositionOrgRelPo", value = "ibps_party_position_org_rel对象", required = true) @RequestBody(required = true) PartyPositionOrgRelPo partyPositionOrgRelPo) {
		APIResult<Void> result = new APIResult<Void>();
		try {
			// Logged at info level without a level guard, so the object's full toString is built
			// on every save.
			logger.info(
					" com.lc.ibps.demo.provider.PartyPositionOrgRelProvider.save()--->partyPositionOrgRelPo: {}",
					partyPositionOrgRelPo.toString());
			// The save is delegated entirely to the domain bean, and the fixed success message is
			// set only if that call returns normally.
			domain.save(partyPositionOrgRelPo);
			result.setMessage("保存ibps_party_position_org_rel成功");
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR.getCode(),
					StateEnum.ERROR.getText(), e);
		}
		return result;
	}

	@ApiOperation(value = "删除", notes = "删除ibps_party_position_org_rel", extensions = {@Extension(properties = {@ExtensionProperty(name= "submitCtrl", value = "Y")})})
	@Override
	public APIResult<Void> remove(
			@ApiParam(name = "ids", value = "ibps_party_position_org_relID数组", required = true) @RequestParam(name = "ids", required = true) String[] ids) {
		APIResult<Void> result = new APIResult<Void>();
		try {
			// Every id in the array is passed to the domain in a single call. A failure there
			// skips the success message and yields the ERROR result.
			domain.deleteByIds(ids);
			result.setMessage("删除ibps_party_position_org_rel成功");
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR.getCode(),
					StateEnum.ERROR.getText(), e);
		}
		return result;
	}
	
	@ApiOperation(value = "根据岗位id批量新增数据", notes = "根据岗位id批量新增数据", extensions = {@Extension(properties = {@ExtensionProperty(name= "submitCtrl", value = "Y")})})
	@Override
	public APIResult<Void> saveByOrgIds(
			@ApiParam(name = "idKeyVo", value = "组织id集合", required = true) @RequestBody IdKeyVo idKeyVo) {
		APIResult<Void> result = new APIResult<Void>();
		try {
			// Hands the whole IdKeyVo to the domain bean. This method adds no checks of its own,
			// so any validation of the ids, including an empty set, is left to the domain call.
			domain.saveByOrgIds(idKeyVo);
			result.setMessage("保存成功");
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR.getCode(),
					StateEnum.ERROR.getText(), e);
		}
		return result;
	}

}
