/*
 * Loads every NoNeedEntitledUrl row and turns each into a Privilege keyed by operation and
 * resource name, giving a map that other code can look up. getNoNeedEntitledUrl calls
 * getNoNeedEntitledUrlList, so each call reads the whole table again; nothing is cached here.
 */
package com.gartalix.gaf.setting.service;

import com.gartalix.gaf.dao.GenericDao;
import com.gartalix.gaf.logger.Logger;
import com.gartalix.gaf.logger.LoggerFactory;
import com.gartalix.gaf.logon.ResourceOperation;
import com.gartalix.gaf.privileges.Privilege;
import com.gartalix.gaf.privileges.util.PrivilegesUtil;
import com.gartalix.gaf.setting.model.NoNeedEntitledUrl;

import java.util.HashMap;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class NoNeedEntitledUrlService {
	@Autowired
	private GenericDao dao;
	public static Logger log = LoggerFactory.getLogger(NoNeedEntitledUrlService.class);
	
	public List<NoNeedEntitledUrl> getNoNeedEntitledUrlList(){
		List<NoNeedEntitledUrl> noNeedEntitledUrlList = dao.loadAll(NoNeedEntitledUrl.class);
		return noNeedEntitledUrlList;
	}
	
	public HashMap<String,Privilege> getNoNeedEntitledUrl(){
		List<NoNeedEntitledUrl> noNeedEntitledUrlList = getNoNeedEntitledUrlList();
		HashMap<String,Privilege> noNeedEntitledUrls = new HashMap<String,Privilege>();
		for(NoNeedEntitledUrl noNeedEntitledUrl:noNeedEntitledUrlList){
			// The stored operation text is converted for the Privilege itself, while the map key
			// below is built from the unconverted text.
			ResourceOperation resourceOperation = ResourceOperation.fromLiteralvalue(noNeedEntitledUrl.getResourceOperation());
			Privilege privilege = new Privilege(noNeedEntitledUrl.getResourceName(),resourceOperation,null);
			// Rows with the same operation and resource name produce the same key, so a later row
			// replaces the earlier entry in the map.
			noNeedEntitledUrls.put(PrivilegesUtil.wrapPrivilegesKey(noNeedEntitledUrl.getResourceOperation(), noNeedEntitledUrl.getResourceName()), privilege);
		}
		return noNeedEntitledUrls;
	}
}
