/*
 * Keeps the current HTTP request in a ThreadLocal so code on the same thread can fetch it with
 * getRequest after setRequest has run.
 */
package com.gartalix.gaf.shared;

import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;

public class GafRequest {
	private static ThreadLocal<HttpServletRequest> threadRequest = new ThreadLocal<HttpServletRequest>();

	public static HttpServletRequest getRequest() {
		return threadRequest.get();
	}

	public static void setRequest(ServletRequest request) {
		threadRequest.set((HttpServletRequest) request);
	}



}
