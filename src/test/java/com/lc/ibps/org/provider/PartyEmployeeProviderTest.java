/*
 * Integration tests for the partyEmployee endpoints: creating an employee together with a user
 * account and its positions, roles, groups, attributes and rights; reading it back in several
 * shapes; searching by org, position, role and attribute; and managing subordinates, position and
 * org links, status changes and mobile encryption. rows seeds shared reference data once for the
 * class, which all tests read. Requests go through json (JSON POST with optional headers) or form
 * (GET or POST chosen by path, with comma-split params); ok checks for state 200, and create
 * returns the new employee id. Results are checked both in the JSON and in the stored columns
 * through col and emp.
 */
package com.lc.ibps.org.provider;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HexFormat;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

import com.jayway.jsonpath.JsonPath;
import com.lc.ibps.base.core.encrypt.EncryptUtil;

@SpringBootTest
@AutoConfigureMockMvc
class PartyEmployeeProviderTest {

	/**
	 * Ends with a slash so each helper appends only the endpoint name.
	 */
	private static final String B = "/org/partyEmployee/";

	@Autowired
	private MockMvc mvc;
	@Autowired
	private JdbcTemplate jdbc;

	/** 组织树 emp-Co/emp-Dept（带级别）、岗位、角色（emp-r2 授予组织 emp-dept）、用户组、属性定义 */
	@BeforeAll
	static void rows(@Autowired JdbcTemplate jdbc) {
		// Runs once before every test in the class, with JdbcTemplate passed in by Spring's JUnit
		// extension; the rows are never deleted, so all tests share them. PATH_ lists the ancestor
		// ids ending with a dot, and load later expects the path name "emp-Co/emp-Dept" built from
		// this tree.
		jdbc.update("INSERT INTO IBPS_PARTY_ENTITY (ID_, NAME_, PARTY_TYPE_, PARENT_ID_, PATH_) VALUES"
				+ " ('emp-co', 'emp-Co', 'org', '0', 'emp-co.'), ('emp-dept', 'emp-Dept', 'org', 'emp-co', 'emp-co.emp-dept.')");
		// Only emp-dept has a level, which load reports as partyLevel emp-Level for an employee in
		// that department.
		jdbc.update("INSERT INTO IBPS_PARTY_ORG (ID_, LEVEL_ID_) VALUES ('emp-co', NULL), ('emp-dept', 'emp-lv')");
		jdbc.update("INSERT INTO IBPS_PARTY_LEVEL (ID_, NAME_, LEVEL_) VALUES ('emp-lv', 'emp-Level', 1)");
		jdbc.update("INSERT INTO IBPS_PARTY_POSITION (ID_, NAME_) VALUES ('emp-p1', 'emp-P1'), ('emp-p2', 'emp-P2')");
		// Links emp-p1 to emp-dept, which gives load the position's orgName emp-Dept.
		jdbc.update("INSERT INTO ibps_party_position_org_rel (ID_, POSITION_ID_, ORG_ID_) VALUES ('emp-po', 'emp-p1', 'emp-dept')");
		jdbc.update("INSERT INTO IBPS_PARTY_ROLE (ID_, NAME_) VALUES ('emp-r1', 'emp-R1'), ('emp-r2', 'emp-R2')");
		// emp-r2 is given to the department, not to a user, so employees in emp-dept hold it with
		// roleSource "org".
		jdbc.update("INSERT INTO IBPS_PARTY_ORG_ROLE (ID_, ORG_ID_, ROLE_ID_) VALUES ('emp-or', 'emp-dept', 'emp-r2')");
		jdbc.update("INSERT INTO IBPS_PARTY_GROUP (ID_, NAME_) VALUES ('emp-g1', 'emp-G1')");
		// The attribute keys matter: a ddAccount value ends up in DD_ACCOUNT_ and as dingTalk in
		// transferWithAttr; empcolor is the key used by the QA^empcolor filter.
		jdbc.update("INSERT INTO IBPS_PARTY_ATTR (ID_, NAME_, KEY_, PARTY_TYPE_) VALUES ('emp-at', 'dd', 'ddAccount', 'employee'),"
				+ " ('emp-at2', 'color', 'empcolor', 'employee')");
	}

