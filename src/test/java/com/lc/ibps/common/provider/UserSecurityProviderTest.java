/*
 * Integration tests that drive the user-security endpoints through MockMvc on a full Spring Boot
 * context, then check each result in the JSON response and, where it matters, directly in the
 * org_user_security table. The save helper posts a JSON body and returns the generated id that the
 * other calls then use. The tests use their own tenant ids and names (sec-t1 to sec-t4, sec-a to
 * sec-u), so counts and default flags are checked only against rows they created.
 */
package com.lc.ibps.common.provider;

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

import com.jayway.jsonpath.JsonPath;
import com.lc.ibps.base.saas.context.TenantContext;
import com.lc.ibps.org.auth.repository.UserSecurityRepository;

@SpringBootTest
@AutoConfigureMockMvc
class UserSecurityProviderTest {

	/**
	 * Ends with a slash, so each call appends just the endpoint name, e.g. BASE + "save".
	 */
	private static final String BASE = "/common/userSecurity/";

	@Autowired
	private MockMvc mvc;
	@Autowired
	private JdbcTemplate jdbc;
	@Autowired
	private UserSecurityRepository repository;

	/**
	 * Requires state 200 before reading $.variables.id, so a failed save stops the test here
	 * rather than handing a null id to later calls.
	 */
	private String save(String body) throws Exception {
		String json = mvc.perform(post(BASE + "save").contentType(MediaType.APPLICATION_JSON).content(body))
				.andExpect(jsonPath("$.state").value(200)).andReturn().getResponse().getContentAsString();
		return JsonPath.read(json, "$.variables.id");
	}

	/**
	 * Returns the raw IS_DEFAULT_ text ("Y" or "N" in the asserts below); queryForObject throws if
	 * no row has that id.
	 */
	private String isDefault(String id) {
		return jdbc.queryForObject("SELECT IS_DEFAULT_ FROM org_user_security WHERE ID_ = ?", String.class, id);
	}

	@Test
	void saveQueryGetRemove() throws Exception {
		String a = save("{\"name\":\"sec-a\",\"tenantId\":\"sec-t1\"}");
		String b = save("{\"name\":\"sec-b\",\"tenantId\":\"sec-t1\"}");
		// Saving with an existing id is expected to update that row and echo the same id, not to
		// insert a second row.
		mvc.perform(post(BASE + "save").contentType(MediaType.APPLICATION_JSON)
				.content("{\"id\":\"" + a + "\",\"name\":\"sec-a2\",\"tenantId\":\"sec-t1\"}"))
				.andExpect(jsonPath("$.variables.id").value(a));
		// Page size 1, sorted by NAME_ ascending: of sec-a2 and sec-b only sec-a2 comes back,
		// while totalCount is still 2, so the total counts every match rather than just the
		// returned page.
		mvc.perform(post(BASE + "query").contentType(MediaType.APPLICATION_JSON).content(
				"{\"parameters\":[{\"key\":\"Q^TENANT_ID_^S\",\"value\":\"sec-t1\"}],\"requestPage\":{\"pageNo\":1,\"limit\":1},"
						+ "\"sorts\":[{\"field\":\"NAME_\",\"order\":\"ASC\"}]}"))
				.andExpect(jsonPath("$.state").value(200)).andExpect(jsonPath("$.data.dataResult[0].name").value("sec-a2"))
				.andExpect(jsonPath("$.data.dataResult.length()").value(1))
				.andExpect(jsonPath("$.data.pageResult.totalCount").value(2));
		mvc.perform(get(BASE + "get").param("userSecurityId", b)).andExpect(jsonPath("$.data.name").value("sec-b"));
		// An unknown id still answers state 200 and simply leaves data out of the response.
		mvc.perform(get(BASE + "get").param("userSecurityId", "sec-none")).andExpect(jsonPath("$.state").value(200))
				.andExpect(jsonPath("$.data").doesNotExist());
		// Both ids go as repeated values of one parameter, so a single call removes both rows.
		mvc.perform(post(BASE + "remove").param("userSecurityIds", a, b)).andExpect(jsonPath("$.state").value(200));
		// A count of zero shows the rows are physically deleted, not just flagged.
		assertEquals(0, jdbc.queryForObject("SELECT COUNT(*) FROM org_user_security WHERE ID_ IN (?, ?)", Integer.class, a, b));
	}

	@Test
	void setDefaultMovesTheTenantsDefault() throws Exception {
		String a = save("{\"name\":\"sec-d1\",\"tenantId\":\"sec-t2\"}");
		String b = save("{\"name\":\"sec-d2\",\"tenantId\":\"sec-t2\"}");
		String other = save("{\"name\":\"sec-d3\",\"tenantId\":\"sec-t3\"}");
		// Order matters: b is set after a within sec-t2, so a must lose its flag, while other in
		// sec-t3 keeps its "Y", which shows the reset is limited to one tenant.
		for (String id : new String[] { other, a, b }) {
			mvc.perform(post(BASE + "setDefault").param("userSecurityId", id)).andExpect(jsonPath("$.state").value(200))
					.andExpect(jsonPath("$.message").value("设置默认成功"));
		}
		assertEquals("N", isDefault(a));
		assertEquals("Y", isDefault(b));
		assertEquals("Y", isDefault(other));
		mvc.perform(get(BASE + "getDefaultUserSecurity").param("tenantId", "sec-t2")).andExpect(jsonPath("$.data.id").value(b));
		// The repository call takes the tenant from TenantContext rather than from a parameter;
		// the finally block clears it so the tenant does not stay set for later code even if the
		// assert fails.
		TenantContext.setCurrentTenantId("sec-t2");
		try {
			assertEquals(b, repository.getDefaultUserSecurity().getId());
		} finally {
			TenantContext.clear();
		}
		// 无租户id：无租户的设置
		String c = save("{\"name\":\"sec-d4\"}");
		// These rows have no tenantId; d is set last, so it must replace c as the default among
		// rows without a tenant.
		String d = save("{\"name\":\"sec-d5\"}");
		mvc.perform(post(BASE + "setDefault").param("userSecurityId", c));
		mvc.perform(post(BASE + "setDefault").param("userSecurityId", d));
		assertEquals("N", isDefault(c));
		// Without a tenantId parameter, and with TenantContext cleared, both the endpoint and the
		// repository must return d.
		mvc.perform(get(BASE + "getDefaultUserSecurity")).andExpect(jsonPath("$.data.id").value(d));
		assertEquals(d, repository.getDefaultUserSecurity().getId());
	}

	@Test
	void setUseEnablesAndDisables() throws Exception {
		String a = save("{\"name\":\"sec-u\",\"tenantId\":\"sec-t4\"}");
		// The use flag toggles the same row between "N" and "Y", and the message differs for
		// disable and enable; each change is read back through get.
		mvc.perform(post(BASE + "setUse").param("userSecurityId", a).param("use", "N"))
				.andExpect(jsonPath("$.state").value(200)).andExpect(jsonPath("$.message").value("禁用成功"));
		mvc.perform(get(BASE + "get").param("userSecurityId", a)).andExpect(jsonPath("$.data.isUse").value("N"));
		mvc.perform(post(BASE + "setUse").param("userSecurityId", a).param("use", "Y"))
				.andExpect(jsonPath("$.message").value("启用成功"));
		mvc.perform(get(BASE + "get").param("userSecurityId", a)).andExpect(jsonPath("$.data.isUse").value("Y"));
	}
}
