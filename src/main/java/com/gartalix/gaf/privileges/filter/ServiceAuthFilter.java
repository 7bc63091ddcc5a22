/*
 * Guards service endpoints: a request carrying both username and password parameters is
 * authenticated through LogonService, then checked against the service privileges granted to that
 * user for the caller's remote IP. The request's lookup path and HTTP method pick the matching
 * privilege, and the request is either forwarded to that path or answered with a JSON body of
 * status 0 and a message. Requests lacking either parameter continue down the filter chain
 * unchanged. The three service beans are pulled from the Spring context in init, so init must run
 * before doFilter.
 */
package com.gartalix.gaf.privileges.filter;

import com.gartalix.gaf.logon.service.LogonService;
import com.gartalix.gaf.privileges.Privilege;
import com.gartalix.gaf.privileges.service.UserPrivilegesService;
import com.gartalix.gaf.shared.GafRequest;
import com.gartalix.gaf.shared.SharedResources;
import com.gartalix.gaf.tools.JsonParseException;
import com.gartalix.gaf.tools.JsonUtil;
import com.gartalix.gaf.user.model.User;
import com.gartalix.gaf.util.UrlHelper;

import java.io.IOException;
import java.util.HashMap;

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
 * 服务接口权限过滤器
 */
public class ServiceAuthFilter implements Filter {

    /**
     * Set only in init from the Spring context; null until the container calls init.
     */
    private UserPrivilegesService pservice;
    private LogonService logonService;
    private SharedResources sharedResources;

    /**
     * Nothing to release, since the beans belong to the Spring context.
     */
    public void destroy() {

    }

    /**
     * filter起作用的方法，当存在username和password参数时，表明是接口访问，这时就将request转发, 去访问相应的接口.
     */
    public void doFilter(ServletRequest request, ServletResponse response,
                         FilterChain filterChain) throws IOException, ServletException {

        HttpServletRequest hrequest = (HttpServletRequest) request;
        // The service calls below read the current request through GafRequest.
        GafRequest.setRequest(request);
        String user = hrequest.getParameter("username");
        String password = hrequest.getParameter("password");

        // Both parameters must be present, though an empty string still counts as present and is
        // passed to authenticate.
        if (user != null && password != null) {
            User userEntity = logonService.authenticate(user, password);
            HashMap<String, Object> result = new HashMap<String, Object>();
            // A null user means authentication failed; a JsonParseException is swallowed, leaving
            // the body empty.
            if (userEntity == null) {
                result.put("status", 0);
                result.put("message", "the authentication failed!");
                try {
                    response.getWriter().write(JsonUtil.toJson(result));
                }
                catch (JsonParseException e) {
                }
            } else {
                // authenticate successfully, chech the privilege
                String ip = hrequest.getRemoteAddr();
                // Keys are resource operation concatenated with resource name, so the same
                // resource granted for one IP is absent for another.
                HashMap<String, Privilege> privileges = pservice
                        .getServicePrivilegesbyUserIdAndIP(userEntity.getEntityId(), ip);
                String urlPath = UrlHelper.getLookupPathForRequest(hrequest);
                // Matches the path and method against the user's grants and the shared map of
                // every known service privilege.
                Privilege privilege = logonService.findMatchedPrivilege(urlPath,
                        hrequest.getMethod(), privileges,
                        sharedResources.serviceCompletePrivilegeMap);
                // No matching grant means the service is not authorized for this user and IP.
                if (privilege == null) {
                    result.put("status", 0);
                    result.put("message", "the service is not authorized!");
                    try {
                        response.getWriter().write(JsonUtil.toJson(result));
                    }
                    catch (JsonParseException e) {
                    }
                } else if (privilege.isAllowToAccessNow()) {
                    // Forwards rather than continuing the chain, so later filters in this chain
                    // are not invoked for the request.
                    request.getRequestDispatcher(urlPath).forward(request, response);
                } else {
                    result.put("status", 0);
                    result.put("message", "the service is forbiden to access at this time period");
                    try {
                        response.getWriter().write(JsonUtil.toJson(result));
                    }
                    catch (JsonParseException e) {
                    }
                }
            }
        } else {
            // No credentials means an ordinary request, handled by the rest of the chain.
            filterChain.doFilter(request, response);
        }

    }

    /**
     * Looks up the beans by type in the root web application context of this servlet context.
     */
    public void init(FilterConfig filterConfig) throws ServletException {
        WebApplicationContext springContext = WebApplicationContextUtils
                .getWebApplicationContext(filterConfig.getServletContext());
        pservice = springContext.getBean(UserPrivilegesService.class);
        logonService = springContext.getBean(LogonService.class);
        sharedResources = springContext.getBean(SharedResources.class);
    }
}
