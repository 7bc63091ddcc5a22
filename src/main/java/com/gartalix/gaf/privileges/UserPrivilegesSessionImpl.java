/*
 * Keeps a user's privileges in the current HTTP session and reads them back. loadUserPrivileges
 * fetches the list from the service, derives a map from that list, and stores both under two
 * session attributes. The retrieval methods only read those attributes, so they return null until
 * a load has run in the same session.
 */
package com.gartalix.gaf.privileges;

import com.gartalix.gaf.privileges.service.UserPrivilegesService;
import com.gartalix.gaf.shared.GafRequest;

import java.util.HashMap;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Session-based implementation of {@link UserPrivileges}
 */

@Component
public class UserPrivilegesSessionImpl implements UserPrivileges {

	@Autowired
	UserPrivilegesService userPrivilegesService;

	@Override
	public void loadUserPrivileges(Long userId) {
		List<Privilege> privilegesListOfUser = userPrivilegesService
		.getPrivilegesListbyUserId(userId);
		// The key is spelled USER_PRIVILEGES_LISt, and readers must use that exact spelling, as
		// retriveUserPrivilegesList does.
		GafRequest.getRequest().getSession().setAttribute("USER_PRIVILEGES_LISt", privilegesListOfUser);
		// The map is derived from the list just fetched, not from a second lookup by user ID.
		HashMap<String, Privilege> privilegesOfUser = userPrivilegesService
				.getPrivilegesbyUserId(privilegesListOfUser);
		GafRequest.getRequest().getSession().setAttribute("USER_PRIVILEGES", privilegesOfUser);
	}

	/**
	 * userId is ignored; the map comes from the session of whatever request is current, whichever
	 * user that is.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public HashMap<String, Privilege> retriveUserPrivileges(Long userId) {
		HashMap<String, Privilege> privilegesOfUser = (HashMap<String, Privilege>) GafRequest.getRequest().getSession().getAttribute("USER_PRIVILEGES");
		return privilegesOfUser;
	}
	
	/**
	 * Like retriveUserPrivileges, this ignores userId and reads the list stored by
	 * loadUserPrivileges.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<Privilege> retriveUserPrivilegesList(Long userId) {
		List<Privilege> privilegesOfUser = (List<Privilege>) GafRequest.getRequest().getSession().getAttribute("USER_PRIVILEGES_LISt");
		return privilegesOfUser;
	}
}
