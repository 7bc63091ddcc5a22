/*
 * Gathers what a role-privileges screen needs: a location, department and role tree covering every
 * role, the menu and resource ids granted to one role, and the menu markup built from them.
 * setRoleMenuTreeSessionData calls retrieveRoleTree, retrieveMenuByRole and
 * retrieveResourceByRole. It then hands the shared root MenuNode and both id lists to
 * GrantingMenu.GenerateGrantingMenu. retrieveRoleTree reads one joined SQL row per role and folds
 * the rows into the tree through retrieveTree. retrieveTree returns the current location and
 * department nodes in a map, which the loop passes back in on the next row.
 */
package com.gartalix.gaf.privilegesgranting.service;

import com.gartalix.gaf.dao.GenericDao;
import com.gartalix.gaf.logger.Logger;
import com.gartalix.gaf.logger.LoggerFactory;
import com.gartalix.gaf.menu.MenuNode;
import com.gartalix.gaf.privilegesgranting.DepartmentView;
import com.gartalix.gaf.privilegesgranting.GrantingMenu;
import com.gartalix.gaf.privilegesgranting.LocationView;
import com.gartalix.gaf.privilegesgranting.RoleView;
import com.gartalix.gaf.privilegesgranting.model.RoleMenu;
import com.gartalix.gaf.privilegesgranting.model.RoleResource;
import com.gartalix.gaf.shared.SharedResources;
import com.gartalix.gaf.util.TypeConversion;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class RolePrivilegesSettingService {
	@Autowired
	private GenericDao dao;
	
	@Autowired
	private SharedResources sharedResources;
	
	@Autowired
	private GrantingMenu grantingMenu;
	
	public static Logger log = LoggerFactory
			.getLogger(RolePrivilegesSettingService.class);
	
	/**
	 * Returns a map with the keys roleTree, menuIds, grantingMenu and rid. The role's resource ids
	 * only feed GenerateGrantingMenu and are not put in the map.
	 */
	public HashMap<String, Object>  setRoleMenuTreeSessionData(Long rowId) throws Exception{
		
		List<LocationView<RoleView>> roleTree            = retrieveRoleTree();
		List<Long>                   menuIds             = retrieveMenuByRole(rowId);
		List<Long>                   resourceIdsOfRole   = retrieveResourceByRole(rowId);
		MenuNode                     menuStructedTree    = sharedResources.rootMenuNode;
		String                       menus               = grantingMenu.GenerateGrantingMenu(menuStructedTree, menuIds, resourceIdsOfRole);
		HashMap<String, Object>      results             = new HashMap<>();
		
		results.put("roleTree", roleTree);
		results.put("menuIds",  menuIds);
		results.put("grantingMenu",  menus);
		results.put("rid",  rowId);
		
		return results;
	}
	
	public List<LocationView<RoleView>> retrieveRoleTree() {
		List<LocationView<RoleView>> tree = new ArrayList<>();
		
		// retrieveTree relies on the order by on location id and then department id: rows of one
		// department must be consecutive, and so must all departments of a location. Columns read
		// below: 0 location id, 1 location name, 2 department id, 3 department name, 4 role id, 5
		// role_code, 6 role_name.
		String str = " select l.entity_id location_id, " + 
				                                                      "l.location_name, " + 
				                                          " d.entity_id department_id, " + 
				                                               " d.department_name, " + 
				                                        "u.entity_id role_id, " + 
				                                              " u.role_code, " + 
				                                              " u.role_name " + 
				                                           " from t_role u, t_location l, t_department d " +
				               "where u.location_id = l.entity_id " + 
				                            "and u.department_id = d.entity_id " +
				                        "order by l.entity_id, d.entity_id, u.role_code, u.role_name ";
		List<Object[]> userViewsData        = dao.nativeQuery(str, new String[] {}, new Object[] {});
		
		HashMap<String, Object> lastResult  = null;
		
		for(Object[]  userViewData: userViewsData) {
			// RoleView receives the role id, then role_name (index 6) before role_code (index 5).
			RoleView                    thisRole          = new RoleView(TypeConversion.fromBigDecimalToLong(userViewData[4]),(String)userViewData[6],(String) userViewData[5]);
			HashMap<String, Object>     thisResult        = null;
			
			// lastResult is null only for the first row, so that row is passed all nulls and
			// starts the first location.
			if(lastResult != null ) {
				thisResult = retrieveTree(userViewData, thisRole, tree, 
												(Long)lastResult.get("lastLocationId"), 
												(Long)lastResult.get("lastDepartmentId"), 
												(DepartmentView<RoleView>)lastResult.get("lastDepartmentView"),  
												(LocationView<RoleView>)lastResult.get("lastLocationView"));
			} else {
				thisResult        = retrieveTree(userViewData, thisRole, tree, null, null, null, null); 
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
		// Folds one row into tree by comparing its ids with those of the previous row. Example
		// rows (L1,D1,a), (L1,D1,b), (L1,D2,c), (L2,D3,d) give L1[D1[a,b], D2[c]] and L2[D3[d]].
		// Matching location and department adds the operator to lastDepartmentView. A matching
		// location with a new department appends a fresh department to lastLocationView. A new
		// location appends a fresh location. The fresh nodes built here are discarded when the row
		// joins an existing department.
		Long                    thisLocationID        = TypeConversion.fromBigDecimalToLong(userViewData[0]);
		Long                    thisDepartmentID      = TypeConversion.fromBigDecimalToLong(userViewData[2]);
		List<T>                 operatorsOfDepartment = new ArrayList<T>();
		DepartmentView<T>       thisDept              = new DepartmentView<T>(thisDepartmentID, (String)userViewData[3], operatorsOfDepartment);
		List<DepartmentView<T>> departmentsOfLocation = new ArrayList<DepartmentView<T>>();
		LocationView<T>         thisLoc               = new LocationView<T>(thisLocationID,(String)userViewData[1], departmentsOfLocation);
		
		// A location id that appeared earlier but not on the previous row fails this test and gets
		// a second LocationView, which is why the query's ordering matters.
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
		
		// The cursor values are returned rather than kept in fields, so the singleton service
		// holds no per-call state. The caller must pass these values back unchanged for the next
		// row.
		HashMap<String, Object> results = new HashMap<>();
		
		results.put("lastLocationId",  lastLocationId);
		results.put("lastDepartmentId",  lastDepartmentId);
		results.put("lastDepartmentView",  lastDepartmentView);
		results.put("lastLocationView", lastLocationView);
		
		return results;
	}
	
	/**
	 * Returns the menuId of every RoleMenu row for the role, or an empty list when there are none.
	 * These are the ids setRoleMenuTreeSessionData exposes under menuIds.
	 */
	public List<Long> retrieveMenuByRole(Long rid)
    {
        List<Long>   menuIds     = new ArrayList<>();

        log.info("Retrieve MenuUserLink data for User:"+rid+"\n");
        
        List<RoleMenu> roleMenus  = dao.query(RoleMenu.class, "roleId", rid);
        
        for(RoleMenu roleMenuLink: roleMenus)
        {  
        	Long menuId = roleMenuLink.getMenuId();
        	
        	menuIds.add(menuId);
        
        }

        return menuIds;
    }
	
	/**
	 * Returns the resourceId of every RoleResource row for the role. Within this class it is used
	 * only as input to GenerateGrantingMenu.
	 */
	public List<Long> retrieveResourceByRole(Long rid)
    {
        List<Long>   resourceIds   = new ArrayList<>();

        log.info("Retrieve MenuUserLink data for User:"+rid+"\n");
        
        List<RoleResource> roleResources  = dao.query(RoleResource.class, "roleId", rid);
        
        for(RoleResource roleResource: roleResources)
        {  
        	Long resourceId = roleResource.getResourceId();
        	
        	resourceIds.add(resourceId);
        }

        return resourceIds;
    }
}
