/*
 * Holds a public, mutable static flag that is false unless some code assigns it.
 */
package com.lc.ibps.register.constants;

public class RegDBConstants {
	public static boolean REGISTER_ENABLED = false;
}
