/*
 * Records each request made by a logged-in user through LogUserAccessService, then always passes
 * the request on. The service is fetched once in init from the Spring web context and kept in a
 * field, so init must run before doFilter. A user counts as logged in when a UserLogonInfo is
 * stored in the session under USER_LOGON_INFO. Requests without it are passed on without being
 * logged.
 */
package com.gartalix.gaf.log.filter;

import com.gartalix.gaf.log.service.LogUserAccessService;
import com.gartalix.gaf.logger.Logger;
import com.gartalix.gaf.logger.LoggerFactory;
import com.gartalix.gaf.logon.UserLogonInfo;
import com.gartalix.gaf.util.RemoteAccessUtil;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;

import org.springframework.web.context.WebApplicationContext;
import org.springframework.web.context.support.WebApplicationContextUtils;

/**
 * 对已登录用户的请求进行日志记录。
 *
 */
public class LogFilter implements Filter {

	/** 日志对象 */
	private static Logger log = LoggerFactory.getLogger(LogFilter.class);
	private LogUserAccessService logAccessService;

	@Override
	public void destroy() {

	}

	@Override
	public void doFilter(ServletRequest request, ServletResponse response,
			FilterChain filterChain) throws IOException, ServletException {
		HttpServletRequest hrequest = (HttpServletRequest)request;
		// getSession() creates a session if none exists, so an anonymous first request leaves here
		// with a new, empty session.
		UserLogonInfo userInfo = (UserLogonInfo) hrequest.getSession().getAttribute("USER_LOGON_INFO");
		if (userInfo != null){
			String loginIp = RemoteAccessUtil.getRemoteAttr(hrequest);
			Long userId = userInfo.getUser().getEntityId();
			String requestUrl = RemoteAccessUtil.getRequestURI(hrequest);
			String userSubmittedParameters = RemoteAccessUtil.getUserSubmittedParameters(hrequest);
			String serverIp = RemoteAccessUtil.getServerIp(hrequest);
			// The access is recorded before the chain runs, so if this call throws, the request
			// never reaches the next filter.
			logAccessService.logUserAccessResource(userId, loginIp, userSubmittedParameters, requestUrl, serverIp);
		}
		filterChain.doFilter(request, response);
	}

	@Override
	public void init(FilterConfig filterConfig) throws ServletException {
		WebApplicationContext springContext = WebApplicationContextUtils.getWebApplicationContext(filterConfig.getServletContext());
		// Looking the bean up once here avoids a context lookup per request, unlike the other
		// filters, which fetch their beans inside doFilter.
		logAccessService = springContext.getBean(LogUserAccessService.class);
	}
}
