/*
 * Completes an application login after CAS single sign-on has authenticated a user. The CAS client
 * calls login with the request and the authenticated principal. The callback then records a logon
 * history entry, builds the user's logon info, and loads that user's privileges and menu. Every
 * service comes from the Spring web application context on each call.
 */
package com.gartalix.gaf.sso;

import com.gartalix.gaf.logger.Logger;
import com.gartalix.gaf.logger.LoggerFactory;
import com.gartalix.gaf.logon.UserLogonInfo;
import com.gartalix.gaf.logon.service.LogonService;
import com.gartalix.gaf.menu.UserMenu;
import com.gartalix.gaf.privileges.UserPrivileges;
import com.gartalix.gaf.shared.GafRequest;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.jasig.cas.client.authentication.AttributePrincipal;
import org.jasig.cas.client.util.LoginCallBack;
import org.springframework.web.context.WebApplicationContext;
import org.springframework.web.context.support.WebApplicationContextUtils;

public class SSOLogin implements LoginCallBack {

	public static Logger log = LoggerFactory.getLogger(SSOLogin.class);

	@Override
	public void login(HttpServletRequest request, HttpServletResponse response, AttributePrincipal principal) {

		// Stored before any service call, so code that reads the current request through
		// GafRequest sees this one.
		GafRequest.setRequest(request);// 设置request

		// 设置登录日志
		@SuppressWarnings("rawtypes")
		String appLoginId = (String) principal.getAttributes().get("appUserId");
		WebApplicationContext ctx = WebApplicationContextUtils.getWebApplicationContext(request.getServletContext());
		LogonService logonService = ctx.getBean(LogonService.class);
		UserPrivileges userPrivileges = ctx.getBean(UserPrivileges.class);
		UserMenu userMenu = ctx.getBean(UserMenu.class);
		// saveLogonUserInfo takes the id of the history row, so the history must be saved first.
		Long loginHistId = logonService.saveLogonHist(appLoginId);
		UserLogonInfo userLoggonInfo = logonService.saveLogonUserInfo(appLoginId, loginHistId);

		// 设置用户权限及菜单
		userPrivileges.loadUserPrivileges(userLoggonInfo.getUser().getEntityId());
		userMenu.loadUserMenu(userLoggonInfo.getUser().getEntityId());
	}

}
