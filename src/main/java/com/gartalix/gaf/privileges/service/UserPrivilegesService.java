package com.gartalix.gaf.privileges.service;

import com.gartalix.gaf.dao.GenericDao;
import com.gartalix.gaf.logger.Logger;
import com.gartalix.gaf.logger.LoggerFactory;
import com.gartalix.gaf.privileges.Privilege;
import com.gartalix.gaf.privileges.model.Resource;
import com.gartalix.gaf.privileges.model.ServiceResource;
import com.gartalix.gaf.privileges.util.PrivilegesUtil;
import com.gartalix.gaf.util.TimeInterval;
import com.gartalix.gaf.util.TypeConversion;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Service of users' privileges
 */
@Service
public class UserPrivilegesService {

	@Autowired
	private GenericDao dao;

	public static Logger log = LoggerFactory.getLogger(UserPrivilegesService.class);

	/**
	 * list all the privileges of a specific user 
	 * @param userId
	 * @return result, keyed by resource operation and resource name
	 */
	public HashMap<String, Privilege> getPrivilegesbyUserId(Long userId) { 	
		List<Privilege> privilegesOfUser = getPrivilegesListbyUserId(userId);
		return getPrivilegesbyUserId(privilegesOfUser);
	}
	
	
	/**
	 * When two privileges produce the same key from operation and name, the later one in the list
	 * replaces the earlier.
	 */
	public HashMap<String, Privilege> getPrivilegesbyUserId(List<Privilege> privilegesOfUser) { 	
		HashMap<String, Privilege> privilegesMapOfUser = new HashMap<String, Privilege>();
		for(Privilege privilege: privilegesOfUser)
			privilegesMapOfUser.put(PrivilegesUtil.wrapPrivilegesKey(privilege.getResourceOperation(), privilege.getResourceName()), privilege);
		return privilegesMapOfUser;
	}
	
	
	/**
	 * list all the privileges of a specific user based on its userId, both directly assigned and granted through roles.
	 * @param userId
	 * @return shoud be a list of Privilege
	 */
	public List<Privilege> getPrivilegesListbyUserId(Long userId) {
		// The union merges privileges assigned directly to the user with those granted through the
		// user's roles, and drops rows that appear in both.
		String privilegesSql = " select m.resource_name, m.resource_operation, m.default_resource,"
				+ "m.forbiden_access_start_time,m.forbiden_access_end_time, "
				+ "                         m.resource_group_id, 					 "
				+ "                    m.resource_description_ui, 					 "
				+ "                    m.is_menu_resource ,  "
				+ "                    m.entity_id "
				+ "               from t_user_resource r, t_resource m         "
				+ "                         where r.resource_id = m.entity_id      "
				+ "                        and r.user_id = :userId 	            "
				+ "                                                               "
				+ "                        union                                  "
				+ "                                                               "
				+ "                      select m.resource_name, m.resource_operation, m.default_resource, "
				+ " m.forbiden_access_start_time,m.forbiden_access_end_time , "
				+ "                       m.resource_group_id , 					 "
				+ "                    m.resource_description_ui, 					 "
				+ "                    m.is_menu_resource ,  "
				+ "                    m.entity_id "
				+ "               from t_role_resource o, t_resource m, t_user_role ur "
				+ "                      where ur.user_id  = :userId 	           "
				+ "                                                               "
				+ "                        and o.role_id = ur.role_id             "
				+ "                        and o.resource_id = m.entity_id        ";
		// Columns come back as raw values; numeric ones are converted from BigDecimal, so column
		// order in the select must match the indexes used below.
		List<Object[]> resources = dao.nativeQuery(privilegesSql,new String[]{"userId"}, new Object[]{userId});
		
		List<Privilege> privilegesOfUser = new ArrayList<Privilege>();		
		for(Object[] resource: resources){
			// Index order: name, operation, default flag, forbidden start, forbidden end, group
			// id, UI description, menu flag, entity id.
			Privilege privilege = new Privilege((String)resource[0], (String)resource[1], 
												TypeConversion.fromBigDecimalToInteger(resource[2]), 
												TypeConversion.fromBigDecimalToInteger(resource[3]),
												TypeConversion.fromBigDecimalToInteger(resource[4]),
												TypeConversion.fromBigDecimalToLong(resource[5]), 
												(String)resource[6], TypeConversion.fromBigDecimalToInteger(resource[7]),
												TypeConversion.fromBigDecimalToLong(resource[8]));
			privilegesOfUser.add(privilege);
		}		
		return privilegesOfUser;	
	}
	
