/*
 * Turns category types and script records into CommonScriptVo nodes of one tree, so that a
 * category node's id becomes the parentId of the scripts filed under it.
 */
package com.lc.ibps.common.script.helper;

import java.util.Map;

import com.lc.ibps.common.cat.persistence.entity.TypePo;
import com.lc.ibps.common.script.persistence.entity.CommonScriptPo;
import com.lc.ibps.common.script.persistence.model.CommonScriptVo;

/**
 * 构造常用脚本树的节点。
 */
public class CommonScriptVoBuilder {

	public static CommonScriptVo buildByType(TypePo type) {
		CommonScriptVo vo = new CommonScriptVo();
		vo.setId(type.getId());
		vo.setParentId(type.getParentId());
		vo.setName(type.getName());
		return vo;
	}

	/** 脚本挂在其分类类型下；类型不存在时没有上级 */
	public static CommonScriptVo buildByCommonScript(CommonScriptPo commonScript, Map<String, TypePo> typeMap) {
		CommonScriptVo vo = new CommonScriptVo();
		vo.setId(commonScript.getId());
		// The lookup key is the script's category, so typeMap must use the same keys; a key that
		// is not found leaves parentId null.
		TypePo type = typeMap.get(commonScript.getCategory());
		vo.setParentId(type == null ? null : type.getId());
		vo.setName(commonScript.getName());
		vo.setScript(commonScript.getScript());
		return vo;
	}
}
