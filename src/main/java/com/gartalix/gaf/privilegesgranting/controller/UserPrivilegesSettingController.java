/*
 * Serves the user privilege page. GET, with or without a user id, fetches a result map from
 * UserPrivilegesSettingService, puts it in the model as "results" and selects the UserPrivileges
 * view for rendering. The path without an id forwards null to the same handler, so the service is
 * called with a null user id.
 */
package com.gartalix.gaf.privilegesgranting.controller;

import com.gartalix.gaf.logger.Logger;
import com.gartalix.gaf.logger.LoggerFactory;
import com.gartalix.gaf.privilegesgranting.service.UserPrivilegesSettingService;

import java.util.HashMap;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.servlet.ModelAndView;

@RestController
public class UserPrivilegesSettingController {
	public static Logger log = LoggerFactory.getLogger(UserPrivilegesSettingController.class);
	@Autowired UserPrivilegesSettingService userPrivilegesSettingService;
	

	@RequestMapping(method = RequestMethod.GET, value = "/privilege/user/{userId}")
	public ModelAndView retriveUserPrivilegeByUserId(@PathVariable Long userId) throws Exception {
		
		// Nothing is caught here, so any exception from the service leaves the handler, which
		// declares throws Exception.
		HashMap<String, Object> results =  userPrivilegesSettingService.getUserMenuTreeData(userId);
		
		ModelAndView mav = new ModelAndView();
		
		mav.addObject("results", results);
		
		mav.setViewName("gaf/privileges/UserPrivileges");	
		
		return mav;
	    
		
	}
		
	@RequestMapping(method = RequestMethod.GET, value = "/privilege/user")
	public ModelAndView retriveUserPrivilege() throws Exception {
		// Delegates with a null user id so both URLs render the same view.
		return retriveUserPrivilegeByUserId(null);
	}
}
