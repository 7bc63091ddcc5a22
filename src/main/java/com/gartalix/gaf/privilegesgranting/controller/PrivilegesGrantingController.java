/*
 * Exposes three POST endpoints that save privilege assignments: resources and menu groups for a
 * user, the same for a role, and the set of users holding a role. Each handler passes its request
 * parameters straight to the matching service and turns the outcome into a ResultStatus. The
 * status is SUCCESS when the call returns, and FAILURE with the exception message when it throws,
 * so callers read errors from the response body, not from an HTTP error status. The exception is
 * also logged with its stack trace.
 */
package com.gartalix.gaf.privilegesgranting.controller;

import com.gartalix.gaf.logger.Logger;
import com.gartalix.gaf.logger.LoggerFactory;
import com.gartalix.gaf.privilegesgranting.service.RolePrivilegesGrantingSerice;
import com.gartalix.gaf.privilegesgranting.service.UserPrivilegesGrantingSerice;
import com.gartalix.gaf.privilegesgranting.service.UserRolePrivilegesGrantingSerice;
import com.gartalix.gaf.util.ResultStatus;
import com.gartalix.gaf.util.ResultStatusDesc;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class PrivilegesGrantingController {
	public static Logger log = LoggerFactory.getLogger(PrivilegesGrantingController.class);
	@Autowired UserPrivilegesGrantingSerice userPrivilegesGrantingSerice;
	@Autowired RolePrivilegesGrantingSerice rolePrivilegesGrantingSerice;
	@Autowired UserRolePrivilegesGrantingSerice userRolePrivilegesGrantingSerice;
	

	/**
	 * resource and menu are optional, repeatable parameters bound to lists. When a request omits
	 * them, Spring passes null rather than an empty list, and the service receives that null.
	 */
	@RequestMapping(method = RequestMethod.POST, value = "/privilege/user")
	public ResultStatus saveUserPrivileges(
			@RequestParam(value = "user", required = true) Long userId,
			@RequestParam(value = "resource", required = false) List<Long> resourceIds,
			@RequestParam(value = "menu", required = false) List<Long> resourceGroupIds) {
		ResultStatus resultStatus = new ResultStatus();
		try {
			userPrivilegesGrantingSerice.saveUserPrivilges(userId,resourceIds,resourceGroupIds);
			resultStatus.setStatus(ResultStatusDesc.SUCCESS);
		} catch (Exception ex) {
			// getMessage can be null, as for many NullPointerExceptions, so both the log text and
			// the response message may then be null.
			String errorMessage = ex.getMessage();
			log.error(errorMessage, ex);
			resultStatus.setStatus(ResultStatusDesc.FAILURE);
			resultStatus.setMessage(errorMessage);
		}
		return resultStatus;
	}
	
	@RequestMapping(method = RequestMethod.POST, value = "/privilege/role")
	public ResultStatus saveRolePrivileges(
			@RequestParam(value = "role", required = true) Long roleId,
			@RequestParam(value = "resource", required = false) List<Long> resourceIds,
			@RequestParam(value = "menu", required = false) List<Long> resourceGroupIds) {
		ResultStatus resultStatus = new ResultStatus();
		try {
			// Same flow as the user endpoint, keyed by role id instead of user id.
			rolePrivilegesGrantingSerice.saveRolePrivilges(roleId,resourceIds,resourceGroupIds);
			resultStatus.setStatus(ResultStatusDesc.SUCCESS);
		} catch (Exception ex) {
			String errorMessage = ex.getMessage();
			log.error(errorMessage, ex);
			resultStatus.setStatus(ResultStatusDesc.FAILURE);
			resultStatus.setMessage(errorMessage);
		}
		return resultStatus;
	}
	
	/**
	 * Only role is required. The user list is null when no user parameter is sent, and it is
	 * handed to saveUserRole unchanged.
	 */
	@RequestMapping(method = RequestMethod.POST, value = "/privilege/user-role")
	public ResultStatus saveUserRole(
			@RequestParam(value = "role", required = true) Long roleId,
			@RequestParam(value = "user", required = false) List<Long> userIds) {
		ResultStatus resultStatus = new ResultStatus();
		try {
			userRolePrivilegesGrantingSerice.saveUserRole(roleId,userIds);
			
			resultStatus.setStatus(ResultStatusDesc.SUCCESS);
		} catch (Exception ex) {
			String errorMessage = ex.getMessage();
			log.error(errorMessage, ex);
			resultStatus.setStatus(ResultStatusDesc.FAILURE);
			resultStatus.setMessage(errorMessage);
		}
		return resultStatus;
	}
}
