/*
 * End-to-end tests of the party-organization endpoints under /org/partyOrg/, driven through
 * MockMvc while JdbcTemplate seeds rows and reads back stored columns. A three-level organization
 * tree is built once through the save endpoint and kept in static fields, so every test method
 * reuses the same ids and rows. Requests flow through send or call, which optionally set the
 * X-User-Id header; tree and ids turn a response into a sorted id list so assertions do not depend
 * on the order of the response. Rows written by earlier tests are never removed, so later tests
 * see them.
 */
package com.lc.ibps.org.provider;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

import com.jayway.jsonpath.JsonPath;

@SpringBootTest
@AutoConfigureMockMvc
class PartyOrgProviderTest {

	/**
	 * Prefix joined with each endpoint name, for example "save" becomes /org/partyOrg/save.
	 */
	private static final String BASE = "/org/partyOrg/";
	/** 三级的树 org-A / org-B / org-C，经 save 建一次 */
	private static String a, b, c;

	@Autowired
	private MockMvc mvc;
	@Autowired
	private JdbcTemplate jdbc;

	/**
	 * A null user sends no X-User-Id header, so the call carries no current user. The body is
	 * decoded as UTF-8 because assertions compare Chinese messages.
	 */
	private String call(MockHttpServletRequestBuilder req, String user) throws Exception {
		if (user != null) {
			req.header("X-User-Id", user);
		}
		return mvc.perform(req).andReturn().getResponse().getContentAsString(StandardCharsets.UTF_8);
	}

	private String send(String path, String body, String user) throws Exception {
		return call(post(BASE + path).contentType(MediaType.APPLICATION_JSON).content(body), user);
	}

	/** APIRequest：参数依次为 key, value, key, value… */
	private static String req(String... kv) {
		// Keys and values are pasted in without JSON escaping, so they must not contain quotes or
		// backslashes. An odd number of arguments fails at kv[i + 1]. For example, req("type",
		// "0", "orgId", "x") yields
		// {"parameters":[{"key":"type","value":"0"},{"key":"orgId","value":"x"}]}.
		StringBuilder s = new StringBuilder("{\"parameters\":[");
		for (int i = 0; i < kv.length; i += 2) {
			s.append(i == 0 ? "" : ",").append("{\"key\":\"").append(kv[i]).append("\",\"value\":\"").append(kv[i + 1]).append("\"}");
		}
		return s.append("]}").toString();
	}

	/** 树的节点 id，排好序（"0" 在前，其后按建立的先后） */
	private List<String> tree(String path, String user, String... kv) throws Exception {
		return ids(send(path, req(kv), user));
	}

	/**
	 * Expects $.data to be an array of nodes, each with an id.
	 */
	private static List<String> ids(String json) {
		return sorted(JsonPath.read(json, "$.data[*].id"));
	}

	/**
	 * Copies before sorting so the list JsonPath returns is left untouched. The sort is
	 * lexicographic on the string ids.
	 */
	private static List<String> sorted(List<String> list) {
		List<String> ids = new ArrayList<>(list);
		Collections.sort(ids);
		return ids;
	}

	/**
	 * extra is pasted raw after parentId, so it must begin with a comma or be empty. An empty
	 * parentId makes a top-level organization. The response JSON is the assertion message, so a
	 * failed save shows the server's reply. The new id is read from $.variables.id.
	 */
	private String save(String name, String parentId, String extra) throws Exception {
		String json = send("save", "{\"name\":\"" + name + "\",\"orgAlias\":\"" + name + "\",\"parentId\":\"" + parentId + "\"" + extra + "}", null);
		assertEquals(200, (int) JsonPath.read(json, "$.state"), json);
		return JsonPath.read(json, "$.variables.id");
	}

	/**
	 * The id is reused as the account and the employee name. groupId sets which organization the
	 * employee belongs to, and null leaves the employee without one.
	 */
	private void user(String id, String isSuper, String groupId) {
		jdbc.update("INSERT INTO IBPS_PARTY_USER (ID_, ACCOUNT_, IS_SUPER_) VALUES (?, ?, ?)", id, id, isSuper);
		jdbc.update("INSERT INTO IBPS_PARTY_EMPLOYEE (ID_, NAME_, GROUP_ID_) VALUES (?, ?, ?)", id, id, groupId);
	}

