/*
 * Integration tests for four org relation endpoint groups (graded org admins, party relations,
 * position–org links and role rights), each run through MockMvc on a full Spring Boot context.
 * Most tests follow the same path: save rows, query them with a one-filter request, read one by
 * id, update it by saving with its id, remove it, and confirm the row count left in the table with
 * JdbcTemplate. The shared helpers build the JSON posts, the query body and the counts. Every id
 * and value starts with "auth-" so the counts only see rows these tests wrote.
 */
package com.lc.ibps.org.provider;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;

import com.jayway.jsonpath.JsonPath;

@SpringBootTest
@AutoConfigureMockMvc
class OrgAuthRelProvidersTest {

	@Autowired
	private MockMvc mvc;
	@Autowired
	private JdbcTemplate jdbc;

	private ResultActions postJson(String path, String body) throws Exception {
		// The helper returns the ResultActions unchecked, so callers can expect error states as
		// well as 200.
		return mvc.perform(post(path).contentType(MediaType.APPLICATION_JSON).content(body));
	}

	private void save(String path, String body) throws Exception {
		// Only checks for state 200 and discards the response; tests that need the new id read it
		// themselves.
		postJson(path + "/save", body).andExpect(jsonPath("$.state").value(200));
	}

	private String query(String col, String value) {
		// Builds a request with one filter on the given column, page 1, 10 rows; the value is
		// placed as-is inside the JSON quotes, so it must not contain quotes or backslashes.
		return "{\"parameters\":[{\"key\":\"Q^" + col + "^S\",\"value\":\"" + value + "\"}],\"requestPage\":{\"pageNo\":1,\"limit\":10}}";
	}

	private int count(String table, String col, String value) {
		// The table and column are written into the SQL text and must be plain identifiers; only
		// the value is bound as a parameter.
		return jdbc.queryForObject("SELECT COUNT(*) FROM " + table + " WHERE " + col + " = ?", Integer.class, value);
	}

	@Test
	void orgAuthSaveQueryGetRemoveAndDuplicateRefusal() throws Exception {
		String base = "/org/partyOrgAuth";
		// Keeps the id of the first record (auth-u1 over auth-o1) for the duplicate check, the get
		// and the remove below.
		String a = JsonPath.read(postJson(base + "/save", "{\"managerID\":\"auth-u1\",\"orgID\":\"auth-o1\"}")
				.andExpect(jsonPath("$.state").value(200)).andExpect(jsonPath("$.message").value("保存分级管理成功"))
				.andReturn().getResponse().getContentAsString(), "$.variables.id");
		save(base, "{\"managerID\":\"auth-u1\",\"orgID\":\"auth-o2\"}");
		// 同一管理者与组织的另一条记录被拒绝，原记录自身可以再保存
		postJson(base + "/save", "{\"managerID\":\"auth-u1\",\"orgID\":\"auth-o1\"}").andExpect(jsonPath("$.state").value(600009))
				.andExpect(jsonPath("$.message").value("该用户已是此组织的分级管理员"));
		save(base, "{\"id\":\"" + a + "\",\"managerID\":\"auth-u1\",\"orgID\":\"auth-o1\"}");
		// Two rows, auth-o1 and auth-o2: the refused duplicate added nothing, and re-saving a
		// updated it in place.
		assertEquals(2, count("IBPS_PARTY_ORG_AUTH", "MANAGER_ID_", "auth-u1"));

		postJson(base + "/query", query("MANAGER_ID_", "auth-u1")).andExpect(jsonPath("$.data.pageResult.totalCount").value(2))
				.andExpect(jsonPath("$.data.dataResult[0].managerID").value("auth-u1"));
		mvc.perform(get(base + "/get").param("orgAuthId", a)).andExpect(jsonPath("$.data.orgID").value("auth-o1"));
		mvc.perform(get(base + "/get").param("orgAuthId", "auth-none")).andExpect(jsonPath("$.state").value(200))
				.andExpect(jsonPath("$.data").doesNotExist());

		// The user row is inserted before the call that names the caller only through the
		// X-User-Id header; that call must then return both records managed by auth-u1.
		jdbc.update("INSERT INTO IBPS_PARTY_USER (ID_, ACCOUNT_) VALUES ('auth-u1', 'auth-u1')");
		mvc.perform(get(base + "/findByCurrentUserId").header("X-User-Id", "auth-u1"))
				.andExpect(jsonPath("$.data.length()").value(2)).andExpect(jsonPath("$.data[0].managerID").value("auth-u1"));

		// Only a is removed, so the count for auth-u1 drops from 2 to 1.
		mvc.perform(post(base + "/remove").param("orgAuthIds", a)).andExpect(jsonPath("$.message").value("删除分级管理成功"));
		assertEquals(1, count("IBPS_PARTY_ORG_AUTH", "MANAGER_ID_", "auth-u1"));
	}

