/*
 * Serves two pages: a role's privilege tree and a role's user mapping. Each GET handler asks a
 * service for a result map, places it in the model under "results" and names a view to render it.
 * The paths without a role id delegate to the same handlers with a null id, so both services are
 * called with null. Service exceptions are not caught here and propagate to Spring's error
 * handling.
 */
package com.gartalix.gaf.privilegesgranting.controller;

import com.gartalix.gaf.logger.Logger;
import com.gartalix.gaf.logger.LoggerFactory;
import com.gartalix.gaf.privilegesgranting.service.RolePrivilegesSettingService;
import com.gartalix.gaf.privilegesgranting.service.UserRolePrivilegesSettingService;

import java.util.HashMap;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.servlet.ModelAndView;

@RestController
public class RolePrivilegesSettingController {
	public static Logger log = LoggerFactory.getLogger(RolePrivilegesSettingController.class);
	@Autowired RolePrivilegesSettingService rolePrivilegesSettingService;
	@Autowired UserRolePrivilegesSettingService userRolePrivilegesSettingService;
	
	@RequestMapping(method = RequestMethod.GET, value = "/privilege/role/{roleId}")
	public ModelAndView retriveRolePrivilegeByRoleId(@PathVariable Long roleId) throws Exception {
		
		HashMap<String, Object> results =  rolePrivilegesSettingService.setRoleMenuTreeSessionData(roleId);
		
		ModelAndView mav = new ModelAndView();
		
		mav.addObject("results", results);
		
		// Because a ModelAndView is returned, Spring resolves this view name and renders the page
		// even inside a RestController.
		mav.setViewName("gaf/privileges/RolePrivileges");	
		
		return mav;
	}
		
	@RequestMapping(method = RequestMethod.GET, value = "/privilege/role")
	public ModelAndView retriveUserPrivilege() throws Exception {
		// Reuses the id handler with a null id, so both URL forms share one code path and one
		// view.
		return retriveRolePrivilegeByRoleId(null);
	}
	
	@RequestMapping(method = RequestMethod.GET, value = "/privilege/user-role/{roleId}")
	public ModelAndView retriveUserRoleMappingByRoleId(@PathVariable Long roleId) throws Exception {
		
		// The user-role mapping map goes under the same "results" model key as the role privilege
		// page, but it is rendered by the UserRoleMapping view.
		HashMap<String, Object> results = userRolePrivilegesSettingService.setUserRoleTreeSessionData(roleId);
		
		ModelAndView mav = new ModelAndView();
		
		mav.addObject("results", results);
		
		mav.setViewName("gaf/privileges/UserRoleMapping");
		
		return mav;
	}
	
	@RequestMapping(method = RequestMethod.GET, value = "/privilege/user-role")
	public ModelAndView retriveUserRoleMapping() throws Exception {
		// Null role id, as in retriveUserPrivilege above.
		return retriveUserRoleMappingByRoleId(null);
	}
	
}
