package com.lc.ibps.provider;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestInstance;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.web.servlet.MockMvc;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * 用户选择器：组织 h10o1 > h10o2，岗位 h10p1 > h10p2，角色 h10r1（子系统 h10s1）、h10r2，用户组 h10g1、h10g2；
 * h10u1（o1, p1, r1, g1，登录者）、h10u2（o2, p2, r2, g2）、h10u3（o1, p1+p2, r1, g1）、h10u4（无任何关联）。
 */
@SpringBootTest
@AutoConfigureMockMvc
@TestInstance(TestInstance.Lifecycle.PER_CLASS)
class Selector4UserProviderTest {

	@Autowired
	private MockMvc mvc;
	@Autowired
	private JdbcTemplate jdbc;
	private final ObjectMapper mapper = new ObjectMapper();

	@BeforeAll
	void rows() {
		entity("h10o1", "org", "0", "h10o1.");
		entity("h10o2", "org", "h10o1", "h10o1.h10o2.");
		entity("h10p1", "position", "0", "h10p1.");
		entity("h10p2", "position", "h10p1", "h10p1.h10p2.");
		jdbc.update("INSERT INTO IBPS_PARTY_ROLE (ID_, NAME_) VALUES ('h10r1', 'r1'), ('h10r2', 'r2')");
		jdbc.update("INSERT INTO IBPS_AUTH_SUBSYSTEM (ID_, NAME_) VALUES ('h10s1', 's1'), ('h10s2', 's2')");
		jdbc.update("INSERT INTO IBPS_AUTH_ROLE_SYSTEM (ID_, ROLE_ID_, SYSTEM_ID_) VALUES ('h10rs1', 'h10r1', 'h10s1')");
		user("h10u1", "h10o1", "h10p1", "h10r1", "h10g1");
		user("h10u2", "h10o2", "h10p2", "h10r2", "h10g2");
		user("h10u3", "h10o1", "h10p1,h10p2", "h10r1", "h10g1");
		user("h10u4", null, null, null, null);
		jdbc.update("INSERT INTO IBPS_PARTY_ATTR (ID_, NAME_, KEY_, PARTY_TYPE_) VALUES ('h10a1', 'level', 'h10level', 'employee')");
		jdbc.update("INSERT INTO IBPS_PARTY_ATTR_VALUE (ID_, PARTY_ID_, ATTR_ID_, VALUE_) VALUES ('h10v1', 'h10u1', 'h10a1', 'high'), ('h10v3', 'h10u3', 'h10a1', 'low')");
	}

	private void entity(String id, String type, String parentId, String path) {
		jdbc.update("INSERT INTO IBPS_PARTY_ENTITY (ID_, NAME_, PARTY_TYPE_, PARENT_ID_, PATH_) VALUES (?, ?, ?, ?, ?)", id, id, type, parentId, path);
	}

	private void user(String id, String orgId, String positions, String roleId, String groupId) {
		entity(id, "employee", orgId == null ? "0" : orgId, id + ".");
		jdbc.update("INSERT INTO IBPS_PARTY_USER (ID_, ACCOUNT_, STATUS_) VALUES (?, ?, 'actived')", id, id + "acc");
		jdbc.update("INSERT INTO IBPS_PARTY_EMPLOYEE (ID_, NAME_, GROUP_ID_, POSITIONS_, STATUS_) VALUES (?, ?, ?, ?, 'actived')", id, id + "name", orgId, positions);
		if (roleId != null) {
			jdbc.update("INSERT INTO IBPS_PARTY_USER_ROLE (ID_, USER_ID_, ROLE_ID_) VALUES (?, ?, ?)", id + "ur", id, roleId);
			jdbc.update("INSERT INTO IBPS_PARTY_USER_GROUP (ID_, USER_ID_, GROUP_ID_) VALUES (?, ?, ?)", id + "ug", id, groupId);
		}
	}

