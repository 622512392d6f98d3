/*
 * Integration-tests the common-script and script-info endpoints and the cache-system endpoints
 * through MockMvc against a running context and database. Each response body is parsed with
 * JsonPath so fields can be read by path. Saved records store a script-type key, and reads show
 * the matching type name in its place, or the key itself when no type has it. All ids and names
 * start with script-, so the name filters touch only this test's rows.
 */
package com.lc.ibps.common.provider;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

import com.jayway.jsonpath.DocumentContext;
import com.jayway.jsonpath.JsonPath;

/** 常用脚本、脚本管理与缓存系统 */
@SpringBootTest
@AutoConfigureMockMvc
class ScriptProvidersTest {

	private static final String CS = "/common/commonScript/", SI = "/common/scriptInfo/", CACHE = "/platform/cacheSystem/";

	@Autowired
	private MockMvc mvc;
	@Autowired
	private JdbcTemplate jdbc;

	@BeforeEach
	void types() {
		// Upserts two script types, with keys script-k1 and script-k2, before every test, so each
		// test can save records against them.
		for (String n : new String[] { "1", "2" }) {
			jdbc.update("MERGE INTO IBPS_CAT_TYPE (ID_, CATEGORY_KEY_, TYPE_KEY_, NAME_) KEY (ID_) VALUES (?, 'SCRIPT_TYPE', ?, ?)",
					"script-t" + n, "script-k" + n, "脚本类型" + n);
		}
	}

	private DocumentContext call(MockHttpServletRequestBuilder request) throws Exception {
		// Reading with an explicit UTF-8 charset keeps the Chinese messages and type names intact.
		return JsonPath.parse(mvc.perform(request).andReturn().getResponse().getContentAsString(StandardCharsets.UTF_8));
	}

	private DocumentContext body(String path, String json) throws Exception {
		return call(post(path).contentType(MediaType.APPLICATION_JSON).content(json));
	}

	private static String byName(String prefix, String page) {
		// Builds an APIRequest JSON with one Q^NAME_^SL contains filter on the name. page is
		// spliced in after the parameters, so it must be empty or begin with a comma.
		return "{\"parameters\":[{\"key\":\"Q^NAME_^SL\",\"value\":\"" + prefix + "\"}]" + page + "}";
	}

	@Test
	void commonScriptSaveQueryGetRemove() throws Exception {
		// Saves three scripts: a and c under script-k1, and b under script-k2.
		for (String s : new String[] { "a:script-k1", "b:script-k2", "c:script-k1" }) {
			String[] p = s.split(":");
			// A save without an id adds a record and reports the add message.
			assertEquals("添加常用脚本成功", body(CS + "save",
					"{\"name\":\"script-cs-" + p[0] + "\",\"category\":\"" + p[1] + "\",\"script\":\"return 1\"}").read("$.message"));
		}
		// Q^ filter, page 2 of 2 per page, sorted by name descending; category key shown as type name
		DocumentContext page = body(CS + "query",
				byName("script-cs-", ",\"requestPage\":{\"pageNo\":2,\"limit\":2},\"sorts\":[{\"field\":\"NAME_\",\"order\":\"DESC\"}]"));
		// totalCount counts all three matches, not only the page. In descending order c, b, a with
		// 2 per page, page 2 holds only a.
		assertEquals(3, (int) page.read("$.data.pageResult.totalCount"));
		assertEquals(List.of("script-cs-a"), page.read("$.data.dataResult[*].name"));
		// The stored key script-k1 comes back as its type name.
		assertEquals("脚本类型1", page.read("$.data.dataResult[0].category"));

		// Ascending order makes ids.get(0) the id of script-cs-a.
		List<String> ids = body(CS + "query", byName("script-cs-", ",\"sorts\":[{\"field\":\"NAME_\",\"order\":\"ASC\"}]"))
				.read("$.data.dataResult[*].id");
		// A save with an id updates that record and reports the update message.
		assertEquals("更新常用脚本成功", body(CS + "save",
				"{\"id\":\"" + ids.get(0) + "\",\"name\":\"script-cs-a\",\"category\":\"script-k2\",\"script\":\"return 2\"}").read("$.message"));
		DocumentContext one = call(get(CS + "get").param("commonScriptId", ids.get(0)));
		assertEquals("脚本类型2", one.read("$.data.category"));
		assertEquals("return 2", one.read("$.data.script"));
		// get also returns the full type list under variables, next to the record.
		assertTrue(one.read("$.variables.typeList[*].typeKey", List.class).containsAll(List.of("script-k1", "script-k2")));
		// a category whose type is gone is shown as its key
		jdbc.update("MERGE INTO IBPS_COMMON_SCRIPT (ID_, NAME_, CATEGORY_) KEY (ID_) VALUES ('script-cs-gone', 'gone', 'script-gone')");
		assertEquals("script-gone", call(get(CS + "get").param("commonScriptId", "script-cs-gone")).read("$.data.category"));

		// genTreeJson returns types and scripts in one list, where each script points to its
		// type's row id through parentId.
		DocumentContext tree = body(CS + "genTreeJson", byName("script-cs-", ""));
		assertEquals(List.of("脚本类型1"), tree.read("$.data.dataResult[?(@.id == 'script-t1')].name"));
		// c was saved under script-k1, and the update moved a to script-k2, so their parents are
		// script-t1 and script-t2.
		assertEquals(List.of("script-t1"), tree.read("$.data.dataResult[?(@.name == 'script-cs-c')].parentId"));
		assertEquals(List.of("script-t2"), tree.read("$.data.dataResult[?(@.name == 'script-cs-a')].parentId"));

		// remove takes all ids in one comma-joined parameter.
		assertEquals(200, (int) call(post(CS + "remove").param("commonScriptIds", String.join(",", ids))).read("$.state"));
		// Querying again with an empty requestPage gives a total of 0, which shows all three
		// records were removed.
		assertEquals(0, (int) body(CS + "query", byName("script-cs-", ",\"requestPage\":{}")).read("$.data.pageResult.totalCount"));
	}

