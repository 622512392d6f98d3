/*
 * Generic single-table data access over NamedParameterJdbcTemplate. Rows are read as column maps
 * and turned into beans by toBean through toProperty; writes go the other way through toColumns,
 * which reads the table's column names once from metadata. get reads through a per-table cache of
 * raw row maps, and each write path evicts or clears that cache so later reads see the change.
 * query wraps a base SELECT with a filter's conditions, sort and paging.
 */
package com.lc.ibps.base.framework.repository;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.BeanWrapper;
import org.springframework.beans.PropertyAccessorFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.Cache;
import org.springframework.cache.CacheManager;
import org.springframework.core.convert.support.DefaultConversionService;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;

import com.lc.ibps.api.base.query.Page;
import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.base.framework.id.UniqueIdUtil;
import com.lc.ibps.base.framework.page.PageList;
import com.lc.ibps.base.framework.page.PageResult;
import com.lc.ibps.base.framework.persistence.entity.AbstractPo;

/**
 * 单表仓库的基类：按主键读取（经缓存，区域名为表名）、查询、增删改。
 * 列名为大写加下划线结尾（GROUP_ID_），对应属性 groupId。
 */
public abstract class AbstractRepository<P extends AbstractPo> {

	/**
	 * Per repository and per thread: after setSkipCache, get bypasses the cache on this thread
	 * until removeSkipCache, and pooled threads keep the flag, so pair the two calls in
	 * try/finally.
	 */
	private final ThreadLocal<Boolean> skipCache = new ThreadLocal<>();

	@Autowired
	protected NamedParameterJdbcTemplate jdbcTemplate;
	@Resource
	private CacheManager cacheManager;

	private final Class<P> poClass;
	private final String table;
	/**
	 * Upper-cased column names, loaded on first write; volatile so other threads see the finished
	 * list.
	 */
	private volatile List<String> columns;

	protected AbstractRepository(Class<P> poClass, String table) {
		this.poClass = poClass;
		this.table = table;
	}

	public String getTable() {
		return table;
	}

	public void setSkipCache() {
		skipCache.set(true);
	}

	public void removeSkipCache() {
		skipCache.remove();
	}

	@SuppressWarnings("unchecked")
	public P get(String id) {
		if (id == null) {
			return null;
		}
		boolean skip = Boolean.TRUE.equals(skipCache.get());
		Cache cache = cacheManager.getCache(table);
		// The cache holds the raw row map, so every call builds a new bean from it.
		Map<String, Object> row = skip ? null : cache.get(id, Map.class);
		if (row == null) {
			List<Map<String, Object>> rows = jdbcTemplate.queryForList("SELECT * FROM " + table + " WHERE ID_ = :id", Map.of("id", id));
			if (rows.isEmpty()) {
				return null;
			}
			row = rows.get(0);
			// A missing row is never cached, and while skipping a fresh row is not stored either,
			// so a bypassed read leaves the cache unchanged.
			if (!skip) {
				cache.put(id, row);
			}
		}
		return toBean(row, poClass);
	}

	public List<P> findAll() {
		return findBySql("SELECT * FROM " + table, Map.of());
	}

	public List<P> findByIds(Collection<String> ids) {
		// Returns at once for no ids, since SQL rejects an empty IN list.
		if (ids == null || ids.isEmpty()) {
			return new ArrayList<>();
		}
		return findBySql("SELECT * FROM " + table + " WHERE ID_ IN (:ids)", Map.of("ids", ids));
	}

	public List<P> query(QueryFilter filter) {
		return query("SELECT * FROM " + table, filter, poClass);
	}

	/**
	 * 在 sql 的结果上加过滤条件、排序与分页；过滤器的命名参数也可在 sql 中使用。
	 * 有分页时返回带总条数的 PageList。
	 */
	protected <T> List<T> query(String sql, QueryFilter filter, Class<T> type) {
		// A copy of the filter's parameters, so generated qf_ names and paging values stay out of
		// the filter and it can be reused.
		Map<String, Object> params = new HashMap<>(filter.getParams());
		String where = filter.getWhereSql(params);
		// The base SQL becomes the derived table Q_; SELECT * FROM T with condition NAME_ = :qf_0
		// gives SELECT * FROM (SELECT * FROM T) Q_ WHERE (NAME_ = :qf_0).
		String select = "SELECT * FROM (" + sql + ") Q_" + (where == null ? "" : " WHERE " + where);
		// Sorts are joined in order: {NAME_, ASC} and {ID_, DESC} give ORDER BY NAME_ ASC, ID_
		// DESC.
		String order = filter.getSorts().isEmpty() ? ""
				: filter.getSorts().stream().map(s -> s[0] + " " + s[1]).collect(Collectors.joining(", ", " ORDER BY ", ""));
		Page page = filter.getPage();
		if (page == null) {
			return findBySql(select + order, params, type);
		}
		// The count wraps the filtered query without ORDER BY, so the total covers every matching
		// row, not just this page.
		Integer total = jdbcTemplate.queryForObject("SELECT COUNT(*) FROM (" + select + ") C_", params, Integer.class);
		params.put("qp_limit", page.getPageSize());
		params.put("qp_offset", page.getOffset());
		// Page 3 of 20 binds qp_limit 20 and qp_offset 40.
		List<T> list = findBySql(select + order + " LIMIT :qp_limit OFFSET :qp_offset", params, type);
		return new PageList<>(list, new PageResult(page.getPageNo(), page.getPageSize(), total));
	}

