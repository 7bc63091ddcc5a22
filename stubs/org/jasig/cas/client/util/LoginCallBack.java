/*
 * Stand-in for the callback that the SSO client calls after a sign-in (the SSO client's own
 * extension of the CAS client is not available here).
 */
package org.jasig.cas.client.util;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.jasig.cas.client.authentication.AttributePrincipal;

public interface LoginCallBack {

	void login(HttpServletRequest request, HttpServletResponse response, AttributePrincipal principal);
}
