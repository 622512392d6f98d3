package com.lc.ibps.platform.provider;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

import com.lc.ibps.org.auth.repository.RoleSystemRepository;

@SpringBootTest
@AutoConfigureMockMvc
class PlatformProvidersTest {

	@Autowired
	private MockMvc mvc;
	@Autowired
	private JdbcTemplate jdbc;
	@Autowired
	private RoleSystemRepository roleSystemRepository;

	private void api(String id, String appKey, String method, String prefix, String uri) {
		jdbc.update("INSERT INTO IBPS_AUTH_API (ID_, APP_KEY_, METHOD_, PREFIX_, URI_) VALUES (?, ?, ?, ?, ?)", id, appKey, method, prefix, uri);
	}

	private void grant(String id, String apiId, String type, String grantee) {
		jdbc.update("INSERT INTO IBPS_AUTH_API_GRANT (ID_, API_ID_, GRANT_TYPE_, GRANTEE_) VALUES (?, ?, ?, ?)", id, apiId, type, grantee);
	}

	private void expect(MockHttpServletRequestBuilder request, boolean data) throws Exception {
		mvc.perform(request).andExpect(jsonPath("$.state").value(200)).andExpect(jsonPath("$.data").value(data));
	}

	private MockHttpServletRequestBuilder anon(String uri) {
		return get("/platform/authApiGrant/hasAnonymousApiGrant").param("uri", uri);
	}

	private MockHttpServletRequestBuilder anonFull(String appKey, String uri, String method, String prefix) {
		return get("/platform/authApiGrant/hasAnonymousApiGrant/full").param("appKey", appKey).param("uri", uri)
				.param("httpMethod", method).param("apiPrefix", prefix);
	}

	private MockHttpServletRequestBuilder grant(String uri, String clientId, String account) {
		MockHttpServletRequestBuilder r = get("/platform/authApiGrant/hasApiGrant").param("uri", uri);
		return with(r, clientId, account);
	}

	private MockHttpServletRequestBuilder grantFull(String appKey, String uri, String clientId, String account, String method) {
		MockHttpServletRequestBuilder r = get("/platform/authApiGrant/hasApiGrant/full").param("appKey", appKey)
				.param("uri", uri).param("httpMethod", method).param("apiPrefix", "/api");
		return with(r, clientId, account);
	}

	private MockHttpServletRequestBuilder with(MockHttpServletRequestBuilder r, String clientId, String account) {
		if (clientId != null) {
			r.param("clientId", clientId);
		}
		return account == null ? r : r.param("account", account);
	}

	@Test
	void anonymousGrant() throws Exception {
		api("h9a1", "h9app", "GET", "/api", "/h9/open");
		api("h9a2", "h9app", "GET", "/api", "/h9/closed");
		grant("h9g1", "h9a1", "anonymous", null);
		grant("h9g2", "h9a2", "client", "h9client");
		expect(anon("/h9/open"), true);
		expect(anon("/h9/closed"), false);
		expect(anon("/h9/unknown"), false);
		expect(anonFull("h9app", "/h9/open", "GET", "/api"), true);
		expect(anonFull("h9app", "/h9/closed", "GET", "/api"), false);
		expect(anonFull("h9app", "/h9/unknown", "GET", "/api"), false);
		// 应用、请求方式、前缀不符时找不到接口
		expect(anonFull("h9other", "/h9/open", "GET", "/api"), false);
		expect(anonFull("h9app", "/h9/open", "POST", "/api"), false);
		expect(anonFull("h9app", "/h9/open", "GET", "/other"), false);
	}

	@Test
	void clientAndAccountGrant() throws Exception {
		api("h9a3", "h9app", "POST", "/api", "/h9/save");
		grant("h9g3", "h9a3", "client", "h9client");
		grant("h9g4", "h9a3", "account", "h9user");
		grant("h9g5", "h9a3", "anonymous", null);
		expect(grant("/h9/save", "h9client", null), true);
		expect(grant("/h9/save", null, "h9user"), true);
		expect(grant("/h9/save", "h9otherClient", "h9otherUser"), false);
		expect(grant("/h9/save", null, null), false);
		expect(grant("/h9/unknown", "h9client", "h9user"), false);
		expect(grantFull("h9app", "/h9/save", "h9client", null, "POST"), true);
		expect(grantFull("h9app", "/h9/save", "h9otherClient", "h9user", "POST"), true);
		expect(grantFull("h9app", "/h9/save", "h9otherClient", "h9otherUser", "POST"), false);
		expect(grantFull("h9app", "/h9/save", null, null, "POST"), false);
		expect(grantFull("h9app", "/h9/save", "h9client", "h9user", "GET"), false);
		// 账号与客户端的授权不相互替代
		expect(grant("/h9/save", "h9user", null), false);
	}

	@Test
	void roleSystem() throws Exception {
		jdbc.update("INSERT INTO IBPS_AUTH_ROLE_SYSTEM (ID_, ROLE_ID_, SYSTEM_ID_) VALUES ('h9rs1', 'h9role1', 'h9sys1')");
		jdbc.update("INSERT INTO IBPS_AUTH_ROLE_SYSTEM (ID_, ROLE_ID_, SYSTEM_ID_) VALUES ('h9rs2', 'h9role2', 'h9sys1')");
		mvc.perform(get("/platform/partyRole/getRoleSystem").param("roleId", "h9role1")).andExpect(jsonPath("$.state").value(200))
				.andExpect(jsonPath("$.data.id").value("h9rs1")).andExpect(jsonPath("$.data.systemId").value("h9sys1"));
		mvc.perform(get("/platform/partyRole/getRoleSystem").param("roleId", "h9none")).andExpect(jsonPath("$.state").value(200))
				.andExpect(jsonPath("$.data").doesNotExist());
		assertThat(roleSystemRepository.findRoleIDsBySysId("h9sys1")).containsExactlyInAnyOrder("h9role1", "h9role2");
		assertThat(roleSystemRepository.findRoleIDsBySysId("h9none")).isEmpty();
	}

	@Test
	void partyRoleTree() throws Exception {
		jdbc.update("DELETE FROM IBPS_AUTH_SUBSYSTEM");
		mvc.perform(get("/platform/subSystem/findPartyRoleTree")).andExpect(jsonPath("$.state").value(200))
				.andExpect(jsonPath("$.data").doesNotExist());
		jdbc.update("INSERT INTO IBPS_AUTH_SUBSYSTEM (ID_, NAME_) VALUES ('h9s1', 'h9 one'), ('h9s2', 'h9 two')");
		mvc.perform(get("/platform/subSystem/findPartyRoleTree")).andExpect(jsonPath("$.state").value(200))
				.andExpect(jsonPath("$.data.length()").value(2))
				.andExpect(jsonPath("$.data[?(@.id=='h9s1')].name").value("h9 one"))
				.andExpect(jsonPath("$.data[?(@.id=='h9s2')].parentId").value("0"))
				.andExpect(jsonPath("$.data[?(@.id=='h9s2')].type").value("system"));
	}
}
