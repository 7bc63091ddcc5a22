/*
 * Handles the CAS single sign-on logout callback. It looks up LogonService in the Spring web
 * application context of the ending session and passes that session to its logout; the principal
 * argument is not used.
 */
package com.gartalix.gaf.sso;

import com.gartalix.gaf.logon.service.LogonService;

import javax.servlet.http.HttpSession;

import org.jasig.cas.client.authentication.AttributePrincipal;
import org.jasig.cas.client.util.LogoutCallBack;
import org.springframework.web.context.WebApplicationContext;
import org.springframework.web.context.support.WebApplicationContextUtils;

public class SSOLogout implements LogoutCallBack {

	@Override
	public void logout(HttpSession session, @SuppressWarnings("rawtypes") AttributePrincipal principal) {
		WebApplicationContext ctx = WebApplicationContextUtils.getWebApplicationContext(session.getServletContext());
		LogonService logonService = ctx.getBean(LogonService.class);
		logonService.logout(session);
	}

}
