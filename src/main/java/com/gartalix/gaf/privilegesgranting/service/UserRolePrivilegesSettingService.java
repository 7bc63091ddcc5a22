package com.gartalix.gaf.privilegesgranting.service;

import com.gartalix.gaf.dao.GenericDao;
import com.gartalix.gaf.logger.Logger;
import com.gartalix.gaf.logger.LoggerFactory;
import com.gartalix.gaf.privilegesgranting.DepartmentView;
import com.gartalix.gaf.privilegesgranting.LocationView;
import com.gartalix.gaf.privilegesgranting.RoleView;
import com.gartalix.gaf.privilegesgranting.UserView;
import com.gartalix.gaf.privilegesgranting.model.UserRole;
import com.gartalix.gaf.util.TypeConversion;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/*
 * UserRolePrivilegesSettingService provides the data for the User Role setting tree page.
 */

@Service
public class UserRolePrivilegesSettingService {

	@Autowired
	private GenericDao dao;
	public static Logger log = LoggerFactory
			.getLogger(UserRolePrivilegesSettingService.class);

	public HashMap<String, Object> setUserRoleTreeSessionData(Long rowId) throws Exception {

		List<LocationView<UserView>> userTree = retrieveUserTree();
		List<LocationView<RoleView>> roleList = retrieveRoleTree();
		// Ids of users already assigned to rowId; an empty list when no user has the role.
		List<Long> userIds = retrieveUserLinkForRole(rowId);	//List<Long> userIds:the user ids that should be marked with "checked" icon on a particular role's page
		/*Assemble the data structures for serving User Role Setting Tree page.
		 * */
		HashMap<String, Object> results = new HashMap<String, Object>();
		results.put("roleTree", roleList);		//List<LocationView<RoleView>> roleList: Roles view
		results.put("userTree", userTree);
		results.put("userIds", userIds);
		results.put("rid", rowId);	//rowId: Current on-going role id
		return results;
	}

	/**
	 * UserTree structure:
	 * A list of locations, each containing a list of departments,
	 * each containing a list of users
	 * */
	public List<LocationView<UserView>> retrieveUserTree() {
		List<LocationView<UserView>> tree = new ArrayList<LocationView<UserView>>();
		// The order by location then department is what retrieveTree relies on to group rows;
		// users without a matching location or department are dropped by the inner join.
		String sql = " select l.entity_id location_id, " +
						"                                               l.location_name, " +
						"                                           d.entity_id department_id, " +
						"                                               d.department_name, " +
						"                                         u.entity_id user_id, " +
						"                                               u.user_name " +
						"                                           from t_user u, t_location l, t_department d" +
						"               where u.location_id = l.entity_id " +
						"                            and u.department_id = d.entity_id " +
						"                        order by l.entity_id, d.entity_id, u.user_name" +
						"           ";

		List<Object[]> userViewsData = dao.nativeQuery(sql, new String[] { }, new Object[] { });
		HashMap<String,Object> lastResult = null;
		for (Object[] userViewData : userViewsData) {
			// Column 4 is user_id and 5 is user_name, by position in the select list above.
			UserView thisUser = new UserView(TypeConversion.fromBigDecimalToLong(userViewData[4]), (String)userViewData[5]);
			HashMap<String,Object> thisResult =null;
			if(lastResult!=null)
			thisResult=retrieveTree(userViewData, thisUser, tree,(Long)lastResult.get("lastLocationId"),(Long)lastResult.get("lastDepartmentId"),(DepartmentView) lastResult.get("lastDepartmentView"),(LocationView)lastResult.get("lastLocationView"));
			else{
				// First row: no cursor yet, so all last values are null and a new location is
				// started.
				thisResult=retrieveTree(userViewData, thisUser, tree, null, null, null, null);
				
			}
			lastResult=thisResult;
			
		}
		return tree;

	}
	/**
	 * RoleTree structure:
	 * A list of locations, each containing a list of departments,
	 * each containing a list of role view
	 * */
	public List<LocationView<RoleView>> retrieveRoleTree() {

		List<LocationView<RoleView>> tree = new ArrayList<LocationView<RoleView>>();
		// Same ordering rule as the user tree; role_code and role_name sit at columns 5 and 6.
		String sql = " select l.entity_id location_id, " +
				"                                               l.location_name, " +
				"                                           d.entity_id department_id, " +
				"                                               d.department_name, " +
				"                                         u.entity_id role_id, " +
				"                                               u.role_code, " +
				"                                                 u.role_name " +
				"                                           from t_role u, t_location l, t_department d" +
				"               where u.location_id = l.entity_id " +
				"                            and u.department_id = d.entity_id " +
				"                        order by l.entity_id, d.entity_id, u.role_code, u.role_name" +
				"           ";
		List<Object[]> userViewsData = dao.nativeQuery(sql, new String[] { }, new Object[] { });
		HashMap<String,Object> lastResult = null;
		for (Object[] userViewData : userViewsData) {
			// Note the argument order: column 6 (role_name) comes before column 5 (role_code).
			RoleView thisRole =new RoleView(TypeConversion.fromBigDecimalToLong(userViewData[4]),(String)userViewData[6],(String)userViewData[5]);
			HashMap<String,Object> thisResult =null;

			if(lastResult!=null)
			thisResult=retrieveTree(userViewData, thisRole, tree,(Long)lastResult.get("lastLocationId"),(Long)lastResult.get("lastDepartmentId"),(DepartmentView) lastResult.get("lastDepartmentView"),(LocationView)lastResult.get("lastLocationView"));
			else{
				thisResult=retrieveTree(userViewData, thisRole, tree, null, null, null, null);
				
			}
			lastResult=thisResult;
			
		}
		return tree;
	}
	
