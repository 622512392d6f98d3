/*
 * Declares one call with no arguments that returns an APIResult wrapping a Boolean, and has no web
 * mappings.
 */
package com.lc.ibps.socket.api;

import com.lc.ibps.cloud.entity.APIResult;

public interface ISocketService {
	APIResult<Boolean> enabled();
}
