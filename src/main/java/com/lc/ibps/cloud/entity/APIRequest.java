/*
 * Query request carrying key-value parameters, an optional page and sort entries. Both lists start
 * empty and the setters turn null into a new empty list, so loops over parameters and sorts never
 * meet a null list.
 */
package com.lc.ibps.cloud.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 查询请求：参数、分页与排序。
 */
public class APIRequest {

	private List<APIRequestParameter> parameters = new ArrayList<>();
	/**
	 * Null when no paging was sent; GenericProvider then sets no page on the filter.
	 */
	private APIRequestPage requestPage;
	private List<APIRequestSorter> sorts = new ArrayList<>();

	public List<APIRequestParameter> getParameters() {
		return parameters;
	}

	public void setParameters(List<APIRequestParameter> parameters) {
		this.parameters = parameters == null ? new ArrayList<>() : parameters;
	}

	/**
	 * Linear scan that returns the first match, so a repeated key yields its earliest value; key
	 * must not be null, since key.equals is called on it.
	 */
	public String getParameter(String key) {
		for (APIRequestParameter parameter : parameters) {
			if (key.equals(parameter.getKey())) {
				return parameter.getValue();
			}
		}
		return null;
	}

	public APIRequestPage getRequestPage() {
		return requestPage;
	}

	public void setRequestPage(APIRequestPage requestPage) {
		this.requestPage = requestPage;
	}

	public List<APIRequestSorter> getSorts() {
		return sorts;
	}

	public void setSorts(List<APIRequestSorter> sorts) {
		this.sorts = sorts == null ? new ArrayList<>() : sorts;
	}

	@Override
	public String toString() {
		// Only the parameters are printed; page and sorts are left out.
		return "APIRequest" + parameters;
	}
}
