/*
 * Stand-in for the callback that the SSO client calls on a sign-out (the SSO client's own
 * extension of the CAS client is not available here).
 */
package org.jasig.cas.client.util;

import javax.servlet.http.HttpSession;

import org.jasig.cas.client.authentication.AttributePrincipal;

public interface LogoutCallBack {

	void logout(HttpSession session, AttributePrincipal principal);
}
