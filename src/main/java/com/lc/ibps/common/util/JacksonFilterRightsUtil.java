/*
 * Rebuilds a data-template configuration with every permission-controlled section filtered against
 * the caller's permissions map. List sections are JSON arrays whose items carry an optional
 * "rights" array: an item is kept when that array is missing or empty, or when
 * RightsUtil.hasRightByJackson approves it. Button and export sections are JSON objects whose
 * named inner arrays go through buildPermissionMap, which replaces each array with its filtered
 * list. When the permissions map is empty, buttons and exports are returned as given, but the list
 * sections are still filtered.
 */
package com.lc.ibps.common.util;

import com.lc.ibps.api.common.rights.constants.RightsType;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.JacksonUtil;
import com.lc.ibps.base.core.util.MapUtil;
import com.lc.ibps.common.rights.helper.RightsUtil;
import com.lc.ibps.common.vo.DataTemplateTplVo;
import com.lc.ibps.common.vo.FilterRightsVo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 按权限过滤数据模板配置的工具类
 */
public class JacksonFilterRightsUtil {

	/**
	 * The isRightsFilter flag is inverted and passed as the third argument of getDataTemplateTpl,
	 * where it decides whether display columns skip filtering.
	 */
	public static List<DataTemplateTplVo> getTemplates(FilterRightsVo rightsVo, Map<RightsType, List<String>> permissionsMap) throws Exception {
		List<DataTemplateTplVo> templates = new ArrayList<DataTemplateTplVo>();

		if (BeanUtils.isEmpty(rightsVo.getRightsList())) {
			// An empty or absent rights list yields null rather than an empty list, so callers
			// must handle null.
			return null;
		}

		for (DataTemplateTplVo tmpVo : rightsVo.getRightsList()) {
			// The display columns are filtered only when rights filtering is requested.
			DataTemplateTplVo template = getDataTemplateTpl(tmpVo, permissionsMap, !rightsVo.isRightsFilter());
			templates.add(template);
		}
		return templates;
	}

	/**
	 * 根据rights过滤返回template
	 * 
	 * @param vo
	 * @param permissionsMap
	 * @param isTree
	 * @return
	 * @throws Exception
	 */
	public static DataTemplateTplVo getDataTemplateTpl(DataTemplateTplVo vo, Map<RightsType, List<String>> permissionsMap, boolean isTree) throws Exception {
		// A fresh object is filled rather than the input being modified. Template id, type, attrs
		// and sort columns are copied without filtering, and every other section is filtered.
		DataTemplateTplVo template = new DataTemplateTplVo();
		template.setTemplateId(vo.getTemplateId());
		template.setType(vo.getType());
		template.setAttrs(vo.getAttrs());
		template.setQueryColumns(getFilterValue(vo.getQueryColumns(), permissionsMap));
		template.setDisplayColumns(getFilterValue(vo.getDisplayColumns(), permissionsMap, isTree));
		// The unfiltered display columns are kept next to the filtered ones, so both the permitted
		// view and the full definition stay available.
		template.setOrigDisplayColumns(vo.getDisplayColumns());// 保留未过滤的显示字段
		template.setFilterConditions(getFilterValue(vo.getFilterConditions(), permissionsMap));
		template.setResultColumns(getFilterValue(vo.getResultColumns(), permissionsMap));
		template.setSortColumns(vo.getSortColumns());
		template.setFunctionButtons(getButtonsFilterValue(vo.getFunctionButtons(), permissionsMap));
		template.setExportColumns(getExportFilterValue(vo.getExportColumns(), permissionsMap));
		template.setExtColumns(getFilterValue(vo.getExtColumns(), permissionsMap));
		template.setMultilevelColumns(getFilterValue(vo.getMultilevelColumns(), permissionsMap));
		return template;
	}

	/**
	 * 处理显示字段；为json对象时(如{"show":true,"columns":[...]})或isJson为true时原样返回，
	 * 否则按数组过滤rights
	 * 
	 * @param columns
	 * @param permissionsMap
	 * @param isJson
	 * @throws Exception
	 */
	public static String getFilterValue(String columns, Map<RightsType, List<String>> permissionsMap, boolean isJson) throws Exception {
		// For example, "{\"show\":true,\"columns\":[...]}" is returned unchanged because it is an
		// object, while "[{...}]" with isJson false goes through per-item rights filtering.
		if (isJson || JacksonUtil.isJsonObject(columns)) {
			return columns;
		}

		return getFilterValue(columns, permissionsMap);
	}

