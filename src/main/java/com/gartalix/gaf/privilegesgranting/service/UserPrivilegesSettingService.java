/*
 * Gathers the data for a user-privileges screen: a tree of all users grouped by location and then
 * department, the menu and resource ids granted to one user, and the granting menu markup built
 * from them. getUserMenuTreeData calls the three retrieve methods and passes the shared root
 * MenuNode with both id lists to GrantingMenu.GenerateGrantingMenu. retrieveUserTree turns each
 * joined SQL row into a UserView and lets retrieveTree place it. The current location and
 * department nodes are carried from one call to the next through the map that retrieveTree
 * returns.
 */
package com.gartalix.gaf.privilegesgranting.service;

import com.gartalix.gaf.dao.GenericDao;
import com.gartalix.gaf.logger.Logger;
import com.gartalix.gaf.logger.LoggerFactory;
import com.gartalix.gaf.menu.MenuNode;
import com.gartalix.gaf.privilegesgranting.DepartmentView;
import com.gartalix.gaf.privilegesgranting.GrantingMenu;
import com.gartalix.gaf.privilegesgranting.LocationView;
import com.gartalix.gaf.privilegesgranting.UserView;
import com.gartalix.gaf.privilegesgranting.model.UserMenu;
import com.gartalix.gaf.privilegesgranting.model.UserResource;
import com.gartalix.gaf.shared.SharedResources;
import com.gartalix.gaf.util.TypeConversion;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class UserPrivilegesSettingService {
	@Autowired
	private GenericDao dao;
	
	@Autowired
	private SharedResources sharedResources;
	
	@Autowired
	private GrantingMenu grantingMenu;
	
	public static Logger log = LoggerFactory
			.getLogger(UserPrivilegesSettingService.class);
	
	/**
	 * The result keys are userTree, menuIds, grantingMenu and uid. resourceIdsOfUser is consumed
	 * by GenerateGrantingMenu and left out of the map.
	 */
	public HashMap<String, Object>  getUserMenuTreeData(Long userId) throws Exception{
		
		List<LocationView<UserView>> userTree            = retrieveUserTree();
		List<Long>                   menuIds             = retrieveMenuByUser(userId);
		List<Long>                   resourceIdsOfUser   = retrieveResourceByUser(userId);
		MenuNode                     menuStructedTree    = sharedResources.rootMenuNode;
		String                       menus               = grantingMenu.GenerateGrantingMenu(menuStructedTree, menuIds, resourceIdsOfUser);
		HashMap<String, Object>      results             = new HashMap<>();
		
		results.put("userTree", userTree);
		results.put("menuIds",  menuIds);
		results.put("grantingMenu",  menus);
		results.put("uid",  userId);
		
		return results;
	}
	
	public List<LocationView<UserView>> retrieveUserTree() {
		List<LocationView<UserView>> tree = new ArrayList<>();
		
		// Rows must come sorted by location id and then department id for the grouping in
		// retrieveTree to work. Within a department, users come ordered by user_name. Columns read
		// below: 0 location id, 1 location name, 2 department id, 3 department name, 4 user id, 5
		// user_name.
		String str = " select l.entity_id location_id, " + 
				                                                      "l.location_name, " + 
				                                          " d.entity_id department_id, " + 
				                                               " d.department_name, " + 
				                                        "u.entity_id user_id, " + 
				                                              " u.user_name " + 
				                                           " from t_user u, t_location l, t_department d " +
				               "where u.location_id = l.entity_id " + 
				                            "and u.department_id = d.entity_id " +
				                        "order by l.entity_id, d.entity_id, u.user_name ";
		List<Object[]> userViewsData        = dao.nativeQuery(str, new String[] {}, new Object[] {});
		
		HashMap<String, Object> lastResult  = null;
		
		for(Object[]  userViewData: userViewsData) {
			
			UserView                    thisUser          = new UserView(TypeConversion.fromBigDecimalToLong(userViewData[4]), (String) userViewData[5]);
			HashMap<String, Object>     thisResult        = null;
			
			// lastResult is null only before the first row, so that row starts the first location
			// with all cursors null.
			if(lastResult != null ) {
				thisResult = retrieveTree(userViewData, thisUser, tree, 
												(Long)lastResult.get("lastLocationId"), 
												(Long)lastResult.get("lastDepartmentId"), 
												(DepartmentView<UserView>)lastResult.get("lastDepartmentView"),  
												(LocationView<UserView>)lastResult.get("lastLocationView"));
			} else {
				thisResult        = retrieveTree(userViewData, thisUser, tree, null, null, null, null); 
			}
			
			lastResult = thisResult;
		}
		
		
		return tree;
	}


	/*
	 *   there should be a unified rule to include userViewData from t_user and t_role
	 *   
	 */
	public <T> HashMap<String, Object> retrieveTree(Object[] userViewData, T thisOperator ,  List<LocationView<T>> tree, Long lastLocationId,
			Long lastDepartmentId, DepartmentView<T> lastDepartmentView, LocationView<T> lastLocationView) {
		// Places one row in tree by comparing its ids with those of the previous row. If both ids
		// match, the operator is added to lastDepartmentView. If only the location matches, a new
		// department holding the operator goes under lastLocationView. Otherwise a new location
		// with one department is appended. Example: rows (L1,D1,ann), (L1,D2,bob), (L1,D2,cy)
		// yield L1 with D1[ann] and D2[bob,cy]. thisDept and thisLoc are built on every call, even
		// when neither is used.
		Long                    thisLocationID        = TypeConversion.fromBigDecimalToLong(userViewData[0]);
		Long                    thisDepartmentID      = TypeConversion.fromBigDecimalToLong(userViewData[2]);
		List<T>                 operatorsOfDepartment = new ArrayList<T>();
		DepartmentView<T>       thisDept              = new DepartmentView<T>(thisDepartmentID, (String)userViewData[3], operatorsOfDepartment);
		List<DepartmentView<T>> departmentsOfLocation = new ArrayList<DepartmentView<T>>();
		LocationView<T>         thisLoc               = new LocationView<T>(thisLocationID,(String)userViewData[1], departmentsOfLocation);
		
		// A null lastLocationId always sends the row to the else branch. lastLocationView and
		// lastDepartmentView are set together with their ids, so they are never read while null.
		if(lastLocationId != null  && thisLocationID.equals(lastLocationId) ) {
			
			if(lastDepartmentId != null && thisDepartmentID.equals(lastDepartmentId)) {
				lastDepartmentView.getOperators().add(thisOperator);
			} else {
				thisDept.getOperators().add(thisOperator);
				lastLocationView.getDepartments().add(thisDept);
				
				lastDepartmentId   = thisDepartmentID;
				lastDepartmentView = thisDept;
			}
		} else {
			
			thisDept.getOperators().add(thisOperator);
			thisLoc.getDepartments().add(thisDept);
			
			tree.add(thisLoc);
			lastLocationId          = thisLocationID;
			lastDepartmentId        = thisDepartmentID;
			lastDepartmentView      = thisDept;
			lastLocationView        = thisLoc;
		}
		
		// These four values are the only state carried between rows. retrieveUserTree stores them
		// and passes them back for the next row.
		HashMap<String, Object> results = new HashMap<>();
		
		results.put("lastLocationId",  lastLocationId);
		results.put("lastDepartmentId",  lastDepartmentId);
		results.put("lastDepartmentView",  lastDepartmentView);
		results.put("lastLocationView", lastLocationView);
		
		return results;
	}
	
	/**
	 * Returns the menuId of each UserMenu row for the user, or an empty list when there are none.
	 * The id is logged before the query runs.
	 */
	public List<Long> retrieveMenuByUser(Long uid)
    {
        List<Long>   menuIds     = new ArrayList<>();

        log.info("Retrieve MenuUserLink data for User:"+uid+"\n");
        
        List<UserMenu> userMenus  = dao.query(UserMenu.class, "userId", uid);
        
        for(UserMenu userMenuLink: userMenus)
        {  
        	Long menuId = userMenuLink.getMenuId();
        	
        	menuIds.add(menuId);
        
        }

        return menuIds;
    }
	
	/**
	 * Returns the resourceId of each UserResource row for the user. getUserMenuTreeData uses it
	 * only to build the granting markup.
	 */
	public List<Long> retrieveResourceByUser(Long uid)
    {
        List<Long>   resourceIds   = new ArrayList<>();

        log.info("Retrieve MenuUserLink data for User:"+uid+"\n");
        
        List<UserResource> userResources  = dao.query(UserResource.class, "userId", uid);
        
        for(UserResource userResource: userResources)
        {  
        	Long resourceId = userResource.getResourceId();
        	
        	resourceIds.add(resourceId);
        }

        return resourceIds;
    }
}
