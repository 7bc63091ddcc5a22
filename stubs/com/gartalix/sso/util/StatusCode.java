/*
 * Stand-in for the SSO client's status codes of an account sync.
 */
package com.gartalix.sso.util;

public enum StatusCode {
	SUCCESS, FAILURE, PATIAL_FAILURE
}
