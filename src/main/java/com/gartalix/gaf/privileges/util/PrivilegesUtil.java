/*
 * Builds a privilege key by upper-casing the operation name and appending the request path
 * unchanged.
 */
package com.gartalix.gaf.privileges.util;

import com.gartalix.gaf.logon.ResourceOperation;

public class PrivilegesUtil {
	public static String wrapPrivilegesKey(ResourceOperation resourceOperation, String requestPath){
		return wrapPrivilegesKey(resourceOperation.name(), requestPath);
	}
	
	public static String wrapPrivilegesKey(String resourceOperation, String requestPath){
		// For example, "get" with "/privilege/user" gives "GET/privilege/user". A null operation
		// throws NullPointerException from toUpperCase.
		return new StringBuilder(resourceOperation.toUpperCase()).append(requestPath).toString();
	}
}
