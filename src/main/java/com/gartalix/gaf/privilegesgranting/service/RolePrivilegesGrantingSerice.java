/*
 * Makes a role's stored menu and resource grants match the id lists it is given. saveRolePrivilges
 * runs processRoleMenu and then processRoleResource. Each one loads the role's current ids through
 * a loader, saves a row for every requested id not yet stored, and deletes every stored row whose
 * id was not requested. When the request list is null or empty, it removes all of the role's rows
 * in its table with a native SQL delete. All reads and writes go through the injected GenericDao.
 */
package com.gartalix.gaf.privilegesgranting.service;

import com.gartalix.gaf.dao.GenericDao;
import com.gartalix.gaf.privilegesgranting.model.RoleMenu;
import com.gartalix.gaf.privilegesgranting.model.RoleResource;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class RolePrivilegesGrantingSerice {
	@Autowired
	private GenericDao dao;
	
	/**
	 * resourceGroupIds is written as menu grants (RoleMenu.menuId) and resourceIds as resource
	 * grants. The two syncs are independent, so an empty list clears only its own table.
	 */
	public void saveRolePrivilges(Long roleId, List<Long> resourceIds, List<Long> resourceGroupIds) {
		processRoleMenu(roleId, resourceGroupIds);
		processRoleResource(roleId, resourceIds);
	}
	
	/**
	 * Returns the menuId of each RoleMenu row whose roleId matches, in the order the DAO returns
	 * them, or an empty list when there are none.
	 */
	public List<Long> loadRoleMenuIds(Long roleId)
	{
		List<Long> roleMenuIds = new ArrayList<Long>();
		
		List<RoleMenu> roleMenus = dao.query(RoleMenu.class, "roleId", roleId);
		
		for(RoleMenu roleMenu : roleMenus)
		{
			roleMenuIds.add(roleMenu.getMenuId());
		}
		
		return roleMenuIds;
	}
	
	public List<Long> loadRoleResources(Long roleId)
	{
		List<Long> roleResourceIds = new ArrayList<Long>();
		
		List<RoleResource> roleResources = dao.query(RoleResource.class, "roleId", roleId);
		
		for(RoleResource roleResource : roleResources)
		{
			roleResourceIds.add(roleResource.getResourceId());
		}
		
		return roleResourceIds;
	}
	
	public void processRoleMenu(Long roleId, List<Long> resourceGroupIds)
	{
		// Example: stored menus {1,2,3} and requested {2,3,4}. The first loop saves 4 and the
		// second deletes 1, which leaves {2,3,4}.
		if(resourceGroupIds != null && resourceGroupIds.size() != 0)
		{
			// The current ids are loaded once, before any insert, so the delete loop below only
			// checks rows that existed before this call.
			List<Long> roleMenuIds = loadRoleMenuIds(roleId);
			
			
			
			for(Long resourceGroupId : resourceGroupIds)
			{
				if(!roleMenuIds.contains(resourceGroupId))
				{
					RoleMenu roleMenu = new RoleMenu();
					roleMenu.setMenuId(resourceGroupId);
					roleMenu.setRoleId(roleId);
					
					saveRoleMenu(roleMenu);
				}
			}
			
			for(Long roleMenuId : roleMenuIds)
			{
				if(!resourceGroupIds.contains(roleMenuId))
				{
					RoleMenu roleMenu = dao.query4SingleResult(RoleMenu.class, new String[] {"roleId", "menuId"},
							new Object[] {roleId, roleMenuId});
					dao.delete(roleMenu);
				}
			}
		}
		else
		{
			String sql = "delete from t_role_menu where role_id = ?";
			dao.nativeDelete(sql, new Object[] {roleId});
		}
	}
	
	public void processRoleResource(Long roleId, List<Long> resourceIds)
	{
		// This is the same sync as processRoleMenu, applied to RoleResource rows. A null or empty
		// resourceIds list removes every resource grant of the role.
		if(resourceIds != null && resourceIds.size() != 0)
		{
			List<Long> roleResourceIds = loadRoleResources(roleId);
			
			for(Long resourceId : resourceIds)
			{
				if(!roleResourceIds.contains(resourceId))
				{
					RoleResource roleResource = new RoleResource();
					roleResource.setResourceId(resourceId);
					roleResource.setRoleId(roleId);
					
					saveRoleResource(roleResource);
				}
			}
			
			for(Long roleResourceId : roleResourceIds)
			{
				if(!resourceIds.contains(roleResourceId))
				{
					RoleResource roleResource = dao.query4SingleResult(RoleResource.class, new String[] {"roleId", "resourceId"},
							new Object[] {roleId, roleResourceId});
					dao.delete(roleResource);
				}
			}
		}
		else
		{
			String sql = "delete from t_role_resource where role_id = ?";
			dao.nativeDelete(sql, new Object[] {roleId});
		}
	}
	
	public void saveRoleResource(RoleResource roleResource) {
		dao.save(roleResource);
	}
	
	public void saveRoleMenu(RoleMenu roleMenu) {
		dao.save(roleMenu);
	}
}