	/**
	 * return a HashMap to show all specific type of resources, grouped by resourceGroupId;
	 * @param types
	 * @return,  should be 
	 * resourceGroupId000:
	 * ---------------> privilege001: URL1
	 * ---------------> privilege002: URL2
	 * resourceGroupId001:
	 * ---------------> privilege003: URL3
	 * ---------------> privilege004: URL4
	 */
	public HashMap<Long, List<Privilege>> getPrivilegesOrganizedByResourceGroupId(String[] types){
		HashMap<Long, List<Privilege>> privilegesMap = new HashMap<Long, List<Privilege>>();
		// Privileges with a null group id are collected under the null key of the map.
		List<Privilege> privileges = getPrivilegesListByResType(types);
		for (Privilege privilege: privileges){
			if (privilegesMap.containsKey(privilege.getResourceGroupId())){
				privilegesMap.get(privilege.getResourceGroupId()).add(privilege);
			}
			else {
				List<Privilege> privilegesOfResourceGroupId = new ArrayList<Privilege>();
				privilegesOfResourceGroupId.add(privilege);
				privilegesMap.put(privilege.getResourceGroupId(), privilegesOfResourceGroupId);
			}
		}
		return privilegesMap;
	}
	
	
	/**
	 * list all specific type of resources without knowing any specific user entity.
	 * @param types, like ['type1','type2','type3']
	 * @return result, should be
	 *  privilege1: URL1;
	 *  privilege2: URL2;
	 *  privilege3: URL3;
	 *  privilege4: URL2;
	 */
	public List<Privilege> getPrivilegesListByResType(String[] types){
		String privilegesSql = " select m.resource_name,							"
				+ "                    m.resource_operation,                        "
				+ "                    m.default_resource,                          "
				+ "                    m.forbiden_access_start_time,                "
				+ "                    m.forbiden_access_end_time,                   "
				+ "                     m.resource_group_id, 					 "
				+ "                    m.resource_description_ui, 					 "
				+ "                    m.is_menu_resource ,  "
				+ "                    m.entity_id "
				+ "               from t_resource m, t_resource_group g        "
				+ "                      where m.resource_group_id = g.entity_id "
				+ "                 and g.resource_type in (:types)             "
				+ "                        ";
		// The types array is bound to the IN clause, so an empty array yields a query with an
		// empty list.
		List<Object[]> resources = dao.nativeQuery(privilegesSql, new String[]{"types"}, new Object[]{types});
		List<Privilege> privileges = new ArrayList<Privilege>();		
		for(Object[] resource: resources){
			Privilege privilege = new Privilege((String)resource[0], (String)resource[1], 
												TypeConversion.fromBigDecimalToInteger(resource[2]), 
												TypeConversion.fromBigDecimalToInteger(resource[3]),
												TypeConversion.fromBigDecimalToInteger(resource[4]),
												TypeConversion.fromBigDecimalToLong(resource[5]), 
												(String)resource[6], TypeConversion.fromBigDecimalToInteger(resource[7]),
												TypeConversion.fromBigDecimalToLong(resource[8]));
			privileges.add(privilege);
		}
		
		return privileges;
	}
	
	/**
	 * list all specific type of resources without knowing any specific user entity.
	 * @param types, like ['type1','type2','type3']
	 * @return result, should be
	 * {
	 *  privilege1: URL1;
	 *  privilege2: URL2;
	 *  privilege3: URL3;
	 *  privilege4: URL2;
	 * }
	 */
	public HashMap<String, Privilege> getPrivilegesByResType(String[] types) {
		HashMap<String, Privilege> privilegesMap = new HashMap<String, Privilege>();
		List<Privilege> privileges = getPrivilegesListByResType(types);
		for (Privilege privilege: privileges){
			// A later privilege with the same operation and name replaces the earlier one in the
			// map.
			privilegesMap.put(PrivilegesUtil.wrapPrivilegesKey(privilege.getResourceOperation(), privilege.getResourceName()), privilege);
		}
		return privilegesMap;
	}
	
	/**
	 * list all the service privileges of a specific user based on its userId and ip; 
	 * further entries for the same resource add their forbidden access time interval to the existing privilege.
	 * @param userId
	 * @param ip the remote address of the caller
	 * @return a map of Privilege keyed by resource operation and resource name
	 */
	public HashMap<String, Privilege> getServicePrivilegesbyUserIdAndIP(Long userId, String ip){
		List<ServiceResource> resources = dao.query(ServiceResource.class, new String[]{"serviceUserId", "ip"}, 
				new Object[]{userId, ip});
    	HashMap<String, Privilege> privilegesMap = new HashMap<String, Privilege>();
    	for (ServiceResource resource: resources){
    		Resource res = dao.get(Resource.class, resource.getResourceId());
    		// The key here is the operation and name joined directly, for example "GET" and "/a"
    		// give "GET/a", and is not built through PrivilegesUtil.wrapPrivilegesKey.
    		String key = res.getResourceOperation()+res.getResourceName();
    		// A repeated resource does not make a new privilege; it adds its forbidden period as
    		// one more interval on the first one, so a privilege can carry several blocked
    		// periods.
    		if(privilegesMap.containsKey(key)){
    			List<TimeInterval> intervals = privilegesMap.get(key).getForbidenAccessTimeIntervals();
    			// When the existing privilege has no interval list, the extra period is dropped.
    			if(intervals!=null)
    				intervals.add(new TimeInterval(res.getForbidenAccessStartTime(), res.getForbidenAccessEndTime()));
    				
    		}else{
    			// The first entry for a resource creates the privilege from the resource's start
    			// and end values.
    			Privilege privilege = new Privilege(res.getResourceName(), res.getResourceOperation(), res.getDefaultResource(),
    					res.getForbidenAccessStartTime(), res.getForbidenAccessEndTime());
    			privilegesMap.put(key, privilege);
    		}
    	}
    	return privilegesMap;	
	}
	
	
}