	@Test
	void validateScriptChecksWithoutRunning() throws Exception {
		// A script that parses is reported with hasError false in variables.
		assertEquals(false, call(post(CS + "validateScript").param("script", "return [1, 2]")).read("$.variables.hasError"));
		// A script that would throw when run still returns state 200, so validation does not
		// execute it.
		assertEquals(200, (int) call(post(CS + "validateScript").param("script", "throw new IllegalStateException()")).read("$.state"));
		// A syntax error gives state 600002.
		assertEquals(600002, (int) call(post(CS + "validateScript").param("script", "def x = (")).read("$.state"));
	}

	@Test
	void scriptInfoSaveQueryGetRemove() throws Exception {
		// Script-info records keep the type key in type.
		assertEquals(200, (int) body(SI + "save", "{\"name\":\"script-si-a\",\"type\":\"script-k1\",\"className\":\"a.B\"}").read("$.state"));
		DocumentContext list = body(SI + "query", byName("script-si-", ""));
		// As with common scripts, the key is shown as its type name.
		assertEquals(List.of("脚本类型1"), list.read("$.data.dataResult[*].type"));
		String id = list.read("$.data.dataResult[0].id");

		// An update is a save with the existing id.
		body(SI + "save", "{\"id\":\"" + id + "\",\"name\":\"script-si-a\",\"type\":\"script-k2\",\"className\":\"c.D\"}");
		DocumentContext one = call(get(SI + "get").param("scriptInfoId", id));
		assertEquals("脚本类型2", one.read("$.data.type"));
		assertEquals("c.D", one.read("$.data.className"));
		jdbc.update("MERGE INTO IBPS_SCRIPT_INFO (ID_, NAME_, TYPE_) KEY (ID_) VALUES ('script-si-gone', 'gone', 'script-gone')");
		// A type key with no matching type comes back as the key itself.
		assertEquals("script-gone", call(get(SI + "get").param("scriptInfoId", "script-si-gone")).read("$.data.type"));

		// An id that does not exist is passed along with the real one, which is still removed.
		call(post(SI + "remove").param("scriptInfoIds", id + ",script-none"));
		// A missing record gives null data.
		assertNull(call(get(SI + "get").param("scriptInfoId", id)).read("$.data"));
	}

