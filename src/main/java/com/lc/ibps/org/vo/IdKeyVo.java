/*
 * A mutable pair of a list of ids and one key string.
 */
package com.lc.ibps.org.vo;

import java.util.ArrayList;
import java.util.List;

/**
 * 一组 id 与一个 key。
 */
public class IdKeyVo {

	/**
	 * Starts as an empty list, so getIds returns null only after setIds(null) has been called.
	 */
	private List<String> ids = new ArrayList<>();
	private String key;

	public List<String> getIds() {
		return ids;
	}

	public void setIds(List<String> ids) {
		this.ids = ids;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}
}
