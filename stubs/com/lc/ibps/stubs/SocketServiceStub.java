// Stand-in for the websocket server, which is another program and is not rebuilt here.
// It reports that server's settings from this program's configuration (socket.enabled, socket.url).
package com.lc.ibps.stubs;

import javax.annotation.Resource;

import org.springframework.core.env.Environment;
import org.springframework.stereotype.Service;

import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.socket.api.ISocketService;

@Service
public class SocketServiceStub implements ISocketService {
	@Resource
	private Environment env;

	@Override
	public APIResult<Boolean> enabled() {
		APIResult<Boolean> result = new APIResult<>();
		result.setData(env.getProperty("socket.enabled", Boolean.class, false));
		String url = env.getProperty("socket.url");
		if (url != null && !url.isEmpty()) {
			result.addVariable("socketUrl", url);
		}
		return result;
	}
}
