/*
 * Exposes the HTTP endpoints for logging in, logging out and serving the login and index pages.
 * POST /logon asks LogonService to check the credentials. Only on success does it record a login
 * history row, store the user's logon info in the session, and load that user's privileges and
 * menu, in that order, because the later steps take the user id from the stored info. Logout
 * closes the history record and invalidates the session. It then redirects to the configured SSO
 * logout URL or renders the login view, depending on the sso.enable property.
 */
package com.gartalix.gaf.logon.controller;

import com.gartalix.gaf.logger.Logger;
import com.gartalix.gaf.logger.LoggerFactory;
import com.gartalix.gaf.logon.LogonStatus;
import com.gartalix.gaf.logon.UserLogonInfo;
import com.gartalix.gaf.logon.service.LogonService;
import com.gartalix.gaf.menu.UserMenu;
import com.gartalix.gaf.privileges.UserPrivileges;
import com.gartalix.gaf.privileges.service.UserPrivilegesService;
import com.gartalix.gaf.shared.GafRequest;

import java.io.IOException;
import java.util.HashMap;

import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.servlet.ModelAndView;

/**
 * 登录controller
 */
@RestController 
public class LogonController {

	public static Logger log = LoggerFactory.getLogger(LogonController.class);
	
	@Autowired
	LogonService logonService;
	
	@Autowired
	UserPrivileges userPrivileges;
	
	@Autowired
	UserMenu userMenu;
	
	@Autowired
	UserPrivilegesService userPrivilegesService;
	
	/**
	 * Redirect target used by logout when SSO is enabled.
	 */
	@Value("${sso.logout.url}")
	private String logoutUrl; 
	
	@Value("${sso.enable}")
	private Boolean isSSOEnable; 
	
	@RequestMapping(method = RequestMethod.POST, value = "/logon")
	public HashMap<String,Object> logon(
			@RequestParam(value="loginId", required = true) String loginId,
			@RequestParam(value="password", required = true) String password
			) {
		
		//校验用户名和密码是否有效
		LogonStatus userLogonStatus = logonService.logon(loginId,password);
		
		// The map becomes the response body: "status" is always present, while "lastAccessUrl"
		// appears only after a successful logon whose session holds an earlier requested URL.
		HashMap<String,Object> logonResults = new HashMap<String,Object>();
		logonResults.put("status",userLogonStatus);
		if (userLogonStatus == LogonStatus.SUCCESS) {
			//保存登录历史信息
			Long loginHistId = logonService.saveLogonHist(loginId);
			//保存登录用户信息
			UserLogonInfo userLoggonInfo = logonService.saveLogonUserInfo(loginId, loginHistId);
			//加载用户相关权限信息
			userPrivileges.loadUserPrivileges(userLoggonInfo.getUser().getEntityId());
			//加载用户相关菜单
			userMenu.loadUserMenu(userLoggonInfo.getUser().getEntityId());
			
			//如果有最原始请求的URL 直接将其返回给用户
			String lastAccessUrl = (String) GafRequest.getRequest().getSession().getAttribute("LAST_ACCRSS_URL");
			// When the session has no stored URL the key is simply omitted, so the client falls
			// back to its own default page.
			if (lastAccessUrl != null) {
				logonResults.put("lastAccessUrl",lastAccessUrl);
			}
		}
		
		return logonResults;
	}
	
	@RequestMapping(method=RequestMethod.GET, value="/logout")
	public ModelAndView logout(
			HttpServletResponse response) throws IOException{
		//注销登录
		logonService.logout();
		// With SSO on, the redirect has already written the response, so null is returned and no
		// view is rendered.
		if (isSSOEnable) {
			response.sendRedirect(logoutUrl);
			return null;
		} else {
			ModelAndView mav = new ModelAndView();
			mav.setViewName("gaf/logon/logon");
			return mav;
		}
	}
	
	/**
	 * The login page is served for both GET and POST, so a form posted here simply shows the page
	 * again.
	 */
	@RequestMapping(method = {RequestMethod.GET, RequestMethod.POST}, value = "/login")
	public ModelAndView getLoginPage() {
		ModelAndView mav = new ModelAndView();
		mav.setViewName("gaf/logon/logon");
		return mav;
	}
	
	@RequestMapping(method = {RequestMethod.GET, RequestMethod.POST}, value = "/index")
	public ModelAndView getIndexPage() {
		ModelAndView mav = new ModelAndView();
		mav.setViewName("gaf/index");
		return mav;
	}
	
}
