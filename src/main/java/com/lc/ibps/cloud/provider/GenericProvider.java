/*
 * Base class for providers that turns an APIRequest into a QueryFilter, wraps result lists with
 * their paging, records failures on an APIResult and can restrict a filter to the current tenant.
 * getQueryFilter reads the parameters first, then the page, then the sorts, in that order. It adds
 * no tenant condition itself, so a filter is restricted only when a subclass also calls
 * addTenantQueryFilter on it.
 */
package com.lc.ibps.cloud.provider;

import java.math.BigDecimal;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

import com.lc.ibps.api.base.query.Page;
import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.api.base.query.QueryOP;
import com.lc.ibps.base.core.exception.BaseException;
import com.lc.ibps.base.db.model.DefaultQueryFilter;
import com.lc.ibps.base.framework.page.PageList;
import com.lc.ibps.base.saas.context.TenantContext;
import com.lc.ibps.cloud.entity.APIPageList;
import com.lc.ibps.cloud.entity.APIRequest;
import com.lc.ibps.cloud.entity.APIRequestParameter;
import com.lc.ibps.cloud.entity.APIRequestSorter;
import com.lc.ibps.cloud.entity.APIResult;

/**
 * 服务提供者的基类：查询请求转为过滤器，列表转为分页结果，异常转为失败结果。
 */
public class GenericProvider {

	/**
	 * getClass() names the logger after the concrete subclass, not GenericProvider.
	 */
	protected Logger logger = LoggerFactory.getLogger(getClass());

	/**
	 * 键 Q^列^操作 成为条件（S 等于，SL 包含，SN 不等于，SIN 逗号分隔的列表之一，N 数值等于），
	 * 空值的条件略过；QA^ 开头的键另作属性查询；其它键放入 getParams()。
	 */
	protected QueryFilter getQueryFilter(APIRequest request) {
		DefaultQueryFilter filter = new DefaultQueryFilter();
		for (APIRequestParameter parameter : request.getParameters()) {
			String key = parameter.getKey();
			String value = parameter.getValue();
			// Null keys are dropped, and QA^ keys become neither conditions nor params here.
			if (key == null || key.startsWith("QA^")) {
				continue;
			}
			if (!key.startsWith("Q^")) {
				filter.getParams().put(key, value);
				continue;
			}
			// Splitting on the caret, Q^NAME_^SL gives [Q, NAME_, SL], so parts[1] is the column
			// and parts[2] the operator; Q^NAME_ has no third part and falls back to S.
			String[] parts = key.split("\\^");
			if (value == null || value.isEmpty()) {
				continue;
			}
			String op = parts.length > 2 ? parts[2] : "S";
			switch (op) {
			case "SL":
				// A value ab is matched as %ab%, while the raw ab is kept as the real value.
				filter.addFilterWithRealValue(parts[1], "%" + value + "%", value, QueryOP.LIKE);
				break;
			case "SN":
				filter.addFilterWithRealValue(parts[1], value, value, QueryOP.NOT_EQUAL);
				break;
			case "SIN":
				// The value goes in as one string, e.g. a,b,c, and is not split here.
				filter.addFilterWithRealValue(parts[1], value, value, QueryOP.IN);
				break;
			case "N":
				// Trimmed text is parsed to BigDecimal; non-numeric text throws
				// NumberFormatException out of this method.
				filter.addFilterWithRealValue(parts[1], new BigDecimal(value.trim()), value, QueryOP.EQUAL);
				break;
			// S and any unrecognised operator both become equality.
			default:
				filter.addFilterWithRealValue(parts[1], value, value, QueryOP.EQUAL);
			}
		}
		filter.setPage(request.getRequestPage() == null ? null
				: new Page(request.getRequestPage().getPageNo(), request.getRequestPage().getLimit()));
		for (APIRequestSorter sorter : request.getSorts()) {
			filter.addSort(sorter.getField(), sorter.getOrder());
		}
		return filter;
	}

	protected <T> APIPageList<T> getAPIPageList(List<T> list) {
		// Only a PageList carries paging; any other list gets a null pageResult.
		return new APIPageList<>(list, list instanceof PageList ? ((PageList<T>) list).getPageResult() : null);
	}

	/** 异常自带状态码（BaseException 及其子类）时取它的状态码与消息，否则取所给的 */
	protected void setExceptionResult(APIResult<?> result, int code, String text, Exception e) {
		logger.error(text, e);
		// A BaseException keeps its own message; if its getCode() is null it still takes the code
		// passed in.
		if (e instanceof BaseException) {
			Integer own = ((BaseException) e).getCode();
			result.setState(own == null ? code : own);
			result.setMessage(e.getMessage());
		} else {
			result.setState(code);
			result.setMessage(text);
		}
		// The cause is the exception's own message in both branches.
		result.setCause(e.getMessage());
	}

	protected HttpServletRequest getRequest() {
		// Works only on a thread bound to a web request; currentRequestAttributes throws
		// IllegalStateException otherwise.
		return ((ServletRequestAttributes) RequestContextHolder.currentRequestAttributes()).getRequest();
	}

	protected void addTenantQueryFilter(QueryFilter qf) {
		// Adds equality on TENANT_ID_ only when a non-empty tenant id is set for this thread;
		// otherwise the filter is left unchanged.
		if (TenantContext.isInTenant()) {
			qf.addFilterWithRealValue("TENANT_ID_", TenantContext.getCurrentTenantId(), TenantContext.getCurrentTenantId(), QueryOP.EQUAL);
		}
	}
}
