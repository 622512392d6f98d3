// Stand-in for the registration/oauth server, which is another program and is not rebuilt here.
// It reports that server's settings from this program's configuration (reg.enabled, reg.url).
package com.lc.ibps.stubs;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.core.env.Environment;
import org.springframework.stereotype.Service;

import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.cloud.oauth.server.provider.IRegService;

@Service
public class RegServiceStub implements IRegService {
	@Resource
	private Environment env;

	@Override
	public APIResult<Map<String, Object>> systemInfo() {
		Map<String, Object> info = new HashMap<>();
		info.put("regEnabled", env.getProperty("reg.enabled", Boolean.class, false));
		info.put("regUrl", env.getProperty("reg.url", ""));
		APIResult<Map<String, Object>> result = new APIResult<>();
		result.setData(info);
		return result;
	}
}