	private ResultActions json(String path, String body, String... headers) throws Exception {
		MockHttpServletRequestBuilder req = post(B + path).contentType(MediaType.APPLICATION_JSON).content(body);
		// Headers come as name/value pairs; an odd count throws ArrayIndexOutOfBoundsException on
		// the missing value.
		for (int i = 0; i < headers.length; i += 2) {
			req.header(headers[i], headers[i + 1]);
		}
		return mvc.perform(req);
	}

	private ResultActions form(String path, String... params) throws Exception {
		// Paths starting with find, get, load or is are sent as GET, e.g. findUnders or
		// isMainPositionOrPrincipal; all others, such as removeUnder or recovery, are sent as
		// POST.
		MockHttpServletRequestBuilder req = path.startsWith("find") || path.startsWith("get") || path.startsWith("load")
				|| path.startsWith("is") ? get(B + path) : post(B + path);
		for (int i = 0; i < params.length; i += 2) {
			// Each value is split on commas into repeated values, so "emp-dept,emp-co" becomes two
			// orgIds; one value cannot contain a comma.
			req.param(params[i], params[i + 1].split(","));
		}
		return mvc.perform(req);
	}

	private ResultActions ok(ResultActions r) throws Exception {
		return r.andExpect(jsonPath("$.state").value(200));
	}

	/** APIRequest：键值对，第 1 页 20 条 */
	private static String req(String... kv) {
		// Values are not escaped; req() with no pairs gives an empty parameter list, which
		// queryUnder and querySuperior use to trigger their missing-parameter error. The NAME_
		// ascending sort sets the dataResult[0] order that the asserts rely on.
		StringBuilder s = new StringBuilder("{\"parameters\":[");
		for (int i = 0; i < kv.length; i += 2) {
			s.append(i > 0 ? "," : "").append("{\"key\":\"").append(kv[i]).append("\",\"value\":\"").append(kv[i + 1]).append("\"}");
		}
		return s.append("],\"requestPage\":{\"pageNo\":1,\"limit\":20},\"sorts\":[{\"field\":\"NAME_\",\"order\":\"ASC\"}]}").toString();
	}

	private String create(String name, String org, String mobile, String account, String lists) throws Exception {
		// The password sent is already encrypted with EncryptUtil, and the stored value is later
		// expected to be the SHA-256 of the plain "pw-" + account. lists is added after the user
		// object, so it must be empty or start with a comma; an empty org leaves the employee
		// without a group.
		String body = String.format("{\"partyEmployeePo\":{\"name\":\"%s\",\"groupID\":\"%s\",\"mobile\":\"%s\"},"
				+ "\"user\":{\"account\":\"%s\",\"password\":\"%s\"}%s}", name, org, mobile, account,
				EncryptUtil.encryptPassword("pw-" + account), lists);
		return JsonPath.read(ok(json("create", body)).andReturn().getResponse().getContentAsString(), "$.variables.id");
	}

	/**
	 * Reads one column by ID_; the employee, entity and user rows share the employee id, as the
	 * reads of all three tables with one id show.
	 */
	private String col(String table, String col, String id) {
		return jdbc.queryForObject("SELECT " + col + " FROM " + table + " WHERE ID_ = ?", String.class, id);
	}

	private String emp(String col, String id) {
		return col("IBPS_PARTY_EMPLOYEE", col, id);
	}

