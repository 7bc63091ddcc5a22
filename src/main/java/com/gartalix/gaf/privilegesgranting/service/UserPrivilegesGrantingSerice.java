/*
 * Makes a user's stored menu and resource grants match the id lists it is given. saveUserPrivilges
 * runs processUserMenu and then processUserResource. Each one loads the user's current ids, saves
 * a row for every requested id not yet stored, and deletes every stored row whose id is not
 * requested. When the request list is null or empty, it removes all of the user's rows in its
 * table with a native SQL delete.
 */
package com.gartalix.gaf.privilegesgranting.service;

import com.gartalix.gaf.dao.GenericDao;
import com.gartalix.gaf.privilegesgranting.model.UserMenu;
import com.gartalix.gaf.privilegesgranting.model.UserResource;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class UserPrivilegesGrantingSerice {
	@Autowired
	private GenericDao dao;
	
	/**
	 * resourceGroupIds becomes menu grants (UserMenu.menuId) and resourceIds becomes resource
	 * grants. An empty list clears only its own table.
	 */
	public void saveUserPrivilges(Long userId, List<Long> resourceIds, List<Long> resourceGroupIds) {
		processUserMenu(userId, resourceGroupIds);
		processUserResource(userId, resourceIds);
	}
	
	/**
	 * Returns the menuId of each UserMenu row for the user, or an empty list when there are none.
	 */
	public List<Long> loadUserMenuIds(Long userId)
	{
		List<Long> userMenuIds = new ArrayList<Long>();
		
		List<UserMenu> userMenus = dao.query(UserMenu.class, "userId", userId);
		
		for(UserMenu userMenu : userMenus)
		{
			userMenuIds.add(userMenu.getMenuId());
		}
		
		return userMenuIds;
	}
	
	public List<Long> loadUserResources(Long userId)
	{
		List<Long> userResourceIds = new ArrayList<Long>();
		
		List<UserResource> userResources = dao.query(UserResource.class, "userId", userId);
		
		for(UserResource userResource : userResources)
		{
			userResourceIds.add(userResource.getResourceId());
		}
		
		return userResourceIds;
	}
	
	public void processUserMenu(Long userId, List<Long> resourceGroupIds)
	{
		// Example: stored {5,7} and requested {7,9}. The first loop saves 9 and the second deletes
		// 5. The stored ids are loaded once before inserting, so the delete loop never looks at
		// rows added in this call.
		if(resourceGroupIds != null && resourceGroupIds.size() != 0)
		{
			List<Long> userMenuIds = loadUserMenuIds(userId);
			
			
			
			for(Long resourceGroupId : resourceGroupIds)
			{
				if(!userMenuIds.contains(resourceGroupId))
				{
					UserMenu userMenu = new UserMenu();
					userMenu.setMenuId(resourceGroupId);
					userMenu.setUserId(userId);
					
					saveUserMenu(userMenu);
				}
			}
			
			for(Long userMenuId : userMenuIds)
			{
				if(!resourceGroupIds.contains(userMenuId))
				{
					UserMenu userMenu = dao.query4SingleResult(UserMenu.class, new String[] {"userId", "menuId"},
							new Object[] {userId, userMenuId});
					dao.delete(userMenu);
				}
			}
		}
		else
		{
			String sql = "delete from t_user_menu where user_id = ?";
			dao.nativeDelete(sql, new Object[] {userId});
		}
	}
	
	public void processUserResource(Long userId, List<Long> resourceIds)
	{
		// This is the same sync as processUserMenu, applied to UserResource rows. A null or empty
		// list removes every resource grant of the user.
		if(resourceIds != null && resourceIds.size() != 0)
		{
			List<Long> userResourceIds = loadUserResources(userId);
			
			for(Long resourceId : resourceIds)
			{
				if(!userResourceIds.contains(resourceId))
				{
					UserResource userResource = new UserResource();
					userResource.setResourceId(resourceId);
					userResource.setUserId(userId);
					
					saveUserResource(userResource);
				}
			}
			
			for(Long userResourceId : userResourceIds)
			{
				if(!resourceIds.contains(userResourceId))
				{
					UserResource userResource = dao.query4SingleResult(UserResource.class, new String[] {"userId", "resourceId"},
							new Object[] {userId, userResourceId});
					dao.delete(userResource);
				}
			}
		}
		else
		{
			String sql = "delete from t_user_resource where user_id = ?";
			dao.nativeDelete(sql, new Object[] {userId});
		}
	}
	
	public void saveUserResource(UserResource userResource) {
		dao.save(userResource);
	}
	
	public void saveUserMenu(UserMenu userMenu) {
		dao.save(userMenu);
	}
}
