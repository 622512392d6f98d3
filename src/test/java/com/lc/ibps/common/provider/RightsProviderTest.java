/*
 * Integration-tests the rights endpoints and the JacksonFilterRightsUtil helpers against a running
 * Spring context and database. A user's permissions map lists, for each rights type, the ids the
 * user holds: the user itself as employee, its org, its positions from the employee row and from
 * party relations, its roles (including those granted to the org) and its groups. Filtering keeps
 * an item that has no rights list, an empty one, or an entry the map contains, and drops the rest.
 * Rows are written with MERGE ... KEY, so reruns overwrite them, and every id starts with rights-
 * so this test's rows stay apart from other data.
 */
package com.lc.ibps.common.provider;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.hamcrest.Matchers;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;

import com.lc.ibps.api.base.query.QueryOP;
import com.lc.ibps.api.common.rights.constants.RightsType;
import com.lc.ibps.base.core.util.JacksonUtil;
import com.lc.ibps.base.db.model.DefaultQueryFilter;
import com.lc.ibps.base.saas.context.TenantContext;
import com.lc.ibps.common.util.JacksonFilterRightsUtil;
import com.lc.ibps.org.party.persistence.entity.PartyRolePo;
import com.lc.ibps.org.party.repository.PartyRoleRepository;

@SpringBootTest
@AutoConfigureMockMvc
class RightsProviderTest {

	private static final String BASE = "/common/rights/";
	/**
	 * A fixed map that holds only group rights-g1, used by the static helper checks.
	 */
	private static final Map<RightsType, List<String>> MAP = Map.of(RightsType.GROUP, List.of("rights-g1"));

	@Autowired
	private MockMvc mvc;
	@Autowired
	private JdbcTemplate jdbc;
	@Autowired
	private PartyRoleRepository roleRepository;

	private void rows() {
		// POSITIONS_ stores two position ids comma-separated; the map later lists them as separate
		// entries.
		jdbc.update("MERGE INTO IBPS_PARTY_EMPLOYEE (ID_, GROUP_ID_, POSITIONS_) KEY (ID_) VALUES ('rights-u1', 'rights-o1', 'rights-p1,rights-p2')");
		// A mainPost relation gives rights-u1 a third position, rights-p3, that is absent from the
		// employee row.
		jdbc.update("MERGE INTO IBPS_PARTY_REL (ID_, MAIN_PID_, SUB_PID_, BIZ_) KEY (ID_) VALUES ('rights-rel', 'rights-p3', 'rights-u1', 'mainPost')");
		jdbc.update("MERGE INTO IBPS_PARTY_USER_ROLE (ID_, USER_ID_, ROLE_ID_) KEY (ID_) VALUES ('rights-ur', 'rights-u1', 'rights-r1')");
		jdbc.update("MERGE INTO IBPS_PARTY_USER_GROUP (ID_, USER_ID_, GROUP_ID_) KEY (ID_) VALUES ('rights-ug', 'rights-u1', 'rights-g1')");
	}

	private ResultActions send(String path, String body) throws Exception {
		// Bodies are written with single quotes for readability and turned into JSON double quotes
		// here, so a body cannot hold a literal single quote.
		return mvc.perform(post(BASE + path).contentType(MediaType.APPLICATION_JSON).content(body.replace('\'', '"')));
	}

	private static String right(String type, String id) {
		// Builds a one-entry rights list; for example, right("org", "rights-o1") gives
		// [{'type':'org','rightsId':'rights-o1'}] before the quotes are replaced.
		return "[{'type':'" + type + "','rightsId':'" + id + "'}]";
	}

