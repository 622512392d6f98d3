/*
 * Builds the role authorization tree from every subsystem. It loads all SubSystemPo records from
 * the repository and hands the list to PartyRoleBaseBuilder.buildParentTreePo, then returns the
 * tree nodes in an APIResult. An empty list skips the builder and yields null data, and any
 * failure is reported as ERROR_SYSTEM_SUBSYSTEM.
 */
package com.lc.ibps.platform.provider;

import com.lc.ibps.api.base.constants.StateEnum;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.cloud.provider.GenericProvider;
import com.lc.ibps.org.auth.persistence.entity.SubSystemPo;
import com.lc.ibps.org.auth.repository.SubSystemRepository;
import com.lc.ibps.org.party.builder.PartyRoleBaseBuilder;
import com.lc.ibps.org.party.persistence.entity.PartyRoleTreePo;
import com.lc.ibps.platform.api.ISubSystemService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

/**
 * 子系统管理
 *
 */
@Api(tags = "子系统管理", value = "子系统管理")
@Service
public class PlatformSubSystemProvider extends GenericProvider implements ISubSystemService {
	/**
	 * Resolved lazily on first use, so a failure to obtain it is caught along with query errors.
	 */
	@Resource
	@Lazy
	private SubSystemRepository subSystemRepository;

	@Override
	@ApiOperation(value = "构建所有子系统角色树数据", notes = "构建所有子系统角色树数据")
	public APIResult<List<PartyRoleTreePo>> findPartyRoleTree() {
		APIResult<List<PartyRoleTreePo>> result = new APIResult<List<PartyRoleTreePo>>();
		// The guard avoids the log call entirely when debug logging is off.
		if (logger.isDebugEnabled()) {
			logger.debug("com.lc.ibps.common.provider.SubSystemProvider.findPartyRoleTree()--->");
		}
		try {
			List<SubSystemPo> subSystemList = subSystemRepository.findAll();
			List<PartyRoleTreePo> rs = null;// 构建授权树结构对象
			// The builder is called only for a non-empty list, so with no subsystems rs stays null
			// rather than becoming an empty list.
			if (BeanUtils.isNotEmpty(subSystemList)) {
				rs = PartyRoleBaseBuilder.buildParentTreePo(subSystemList);
			}
			// Set even when rs is null, so callers must handle null data when there are no
			// subsystems.
			result.setData(rs);
		} catch (Exception e) {
			// Query and build failures alike end here with the subsystem error code, and the data
			// is left unset.
			setExceptionResult(result, StateEnum.ERROR_SYSTEM_SUBSYSTEM.getCode(), StateEnum.ERROR_SYSTEM_SUBSYSTEM.getText(), e);
		}
		return result;
	}
}
