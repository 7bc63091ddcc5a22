/*
 * Lists the results of a logon attempt, telling an unknown user apart from a wrong password.
 */
package com.gartalix.gaf.logon;

public enum LogonStatus {
	SUCCESS, 
	USERNAMENOTEXIST, 
	PASSWORDWRONG,
	FAILURE
}
