/*
 * Tests the user-selector endpoints under /selector/user/ for organization, position, role and
 * group scopes, in the Default, All, Current, UserId and Assignation variants, along with
 * attribute filters and the organization-user tree. Per-class lifecycle lets the non-static
 * @BeforeAll use the injected JdbcTemplate, so the fixture rows described above are inserted once
 * for all tests. Every request carries a fixed account filter on "sel-u" and a sort by ID_. users
 * then reduces each answer to a short string such as "u1 u3".
 */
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
 * 用户选择器：组织 sel-o1 > sel-o2，岗位 sel-p1 > sel-p2，角色 sel-r1（子系统 sel-s1）、sel-r2，用户组 sel-g1、sel-g2；
 * sel-u1（o1, p1, r1, g1，登录者）、sel-u2（o2, p2, r2, g2）、sel-u3（o1, p1+p2, r1, g1）、sel-u4（无任何关联）。
 */
@SpringBootTest
@AutoConfigureMockMvc
@TestInstance(TestInstance.Lifecycle.PER_CLASS)
class Selector4UserProviderTest {

	@Autowired
	private MockMvc mvc;
	@Autowired
	private JdbcTemplate jdbc;
	/**
	 * Used both to build request bodies and to parse responses.
	 */
	private final ObjectMapper mapper = new ObjectMapper();

	@BeforeAll
	void rows() {
		// Paths follow the ancestor-ids-plus-dot form, so sel-o2 is sel-o1.sel-o2. and counts as a
		// descendant of sel-o1.
		entity("sel-o1", "org", "0", "sel-o1.");
		entity("sel-o2", "org", "sel-o1", "sel-o1.sel-o2.");
		entity("sel-p1", "position", "0", "sel-p1.");
		entity("sel-p2", "position", "sel-p1", "sel-p1.sel-p2.");
		jdbc.update("INSERT INTO IBPS_PARTY_ROLE (ID_, NAME_) VALUES ('sel-r1', 'r1'), ('sel-r2', 'r2')");
		jdbc.update("INSERT INTO IBPS_AUTH_SUBSYSTEM (ID_, NAME_) VALUES ('sel-s1', 's1'), ('sel-s2', 's2')");
		jdbc.update("INSERT INTO IBPS_AUTH_ROLE_SYSTEM (ID_, ROLE_ID_, SYSTEM_ID_) VALUES ('sel-rs1', 'sel-r1', 'sel-s1')");
		user("sel-u1", "sel-o1", "sel-p1", "sel-r1", "sel-g1");
		user("sel-u2", "sel-o2", "sel-p2", "sel-r2", "sel-g2");
		user("sel-u3", "sel-o1", "sel-p1,sel-p2", "sel-r1", "sel-g1");
		user("sel-u4", null, null, null, null);
		jdbc.update("INSERT INTO IBPS_PARTY_ATTR (ID_, NAME_, KEY_, PARTY_TYPE_) VALUES ('sel-a1', 'level', 'sel-level', 'employee')");
		jdbc.update("INSERT INTO IBPS_PARTY_ATTR_VALUE (ID_, PARTY_ID_, ATTR_ID_, VALUE_) VALUES ('sel-v1', 'sel-u1', 'sel-a1', 'high'), ('sel-v3', 'sel-u3', 'sel-a1', 'low')");
	}

	private void entity(String id, String type, String parentId, String path) {
		jdbc.update("INSERT INTO IBPS_PARTY_ENTITY (ID_, NAME_, PARTY_TYPE_, PARENT_ID_, PATH_) VALUES (?, ?, ?, ?, ?)", id, id, type, parentId, path);
	}

