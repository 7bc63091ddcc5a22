package com.gartalix.gaf.privileges;

import java.util.HashMap;
import java.util.List;

/**
 * <p>
 * 用户权限信息管理
 * </p>
 */

public interface UserPrivileges {

	/**
	 * <p>
	 * load user's privileges to user's SessionContext.
	 * </p>
	 * 
	 * @param userId
	 *            getUserId;
	 */
	void loadUserPrivileges(Long userId);

	/**
	 * <p>
	 * get the specified user's privileges based on userId,
	 * </p>
	 * 
	 * @param userId
	 *            getUserId;
	 */
	HashMap<String, Privilege> retriveUserPrivileges(Long userId);
	
	
	/**
	 * Returns the same privileges as an ordered list rather than a map keyed by name.
	 */
	List<Privilege> retriveUserPrivilegesList(Long userId);

}