	@BeforeEach
	void tree() throws Exception {
		// The static guard makes this set-up run only once per JVM even though it is @BeforeEach.
		// A second run would hit the duplicate name and alias checks.
		if (a != null) {
			return;
		}
		// The credit code here is what the duplicate-credit-code case later collides with. levelID
		// ties a to level org-L1, which is used by queryWithLevel and findByLevelIds.
		a = save("org-A", "", ",\"creditCode\":\"org-cc\",\"levelID\":\"org-L1\"");
		b = save("org-B", a, "");
		c = save("org-C", b, "");
		user("org-su", "Y", null);
		user("org-u1", "N", b);
		user("org-u2", "N", b);
		user("org-u3", "N", c);
		// Makes org-u1 the manager of both c and b. These rows feed isClassify queries and tree
		// types 4 and 5.
		jdbc.update("INSERT INTO IBPS_PARTY_ORG_AUTH (ID_, ORG_ID_, MANAGER_ID_) VALUES ('org-au1', ?, 'org-u1'), ('org-au2', ?, 'org-u1')", c, b);
		// An attribute definition for organizations, with key orgkey. The next row gives only b
		// the value v1, which the QA^orgkey filters and partyAttrs checks rely on.
		jdbc.update("INSERT INTO IBPS_PARTY_ATTR (ID_, NAME_, KEY_, PARTY_TYPE_) VALUES ('org-at', 'k', 'orgkey', 'org')");
		jdbc.update("INSERT INTO IBPS_PARTY_ATTR_VALUE (ID_, PARTY_ID_, ATTR_ID_, VALUE_) VALUES ('org-av', ?, 'org-at', 'v1')", b);
		jdbc.update("INSERT INTO IBPS_PARTY_LEVEL (ID_, NAME_, LEVEL_) VALUES ('org-L1', 'org-level', 3)");
	}

	@Test
	void saveCreatesUpdatesAndRefuses() throws Exception {
		// A path is the chain of ancestor ids, each followed by a dot, ending with the node's own
		// id.
		assertEquals(a + "." + b + "." + c + ".", jdbc.queryForObject("SELECT PATH_ FROM IBPS_PARTY_ENTITY WHERE ID_ = ?", String.class, c));
		String c2 = save("org-C2", b, "");
		// b already has child c, so the second child under b is given sort 2.
		assertEquals(2, jdbc.queryForObject("SELECT SORT_ FROM IBPS_PARTY_ORG WHERE ID_ = ?", Integer.class, c2));
		// Passing an existing id makes save update that row instead of inserting one. The parent
		// is unchanged, so the path is unchanged too.
		save("org-C2x", b, ",\"id\":\"" + c2 + "\",\"sort\":5");
		assertEquals("org-C2x", jdbc.queryForObject("SELECT NAME_ FROM IBPS_PARTY_ENTITY WHERE ID_ = ?", String.class, c2));
		assertEquals(a + "." + b + "." + c2 + ".", jdbc.queryForObject("SELECT PATH_ FROM IBPS_PARTY_ENTITY WHERE ID_ = ?", String.class, c2));
		// Each pair is a request body and the exact message expected back. The last case collides
		// because c already holds sort 1 under b.
		String[][] refused = { { "{\"orgAlias\":\"x\"}", "名称不能为空" }, { "{\"name\":\"org-n\"}", "别名不能为空" },
				{ "{\"name\":\"org-C\",\"orgAlias\":\"x\",\"parentId\":\"" + b + "\"}", "存在相同名称[org-C]" },
				{ "{\"name\":\"org-n\",\"orgAlias\":\"org-C\",\"parentId\":\"" + b + "\"}", "存在相同别名[org-C]" },
				{ "{\"name\":\"org-n\",\"orgAlias\":\"org-n\",\"creditCode\":\"org-cc\"}", "存在相同统一社会信用代码" },
				{ "{\"name\":\"org-n\",\"orgAlias\":\"org-n\",\"sort\":1,\"parentId\":\"" + b + "\"}", "存在相同序号" } };
		for (String[] r : refused) {
			String json = send("save", r[0], null);
			assertEquals(600008, (int) JsonPath.read(json, "$.state"));
			assertEquals(r[1], JsonPath.read(json, "$.message"));
		}
	}

