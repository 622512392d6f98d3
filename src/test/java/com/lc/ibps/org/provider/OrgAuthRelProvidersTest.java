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
		return mvc.perform(post(path).contentType(MediaType.APPLICATION_JSON).content(body));
	}

	private void save(String path, String body) throws Exception {
		postJson(path + "/save", body).andExpect(jsonPath("$.state").value(200));
	}

	private String query(String col, String value) {
		return "{\"parameters\":[{\"key\":\"Q^" + col + "^S\",\"value\":\"" + value + "\"}],\"requestPage\":{\"pageNo\":1,\"limit\":10}}";
	}

	private int count(String table, String col, String value) {
		return jdbc.queryForObject("SELECT COUNT(*) FROM " + table + " WHERE " + col + " = ?", Integer.class, value);
	}

	@Test
	void orgAuthJobsAndDuplicateRefusal() throws Exception {
		String base = "/org/partyOrgAuth";
		String a = JsonPath.read(postJson(base + "/save", "{\"managerID\":\"h6-u1\",\"orgID\":\"h6-o1\"}")
				.andExpect(jsonPath("$.state").value(200)).andExpect(jsonPath("$.message").value("保存分级管理成功"))
				.andReturn().getResponse().getContentAsString(), "$.variables.id");
		save(base, "{\"managerID\":\"h6-u1\",\"orgID\":\"h6-o2\"}");
		// 同一管理者与组织的另一条记录被拒绝，原记录自身可以再保存
		postJson(base + "/save", "{\"managerID\":\"h6-u1\",\"orgID\":\"h6-o1\"}").andExpect(jsonPath("$.state").value(600009))
				.andExpect(jsonPath("$.message").value("该用户已是此组织的分级管理员"));
		save(base, "{\"id\":\"" + a + "\",\"managerID\":\"h6-u1\",\"orgID\":\"h6-o1\"}");
		assertEquals(2, count("IBPS_PARTY_ORG_AUTH", "MANAGER_ID_", "h6-u1"));

		postJson(base + "/query", query("MANAGER_ID_", "h6-u1")).andExpect(jsonPath("$.data.pageResult.totalCount").value(2))
				.andExpect(jsonPath("$.data.dataResult[0].managerID").value("h6-u1"));
		mvc.perform(get(base + "/get").param("orgAuthId", a)).andExpect(jsonPath("$.data.orgID").value("h6-o1"));
		mvc.perform(get(base + "/get").param("orgAuthId", "h6-none")).andExpect(jsonPath("$.state").value(200))
				.andExpect(jsonPath("$.data").doesNotExist());

		jdbc.update("INSERT INTO IBPS_PARTY_USER (ID_, ACCOUNT_) VALUES ('h6-u1', 'h6-u1')");
		mvc.perform(get(base + "/findByCurrentUserId").header("X-User-Id", "h6-u1"))
				.andExpect(jsonPath("$.data.length()").value(2)).andExpect(jsonPath("$.data[0].managerID").value("h6-u1"));

		mvc.perform(post(base + "/remove").param("orgAuthIds", a)).andExpect(jsonPath("$.message").value("删除分级管理成功"));
		assertEquals(1, count("IBPS_PARTY_ORG_AUTH", "MANAGER_ID_", "h6-u1"));
	}

	@Test
	void partyRelations() throws Exception {
		String base = "/org/partyRel";
		jdbc.update("INSERT INTO IBPS_PARTY_REL (ID_, MAIN_PID_, SUB_PID_, BIZ_) VALUES ('h6-r1', 'h6-pos', 'h6-u2', 'mainPost'), "
				+ "('h6-r2', 'h6-org', 'h6-u2', 'orgManager')");
		mvc.perform(get(base + "/getByMainIdSubIdBiz").param("mainPid", "h6-pos").param("subPid", "h6-u2").param("biz", "mainPost"))
				.andExpect(jsonPath("$.state").value(200)).andExpect(jsonPath("$.data.id").value("h6-r1"));
		mvc.perform(get(base + "/getByMainIdSubIdBiz").param("mainPid", "h6-pos").param("subPid", "h6-u2").param("biz", "principal"))
				.andExpect(jsonPath("$.state").value(200)).andExpect(jsonPath("$.data").doesNotExist());
		mvc.perform(get(base + "/getByMainIdSubIdBiz").param("mainPid", "h6-pos").param("subPid", "h6-u2").param("biz", "h6-bad"))
				.andExpect(jsonPath("$.state").value(600011));
		mvc.perform(get(base + "/isOrgManager").param("userId", "h6-u2")).andExpect(jsonPath("$.data").value(true));
		mvc.perform(get(base + "/isOrgManager").param("userId", "h6-u3")).andExpect(jsonPath("$.data").value(false));
	}

	@Test
	void positionOrgLinks() throws Exception {
		String base = "/org/partyPositionOrgRel";
		save(base, "{\"positionId\":\"h6-p1\",\"orgId\":\"h6-o1\"}");
		save(base, "{\"positionId\":\"h6-p1\",\"orgId\":\"h6-o2\"}");
		String id = JsonPath.read(postJson(base + "/query", query("POSITION_ID_", "h6-p1"))
				.andExpect(jsonPath("$.data.pageResult.totalCount").value(2)).andReturn().getResponse().getContentAsString(),
				"$.data.dataResult[0].id");
		save(base, "{\"id\":\"" + id + "\",\"positionId\":\"h6-p1\",\"orgId\":\"h6-o3\"}");
		mvc.perform(get(base + "/get").param("id", id)).andExpect(jsonPath("$.data.orgId").value("h6-o3"));
		mvc.perform(get(base + "/get").param("id", "h6-none")).andExpect(jsonPath("$.data").doesNotExist());

		postJson(base + "/saveByOrgIds", "{\"key\":\"h6-p2\",\"ids\":[\"h6-o1\",\"h6-o2\",\"h6-o3\"]}")
				.andExpect(jsonPath("$.state").value(200));
		assertEquals(3, count("ibps_party_position_org_rel", "POSITION_ID_", "h6-p2"));
		assertEquals(1, jdbc.queryForObject("SELECT COUNT(*) FROM ibps_party_position_org_rel WHERE POSITION_ID_ = 'h6-p2' AND ORG_ID_ = 'h6-o2'", Integer.class));

		mvc.perform(post(base + "/remove").param("ids", id)).andExpect(jsonPath("$.state").value(200));
		assertEquals(1, count("ibps_party_position_org_rel", "POSITION_ID_", "h6-p1"));
	}

	@Test
	void roleRights() throws Exception {
		String base = "/org/partyRoleRights";
		save(base, "{\"roleId\":\"h6-role\",\"type\":\"menu\",\"rightsId\":\"h6-m1\"}");
		save(base, "{\"roleId\":\"h6-role\",\"type\":\"menu\",\"rightsId\":\"h6-m2\"}");
		String id = JsonPath.read(postJson(base + "/query", query("ROLE_ID_", "h6-role"))
				.andExpect(jsonPath("$.data.pageResult.totalCount").value(2)).andReturn().getResponse().getContentAsString(),
				"$.data.dataResult[0].id");
		save(base, "{\"id\":\"" + id + "\",\"roleId\":\"h6-role\",\"type\":\"menu\",\"rightsId\":\"h6-m3\"}");
		mvc.perform(get(base + "/get").param("id", id)).andExpect(jsonPath("$.data.rightsId").value("h6-m3"));
		mvc.perform(get(base + "/get").param("id", "h6-none")).andExpect(jsonPath("$.data").doesNotExist());
		mvc.perform(post(base + "/remove").param("ids", id)).andExpect(jsonPath("$.message").value("删除角色权限成功"));
		assertEquals(1, count("IBPS_PARTY_ROLE_RIGHTS", "ROLE_ID_", "h6-role"));
	}
}