	/**
	 * An employee with no organization gets parent "0" and a null GROUP_ID_. positions is stored
	 * as one comma-separated string, so sel-u3 holds both positions. Role and group rows are
	 * written only when roleId is set, which leaves sel-u4 with neither.
	 */
	private void user(String id, String orgId, String positions, String roleId, String groupId) {
		entity(id, "employee", orgId == null ? "0" : orgId, id + ".");
		// The account is the id plus "acc", so every fixture user starts with the "sel-u" value
		// that call always filters on.
		jdbc.update("INSERT INTO IBPS_PARTY_USER (ID_, ACCOUNT_, STATUS_) VALUES (?, ?, 'actived')", id, id + "acc");
		jdbc.update("INSERT INTO IBPS_PARTY_EMPLOYEE (ID_, NAME_, GROUP_ID_, POSITIONS_, STATUS_) VALUES (?, ?, ?, ?, 'actived')", id, id + "name", orgId, positions);
		if (roleId != null) {
			jdbc.update("INSERT INTO IBPS_PARTY_USER_ROLE (ID_, USER_ID_, ROLE_ID_) VALUES (?, ?, ?)", id + "ur", id, roleId);
			jdbc.update("INSERT INTO IBPS_PARTY_USER_GROUP (ID_, USER_ID_, GROUP_ID_) VALUES (?, ?, ?)", id + "ug", id, groupId);
		}
	}

	/** 调用 /selector/user/{method}（kv 为参数键值对，只看 sel- 的用户），返回按 id 排序的用户编号串（"u1 u3"）；无数据为 "none" */
	private String users(String method, String userId, String... kv) throws Exception {
		JsonNode result = call(method, userId, kv);
		assertThat(result.get("state").asInt()).isEqualTo(200);
		JsonNode data = result.get("data");
		// "none" means the data field is missing or null. A present but empty dataResult instead
		// gives "", and the tests tell these two apart.
		if (data == null || data.isNull()) {
			return "none";
		}
		List<String> ids = new ArrayList<>();
		// substring(4) drops the "sel-" prefix, so "sel-u1" becomes "u1".
		data.get("dataResult").forEach(u -> ids.add(u.get("id").asText().substring(4)));
		return String.join(" ", ids);
	}

	private JsonNode call(String method, String userId, String... kv) throws Exception {
		// Mutable so the caller's pairs can be appended after the fixed account filter. An odd
		// number of kv arguments fails at kv[i + 1].
		List<Map<String, String>> params = new ArrayList<>(List.of(Map.of("key", "Q^ACCOUNT_^SL", "value", "sel-u")));
		for (int i = 0; i < kv.length; i += 2) {
			params.add(Map.of("key", kv[i], "value", kv[i + 1]));
		}
		String body = mapper.writeValueAsString(Map.of("parameters", params, "sorts", List.of(Map.of("field", "ID_", "order", "ASC"))));
		var request = post("/selector/user/" + method).contentType(MediaType.APPLICATION_JSON).content(body);
		if (userId != null) {
			// Without the header the endpoint has no current user, which the Current scopes depend
			// on.
			request.header("X-User-Id", userId);
		}
		return mapper.readTree(mvc.perform(request).andReturn().getResponse().getContentAsString());
	}

	@Test
	void defaultScope() throws Exception {
		assertThat(users("query4OrgDefault", null)).isEqualTo("u1 u2 u3 u4");
		// orgId "0" applies no organization limit, while ids removes the listed users from the
		// result.
		assertThat(users("query4OrgDefault", null, "orgId", "0", "ids", "sel-u2,sel-u4")).isEqualTo("u1 u3");
		assertThat(users("query4OrgDefault", null, "orgId", "sel-o1")).isEqualTo("u1 u3");
		// sel-u3 holds both positions, so it matches sel-p2 along with sel-u2.
		assertThat(users("query4PositionDefault", null, "positionId", "sel-p2")).isEqualTo("u2 u3");
		assertThat(users("query4PositionDefault", null, "positionId", "0")).isEqualTo("u1 u2 u3 u4");
		assertThat(users("query4RoleDefault", null, "roleId", "sel-r1")).isEqualTo("u1 u3");
		assertThat(users("query4RoleDefault", null, "roleId", "sel-r1,sel-r2")).isEqualTo("u1 u2 u3");
		// An empty roleId applies no role limit, like "0".
		assertThat(users("query4RoleDefault", null, "roleId", "")).isEqualTo("u1 u2 u3 u4");
		assertThat(users("query4RoleDefault", null, "systemId", "sel-s1")).isEqualTo("u1 u3");
		// sel-s2 has no roles bound to it, so data is absent.
		assertThat(users("query4RoleDefault", null, "systemId", "sel-s2")).isEqualTo("none");
		assertThat(users("query4GroupDefault", null, "groupId", "sel-g2")).isEqualTo("u2");
		assertThat(users("query4GroupDefault", null)).isEqualTo("u1 u2 u3 u4");
	}