	/** 调用 /selector/user/{job}（kv 为参数键值对，只看 h10 的用户），返回按 id 排序的用户编号串（"u1 u3"）；无数据为 "none" */
	private String users(String job, String userId, String... kv) throws Exception {
		JsonNode result = call(job, userId, kv);
		assertThat(result.get("state").asInt()).isEqualTo(200);
		JsonNode data = result.get("data");
		if (data == null || data.isNull()) {
			return "none";
		}
		List<String> ids = new ArrayList<>();
		data.get("dataResult").forEach(u -> ids.add(u.get("id").asText().substring(3)));
		return String.join(" ", ids);
	}

	private JsonNode call(String job, String userId, String... kv) throws Exception {
		List<Map<String, String>> params = new ArrayList<>(List.of(Map.of("key", "Q^ACCOUNT_^SL", "value", "h10u")));
		for (int i = 0; i < kv.length; i += 2) {
			params.add(Map.of("key", kv[i], "value", kv[i + 1]));
		}
		String body = mapper.writeValueAsString(Map.of("parameters", params, "sorts", List.of(Map.of("field", "ID_", "order", "ASC"))));
		var request = post("/selector/user/" + job).contentType(MediaType.APPLICATION_JSON).content(body);
		if (userId != null) {
			request.header("X-User-Id", userId);
		}
		return mapper.readTree(mvc.perform(request).andReturn().getResponse().getContentAsString());
	}

	@Test
	void defaultScope() throws Exception {
		assertThat(users("query4OrgDefault", null)).isEqualTo("u1 u2 u3 u4");
		assertThat(users("query4OrgDefault", null, "orgId", "0", "ids", "h10u2,h10u4")).isEqualTo("u1 u3");
		assertThat(users("query4OrgDefault", null, "orgId", "h10o1")).isEqualTo("u1 u3");
		assertThat(users("query4PositionDefault", null, "positionId", "h10p2")).isEqualTo("u2 u3");
		assertThat(users("query4PositionDefault", null, "positionId", "0")).isEqualTo("u1 u2 u3 u4");
		assertThat(users("query4RoleDefault", null, "roleId", "h10r1")).isEqualTo("u1 u3");
		assertThat(users("query4RoleDefault", null, "roleId", "h10r1,h10r2")).isEqualTo("u1 u2 u3");
		assertThat(users("query4RoleDefault", null, "roleId", "")).isEqualTo("u1 u2 u3 u4");
		assertThat(users("query4RoleDefault", null, "systemId", "h10s1")).isEqualTo("u1 u3");
		assertThat(users("query4RoleDefault", null, "systemId", "h10s2")).isEqualTo("none");
		assertThat(users("query4GroupDefault", null, "groupId", "h10g2")).isEqualTo("u2");
		assertThat(users("query4GroupDefault", null)).isEqualTo("u1 u2 u3 u4");
	}

	@Test
	void allScope() throws Exception {
		assertThat(users("query4OrgAll", null, "ids", "h10u1")).isEqualTo("u2 u3");
		assertThat(users("query4OrgAll", null, "orgId", "h10o2")).isEqualTo("u2");
		assertThat(users("query4PositionAll", null)).isEqualTo("u1 u2 u3");
		assertThat(users("query4PositionAll", null, "positionId", "h10p1")).isEqualTo("u1 u3");
		assertThat(users("query4RoleAll", null, "roleId", "0")).isEqualTo("u1 u2 u3");
		assertThat(users("query4RoleAll", null, "systemId", "h10s1")).isEqualTo("u1 u3");
		assertThat(users("query4GroupAll", null, "groupId", "0")).isEqualTo("u1 u2 u3");
		assertThat(users("query4GroupAll", null, "groupId", "h10g1")).isEqualTo("u1 u3");
	}

