/*
 * Boots the full Spring application with MockMvc and checks the read-only common-info endpoints,
 * which serve constant lists and a system-info object. State 200 in each APIResult marks success.
 */
package com.lc.ibps.common.provider;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.web.servlet.MockMvc;

@SpringBootTest
@AutoConfigureMockMvc
class CommonInfoProviderTest {

	@Autowired
	private MockMvc mvc;

	@Test
	void constantListsAreServed() throws Exception {
		// Only the category-type list is checked for a key on its first item; the lists in the
		// loop are checked only for non-empty data.
		mvc.perform(get("/common/commonInfo/findCategoryType")).andExpect(jsonPath("$.state").value(200))
				.andExpect(jsonPath("$.data[0].key").exists());
		for (String path : new String[] { "findClientStatus", "findScopes", "findGrantTypes", "findApiGrantTypes",
				"findApiScope", "findNewsStatus" }) {
			mvc.perform(get("/common/commonInfo/" + path)).andExpect(jsonPath("$.state").value(200))
					.andExpect(jsonPath("$.data.length()").isNotEmpty());
		}
	}

	@Test
	void systemInfoGathersSettingsAndServers() throws Exception {
		// X-Forwarded-For carries a chain of two addresses, and the expected ip is the first one.
		mvc.perform(get("/common/commonInfo/systemInfo").header("X-Forwarded-For", "10.1.2.3, 10.0.0.1"))
				.andExpect(jsonPath("$.state").value(200))
				.andExpect(jsonPath("$.data.maxUploadSize").value(104857600))
				.andExpect(jsonPath("$.data.tenantKeyLength").value(6))
				.andExpect(jsonPath("$.data.ip").value("10.1.2.3"))
				.andExpect(jsonPath("$.data.bpmEnabled").value(false))
				.andExpect(jsonPath("$.data.regUrl").value(""))
				.andExpect(jsonPath("$.data.socketEnabled").value(false));
	}
}