	@Test
	void partyRelations() throws Exception {
		String base = "/org/partyRel";
		// The relation rows are inserted directly, since these tests only cover lookups.
		jdbc.update("INSERT INTO IBPS_PARTY_REL (ID_, MAIN_PID_, SUB_PID_, BIZ_) VALUES ('auth-r1', 'auth-pos', 'auth-u2', 'mainPost'), "
				+ "('auth-r2', 'auth-org', 'auth-u2', 'orgManager')");
		// Three cases for one main/sub pair: a matching biz returns auth-r1; "principal", which
		// has no row here, returns 200 without data; an unknown biz value is refused with state
		// 600011.
		mvc.perform(get(base + "/getByMainIdSubIdBiz").param("mainPid", "auth-pos").param("subPid", "auth-u2").param("biz", "mainPost"))
				.andExpect(jsonPath("$.state").value(200)).andExpect(jsonPath("$.data.id").value("auth-r1"));
		mvc.perform(get(base + "/getByMainIdSubIdBiz").param("mainPid", "auth-pos").param("subPid", "auth-u2").param("biz", "principal"))
				.andExpect(jsonPath("$.state").value(200)).andExpect(jsonPath("$.data").doesNotExist());
		mvc.perform(get(base + "/getByMainIdSubIdBiz").param("mainPid", "auth-pos").param("subPid", "auth-u2").param("biz", "auth-bad"))
				.andExpect(jsonPath("$.state").value(600011));
		// auth-u2 has an orgManager row and so counts as an org manager; auth-u3 has no row at
		// all.
		mvc.perform(get(base + "/isOrgManager").param("userId", "auth-u2")).andExpect(jsonPath("$.data").value(true));
		mvc.perform(get(base + "/isOrgManager").param("userId", "auth-u3")).andExpect(jsonPath("$.data").value(false));
	}

	@Test
	void positionOrgLinks() throws Exception {
		String base = "/org/partyPositionOrgRel";
		save(base, "{\"positionId\":\"auth-p1\",\"orgId\":\"auth-o1\"}");
		save(base, "{\"positionId\":\"auth-p1\",\"orgId\":\"auth-o2\"}");
		// The query has no sort, so either of the two rows may come first; the test only needs one
		// existing id.
		String id = JsonPath.read(postJson(base + "/query", query("POSITION_ID_", "auth-p1"))
				.andExpect(jsonPath("$.data.pageResult.totalCount").value(2)).andReturn().getResponse().getContentAsString(),
				"$.data.dataResult[0].id");
		// Re-saving with that id moves the link to auth-o3 instead of adding a third row.
		save(base, "{\"id\":\"" + id + "\",\"positionId\":\"auth-p1\",\"orgId\":\"auth-o3\"}");
		mvc.perform(get(base + "/get").param("id", id)).andExpect(jsonPath("$.data.orgId").value("auth-o3"));
		mvc.perform(get(base + "/get").param("id", "auth-none")).andExpect(jsonPath("$.data").doesNotExist());

		// "key" carries the position id and "ids" the org ids: one row per org is expected, 3 in
		// all, and the check below confirms the auth-o2 pair appears exactly once.
		postJson(base + "/saveByOrgIds", "{\"key\":\"auth-p2\",\"ids\":[\"auth-o1\",\"auth-o2\",\"auth-o3\"]}")
				.andExpect(jsonPath("$.state").value(200));
		assertEquals(3, count("ibps_party_position_org_rel", "POSITION_ID_", "auth-p2"));
		assertEquals(1, jdbc.queryForObject("SELECT COUNT(*) FROM ibps_party_position_org_rel WHERE POSITION_ID_ = 'auth-p2' AND ORG_ID_ = 'auth-o2'", Integer.class));

		// Removing the re-saved row leaves one auth-p1 link of the two.
		mvc.perform(post(base + "/remove").param("ids", id)).andExpect(jsonPath("$.state").value(200));
		assertEquals(1, count("ibps_party_position_org_rel", "POSITION_ID_", "auth-p1"));
	}

	@Test
	void roleRights() throws Exception {
		String base = "/org/partyRoleRights";
		// The same cycle for role rights: two menu rights, one is changed to auth-m3 and then
		// removed, leaving one row for auth-role.
		save(base, "{\"roleId\":\"auth-role\",\"type\":\"menu\",\"rightsId\":\"auth-m1\"}");
		save(base, "{\"roleId\":\"auth-role\",\"type\":\"menu\",\"rightsId\":\"auth-m2\"}");
		String id = JsonPath.read(postJson(base + "/query", query("ROLE_ID_", "auth-role"))
				.andExpect(jsonPath("$.data.pageResult.totalCount").value(2)).andReturn().getResponse().getContentAsString(),
				"$.data.dataResult[0].id");
		save(base, "{\"id\":\"" + id + "\",\"roleId\":\"auth-role\",\"type\":\"menu\",\"rightsId\":\"auth-m3\"}");
		mvc.perform(get(base + "/get").param("id", id)).andExpect(jsonPath("$.data.rightsId").value("auth-m3"));
		mvc.perform(get(base + "/get").param("id", "auth-none")).andExpect(jsonPath("$.data").doesNotExist());
		mvc.perform(post(base + "/remove").param("ids", id)).andExpect(jsonPath("$.message").value("删除角色权限成功"));
		assertEquals(1, count("IBPS_PARTY_ROLE_RIGHTS", "ROLE_ID_", "auth-role"));
	}
}