	@Test
	void rightsPermissionsMapAndHasRight() throws Exception {
		rows();
		// Matchers.contains checks the exact order and count: p1 and p2 from the employee row
		// first, then p3 from the relation.
		mvc.perform(get(BASE + "getPermissionsMap").param("userId", "rights-u1")).andExpect(jsonPath("$.state").value(200))
				.andExpect(jsonPath("$.data.employee").value(Matchers.contains("rights-u1")))
				.andExpect(jsonPath("$.data.org").value(Matchers.contains("rights-o1")))
				.andExpect(jsonPath("$.data.position").value(Matchers.contains("rights-p1", "rights-p2", "rights-p3")))
				.andExpect(jsonPath("$.data.role").value(Matchers.contains("rights-r1")))
				.andExpect(jsonPath("$.data.group").value(Matchers.contains("rights-g1")));
		// An unknown user gets an empty map rather than an error.
		mvc.perform(get(BASE + "getPermissionsMap").param("userId", "rights-none")).andExpect(jsonPath("$.data").isEmpty());
		// a role held only through the employee's org
		jdbc.update("MERGE INTO IBPS_PARTY_EMPLOYEE (ID_, GROUP_ID_) KEY (ID_) VALUES ('rights-u2', 'rights-o2')");
		jdbc.update("MERGE INTO IBPS_PARTY_ORG_ROLE (ID_, ORG_ID_, ROLE_ID_) KEY (ID_) VALUES ('rights-or', 'rights-o2', 'rights-r2')");
		// The employee holds no role directly, so rights-r2 can only come from the org's role.
		mvc.perform(get(BASE + "getPermissionsMap").param("userId", "rights-u2")).andExpect(jsonPath("$.data.role").value(Matchers.contains("rights-r2")));
		// hasRight takes the permissions map from the request body instead of loading it for a
		// user.
		String map = ",'permissionsMap':{'role':['rights-r1']}}";
		// rightsId may list several ids separated by commas, and one match is enough; here
		// rights-r1 matches.
		send("hasRight", "{'type':'role','rightsId':'rights-x,rights-r1'" + map).andExpect(jsonPath("$.data").value(true));
		send("hasRight", "{'type':'role','rightsId':'rights-x'" + map).andExpect(jsonPath("$.data").value(false));
		// The type selects which list of the map is searched, so a role id sent as org finds
		// nothing.
		send("hasRight", "{'type':'org','rightsId':'rights-r1'" + map).andExpect(jsonPath("$.data").value(false));
		// Without a permissionsMap the answer is false, not an error.
		send("hasRight", "{'type':'role','rightsId':'rights-r1'}").andExpect(jsonPath("$.data").value(false));
		// An unknown type fails with state 600022 instead of answering false.
		send("hasRight", "{'type':'rights-bad','rightsId':'rights-r1'" + map).andExpect(jsonPath("$.state").value(600022));
	}

	@Test
	void rightsFilterRight() throws Exception {
		// Of the four items, a has no rights and stays, b needs rights-o1, which the map holds,
		// and stays, c needs rights-o2 and is dropped, and d has an empty list and stays.
		send("filterRight", "{'rightsList':[{'n':'a'},{'n':'b','rights':" + right("org", "rights-o1") + "},{'n':'c','rights':"
				+ right("org", "rights-o2") + "},{'n':'d','rights':[]}],'permissionsMap':{'org':['rights-o1']}}")
				.andExpect(jsonPath("$.data").value("[{\"n\":\"a\"},{\"n\":\"b\",\"rights\":[{\"type\":\"org\",\"rightsId\":\"rights-o1\"}]},{\"n\":\"d\",\"rights\":[]}]"));
	}

