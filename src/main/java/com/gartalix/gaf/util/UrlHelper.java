package com.gartalix.gaf.util;

import javax.servlet.http.HttpServletRequest;

import org.springframework.web.util.UrlPathHelper;

public class UrlHelper {
	
	private static UrlPathHelper urlPathHelper = new UrlPathHelper();;
	
	/**
	 * Returns the lookup path of the request as resolved by Spring's UrlPathHelper.
	 * 
	 *@param request
	 *@return lookup path of the request
	 */
	public static String getLookupPathForRequest(HttpServletRequest request) {
		// One shared UrlPathHelper serves every request; it is used here only through this read
		// call.
		return urlPathHelper.getLookupPathForRequest(request);
	}
	
}