	@Test
	void lists() throws Exception {
		// limit 1 still reports totalCount 2, so the count covers all matches rather than the
		// page. The sort by ID_ puts b first, whose pathName is asserted next.
		String q = send("query", "{\"parameters\":[{\"key\":\"orgIds\",\"value\":\"" + b + "," + c + "\"}],\"requestPage\":{\"pageNo\":1,\"limit\":1},"
				+ "\"sorts\":[{\"field\":\"ID_\",\"order\":\"ASC\"}]}", null);
		assertEquals(2, (int) JsonPath.read(q, "$.data.pageResult.totalCount"));
		assertEquals("org-A/org-B", JsonPath.read(q, "$.data.dataResult[0].pathName"));
		// org-u1 has auth rows for b and c, so it gets both. org-u2 has none and gets an empty
		// list rather than an error.
		assertEquals(List.of(b, c), sorted(JsonPath.read(send("query", req("isClassify", "true"), "org-u1"), "$.data.dataResult[*].id")));
		assertEquals(0, (int) JsonPath.read(send("query", req("isClassify", "true"), "org-u2"), "$.data.dataResult.length()"));
		String ql = send("queryWithLevel", req("Q^ID_^S", a), null);
		assertEquals("org-level", JsonPath.read(ql, "$.data.dataResult[0].levelName"));
		assertTrue(ids(call(get(BASE + "findAll"), null)).containsAll(List.of(a, b, c)));
		// The unknown level id is simply ignored.
		assertEquals(List.of(a), ids(call(get(BASE + "findByLevelIds").param("levelIds", "org-L1,org-none"), null)));
		// transfer returns an object keyed by organization id rather than a list.
		String t = send("transfer", "{\"ids\":[\"" + b + "\"]}", null);
		assertEquals("org-B", JsonPath.read(t, "$.data." + b + ".name"));
		String g = call(get(BASE + "get").param("orgId", c), null);
		assertEquals("org-A/org-B/org-C", JsonPath.read(g, "$.data.pathName"));
		// c's detail lists the orgkey attribute definition even though only b holds a value for
		// it.
		assertEquals("orgkey", JsonPath.read(g, "$.variables.partyAttrs[0].key"));
		assertEquals("v1", JsonPath.read(call(get(BASE + "get").param("orgId", b), null), "$.variables.partyAttrs[0].value"));
	}