	@Test
	void rightsFilterRights() throws Exception {
		rows();
		// Column A has no rights, B needs role rights-r1, which rights-u1 holds, and C needs
		// rights-r9, which nobody holds.
		String cols = "[{'c':'A'},{'c':'B','rights':" + right("role", "rights-r1") + "},{'c':'C','rights':" + right("role", "rights-r9") + "}]";
		// Button ok needs group rights-g1, which the user holds, and button no needs rights-g9.
		String buttons = "{'dialog_buttons':[{'key':'ok','rights':" + right("group", "rights-g1") + "},{'key':'no','rights':"
				+ right("group", "rights-g9") + "}]}";
		// Field x needs position rights-p3, which the user has only through the relation, and
		// field y needs org rights-o9.
		String export = "{'fields':[{'f':'x','rights':" + right("position", "rights-p3") + "},{'f':'y','rights':" + right("org", "rights-o9") + "}]}";
		// The nested documents travel as JSON string values. Their single quotes are first escaped
		// as \', which send then turns into \", so each nested document survives as escaped text
		// inside the outer body. userId tells the endpoint whose map to build.
		String body = "{'rightsFilter':true,'userId':'rights-u1','dialogsButtons':'" + buttons.replace("'", "\\'") + "','rightsList':[{'templateId':'rights-t',"
				+ "'displayColumns':'" + cols.replace("'", "\\'") + "','exportColumns':'" + export.replace("'", "\\'") + "'}]}";
		// The response returns the map it built, the filtered buttons and columns, and
		// origDisplayColumns holding the columns as they were sent.
		send("filterRights", body).andExpect(jsonPath("$.state").value(200))
				.andExpect(jsonPath("$.data.permissionsMap.role").value(Matchers.contains("rights-r1")))
				.andExpect(jsonPath("$.data.dialogsButtons").value("{\"dialog_buttons\":[{\"key\":\"ok\",\"rights\":[{\"type\":\"group\",\"rightsId\":\"rights-g1\"}]}]}"))
				.andExpect(jsonPath("$.data.rightsList[0].templateId").value("rights-t"))
				.andExpect(jsonPath("$.data.rightsList[0].displayColumns").value(Matchers.allOf(Matchers.containsString("\"B\""),
						Matchers.not(Matchers.containsString("\"C\"")))))
				.andExpect(jsonPath("$.data.rightsList[0].origDisplayColumns").value(cols.replace('\'', '"')))
				.andExpect(jsonPath("$.data.rightsList[0].exportColumns").value(Matchers.allOf(Matchers.containsString("\"x\""),
						Matchers.not(Matchers.containsString("\"y\"")))));
		// without rightsFilter: the display columns stay as they are
		send("filterRights", body.replace("'rightsFilter':true,", ""))
				.andExpect(jsonPath("$.data.rightsList[0].displayColumns").value(cols.replace('\'', '"')));
	}

	@Test
	void rightsJacksonFilterRules() throws Exception {
		String obj = "{\"show\":true,\"columns\":[{\"c\":\"A\",\"rights\":" + right("group", "rights-g9").replace('\'', '"') + "}]}";
		// With false as the third argument the object comes back exactly as given, even though its
		// column needs rights-g9, which MAP lacks.
		assertEquals(obj, JacksonFilterRightsUtil.getFilterValue(obj, MAP, false));
		// Broken JSON gives null from getFilterValue but an empty result from getFilterValue2.
		assertNull(JacksonFilterRightsUtil.getFilterValue("[{\"c\":", MAP));
		assertTrue(JacksonFilterRightsUtil.getFilterValue2("[{\"c\":", MAP).isEmpty());
		// An array whose only item fails the check becomes the text [].
		assertEquals("[]", JacksonFilterRightsUtil.getFilterValue("[{\"c\":\"A\",\"rights\":" + right("group", "rights-g9").replace('\'', '"') + "}]", MAP));
		// f2 needs rights-g9 and e2 needs a role, but MAP has no role list at all. The group under
		// the key other holds o, which also needs rights-g9.
		String buttons = ("{'function_buttons':[{'k':'f1','rights':" + right("group", "rights-g1") + "},{'k':'f2','rights':" + right("group", "rights-g9")
				+ "}],'edit_buttons':[{'k':'e1'},{'k':'e2','rights':" + right("role", "rights-r1") + "}],'other':[{'k':'o','rights':"
				+ right("group", "rights-g9") + "}]}").replace('\'', '"');
		Map<String, Object> filtered = JacksonUtil.toMap(JacksonFilterRightsUtil.getButtonsFilterValue(buttons, MAP));
		// function_buttons and edit_buttons are filtered: f1 and e1 (no rights) stay, while f2 and
		// e2 are dropped.
		assertEquals(List.of("f1"), keys(filtered.get("function_buttons")));
		assertEquals(List.of("e1"), keys(filtered.get("edit_buttons")));
		// The group under other keeps o, so a button group under a different key is left as it is.
		assertEquals(List.of("o"), keys(filtered.get("other")));
		// With an empty map the buttons string comes back unchanged, so nothing is filtered when
		// there are no permissions at all.
		assertEquals(buttons, JacksonFilterRightsUtil.getButtonsFilterValue(buttons, Map.of()));
	}