	/**
	 * Folds one ordered row into the tree and returns the cursor (last location id, department id
	 * and their views) that the next call needs. Rows must arrive sorted by location then
	 * department, or a repeated location opens a second location node.
	 */
	public <T> HashMap<String,Object> retrieveTree(
			Object[] userViewData, T thisOperator, List<LocationView<T>> tree,
			Long lastLocationId, Long lastDepartmentId, DepartmentView<T> lastDepartmentView, LocationView<T> lastLocationView
			){
		
		Long thisLocationID = TypeConversion.fromBigDecimalToLong(userViewData[0]);
		Long thisDepartmentID = TypeConversion.fromBigDecimalToLong(userViewData[2]);
		List<T> operatorsOfDepartment = new ArrayList<T>();
		DepartmentView<T> thisDept = new DepartmentView<T>(thisDepartmentID, (String)userViewData[3], operatorsOfDepartment);
		List<DepartmentView<T>> departmentsOfLocation = new ArrayList<DepartmentView<T>>();
		LocationView<T> thisLoc = new LocationView<T>(thisLocationID, (String)userViewData[1], departmentsOfLocation);
		// Objects.equals lets the first call pass null ids: a non-null location id never matches,
		// so the first row always opens a new location.
		if(Objects.equals(thisLocationID, lastLocationId)){//current user and last user in same location
			if (Objects.equals(thisDepartmentID, lastDepartmentId)) {//current user and last user in same department
					// Same location and department: only the operator is appended, and the new
					// thisDept and thisLoc built above are discarded.
					lastDepartmentView.getOperators().add(thisOperator);		
			}else{			//if current user in different department from last user
				thisDept.getOperators().add(thisOperator);

				// Only lastLocationView is used here, so a non-null lastLocationId must always
				// come with a non-null lastLocationView from the previous call.
				lastLocationView.getDepartments().add(thisDept);
				// Now the new nested object has been added, update lastDepartmentId
				lastDepartmentId = thisDepartmentID;
				lastDepartmentView=thisDept;
			}			
		}else {	//if current user is in a different location from last user:
			thisDept.getOperators().add(thisOperator);
			thisLoc.getDepartments().add(thisDept);
			// A new location node is appended to the tree only in this branch; department nodes
			// are reached through their location.
			tree.add(thisLoc);
			lastLocationId = thisLocationID;
			lastDepartmentId = thisDepartmentID;
			lastDepartmentView=thisDept;
			lastLocationView=thisLoc;
		}
	// Keys must match the names the callers read back; a misspelt key yields null and the cast
	// passes it on silently.
	HashMap<String,Object> results=new HashMap<String,Object>();
	results.put("lastLocationId", lastLocationId);
	results.put("lastDepartmentId", lastDepartmentId);
	results.put("lastDepartmentView", lastDepartmentView);
	results.put("lastLocationView", lastLocationView);
	return results;
	}

	/** Function to get a list of UserIDs from User-role Assignment for a particular role:
	 * Param (in): rid:The role-id that needs to be searched on the user-role Assignment
	 * Result(out): List<Long> userIds: a list of user IDs that have the role "rid"
	 * */
	public List<Long> retrieveUserLinkForRole(Long rid) {
		/* Logic to generate a list of User IDs that has a role assignment:
		 * [1] Query the user-role link table for the role id (rid) we need
		 * [2] iterate through the list and get the user id for each 
		 * [3] Place the user ids to the userID list
		 * */
		List<Long> userIds = new ArrayList<Long>();

		log.info("Retrieve roleUserLink data for User Tree on User Privillege Page.");
		// Matches on roleId only; duplicates in the link table give duplicate ids in the list.
		List<UserRole> userRoles = dao.query(UserRole.class, "roleId", rid);
		for (UserRole userRole : userRoles) {
			Long userId = userRole.getUserId();
			userIds.add(userId);
		}
		return userIds;
	}

}
