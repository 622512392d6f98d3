/*
 * Tests of the platform providers for API grant checks, role-to-system lookups and the subsystem
 * role tree. Each test inserts its own API, grant, role-system or subsystem rows through
 * JdbcTemplate, then calls the endpoints through MockMvc, or calls RoleSystemRepository directly.
 * Request builders such as anon, grant and grantFull assemble query parameters, and with omits
 * clientId or account when null. A check that finds no matching API or grant still answers state
 * 200 with data false rather than an error.
 */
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

	/**
	 * The app key, method and prefix matter only to the /full lookups; the plain lookups match on
	 * uri alone.
	 */
	private void api(String id, String appKey, String method, String prefix, String uri) {
		jdbc.update("INSERT INTO IBPS_AUTH_API (ID_, APP_KEY_, METHOD_, PREFIX_, URI_) VALUES (?, ?, ?, ?, ?)", id, appKey, method, prefix, uri);
	}

	/**
	 * type is "anonymous", "client" or "account" in these tests, with grantee naming the client or
	 * account, or null for anonymous.
	 */
	private void grant(String id, String apiId, String type, String grantee) {
		jdbc.update("INSERT INTO IBPS_AUTH_API_GRANT (ID_, API_ID_, GRANT_TYPE_, GRANTEE_) VALUES (?, ?, ?, ?)", id, apiId, type, grantee);
	}

	/**
	 * Both outcomes require state 200; a denial shows only as data false.
	 */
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

	/**
	 * This three-argument overload builds a request, unlike the four-argument one that inserts a
	 * grant row.
	 */
	private MockHttpServletRequestBuilder grant(String uri, String clientId, String account) {
		MockHttpServletRequestBuilder r = get("/platform/authApiGrant/hasApiGrant").param("uri", uri);
		return with(r, clientId, account);
	}

	private MockHttpServletRequestBuilder grantFull(String appKey, String uri, String clientId, String account, String method) {
		// The prefix is fixed to "/api", the prefix every API here is registered with.
		MockHttpServletRequestBuilder r = get("/platform/authApiGrant/hasApiGrant/full").param("appKey", appKey)
				.param("uri", uri).param("httpMethod", method).param("apiPrefix", "/api");
		return with(r, clientId, account);
	}

	/**
	 * A null clientId or account leaves that parameter out entirely rather than sending an empty
	 * value.
	 */
	private MockHttpServletRequestBuilder with(MockHttpServletRequestBuilder r, String clientId, String account) {
		if (clientId != null) {
			r.param("clientId", clientId);
		}
		return account == null ? r : r.param("account", account);
	}

	@Test
	void anonymousGrant() throws Exception {
		api("api-a1", "api-app", "GET", "/api", "/api-grant/open");
		api("api-a2", "api-app", "GET", "/api", "/api-grant/closed");
		grant("api-g1", "api-a1", "anonymous", null);
		grant("api-g2", "api-a2", "client", "api-client");
		expect(anon("/api-grant/open"), true);
		// api-a2 has only a client grant, so an anonymous check fails.
		expect(anon("/api-grant/closed"), false);
		// An unregistered uri answers false, not an error.
		expect(anon("/api-grant/unknown"), false);
		expect(anonFull("api-app", "/api-grant/open", "GET", "/api"), true);
		expect(anonFull("api-app", "/api-grant/closed", "GET", "/api"), false);
		expect(anonFull("api-app", "/api-grant/unknown", "GET", "/api"), false);
		// 应用、请求方式、前缀不符时找不到接口
		expect(anonFull("api-other", "/api-grant/open", "GET", "/api"), false);
		expect(anonFull("api-app", "/api-grant/open", "POST", "/api"), false);
		expect(anonFull("api-app", "/api-grant/open", "GET", "/other"), false);
	}

	@Test
	void clientAndAccountGrant() throws Exception {
		api("api-a3", "api-app", "POST", "/api", "/api-grant/save");
		grant("api-g3", "api-a3", "client", "api-client");
		grant("api-g4", "api-a3", "account", "api-user");
		grant("api-g5", "api-a3", "anonymous", null);
		expect(grant("/api-grant/save", "api-client", null), true);
		// A matching account alone is enough; no client is needed.
		expect(grant("/api-grant/save", null, "api-user"), true);
		expect(grant("/api-grant/save", "api-otherClient", "api-otherUser"), false);
		expect(grant("/api-grant/save", null, null), false);
		expect(grant("/api-grant/unknown", "api-client", "api-user"), false);
		expect(grantFull("api-app", "/api-grant/save", "api-client", null, "POST"), true);
		// The client does not match but the account does, and one matching grant suffices.
		expect(grantFull("api-app", "/api-grant/save", "api-otherClient", "api-user", "POST"), true);
		expect(grantFull("api-app", "/api-grant/save", "api-otherClient", "api-otherUser", "POST"), false);
		expect(grantFull("api-app", "/api-grant/save", null, null, "POST"), false);
		// The stored method is POST, so a GET lookup finds no API.
		expect(grantFull("api-app", "/api-grant/save", "api-client", "api-user", "GET"), false);
		// 账号与客户端的授权不相互替代
		expect(grant("/api-grant/save", "api-user", null), false);
	}

	@Test
	void roleSystem() throws Exception {
		jdbc.update("INSERT INTO IBPS_AUTH_ROLE_SYSTEM (ID_, ROLE_ID_, SYSTEM_ID_) VALUES ('api-rs1', 'api-role1', 'api-sys1')");
		jdbc.update("INSERT INTO IBPS_AUTH_ROLE_SYSTEM (ID_, ROLE_ID_, SYSTEM_ID_) VALUES ('api-rs2', 'api-role2', 'api-sys1')");
		mvc.perform(get("/platform/partyRole/getRoleSystem").param("roleId", "api-role1")).andExpect(jsonPath("$.state").value(200))
				.andExpect(jsonPath("$.data.id").value("api-rs1")).andExpect(jsonPath("$.data.systemId").value("api-sys1"));
		// An unknown role still returns state 200, but with no data field.
		mvc.perform(get("/platform/partyRole/getRoleSystem").param("roleId", "api-none")).andExpect(jsonPath("$.state").value(200))
				.andExpect(jsonPath("$.data").doesNotExist());
		// Both roles bound to api-sys1 come back, in no fixed order; an unknown system gives an
		// empty collection.
		assertThat(roleSystemRepository.findRoleIDsBySysId("api-sys1")).containsExactlyInAnyOrder("api-role1", "api-role2");
		assertThat(roleSystemRepository.findRoleIDsBySysId("api-none")).isEmpty();
	}

	@Test
	void partyRoleTree() throws Exception {
		// Removes every subsystem row in the table, so the first call sees none and returns no
		// data field rather than an empty array.
		jdbc.update("DELETE FROM IBPS_AUTH_SUBSYSTEM");
		mvc.perform(get("/platform/subSystem/findPartyRoleTree")).andExpect(jsonPath("$.state").value(200))
				.andExpect(jsonPath("$.data").doesNotExist());
		jdbc.update("INSERT INTO IBPS_AUTH_SUBSYSTEM (ID_, NAME_) VALUES ('api-s1', 'api one'), ('api-s2', 'api two')");
		// Each subsystem becomes a top-level node with parentId "0" and type "system".
		mvc.perform(get("/platform/subSystem/findPartyRoleTree")).andExpect(jsonPath("$.state").value(200))
				.andExpect(jsonPath("$.data.length()").value(2))
				.andExpect(jsonPath("$.data[?(@.id=='api-s1')].name").value("api one"))
				.andExpect(jsonPath("$.data[?(@.id=='api-s2')].parentId").value("0"))
				.andExpect(jsonPath("$.data[?(@.id=='api-s2')].type").value("system"));
	}
}
