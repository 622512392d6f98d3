/*
 * Empty service interface that declares no methods.
 */
package com.lc.ibps.base.framework.service;

public interface ICleanService {
}
