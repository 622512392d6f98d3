/*
 * Unit-tests two GenericProvider helpers without a Spring context. One turns an exception into an
 * APIResult state and message. The other turns an APIRequest's parameters, page and sorts into a
 * QueryFilter. The provider is created with new and called directly.
 */
package com.lc.ibps.cloud.provider;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import com.lc.ibps.api.base.constants.StateEnum;
import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.api.org.exception.OrgException;
import com.lc.ibps.base.core.exception.BaseException;
import com.lc.ibps.cloud.entity.APIRequest;
import com.lc.ibps.cloud.entity.APIRequestPage;
import com.lc.ibps.cloud.entity.APIRequestParameter;
import com.lc.ibps.cloud.entity.APIRequestSorter;
import com.lc.ibps.cloud.entity.APIResult;

class GenericProviderTest {

	private final GenericProvider provider = new GenericProvider();

	@Test
	void exceptionResultKeepsTheExceptionsOwnCodeAndMessage() {
		APIResult<Void> result = new APIResult<>();
		// The BaseException brings its own code and an already formatted message containing the
		// format specifier "a%d". The assertions show that this code and message replace the
		// fallback pair passed first, and that the message comes back unchanged.
		provider.setExceptionResult(result, StateEnum.ERROR_SCRIPT_INFO.getCode(), StateEnum.ERROR_SCRIPT_INFO.getText(),
				new BaseException(StateEnum.ERROR_SYSTEM_INCORRECT.getCode(),
						String.format(StateEnum.ERROR_SYSTEM_INCORRECT.getText(), "a%d"), "a%d"));
		assertEquals(StateEnum.ERROR_SYSTEM_INCORRECT.getCode(), result.getState());
		assertEquals(String.format(StateEnum.ERROR_SYSTEM_INCORRECT.getText(), "a%d"), result.getMessage());

		// For an OrgException the state is the fallback ERROR_ORG code, while the message is the
		// exception's own text.
		provider.setExceptionResult(result, StateEnum.ERROR_ORG.getCode(), StateEnum.ERROR_ORG.getText(), new OrgException("名称已存在"));
		assertEquals(StateEnum.ERROR_ORG.getCode(), result.getState());
		assertEquals("名称已存在", result.getMessage());

		// For an IllegalStateException the fallback text becomes the message and the exception's
		// own message is moved to cause.
		provider.setExceptionResult(result, StateEnum.ERROR_ORG.getCode(), StateEnum.ERROR_ORG.getText(), new IllegalStateException("x"));
		assertEquals(StateEnum.ERROR_ORG.getText(), result.getMessage());
		assertEquals("x", result.getCause());
	}

	@Test
	void queryFilterTakesFiltersParamsPageAndSorts() {
		APIRequest request = new APIRequest();
		// The six parameters cover each path: two Q^ column filters with values, one Q^ filter
		// with an empty value, a QA^ key, and two plain keys that must reach params exactly as
		// given.
		request.setParameters(List.of(new APIRequestParameter("Q^NAME_^SL", "ab"), new APIRequestParameter("Q^STATUS_^SIN", "a,b"),
				new APIRequestParameter("Q^EMPTY_^S", ""), new APIRequestParameter("QA^color", "red"),
				new APIRequestParameter("MAIN_PID_", "7"), new APIRequestParameter("qf_2", "x")));
		APIRequestPage page = new APIRequestPage();
		page.setPageNo(3);
		page.setLimit(5);
		request.setRequestPage(page);
		APIRequestSorter sorter = new APIRequestSorter();
		sorter.setField("NAME_");
		sorter.setOrder("desc");
		request.setSorts(List.of(sorter));

		QueryFilter filter = provider.getQueryFilter(request);
		// getWhereSql writes the generated values into the map it receives. A copy is passed so
		// that filter.getParams() still holds only the plain keys at the later check.
		Map<String, Object> params = new HashMap<>(filter.getParams());
		// The where SQL leaves out both the empty-valued filter and the QA^ key. The LIKE
		// parameter is named qf_2_ rather than qf_2, a name the plain parameter already uses, so
		// the two values stay apart.
		assertEquals("(NAME_ LIKE :qf_2_ AND STATUS_ IN (:qf_3))", filter.getWhereSql(params));
		// SL wraps the value as %ab% to make a contains match.
		assertEquals("%ab%", params.get("qf_2_"));
		// SIN splits the comma-separated "a,b" into a list that is bound to one IN parameter.
		assertEquals(List.of("a", "b"), params.get("qf_3"));
		assertEquals(Map.of("MAIN_PID_", "7", "qf_2", "x"), filter.getParams());
		assertEquals(3, filter.getPage().getPageNo());
		// The offset is (pageNo - 1) × limit, which here is (3 - 1) × 5 = 10.
		assertEquals(10, filter.getPage().getOffset());
		// The sort order is upper-cased from "desc".
		assertEquals("DESC", filter.getSorts().get(0)[1]);

		// A request without a requestPage produces no page at all, not a default page.
		assertNull(provider.getQueryFilter(new APIRequest()).getPage());
		// A column name carrying spaces and extra SQL is refused with IllegalArgumentException and
		// does not reach the where clause.
		request.setParameters(List.of(new APIRequestParameter("Q^NAME_ OR 1=1^S", "x")));
		assertThrows(IllegalArgumentException.class, () -> provider.getQueryFilter(request));
	}
}