	@Test
	void trees() throws Exception {
		// Type "0" returns the virtual root "0" together with all organizations.
		assertTrue(ids(call(get(BASE + "findTreeDataAll"), null)).contains(a));
		List<String> all = tree("findTreeData", null, "type", "0");
		assertTrue(all.containsAll(List.of("0", a, b, c)));
		// Type 1 returns only the direct children of orgId, without "0".
		assertEquals(List.of(b), tree("findTreeData", null, "type", "1", "orgId", a));
		// Type 2 starts from the caller's own organization, b for org-u1; includeSub adds its
		// descendant c.
		assertEquals(List.of("0", b), tree("findTreeData", "org-u1", "type", "2"));
		assertEquals(List.of("0", b, c), tree("findTreeData", "org-u1", "type", "2", "includeSub", "true"));
		assertEquals(List.of("0", b), tree("findTreeData", "org-u1", "type", "5"));
		// Type 5 for org-u1 gives only b, while the super user org-su sees every organization.
		assertTrue(tree("findTreeData", "org-su", "type", "5").containsAll(List.of("0", a, b, c)));
		String t3 = send("findTreeData", req("type", "3", "partyId", a + "," + c), null);
		// The listed organizations are returned flattened, each reattached directly under "0", as
		// the next assertion checks.
		assertEquals(List.of("0", a, c), ids(t3));
		assertEquals(List.of("0", "0"), JsonPath.read(t3, "$.data[?(@.id != '0')].parentId"));
		assertEquals(List.of("0", b, c), tree("findTreeData", null, "type", "3", "partyId", b, "includeSub", "true"));
		assertEquals(List.of("0", b, c), tree("findTreeData", null, "type", "3", "orgId", b));
		// 类型 4：虚根 "0" 之下为用户的分级组织（c 在 b 之下，只留 b）
		assertEquals(List.of(b), tree("findTreeData", "org-u1", "type", "4", "orgId", "0"));
		// Type 4 returns the children of orgId within the caller's managed organizations. a is
		// above b, so it yields nothing.
		assertEquals(List.of(c), tree("findTreeData", "org-u1", "type", "4", "orgId", b));
		assertEquals(List.of(), tree("findTreeData", "org-u1", "type", "4", "orgId", a));
		// An unknown type yields an empty list rather than an error.
		assertEquals(List.of(), tree("findTreeData", null, "type", "9"));
		// The attribute filter keeps only b and reattaches it under "0".
		String qa = send("findTreeData", req("type", "0", "QA^orgkey", "v1"), null);
		assertEquals(List.of("0", b), ids(qa));
		assertEquals(List.of("0"), JsonPath.read(qa, "$.data[?(@.id == '" + b + "')].parentId"));
		assertEquals("[\"" + b + "\"]", send("findByAttrKeyValueJson?partyType=org", "{\"orgkey\":\"v1\"}", null));
		// needParent false returns exactly the roots given. needParent true with orgId a also
		// yields a and b.
		assertEquals(List.of(a, b), tree("findTreeDataByAll", null, "rootIds", a + "," + b, "needParent", "false"));
		assertEquals(List.of(a, b), tree("findTreeDataByAll", null, "orgId", a, "needParent", "true"));
		assertEquals(List.of(a, b), tree("findTreeDataByTheOrg", "org-su", "orgId", a));
		assertTrue(tree("findTreeDataByTheOrg", "org-su", "orgId", "0").contains(a));
		// org-u3 belongs to c, so even when asked for a it sees only c under "0".
		assertEquals(List.of("0", c), tree("findTreeDataByTheOrg", "org-u3", "orgId", a));
		assertEquals(List.of("0", b, c), tree("findTreeDataByOrg", null, "partyId", b + "," + c, "includeSub", "false"));
		assertEquals(List.of(a), tree("findTreeDataByClassifyOrg", "org-u1", "orgId", "0", "orgIds", a));
		String qp = send("queryByParentIdOrName", req("type", "0", "parentId", a), null);
		assertEquals(List.of(b), JsonPath.read(qp, "$.data.dataResult[*].id"));
		// hasChild is true because c sits under b.
		assertEquals(true, JsonPath.read(qp, "$.data.dataResult[0].hasChild"));
		assertEquals(List.of(c), JsonPath.read(send("queryByParentIdOrName", req("type", "2", "name", "org-C"), "org-u1"), "$.data.dataResult[*].id"));
		// An unrecognised type is rejected with state 600008.
		assertEquals(600008, (int) JsonPath.read(send("queryByParentIdOrName", req("type", "x"), null), "$.state"));
	}

	private int count(String sql, Object... args) {
		return jdbc.queryForObject(sql, Integer.class, args);
	}

