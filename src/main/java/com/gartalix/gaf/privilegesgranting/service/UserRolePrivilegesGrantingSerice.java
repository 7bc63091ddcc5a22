/*
 * Makes the set of users assigned to a role equal the given user id list. saveUserRole(roleId,
 * userIds) loads the current user ids through loadUserRoleIds and saves a UserRole for each new id
 * through the single-row saveUserRole overload. It deletes the rows of ids no longer listed, and
 * deletes all of the role's rows by native SQL when the list is null or empty.
 */
package com.gartalix.gaf.privilegesgranting.service;

import com.gartalix.gaf.dao.GenericDao;
import com.gartalix.gaf.privilegesgranting.model.UserRole;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class UserRolePrivilegesGrantingSerice {
	@Autowired
	private GenericDao dao;
	
	public void saveUserRole(Long roleId, List<Long> userIds) {
		if(userIds != null && userIds.size() != 0)
		{
			// Example: the role has users {10,11} and the request is {11,12}. The first loop saves
			// 12 and the second deletes 10.
			List<Long> userRoleIds = loadUserRoleIds(roleId);
			
			for(Long userId : userIds)
			{
				if(!userRoleIds.contains(userId))
				{
					UserRole userRole = new UserRole();
					userRole.setUserId(userId);
					userRole.setRoleId(roleId);
					
					saveUserRole(userRole);
				}
			}
			
			for(Long userRoleId : userRoleIds) 
			{
				if(!userIds.contains(userRoleId))
				{
					UserRole userRole = dao.query4SingleResult(UserRole.class, new String[] {"roleId", "userId"},
							new Object[] {roleId, userRoleId});
					dao.delete(userRole);
				}
			}
		}
		else
		{
			String sql = "delete from t_user_role where role_id = ?";
			dao.nativeDelete(sql, new Object[] {roleId});
		}
	}
	
	/**
	 * Returns the userId of each UserRole row for the role, or an empty list when there are none.
	 */
	public List<Long> loadUserRoleIds(Long roleId)
	{
		List<Long> userRoleIds = new ArrayList<Long>();
		
		List<UserRole> userRoles = dao.query(UserRole.class, "roleId", roleId);
		
		for(UserRole userRole : userRoles)
		{
			userRoleIds.add(userRole.getUserId());
		}
		
		return userRoleIds;
	}
	
	public void saveUserRole(UserRole userRole) {
		dao.save(userRole);
	}
}
