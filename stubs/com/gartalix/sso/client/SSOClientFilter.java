/*
 * Stand-in for the SSO client and its sign-in host, which are not available here (a sign-in
 * service). It signs nobody in by itself: it calls the application's SSO callbacks, named in
 * web.xml as the client's own configuration names them, the way the client would.
 *  - /sso/login?account=<loginId>: the named account stands in for the server's assertion; builds
 *    an AttributePrincipal with the attribute appUserId, calls LoginCallBack.login and redirects
 *    to the application's index page.
 *  - /sso/logout: calls LogoutCallBack.logout with the session, then ends the session.
 *  - POST /sso/openAccount with usersInfo (a JSON array of accounts): calls OpenAccount.open and
 *    writes the ResultStatus it returns as JSON.
 */
package com.gartalix.sso.client;

import com.gartalix.sso.user.servlet.OpenAccount;
import com.gartalix.sso.util.ResultStatus;

import java.io.IOException;
import java.util.Collections;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletRequestWrapper;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import com.fasterxml.jackson.databind.ObjectMapper;

import org.jasig.cas.client.authentication.AttributePrincipal;
import org.jasig.cas.client.authentication.AttributePrincipalImpl;
import org.jasig.cas.client.util.LoginCallBack;
import org.jasig.cas.client.util.LogoutCallBack;

public class SSOClientFilter implements Filter {

	private static final String PRINCIPAL = "SSO_PRINCIPAL";
	private LoginCallBack loginCallBack;
	private LogoutCallBack logoutCallBack;
	private OpenAccount openAccount;
	private String appServletPath;

	@Override
	public void init(FilterConfig config) throws ServletException {
		loginCallBack = (LoginCallBack) create(config.getInitParameter("loginCallBack"));
		logoutCallBack = (LogoutCallBack) create(config.getInitParameter("logoutCallBack"));
		openAccount = (OpenAccount) create(config.getInitParameter("openAccount"));
		appServletPath = config.getInitParameter("appServletPath");
	}

	private static Object create(String className) throws ServletException {
		try {
			return Class.forName(className).getDeclaredConstructor().newInstance();
		} catch (ReflectiveOperationException e) {
			throw new ServletException(e);
		}
	}

	@Override
	public void doFilter(ServletRequest req, ServletResponse res, FilterChain chain) throws IOException, ServletException {
		HttpServletRequest request = (HttpServletRequest) req;
		HttpServletResponse response = (HttpServletResponse) res;
		String path = request.getRequestURI().substring(request.getContextPath().length());
		if (path.equals("/sso/login")) {
			AttributePrincipal principal = new AttributePrincipalImpl(request.getParameter("account"),
					Collections.<String, Object>singletonMap("appUserId", request.getParameter("account")));
			request.getSession().setAttribute(PRINCIPAL, principal);
			// the real client calls back on a request to the application's own pages
			HttpServletRequest appRequest = new HttpServletRequestWrapper(request) {
				@Override
				public String getServletPath() {
					return appServletPath;
				}
			};
			loginCallBack.login(appRequest, response, principal);
			response.sendRedirect(request.getContextPath() + appServletPath + "/index");
		} else if (path.equals("/sso/logout")) {
			HttpSession session = request.getSession(false);
			if (session != null) {
				logoutCallBack.logout(session, (AttributePrincipal) session.getAttribute(PRINCIPAL));
				session.invalidate();
			}
			response.sendRedirect(request.getContextPath() + appServletPath + "/login");
		} else if (path.equals("/sso/openAccount") && "POST".equals(request.getMethod())) {
			ResultStatus resultStatus = openAccount.open(request, request.getParameter("usersInfo"));
			response.setContentType("application/json;charset=UTF-8");
			response.getWriter().write(new ObjectMapper().writeValueAsString(resultStatus));
		} else {
			chain.doFilter(req, res);
		}
	}

	@Override
	public void destroy() {
	}
}
