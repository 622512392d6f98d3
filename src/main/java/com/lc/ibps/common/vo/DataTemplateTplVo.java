/*
 * Carries one data template's settings, each section held as an unparsed JSON string next to the
 * template id and type, so the sections can pass through rights filtering as whole strings. Every
 * field is an independent nullable string with a plain getter and setter; nothing here parses,
 * validates or links them.
 */
package com.lc.ibps.common.vo;

/**
 * 数据模板的配置（各列、按钮为 JSON 字符串），按权限过滤用
 */
public class DataTemplateTplVo {

	/**
	 * Identifies the template these sections belong to; nothing here checks that it is set.
	 */
	private String templateId;
	/**
	 * A free string; no enum or check limits its values here.
	 */
	private String type;
	private String attrs;
	private String queryColumns;
	private String displayColumns;
	/**
	 * Held apart from displayColumns, so changing one leaves the other as it was.
	 */
	private String origDisplayColumns;
	private String filterConditions;
	private String resultColumns;
	private String sortColumns;
	/**
	 * Buttons live in one JSON string like the column sections, not in a typed list.
	 */
	private String functionButtons;
	private String exportColumns;
	private String extColumns;
	/**
	 * Like the other sections, the JSON is stored and returned exactly as given.
	 */
	private String multilevelColumns;

	public String getTemplateId() {
		return templateId;
	}

	public void setTemplateId(String templateId) {
		this.templateId = templateId;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getAttrs() {
		return attrs;
	}

	public void setAttrs(String attrs) {
		this.attrs = attrs;
	}

	public String getQueryColumns() {
		return queryColumns;
	}

	public void setQueryColumns(String queryColumns) {
		this.queryColumns = queryColumns;
	}

	public String getDisplayColumns() {
		return displayColumns;
	}

	public void setDisplayColumns(String displayColumns) {
		this.displayColumns = displayColumns;
	}

	public String getOrigDisplayColumns() {
		return origDisplayColumns;
	}

	public void setOrigDisplayColumns(String origDisplayColumns) {
		this.origDisplayColumns = origDisplayColumns;
	}

	public String getFilterConditions() {
		return filterConditions;
	}

	public void setFilterConditions(String filterConditions) {
		this.filterConditions = filterConditions;
	}

	public String getResultColumns() {
		return resultColumns;
	}

	public void setResultColumns(String resultColumns) {
		this.resultColumns = resultColumns;
	}

	public String getSortColumns() {
		return sortColumns;
	}

	public void setSortColumns(String sortColumns) {
		this.sortColumns = sortColumns;
	}

	public String getFunctionButtons() {
		return functionButtons;
	}

	public void setFunctionButtons(String functionButtons) {
		this.functionButtons = functionButtons;
	}

	public String getExportColumns() {
		return exportColumns;
	}

	public void setExportColumns(String exportColumns) {
		this.exportColumns = exportColumns;
	}

	public String getExtColumns() {
		return extColumns;
	}

	public void setExtColumns(String extColumns) {
		this.extColumns = extColumns;
	}

	public String getMultilevelColumns() {
		return multilevelColumns;
	}

	public void setMultilevelColumns(String multilevelColumns) {
		this.multilevelColumns = multilevelColumns;
	}
}