	@Test
	void currentScope() throws Exception {
		assertThat(users("query4OrgCurrent", "h10u1")).isEqualTo("u1 u3");
		assertThat(users("query4OrgCurrent", "h10u1", "orgId", "0", "includeSub", "true", "ids", "h10u3")).isEqualTo("u1 u2");
		assertThat(users("query4OrgCurrent", "h10u4")).isEqualTo("none");
		assertThat(users("query4PositionCurrent", "h10u1")).isEqualTo("u1 u3");
		assertThat(users("query4PositionCurrent", "h10u1", "positionId", "0", "includeSub", "true")).isEqualTo("u1 u2 u3");
		assertThat(users("query4PositionCurrent", "h10u4", "positionId", "0")).isEqualTo("none");
		// 无员工（未登录）时 "0" 传到仓库：无结果，不是全部
		assertThat(users("query4PositionCurrent", null, "positionId", "0")).isEqualTo("");
		assertThat(users("query4RoleCurrent", "h10u1", "roleId", "0")).isEqualTo("u1 u3");
		assertThat(users("query4RoleCurrent", "h10u1", "systemId", "h10s1")).isEqualTo("u1 u3");
		assertThat(users("query4RoleCurrent", "h10u1", "systemId", "h10s2")).isEqualTo("none");
		assertThat(users("query4RoleCurrent", "h10u4", "roleId", "0")).isEqualTo("");
		assertThat(users("query4GroupCurrent", "h10u1", "groupId", "0")).isEqualTo("u1 u3");
		assertThat(users("query4GroupCurrent", "h10u4", "groupId", "0")).isEqualTo("");
	}

	@Test
	void orgUserId() throws Exception {
		assertThat(users("query4OrgUserId", null, "userId", "h10u1")).isEqualTo("u3");
		assertThat(users("query4OrgUserId", null, "userId", "h10u1", "includeSub", "true")).isEqualTo("u2 u3");
		assertThat(users("query4OrgUserId", null, "userId", "h10u1", "orgId", "h10o2")).isEqualTo("u2");
		JsonNode unknown = call("query4OrgUserId", null, "userId", "h10nobody");
		assertThat(unknown.get("state").asInt()).isNotEqualTo(200);
		assertThat(unknown.get("data").isNull()).isTrue();
	}

	@Test
	void assignationScope() throws Exception {
		assertThat(users("query4OrgAssignation", null, "orgIds", "h10o2")).isEqualTo("u2");
		assertThat(users("query4OrgAssignation", null, "orgIds", "h10o1", "includeSub", "true", "ids", "h10u1")).isEqualTo("u2 u3");
		assertThat(users("query4OrgAssignation", null, "orgId", "h10o1", "orgIds", "h10o1,h10o2")).isEqualTo("u1 u3");
		assertThat(users("query4OrgAssignation", null)).isEqualTo("");
		assertThat(users("query4PositionAssignation", null, "positionIds", "h10p2")).isEqualTo("u2 u3");
		assertThat(users("query4PositionAssignation", null, "positionIds", "h10p1", "includeSub", "true")).isEqualTo("u1 u2 u3");
		assertThat(users("query4RoleAssignation", null, "roleIds", "h10r2")).isEqualTo("u2");
		assertThat(users("query4RoleAssignation", null, "roleIds", "h10r1,h10r2", "systemId", "h10s1")).isEqualTo("u1 u3");
		assertThat(users("query4GroupAssignation", null, "groupIds", "h10g1,h10g2")).isEqualTo("u1 u2 u3");
		assertThat(users("query4GroupAssignation", null, "groupId", "h10g2", "groupIds", "h10g1,h10g2")).isEqualTo("u2");
	}

	@Test
	void attributeFilter() throws Exception {
		assertThat(users("query4OrgDefault", null, "QA^h10level", "high")).isEqualTo("u1");
		assertThat(users("query4RoleAll", null, "QA^h10level", "low")).isEqualTo("u3");
		assertThat(users("query4GroupCurrent", "h10u1", "groupId", "0", "QA^h10level", "none")).isEqualTo("none");
	}

	@Test
	void orgUserTree() throws Exception {
		JsonNode tree = mapper.readTree(mvc.perform(get("/selector/user/orgUserTree")).andReturn().getResponse().getContentAsString());
		JsonNode o1 = null;
		for (JsonNode node : tree.get("data")) {
			o1 = "h10o1".equals(node.get("id").asText()) ? node : o1;
		}
		List<String> children = new ArrayList<>();
		o1.get("children").forEach(c -> children.add(c.get("type").asText() + ":" + c.get("id").asText()));
		assertThat(children).containsExactlyInAnyOrder("USER:h10u1", "USER:h10u3", "ORG:h10o2");
		assertThat(o1.get("children").findValues("id").toString()).contains("h10u2");
	}
}
