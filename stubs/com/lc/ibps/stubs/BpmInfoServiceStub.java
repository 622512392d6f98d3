// Stand-in for the bpm engine server, which is another program and is not rebuilt here.
// It reports that server's settings from this program's configuration (bpm.enabled, bpm.version).
package com.lc.ibps.stubs;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.core.env.Environment;
import org.springframework.stereotype.Service;

import com.lc.ibps.bpmn.api.IBpmInfoService;
import com.lc.ibps.cloud.entity.APIResult;

@Service
public class BpmInfoServiceStub implements IBpmInfoService {
	@Resource
	private Environment env;

	@Override
	public APIResult<Map<String, Object>> systemInfo() {
		Map<String, Object> info = new HashMap<>();
		info.put("bpmEnabled", env.getProperty("bpm.enabled", Boolean.class, false));
		info.put("bpmVersion", env.getProperty("bpm.version", ""));
		APIResult<Map<String, Object>> result = new APIResult<>();
		result.setData(info);
		return result;
	}
}