	/**
	 * 过滤json数组，保留rights为空或有权限的项，
	 * 如[{"columnName":"COL_1","width":"150","displayName":"COL_1","rights":[]}]
	 * 
	 * @param rightArrayStr
	 * @param permissionsMap
	 * @return 过滤后的json字符串，解析失败时返回null
	 * @throws Exception
	 */
	public static String getFilterValue(String rightArrayStr, Map<RightsType, List<String>> permissionsMap) throws Exception {
		String result = null;
		try {
			List<Map> filterValues = new ArrayList<Map>();

			// A string that is not a JSON array makes parsing throw; the catch then leaves result
			// null, which becomes the section value in the rebuilt template.
			List<Map> jsonArray = JacksonUtil.getDTOList(rightArrayStr, Map.class);
			for (Map obj : jsonArray) {
				// If the "rights" key is missing, the default null is treated as empty. For
				// example, with
				// [{"columnName":"A","rights":[]},{"columnName":"B","rights":[{...}]}], A is
				// always kept and B only if the permission check passes.
				List<Map> rights = (List<Map>) MapUtil.get(obj, "rights", List.class, null);
				if (JacksonUtil.isEmpty(rights)) {
					filterValues.add(obj);
				} else if (RightsUtil.hasRightByJackson(rights, permissionsMap)) {
					filterValues.add(obj);
				}
			}
			result = JacksonUtil.toJsonString(filterValues);
		} catch (Exception e){
			// ignore
		}
		return result;
	}
	
	/**
	 * 过滤json数组，保留rights为空或有权限的项，
	 * 如[{"columnName":"COL_1","width":"150","displayName":"COL_1","rights":[]}]
	 * 
	 * @param rightArrayStr
	 * @param permissionsMap
	 * @return 过滤后的列表
	 * @throws Exception
	 */
	public static List<Map> getFilterValue2(String rightArrayStr, Map<RightsType, List<String>> permissionsMap) throws Exception {
		// Same per-item rule as the string version, but it returns the list itself, and after a
		// failure it returns whatever was collected before it (empty if parsing failed).
		List<Map> filterValues = new ArrayList<Map>();
		try {

			List<Map> jsonArray = JacksonUtil.getDTOList(rightArrayStr, Map.class);
			for (Map obj : jsonArray) {
				List<Map> rights = (List<Map>) MapUtil.get(obj, "rights", List.class, null);
				if (JacksonUtil.isEmpty(rights)) {
					filterValues.add(obj);
				} else if (RightsUtil.hasRightByJackson(rights, permissionsMap)) {
					filterValues.add(obj);
				}
			}
		} catch (Exception e){
			// ignore
		}
		return filterValues;
	}

	public static String getExportFilterValue(String exportColumns, Map<RightsType, List<String>> permissionsMap) throws Exception {
		// An empty permissions map skips filtering completely here, unlike the list sections,
		// which still run their items through the rights check.
		if (JacksonUtil.isEmpty(exportColumns) || BeanUtils.isEmpty(permissionsMap)) {
			return exportColumns;
		}
		// Parsing is not wrapped in a try, so a malformed export definition propagates as an
		// exception instead of becoming null.
		Map<String, Object> exportColumnsJson = JacksonUtil.toMap(exportColumns);
		// Only the "fields" array is filtered; every other key of the export object is written
		// back unchanged.
		buildPermissionMap(exportColumnsJson, permissionsMap, "fields");

		return JacksonUtil.toJsonString(exportColumnsJson);
	}

	/**
	 * <pre>
	 * 按钮格式
	 * "function_buttons":"[{"icon":"icon-add","key":"add","label":"\u65B0\u5EFA","function":"add(\u65B0\u5EFA)","rights":[]}
	 * "contextmenu_buttons":"[{"icon":"","key":"Edit","label":"\u7F16\u8F91","function":"changeRowToEditRow()","rights":[]
	 * "edit_buttons":"[{"icon":"","key":"del","label":"\u5220\u9664","function":"DelEditTableRow()","rights":[]
	 * "dialog_buttons":"[{"icon":"","key":"confirm","label":"\u786E\u5B9A","function":"套用","rights":[]
	 * </pre>
	 * 
	 * @param buttons
	 * @param permissionsMap
	 * @return
	 * @throws Exception
	 */
	public static String getButtonsFilterValue(String buttons, Map<RightsType, List<String>> permissionsMap) throws Exception {
		if (JacksonUtil.isEmpty(buttons) || BeanUtils.isEmpty(permissionsMap)) {
			return buttons;
		}

		Map<String, Object> buttonsJson = JacksonUtil.toMap(buttons);

		// Each of the four button groups is filtered separately on the same map; groups the
		// definition lacks are skipped by buildPermissionMap.
		buildPermissionMap(buttonsJson, permissionsMap, "function_buttons");

		buildPermissionMap(buttonsJson, permissionsMap, "contextmenu_buttons");

		buildPermissionMap(buttonsJson, permissionsMap, "edit_buttons");

		buildPermissionMap(buttonsJson, permissionsMap, "dialog_buttons");

		return JacksonUtil.toJsonString(buttonsJson);
	}

	/**
	 * Changes the given map in place: the value under key is serialized, filtered by
	 * getFilterValue2, and stored back as a list of maps rather than a string, so the outer
	 * serialization writes it as a nested array.
	 */
	public static void buildPermissionMap(Map<String, Object> json, Map<RightsType, List<String>> permissionsMap, String key) throws Exception {
		String jsonStr =  JacksonUtil.toJsonString(MapUtil.get(json, key));
		if(JacksonUtil.isNotEmpty(jsonStr)) {
			json.put(key, getFilterValue2(jsonStr,permissionsMap));
		}
	}
}