	@Test
	void validationChecksClassBeanMethodAndReturnType() throws Exception {
		String repo = "com.lc.ibps.common.cat.repository.TypeRepository", arg = "[{\"paramType\":\"java.lang.String\"}]";
		// Each row holds className, methodName, classInsName, returnType, the argument JSON, the
		// expected state and the expected message. Blank class and instance names are both
		// reported in one message, joined by |. An empty argument means no parameters, so the
		// one-parameter findByCategoryKey is not found. The last row finds the method but reports
		// the configured and actual return types when they differ.
		Object[][] cases = {
				{ repo, "findByCategoryKey", "typeRepository", "java.util.List", arg, 200, "脚本校验通过" },
				{ "java.util.List", "add", "typeRepository", "void", "[{\"paramType\":\"int\"},{\"paramType\":\"java.lang.Object\"}]", 200, "脚本校验通过" },
				{ "", "findByCategoryKey", "", "java.util.List", arg, 600025, "类名不能为空|实例名不能为空" },
				{ "script.NoSuch", "findByCategoryKey", "typeRepository", "java.util.List", arg, 600015, "类script.NoSuch不存在" },
				{ repo, "findByCategoryKey", "scriptNoBean", "java.util.List", arg, 600017, "对象scriptNoBean不存在" },
				{ repo, "findByCategoryKey", "typeRepository", "script.NoType", arg, 600020, "返回类型script.NoType不存在" },
				{ repo, "findByCategoryKey", "typeRepository", "java.util.List", "[{\"paramType\":\"script.P\"}]", 600018, "参数类型script.P不存在" },
				{ repo, "findByCategoryKey", "typeRepository", "java.util.List", "", 600016, "方法findByCategoryKey（返回类型java.util.List）不存在" },
				{ repo, "findByCategoryKey", "typeRepository", "java.lang.String", arg, 600021, "返回类型不匹配：配置为java.lang.String，实际为java.util.List" } };
		for (Object[] c : cases) {
			// Every value is sent as a query parameter, including the parameter-type list as a
			// JSON string.
			DocumentContext r = call(get(SI + "validation").param("className", (String) c[0]).param("methodName", (String) c[1])
					.param("classInsName", (String) c[2]).param("returnType", (String) c[3]).param("argument", (String) c[4]));
			assertEquals(c[5], r.read("$.state", Integer.class));
			assertEquals(c[6], r.read("$.message"));
		}
	}

	@Test
	void cacheSystemCountsAndFlushesRegions() throws Exception {
		// Saves a script under script-k1 and looks up its id, so that reading it can fill the
		// cache.
		body(CS + "save", "{\"name\":\"script-cache\",\"category\":\"script-k1\"}");
		String id = body(CS + "query", byName("script-cache", "")).read("$.data.dataResult[0].id");
		// Flushing everything first makes the later size of 1 come only from the reads below.
		call(post(CACHE + "flushAll"));
		// Two reads of the same record leave a single entry in the region, as the size check below
		// expects.
		for (int i = 0; i < 2; i++) {
			// a cached read still gives the stored key, so the name is shown each time
			assertEquals("脚本类型1", call(get(CS + "get").param("commonScriptId", id)).read("$.data.category"));
		}
		// size counts the entries of one region, and sizeAll reports every region by name.
		assertEquals(1, (int) call(get(CACHE + "size").param("region", "IBPS_COMMON_SCRIPT")).read("$.data"));
		assertEquals(1, (int) call(get(CACHE + "sizeAll")).read("$.data.IBPS_COMMON_SCRIPT"));
		// Flushing one region empties it.
		call(post(CACHE + "flush").param("region", "IBPS_COMMON_SCRIPT"));
		assertEquals(0, (int) call(get(CACHE + "size").param("region", "IBPS_COMMON_SCRIPT")).read("$.data"));
		// A read refills the region so that flushAll has something to clear.
		call(get(CS + "get").param("commonScriptId", id));
		call(post(CACHE + "flushAll"));
		Map<String, Integer> sizes = call(get(CACHE + "sizeAll")).read("$.data");
		// After flushAll the region is still listed in sizeAll, and every region reports 0.
		assertTrue(sizes.containsKey("IBPS_COMMON_SCRIPT") && sizes.values().stream().allMatch(n -> n == 0));
	}
}
