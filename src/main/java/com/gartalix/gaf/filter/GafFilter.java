/*
 * Gates ordinary page requests on the logon check, choosing one of three branches from the status
 * that LogonControl returns. Users who need to log on are forwarded to the login page, users
 * without rights go to the index page, and the rest continue with menu data attached. For a
 * permitted request carrying a numeric menuId, the user's root MenuNode and UserMenuService supply
 * ROOT_MENU_ID, BREADCRUMB and CURRENT_MENU_ID as request attributes before the chain continues. A
 * status outside these three branches neither forwards the request nor calls the chain.
 */
package com.gartalix.gaf.filter;

import com.gartalix.gaf.logger.Logger;
import com.gartalix.gaf.logger.LoggerFactory;
import com.gartalix.gaf.logon.LogonControl;
import com.gartalix.gaf.logon.LogonControlledStatus;
import com.gartalix.gaf.menu.MenuNode;
import com.gartalix.gaf.menu.UserMenu;
import com.gartalix.gaf.menu.service.UserMenuService;
import com.gartalix.gaf.shared.GafRequest;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang.math.NumberUtils;
import org.springframework.web.context.WebApplicationContext;
import org.springframework.web.context.support.WebApplicationContextUtils;

/**
 * 此过滤器过滤所有非AJAX的访问请求
 * 
 */
public class GafFilter implements Filter{
	public static Logger log = LoggerFactory.getLogger(GafFilter.class);
	@Override
	public void destroy() {
	}

	@Override
	public void doFilter(ServletRequest request, ServletResponse response,
			FilterChain chain) throws IOException, ServletException {
		request.setCharacterEncoding("UTF-8");
		response.setCharacterEncoding("UTF-8");
		HttpServletRequest httpServletRequest = (HttpServletRequest) request ;
		String requestUri = httpServletRequest.getRequestURI();
		GafRequest.setRequest(request);
		log.info("request arrives at filter with " + requestUri);
		WebApplicationContext ctx = WebApplicationContextUtils.getWebApplicationContext(request.getServletContext());
		LogonControl logonControl = ctx.getBean(LogonControl.class);
		LogonControlledStatus logonControlledStatus = logonControl.logonControl(httpServletRequest);
		if (logonControlledStatus == LogonControlledStatus.LOGON_NEEDED) {
			log.info(requestUri + " logon needed");
			
			// The URI, plus menuId when present, is saved in the session under LAST_ACCRSS_URL
			// before the forward; for example, /app/orders with menuId=12 is stored as
			// /app/orders?menuId=12.
			String lastAccessUrl = httpServletRequest.getRequestURI(); //请求资源的路径
			String menuId = httpServletRequest.getParameter("menuId"); //功能编号
			if(menuId != null){ //功能编号不为空的话，带上此参数
				lastAccessUrl = lastAccessUrl + "?menuId=" + menuId;
			}
			httpServletRequest.getSession().setAttribute("LAST_ACCRSS_URL", lastAccessUrl);
			// The forward takes the place of the rest of the chain, so the resource at the
			// original URI does not run for this request.
			request.getRequestDispatcher("/app/login").forward(request,response);
			
		} else if (logonControlledStatus == LogonControlledStatus.NORMAL_PROCEDURE) {
			log.info(requestUri + " normal to controller");		
			
			//如果请求中存在menuId这个参数，需要在request中放入首页用到的参数
			String tempMenuId = httpServletRequest.getParameter("menuId");
			// A menuId that is not a number is passed on without the menu attributes.
			if (tempMenuId != null && NumberUtils.isDigits(tempMenuId)) {
				// NumberUtils.isDigits has already rejected signs and decimals, but a digit string
				// too long for a long still makes Long.valueOf throw.
				Long menuId = Long.valueOf(tempMenuId);
				
				//取出当前用户的菜单根节点，在request中放入ROOT_MENU_ID等参数
				UserMenu userMenu = ctx.getBean(UserMenu.class);
				MenuNode rootMenuNode = userMenu.retriveUseMenuRootNode(null);				
				// When the user has no root menu node, the three menu attributes are simply left
				// unset and the request continues.
				if (rootMenuNode != null) {
					UserMenuService userMenuService = ctx.getBean(UserMenuService.class);
					Long rootMenuId = userMenuService.getRootMenuId(menuId, rootMenuNode);
					String breadcrumb = userMenuService.generateBreadcrumb(menuId, rootMenuNode); //获取完整的面包屑路径
					request.setAttribute("ROOT_MENU_ID", rootMenuId);
					request.setAttribute("BREADCRUMB", breadcrumb);
					request.setAttribute("CURRENT_MENU_ID", menuId);
				}
			}

			chain.doFilter(request, response);
		} else if (logonControlledStatus == LogonControlledStatus.NO_PRIVILEGES) {
			log.info(requestUri + " has no privileges");
			// Requests without privileges are forwarded to /app/index instead of continuing the
			// chain.
			request.getRequestDispatcher("/app/index").forward(request,response);
		}
	}

	@Override
	public void init(FilterConfig filterConfig) throws ServletException {  
	}
}