	@SuppressWarnings("unchecked")
	private static List<Object> keys(Object buttons) {
		// Collects the k value of each button in list order.
		return ((List<Map<String, Object>>) buttons).stream().map(b -> b.get("k")).collect(Collectors.toList());
	}

	/** 角色提供者的写法：查询前加租户角色条件 */
	static class RightsRoleProvider extends RoleGenericProvider {
		/**
		 * Returns, in ascending id order, the ids of roles whose id starts with rights-role-,
		 * after RoleGenericProvider has added its tenant condition.
		 */
		List<String> roles(PartyRoleRepository repository) {
			DefaultQueryFilter filter = new DefaultQueryFilter();
			// Restricting the query to the test's own ids keeps roles from other data out of the
			// comparison.
			filter.addFilterWithRealValue("ID_", "rights-role-%", "rights-role-%", QueryOP.LIKE);
			// Added after the id filter and before the query runs; the tests below show that its
			// effect depends on the tenant set in TenantContext at call time.
			addRoleTenantQueryFilter(filter);
			filter.addSort("ID_", "ASC");
			return repository.query(filter).stream().map(PartyRolePo::getId).collect(Collectors.toList());
		}
	}

	@Test
	void rightsRoleTenantQueryFilter() {
		// Tenant rights-t1 names roles a and b in ROLES_, while rights-t3 has ROLES_ set to NULL.
		jdbc.update("MERGE INTO IBPS_PROJECT (ID_, ROLES_) KEY (ID_) VALUES ('rights-t1', 'rights-role-a,rights-role-b'), ('rights-t3', NULL)");
		// Role a has no tenant, b and d belong to rights-t2, c to rights-t1, and e to rights-t3.
		jdbc.update("MERGE INTO IBPS_PARTY_ROLE (ID_, TENANT_ID_) KEY (ID_) VALUES ('rights-role-a', NULL), ('rights-role-b', 'rights-t2'),"
				+ " ('rights-role-c', 'rights-t1'), ('rights-role-d', 'rights-t2'), ('rights-role-e', 'rights-t3')");
		RightsRoleProvider provider = new RightsRoleProvider();
		// With no current tenant no role is filtered out.
		assertEquals(List.of("rights-role-a", "rights-role-b", "rights-role-c", "rights-role-d", "rights-role-e"), provider.roles(roleRepository));
		try {
			TenantContext.setCurrentTenantId("rights-t1");
			// For rights-t1, roles a and b come from its ROLES_ even though b's own tenant is
			// rights-t2, and c comes from its own tenant. Role d belongs only to rights-t2.
			assertEquals(List.of("rights-role-a", "rights-role-b", "rights-role-c"), provider.roles(roleRepository));
			TenantContext.setCurrentTenantId("rights-t3");
			// For rights-t3, whose ROLES_ is NULL, only its own role e remains, and the tenantless
			// role a is not added.
			assertEquals(List.of("rights-role-e"), provider.roles(roleRepository));
		} finally {
			// Clearing in finally keeps the tenant from carrying over to later code on the same
			// thread, even when an assertion fails.
			TenantContext.clear();
		}
	}
}