	private static String sha256(String s) throws Exception {
		// Lowercase hex of the SHA-256 of the UTF-8 bytes, compared with PASSWORD_ as stored.
		return HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8)));
	}

	@Test
	void createUpdateReadsRemoveRecovery() throws Exception {
		String a = create("emp-Ann", "emp-dept", "13900000001", "empann", ",\"positionVoList\":[{\"id\":\"emp-p1\",\"isMainPost\":\"Y\"}],"
				+ "\"roleVoList\":[{\"id\":\"emp-r1\"}],\"userGroupPoList\":[{\"groupId\":\"emp-g1\"}],"
				+ "\"attrValueVoList\":[{\"attrId\":\"emp-at\",\"value\":\"dd-ann\"}],\"userRightsPoList\":[{\"type\":\"org\",\"rightsId\":\"emp-co\"}]");
		// 手机号加密存放；客户端加密的密码解密后以摘要存放
		String mobile = emp("MOBILE_", a);
		assertNotEquals("13900000001", mobile);
		assertEquals("13900000001", EncryptUtil.decryptPassword(mobile));
		assertEquals(sha256("pw-empann"), col("IBPS_PARTY_USER", "PASSWORD_", a));
		// Filled from the attribute whose key is ddAccount, not from a field of partyEmployeePo.
		assertEquals("dd-ann", emp("DD_ACCOUNT_", a));
		assertEquals("employee", col("IBPS_PARTY_ENTITY", "PARTY_TYPE_", a));

		// load returns the mobile decrypted and the user without a password, and fills the org
		// path, level, positions, roles, groups, rights and a list of 4 statuses.
		ok(form("load", "employeeId", a)).andExpect(jsonPath("$.data.mobile").value("13900000001"))
				.andExpect(jsonPath("$.variables.partyUser.account").value("empann"))
				.andExpect(jsonPath("$.variables.partyUser.password").doesNotExist())
				.andExpect(jsonPath("$.variables.partyOrg.pathName").value("emp-Co/emp-Dept"))
				.andExpect(jsonPath("$.variables.partyLevel.name").value("emp-Level"))
				.andExpect(jsonPath("$.variables.partyPositions[0].orgName").value("emp-Dept"))
				.andExpect(jsonPath("$.variables.partyPositions[0].isMainPost").value("Y"))
				.andExpect(jsonPath("$.variables.partyPositions[0].isPrincipal").value("N"))
				.andExpect(jsonPath("$.variables.partyRoles[0].name").value("emp-R1"))
				.andExpect(jsonPath("$.variables.partyGroups[0].name").value("emp-G1"))
				.andExpect(jsonPath("$.variables.userRightses.length()").value(1))
				.andExpect(jsonPath("$.variables.statuses.length()").value(4));

		// 带 * 的手机号与空密码保留原值
		ok(json("update", "{\"partyEmployeePo\":{\"id\":\"" + a + "\",\"name\":\"emp-Ann2\",\"groupID\":\"emp-dept\",\"mobile\":\"139****0001\"},"
				+ "\"user\":{\"account\":\"empann\",\"password\":\"\"},\"attrValueVoList\":[{\"attrId\":\"emp-at\",\"value\":\"dd-ann\"}]}")).andExpect(jsonPath("$.variables.id").value(a));
		assertEquals(mobile, emp("MOBILE_", a));
		assertEquals(sha256("pw-empann"), col("IBPS_PARTY_USER", "PASSWORD_", a));
		assertEquals("emp-Ann2", col("IBPS_PARTY_ENTITY", "NAME_", a));
		// The update body has no positionVoList, and POSITIONS_ is expected to be empty
		// afterwards.
		assertNull(emp("POSITIONS_", a));

		ok(form("get", "employeeId", a)).andExpect(jsonPath("$.data.name").value("emp-Ann2")).andExpect(jsonPath("$.data.mobile").value("13900000001"));
		ok(form("getWithOrg", "employeeId", a)).andExpect(jsonPath("$.data.orgName").value("emp-Dept"));
		String ids = "{\"ids\":[\"" + a + "\"]}";
		ok(json("findByIds", ids)).andExpect(jsonPath("$.data[0].mobile").value("13900000001"));
		// Unlike findByIds, the map form returns the mobile exactly as stored, i.e. still
		// encrypted.
		ok(json("findByIdsAsMap", ids)).andExpect(jsonPath("$.data['" + a + "'].mobile").value(mobile));
		ok(form("findAll")).andExpect(jsonPath("$.data[?(@.id=='" + a + "')].mobile").value("13900000001"));
		// findByOrgId returns plain ids, so the filter compares each element itself.
		ok(form("findByOrgId", "orgId", "emp-dept")).andExpect(jsonPath("$.data[?(@=='" + a + "')]").exists());
		ok(form("findByOrgIds", "orgIds", "emp-dept,emp-co")).andExpect(jsonPath("$.data[?(@.id=='" + a + "')]").exists());
		// empann matches and empnone does not exist, so 1 row comes back; deleted users are
		// excluded.
		ok(form("findByAccountsAndNotStatus", "account", "empann,empnone", "status", "deleted")).andExpect(jsonPath("$.data.length()").value(1));

		// 超级管理员不能删除
		jdbc.update("INSERT INTO IBPS_PARTY_USER (ID_, ACCOUNT_, IS_SUPER_) VALUES ('emp-sup', 'empsup', 'Y')");
		jdbc.update("INSERT INTO IBPS_PARTY_EMPLOYEE (ID_, NAME_, STATUS_) VALUES ('emp-sup', 'emp-Sup', 'actived')");
		// One super admin in the list fails the whole call with 600003, and a keeps "actived", so
		// nothing is removed.
		form("remove", "employeeIds", a + ",emp-sup").andExpect(jsonPath("$.state").value(600003));
		assertEquals("actived", emp("STATUS_", a));

		// Removal only changes status: both the employee and the user row become "deleted" and can
		// be recovered.
		ok(form("remove", "employeeIds", a));
		assertEquals("deleted", emp("STATUS_", a));
		assertEquals("deleted", col("IBPS_PARTY_USER", "STATUS_", a));
		// transfer still answers for a deleted id, with the description "Deleted User" in place of
		// its data, while queryOrgUser finds nothing.
		ok(json("transfer", ids)).andExpect(jsonPath("$.data['" + a + "'].description").value("Deleted User"));
		ok(json("queryOrgUser", req("Q^ID_^S", a))).andExpect(jsonPath("$.data.pageResult.totalCount").value(0));
		ok(form("recovery", "employeeIds", a));
		assertEquals("actived", emp("STATUS_", a));
		ok(json("transfer", ids)).andExpect(jsonPath("$.data['" + a + "'].name").value("emp-Ann2"));
		// The ddAccount attribute value is returned under dingTalk.
		ok(json("transferWithAttr", ids)).andExpect(jsonPath("$.data['" + a + "'].dingTalk").value("dd-ann"));
	}

	@Test
	void listsAttributesRolesAndTenantScope() throws Exception {
		// b sits in emp-co with role emp-r1, both positions (principal of emp-p2) and color red; c
		// is in emp-dept with emp-p2; d has no org.
		String b = create("emp-Lb", "emp-co", "13900000002", "emplb", ",\"roleVoList\":[{\"id\":\"emp-r1\"}],"
				+ "\"positionVoList\":[{\"id\":\"emp-p1\"},{\"id\":\"emp-p2\",\"isPrincipal\":\"Y\"}],"
				+ "\"attrValueVoList\":[{\"attrId\":\"emp-at2\",\"value\":\"red\"}]");
		String c = create("emp-Lc", "emp-dept", "13900000003", "emplc", ",\"positionVoList\":[{\"id\":\"emp-p2\"}]");
		String d = create("emp-Ld", "", "13900000004", "empld", "");

		// The NAME_ filter "emp-L" matches emp-Lb, emp-Lc and emp-Ld but not the employees of
		// other tests; by name order b comes first, with its role name and decrypted mobile.
		ok(json("query", req("Q^NAME_^SL", "emp-L"))).andExpect(jsonPath("$.data.pageResult.totalCount").value(3))
				.andExpect(jsonPath("$.data.dataResult[0].roleNames").value("emp-R1"))
				.andExpect(jsonPath("$.data.dataResult[0].mobile").value("13900000002"));
		// Only b and c hold emp-p2, so 2.
		ok(json("query", req("Q^NAME_^SL", "emp-L", "positionId", "emp-p2"))).andExpect(jsonPath("$.data.pageResult.totalCount").value(2));
		// 租户内（非租户管理员）只查当前组织及其下级
		ok(json("query", req("Q^NAME_^SL", "emp-L"), "X-User-Id", c, "X-Tenant-Id", "emp-t"))
				.andExpect(jsonPath("$.data.pageResult.totalCount").value(1)).andExpect(jsonPath("$.data.dataResult[0].id").value(c));

		// b sorts first and is principal of emp-p2, c is not; c's orgName is given as the full
		// path.
		ok(json("queryWithOrg", req("employeeIds", b + "," + c, "Q^POSITIONS_^SL", "emp-p2")))
				.andExpect(jsonPath("$.data.pageResult.totalCount").value(2))
				.andExpect(jsonPath("$.data.dataResult[0].isPrincipal").value("Y"))
				.andExpect(jsonPath("$.data.dataResult[1].isPrincipal").value("N"))
				.andExpect(jsonPath("$.data.dataResult[1].orgName").value("emp-Co/emp-Dept"));
		// Only b has color red and holds emp-p1; its orgName is the top-level "emp-Co".
		ok(json("queryWithOrg4Position", req("QA^empcolor", "red", "positionId", "emp-p1")))
				.andExpect(jsonPath("$.data.pageResult.totalCount").value(1)).andExpect(jsonPath("$.data.dataResult[0].orgName").value("emp-Co"));
		// No match leaves data out entirely rather than returning an empty page.
		ok(json("queryWithOrg4Position", req("QA^empcolor", "emp-none"))).andExpect(jsonPath("$.data").doesNotExist());

		// b holds emp-r1 directly; c holds emp-r2 only through emp-dept, so its source is "org".
		// The name filter keeps out a from the other test, which also holds emp-r1 and sits in
		// emp-dept.
		ok(json("queryByRoleId", req("roleId", "emp-r1", "Q^NAME_^SL", "emp-L"))).andExpect(jsonPath("$.data.dataResult[0].id").value(b))
				.andExpect(jsonPath("$.data.dataResult[0].roleSource").value("direct"));
		ok(json("queryByRoleId", req("roleId", "emp-r2", "Q^NAME_^SL", "emp-L"))).andExpect(jsonPath("$.data.dataResult[0].id").value(c))
				.andExpect(jsonPath("$.data.dataResult[0].roleSource").value("org"));
		ok(json("queryByRoleId", req("roleId", "emp-none"))).andExpect(jsonPath("$.data").doesNotExist());

		// d, created with an empty org, is the only one of the three without an org.
		ok(json("queryWoutOrg", req("Q^NAME_^SL", "emp-L"))).andExpect(jsonPath("$.data.pageResult.totalCount").value(1))
				.andExpect(jsonPath("$.data.dataResult[0].id").value(d));
		ok(json("queryByOrgIdOrName", req("name", "emp-Lc"))).andExpect(jsonPath("$.data.dataResult[0].id").value(c));
		ok(json("queryByOrgIdOrName", req("orgId", "emp-co", "Q^NAME_^SL", "emp-L"))).andExpect(jsonPath("$.data.dataResult[0].id").value(b));
	}

	@Test
	void superiorsPositionsOrgsStatusesAndMobiles() throws Exception {
		String e = create("emp-Ue", "emp-dept", "13900000005", "empue", "");
		String f = create("emp-Uf", "emp-dept", "13900000006", "empuf", "");
		String g = create("emp-Ug", "emp-dept", "13900000007", "empug", "");

		// e is also listed among its own subordinates, yet the count is 2, so the self link is not
		// added.
		ok(json("addUnder", "{\"employeeId\":\"" + e + "\",\"underIds\":\"" + f + "," + g + "," + e + "\"}"));
		ok(json("queryUnder", req("MAIN_PID_", e))).andExpect(jsonPath("$.data.pageResult.totalCount").value(2));
		// The MAIN_PID_ key is also accepted in lower case; with no key at all the call fails with
		// 600010.
		ok(json("queryUnder", req("main_pid_", e))).andExpect(jsonPath("$.data.pageResult.totalCount").value(2));
		json("queryUnder", req()).andExpect(jsonPath("$.state").value(600010)).andExpect(jsonPath("$.message").value("参数MAIN_PID_不能为空"));
		ok(json("querySuperior", req("SUB_PID_", f))).andExpect(jsonPath("$.data.dataResult[0].id").value(e));
		json("querySuperior", req()).andExpect(jsonPath("$.state").value(600010));
		// After g is removed, only f is left under e, and e is f's superior.
		ok(form("removeUnder", "employeeId", e, "underIds", g));
		ok(form("findUnders", "employeeId", e)).andExpect(jsonPath("$.data.length()").value(1)).andExpect(jsonPath("$.data[0].id").value(f));
		ok(form("findSuperiors", "employeeId", f)).andExpect(jsonPath("$.data[0].id").value(e));

		// Adding e to emp-p1 writes the position id into the employee's POSITIONS_ column;
		// removePositionUser below clears it again.
		ok(json("addPositionUser", "{\"positionId\":\"emp-p1\",\"userIds\":\"" + e + "," + f + "\"}"));
		assertEquals("emp-p1", emp("POSITIONS_", e));
		// e becomes main post and f principal of emp-p1; each check is true only for the biz that
		// was set, and an unknown biz fails with 600003.
		ok(form("assignMainPosition", "positionId", "emp-p1", "userId", e));
		ok(form("assignPrincipal", "positionId", "emp-p1", "userId", f));
		ok(form("isMainPositionOrPrincipal", "positionId", "emp-p1", "userId", e, "biz", "mainPost")).andExpect(jsonPath("$.data").value(true));
		ok(form("isMainPositionOrPrincipal", "positionId", "emp-p1", "userId", f, "biz", "principal")).andExpect(jsonPath("$.data").value(true));
		ok(form("isMainPositionOrPrincipal", "positionId", "emp-p1", "userId", e, "biz", "principal")).andExpect(jsonPath("$.data").value(false));
		form("isMainPositionOrPrincipal", "positionId", "emp-p1", "userId", e, "biz", "emp-bad")
				.andExpect(jsonPath("$.state").value(600003)).andExpect(jsonPath("$.message").value("未知的关系类型：emp-bad"));
		ok(form("removeMainPosition", "positionId", "emp-p1", "userId", e));
		ok(form("removePrincipal", "positionId", "emp-p1", "userId", f));
		ok(form("isMainPositionOrPrincipal", "positionId", "emp-p1", "userId", f, "biz", "principal")).andExpect(jsonPath("$.data").value(false));
		ok(form("removePositionUser", "positionId", "emp-p1", "userIds", e));
		assertNull(emp("POSITIONS_", e));

		// Adding users to an org sets their GROUP_ID_; removeOrgUser below clears it to null.
		ok(json("addOrgUser", "{\"orgId\":\"emp-co\",\"userIds\":\"" + e + "," + f + "\"}"));
		assertEquals("emp-co", emp("GROUP_ID_", f));
		// The manager link is counted through queryOrgManager: 1 after adding e and 0 after
		// removing it.
		ok(json("addOrgManager", "{\"orgId\":\"emp-co\",\"userIds\":\"" + e + "\"}"));
		ok(json("queryOrgManager", req("MAIN_PID_", "emp-co"))).andExpect(jsonPath("$.data.pageResult.totalCount").value(1))
				.andExpect(jsonPath("$.data.dataResult[0].orgName").value("emp-Co"));
		ok(form("removeOrgManager", "orgId", "emp-co", "userIds", e));
		ok(json("queryOrgManager", req("MAIN_PID_", "emp-co"))).andExpect(jsonPath("$.data.pageResult.totalCount").value(0));
		ok(form("removeOrgUser", "orgId", "emp-co", "userIds", f));
		assertNull(emp("GROUP_ID_", f));
		ok(form("moveUserToOrg", "userIds", e + "," + f, "orgId", "emp-dept"));
		assertEquals("emp-dept", emp("GROUP_ID_", f));
		// The stored mobile equals a fresh encryptPassword of the plain number, so the test relies
		// on encryption giving the same output for the same input.
		assertEquals(EncryptUtil.encryptPassword("13900000005"), emp("MOBILE_", e));

		// disable changes the user status to "disabled"; active brings the employee status back to
		// "actived".
		ok(form("disable", "employeeId", g));
		assertEquals("disabled", col("IBPS_PARTY_USER", "STATUS_", g));
		ok(form("active", "employeeId", g));
		assertEquals("actived", emp("STATUS_", g));

		// decryptMobiles turns the stored mobiles back into plain text, which get still returns
		// unchanged; encryptMobiles then encrypts them again, so the stored value decrypts to the
		// number.
		ok(form("decryptMobiles"));
		assertEquals("13900000005", emp("MOBILE_", e));
		ok(form("get", "employeeId", e)).andExpect(jsonPath("$.data.mobile").value("13900000005"));
		ok(form("encryptMobiles"));
		assertEquals("13900000005", EncryptUtil.decryptPassword(emp("MOBILE_", e)));
	}
}
