/*
 * Outcome codes held by ResultStatus; changePwd sets SUCCESS or FAILURE.
 */
package com.gartalix.gaf.util;

public enum ResultStatusDesc {
	SUCCESS, FAILURE, SESSION_TIME_OUT, NO_PRIVILEGES
	
}