	@Test
	void allScope() throws Exception {
		// sel-u4 never appears in the All scopes because it has no organization, position, role or
		// group; here ids also removes sel-u1.
		assertThat(users("query4OrgAll", null, "ids", "sel-u1")).isEqualTo("u2 u3");
		assertThat(users("query4OrgAll", null, "orgId", "sel-o2")).isEqualTo("u2");
		assertThat(users("query4PositionAll", null)).isEqualTo("u1 u2 u3");
		assertThat(users("query4PositionAll", null, "positionId", "sel-p1")).isEqualTo("u1 u3");
		assertThat(users("query4RoleAll", null, "roleId", "0")).isEqualTo("u1 u2 u3");
		assertThat(users("query4RoleAll", null, "systemId", "sel-s1")).isEqualTo("u1 u3");
		assertThat(users("query4GroupAll", null, "groupId", "0")).isEqualTo("u1 u2 u3");
		assertThat(users("query4GroupAll", null, "groupId", "sel-g1")).isEqualTo("u1 u3");
	}

	@Test
	void currentScope() throws Exception {
		// sel-u1 belongs to sel-o1, so the result is the users of sel-o1.
		assertThat(users("query4OrgCurrent", "sel-u1")).isEqualTo("u1 u3");
		// includeSub extends sel-o1 to sel-o2, adding sel-u2, while ids removes sel-u3.
		assertThat(users("query4OrgCurrent", "sel-u1", "orgId", "0", "includeSub", "true", "ids", "sel-u3")).isEqualTo("u1 u2");
		// sel-u4 has no organization, so the scope is empty and data is absent.
		assertThat(users("query4OrgCurrent", "sel-u4")).isEqualTo("none");
		assertThat(users("query4PositionCurrent", "sel-u1")).isEqualTo("u1 u3");
		// includeSub extends sel-p1 to its child sel-p2, adding sel-u2.
		assertThat(users("query4PositionCurrent", "sel-u1", "positionId", "0", "includeSub", "true")).isEqualTo("u1 u2 u3");
		assertThat(users("query4PositionCurrent", "sel-u4", "positionId", "0")).isEqualTo("none");
		// 无员工（未登录）时 "0" 传到仓库：无结果，不是全部
		assertThat(users("query4PositionCurrent", null, "positionId", "0")).isEqualTo("");
		assertThat(users("query4RoleCurrent", "sel-u1", "roleId", "0")).isEqualTo("u1 u3");
		assertThat(users("query4RoleCurrent", "sel-u1", "systemId", "sel-s1")).isEqualTo("u1 u3");
		assertThat(users("query4RoleCurrent", "sel-u1", "systemId", "sel-s2")).isEqualTo("none");
		// sel-u4 has no roles, which gives an empty list rather than absent data.
		assertThat(users("query4RoleCurrent", "sel-u4", "roleId", "0")).isEqualTo("");
		assertThat(users("query4GroupCurrent", "sel-u1", "groupId", "0")).isEqualTo("u1 u3");
		assertThat(users("query4GroupCurrent", "sel-u4", "groupId", "0")).isEqualTo("");
	}