	/**
	 * Builds its own trees M > M1 > M2 and N so that moving and deleting do not disturb a, b and
	 * c.
	 */
	@Test
	void writes() throws Exception {
		String m = save("org-M", "", ""), m1 = save("org-M1", m, ""), m2 = save("org-M2", m1, ""), n = save("org-N", "", "");
		assertEquals(200, (int) JsonPath.read(call(post(BASE + "saveMove").param("orgId", m1).param("destinationId", n), null), "$.state"));
		// Moving M1 under N rewrites the path of its whole subtree, including M2.
		assertEquals(n + "." + m1 + "." + m2 + ".", jdbc.queryForObject("SELECT PATH_ FROM IBPS_PARTY_ENTITY WHERE ID_ = ?", String.class, m2));
		// Refused because the destination M2 now lies inside N's own subtree.
		assertEquals(600008, (int) JsonPath.read(call(post(BASE + "saveMove").param("orgId", n).param("destinationId", m2), null), "$.state"));
		assertEquals("组织下还有子组织，不能删除", JsonPath.read(call(post(BASE + "remove").param("orgIds", n), null), "$.message"));
		// One employee in M2 is enough to block delete. It is removed again before the final
		// remove.
		jdbc.update("INSERT INTO IBPS_PARTY_EMPLOYEE (ID_, GROUP_ID_) VALUES ('org-e9', ?)", m2);
		assertEquals("组织下还有人员，不能删除", JsonPath.read(call(post(BASE + "delete").param("orgIds", m2), null), "$.message"));
		call(post(BASE + "copy").param("orgId", m), null);
		assertEquals(1, count("SELECT COUNT(*) FROM IBPS_PARTY_ENTITY WHERE NAME_ = 'org-M(副本)' AND PARENT_ID_ = '0'"));
		// Two orgId values mark both M and N inactive; the next call reactivates only N. ORDER BY
		// ID_ assumes M's id sorts before N's.
		call(post(BASE + "inactive").param("orgId", m, n), null);
		call(post(BASE + "actived").param("orgId", n), null);
		assertEquals(List.of("inactive", "actived"), jdbc.queryForList("SELECT STATUS_ FROM IBPS_PARTY_ORG WHERE ID_ IN (?, ?) ORDER BY ID_", String.class, m, n));
		// The position in the list becomes the sort value, N getting 1 and M getting 2.
		call(post(BASE + "saveSort").param("orgIds", n, m), null);
		assertEquals(List.of(2, 1), jdbc.queryForList("SELECT SORT_ FROM IBPS_PARTY_ORG WHERE ID_ IN (?, ?) ORDER BY ID_", Integer.class, m, n));
		call(post(BASE + "assignRole").param("orgId", m).param("roleIds", "org-r1,org-r2"), null);
		call(post(BASE + "removeRole").param("orgId", m).param("roleIds", "org-r1"), null);
		assertEquals(List.of("org-r2"), jdbc.queryForList("SELECT ROLE_ID_ FROM IBPS_PARTY_ORG_ROLE WHERE ORG_ID_ = ?", String.class, m));
		// delete only sets DELETED_ to 1, and get then no longer returns M. M has no children here
		// because M1 was moved to N earlier.
		call(post(BASE + "delete").param("orgIds", m), null);
		assertEquals(1, count("SELECT DELETED_ FROM IBPS_PARTY_ORG WHERE ID_ = ?", m));
		assertFalse(call(get(BASE + "get").param("orgId", m), null).contains(m));
		jdbc.update("DELETE FROM IBPS_PARTY_EMPLOYEE WHERE ID_ = 'org-e9'");
		// remove physically deletes the entity rows once no employee is left.
		assertEquals("删除组织成功", JsonPath.read(call(post(BASE + "remove").param("orgIds", m1, m2), null), "$.message"));
		assertEquals(0, count("SELECT COUNT(*) FROM IBPS_PARTY_ENTITY WHERE ID_ IN (?, ?)", m1, m2));
	}

	@Test
	void orgsOfUsersAndPositions() throws Exception {
		// Users org-u1 and org-u2 share b, yet b appears once.
		assertEquals(List.of(b, c), ids(call(get(BASE + "findByUserIds").param("userIds", "org-u1", "org-u2", "org-u3"), null)));
		assertEquals(List.of(b), ids(call(get(BASE + "findByUserId").param("userId", "org-u2"), null)));
		assertEquals(List.of(b, c), ids(send("findByUserIdsVo", "{\"ids\":[\"org-u3\",\"org-u1\"]}", null)));
		// A relation row with main party c and sub party org-u2 of kind orgManager links org-u2 to
		// c.
		jdbc.update("INSERT INTO IBPS_PARTY_REL (ID_, MAIN_PID_, SUB_PID_, BIZ_) VALUES ('org-rel', ?, 'org-u2', 'orgManager')", c);
		assertEquals(List.of(c), ids(call(get(BASE + "findByUserIdRelation").param("userId", "org-u2").param("relTypeKey", "orgManager"), null)));
		// org-pos2 maps to both b and c, and org-pos1 also maps to b, so the result holds two
		// distinct organizations.
		jdbc.update("INSERT INTO ibps_party_position_org_rel (ID_, POSITION_ID_, ORG_ID_) VALUES ('org-p1', 'org-pos1', ?), ('org-p2', 'org-pos2', ?), ('org-p3', 'org-pos2', ?)", b, b, c);
		String p = send("findByPositionIdsVo", "{\"ids\":[\"org-pos1\",\"org-pos2\"]}", null);
		assertEquals(List.of(b, c), ids(p));
		// This reads the unsorted response, so it assumes c is the second entry.
		assertEquals("org-A/org-B/org-C", JsonPath.read(p, "$.data[1].pathName"));
	}
}
