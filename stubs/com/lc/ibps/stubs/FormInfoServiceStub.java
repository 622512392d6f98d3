// Stand-in for the form server, which is another program and is not rebuilt here.
// It reports that server's settings from this program's configuration (form.enabled, form.version).
package com.lc.ibps.stubs;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.core.env.Environment;
import org.springframework.stereotype.Service;

import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.form.api.IFormInfoService;

@Service
public class FormInfoServiceStub implements IFormInfoService {
	@Resource
	private Environment env;

	@Override
	public APIResult<Map<String, Object>> systemInfo() {
		Map<String, Object> info = new HashMap<>();
		info.put("formEnabled", env.getProperty("form.enabled", Boolean.class, false));
		info.put("formVersion", env.getProperty("form.version", ""));
		APIResult<Map<String, Object>> result = new APIResult<>();
		result.setData(info);
		return result;
	}
}