	protected List<P> findBySql(String sql, Map<String, ?> params) {
		return findBySql(sql, params, poClass);
	}

	protected <T> List<T> findBySql(String sql, Map<String, ?> params, Class<T> type) {
		return jdbcTemplate.queryForList(sql, params).stream().map(row -> toBean(row, type)).collect(Collectors.toList());
	}

	protected P getBySql(String sql, Map<String, ?> params) {
		List<P> list = findBySql(sql, params);
		return list.isEmpty() ? null : list.get(0);
	}

	public void create(P po) {
		// A null or empty id is replaced by a generated one before insert, so the caller's object
		// carries the new id afterwards.
		if (po.getId() == null || po.getId().isEmpty()) {
			po.setId(UniqueIdUtil.getId());
		}
		Map<String, Object> values = toColumns(po);
		// Only columns with a readable property are listed and bound by name; other columns are
		// left to the database.
		jdbcTemplate.update("INSERT INTO " + table + " (" + String.join(", ", values.keySet()) + ") VALUES ("
				+ values.keySet().stream().map(c -> ":" + c).collect(Collectors.joining(", ")) + ")", values);
		cacheManager.getCache(table).evict(po.getId());
	}

	public void update(P po) {
		Map<String, Object> values = toColumns(po);
		// Every mapped column except ID_ is written, null properties included, so a partly filled
		// object clears the other columns; the row is chosen by ID_.
		jdbcTemplate.update("UPDATE " + table + " SET " + values.keySet().stream().filter(c -> !"ID_".equals(c))
				.map(c -> c + " = :" + c).collect(Collectors.joining(", ")) + " WHERE ID_ = :ID_", values);
		cacheManager.getCache(table).evict(po.getId());
	}

	public void deleteByIds(String... ids) {
		if (ids == null || ids.length == 0) {
			return;
		}
		jdbcTemplate.update("DELETE FROM " + table + " WHERE ID_ IN (:ids)", Map.of("ids", List.of(ids)));
		Cache cache = cacheManager.getCache(table);
		for (String id : ids) {
			cache.evict(id);
		}
	}

	/** 执行写语句，并清空本表的缓存 */
	protected int execute(String sql, Map<String, ?> params) {
		int count = jdbcTemplate.update(sql, params);
		// The whole region is cleared because the statement may change any row.
		cacheManager.getCache(table).clear();
		return count;
	}

	private Map<String, Object> toColumns(P po) {
		BeanWrapper bean = PropertyAccessorFactory.forBeanPropertyAccess(po);
		Map<String, Object> values = new HashMap<>();
		// GRANT_TYPE_ is read through getGrantType; a column with no matching getter is left out.
		for (String column : columns()) {
			String property = toProperty(column);
			if (bean.isReadableProperty(property)) {
				values.put(column, bean.getPropertyValue(property));
			}
		}
		return values;
	}

	private List<String> columns() {
		if (columns == null) {
			// WHERE 1 = 0 returns no rows but full metadata; labels are upper-cased so the ID_
			// comparison in update matches.
			columns = jdbcTemplate.getJdbcTemplate().query("SELECT * FROM " + table + " WHERE 1 = 0", rs -> {
				List<String> names = new ArrayList<>();
				for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++) {
					names.add(rs.getMetaData().getColumnLabel(i).toUpperCase());
				}
				return names;
			});
		}
		return columns;
	}

	/** 列 GROUP_ID_ 对应属性 groupId */
	public static String toProperty(String column) {
		// Lower-cases the column, drops underscores and capitalizes the letter after one unless
		// nothing has been written yet: GRANT_TYPE_ gives grantType, and _X gives x.
		StringBuilder property = new StringBuilder();
		boolean upper = false;
		for (char c : column.toLowerCase().toCharArray()) {
			if (c == '_') {
				upper = property.length() > 0;
			} else {
				property.append(upper ? Character.toUpperCase(c) : c);
				upper = false;
			}
		}
		return property.toString();
	}

	protected static <T> T toBean(Map<String, Object> row, Class<T> type) {
		T bean = BeanUtils.instantiateClass(type);
		BeanWrapper wrapper = PropertyAccessorFactory.forBeanPropertyAccess(bean);
		// The shared conversion service turns database values into property types, such as a
		// number into a String property.
		wrapper.setConversionService(DefaultConversionService.getSharedInstance());
		for (Map.Entry<String, Object> entry : row.entrySet()) {
			String property = toProperty(entry.getKey());
			// Columns with no writable property are skipped, so extra columns from a custom query
			// do not break the mapping.
			if (wrapper.isWritableProperty(property)) {
				wrapper.setPropertyValue(property, entry.getValue());
			}
		}
		return bean;
	}
}