	@Test
	void orgUserId() throws Exception {
		// The result is the other users in sel-u1's organization, excluding sel-u1 itself.
		assertThat(users("query4OrgUserId", null, "userId", "sel-u1")).isEqualTo("u3");
		assertThat(users("query4OrgUserId", null, "userId", "sel-u1", "includeSub", "true")).isEqualTo("u2 u3");
		// An explicit orgId replaces the user's own organization.
		assertThat(users("query4OrgUserId", null, "userId", "sel-u1", "orgId", "sel-o2")).isEqualTo("u2");
		JsonNode unknown = call("query4OrgUserId", null, "userId", "sel-nobody");
		// An unknown userId fails with a non-200 state and null data, so users cannot be used here
		// because it asserts 200.
		assertThat(unknown.get("state").asInt()).isNotEqualTo(200);
		assertThat(unknown.get("data").isNull()).isTrue();
	}

	@Test
	void assignationScope() throws Exception {
		assertThat(users("query4OrgAssignation", null, "orgIds", "sel-o2")).isEqualTo("u2");
		// includeSub adds sel-o2 under sel-o1, and ids removes sel-u1.
		assertThat(users("query4OrgAssignation", null, "orgIds", "sel-o1", "includeSub", "true", "ids", "sel-u1")).isEqualTo("u2 u3");
		// orgId narrows the assigned list to sel-o1 alone.
		assertThat(users("query4OrgAssignation", null, "orgId", "sel-o1", "orgIds", "sel-o1,sel-o2")).isEqualTo("u1 u3");
		// With no assigned organizations the result is an empty list.
		assertThat(users("query4OrgAssignation", null)).isEqualTo("");
		assertThat(users("query4PositionAssignation", null, "positionIds", "sel-p2")).isEqualTo("u2 u3");
		assertThat(users("query4PositionAssignation", null, "positionIds", "sel-p1", "includeSub", "true")).isEqualTo("u1 u2 u3");
		assertThat(users("query4RoleAssignation", null, "roleIds", "sel-r2")).isEqualTo("u2");
		// systemId keeps only roles bound to sel-s1, which leaves sel-r1.
		assertThat(users("query4RoleAssignation", null, "roleIds", "sel-r1,sel-r2", "systemId", "sel-s1")).isEqualTo("u1 u3");
		assertThat(users("query4GroupAssignation", null, "groupIds", "sel-g1,sel-g2")).isEqualTo("u1 u2 u3");
		// groupId narrows the assigned groups to sel-g2.
		assertThat(users("query4GroupAssignation", null, "groupId", "sel-g2", "groupIds", "sel-g1,sel-g2")).isEqualTo("u2");
	}

	@Test
	void attributeFilter() throws Exception {
		// QA^ plus an attribute key filters on that employee attribute's value. Only sel-u1 holds
		// "high", and only sel-u3 holds "low".
		assertThat(users("query4OrgDefault", null, "QA^sel-level", "high")).isEqualTo("u1");
		assertThat(users("query4RoleAll", null, "QA^sel-level", "low")).isEqualTo("u3");
		// No user has the value "none", so the filter leaves no data at all.
		assertThat(users("query4GroupCurrent", "sel-u1", "groupId", "0", "QA^sel-level", "none")).isEqualTo("none");
	}

	@Test
	void orgUserTree() throws Exception {
		JsonNode tree = mapper.readTree(mvc.perform(get("/selector/user/orgUserTree")).andReturn().getResponse().getContentAsString());
		JsonNode o1 = null;
		// Keeps the last top-level node whose id is sel-o1. If none exists, o1 stays null and the
		// next step throws.
		for (JsonNode node : tree.get("data")) {
			o1 = "sel-o1".equals(node.get("id").asText()) ? node : o1;
		}
		List<String> children = new ArrayList<>();
		// Direct children mix USER nodes for members and ORG nodes for sub-organizations.
		o1.get("children").forEach(c -> children.add(c.get("type").asText() + ":" + c.get("id").asText()));
		assertThat(children).containsExactlyInAnyOrder("USER:sel-u1", "USER:sel-u3", "ORG:sel-o2");
		// findValues searches nested nodes too, so sel-u2 is found under the sel-o2 child rather
		// than directly under sel-o1.
		assertThat(o1.get("children").findValues("id").toString()).contains("sel-u2");
	}
}
