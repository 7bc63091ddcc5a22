/*
 * Loads privileges and menus once, after Spring has injected this component, and keeps them in
 * public fields for other code to read. init fills each field through UserPrivilegesService and
 * UserMenuService, and the menu list must be loaded before rootMenuNode is built from it. MENU and
 * ORPHAN privileges are held both as a keyed map and grouped by resource group id.
 */
package com.gartalix.gaf.shared;

import com.gartalix.gaf.logger.Logger;
import com.gartalix.gaf.logger.LoggerFactory;
import com.gartalix.gaf.menu.Menu;
import com.gartalix.gaf.menu.MenuNode;
import com.gartalix.gaf.menu.ResourceType;
import com.gartalix.gaf.menu.service.UserMenuService;
import com.gartalix.gaf.privileges.Privilege;
import com.gartalix.gaf.privileges.service.UserPrivilegesService;

import java.util.HashMap;
import java.util.List;

import javax.annotation.PostConstruct;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class SharedResources {
	@Autowired
	private UserPrivilegesService userPrivilegesService;
	@Autowired
	private UserMenuService userMenuService;
	public HashMap<String, Privilege> systemPrivileges;
	public List<Menu> menus;
	public MenuNode rootMenuNode;
	public HashMap<String, Privilege> serviceCompletePrivilegeMap;
	public HashMap<Long, List<Privilege>> systemPrivilegesByResourceGroupId;
	private static Logger log = LoggerFactory.getLogger(SharedResources.class);

	private HashMap<String, Privilege> loadSystemPrivileges() {
		String[] types = { ResourceType.MENU.name(), ResourceType.ORPHAN.name() };
		HashMap<String, Privilege> privileges = userPrivilegesService.getPrivilegesByResType(types);
		return privileges;
	}
	
	private HashMap<Long, List<Privilege>> loadSystemPrivilegesByResourceGroupId() {
		String[] types = { ResourceType.MENU.name(), ResourceType.ORPHAN.name() };
		HashMap<Long, List<Privilege>> privileges = userPrivilegesService.getPrivilegesOrganizedByResourceGroupId(types);
		return privileges;
	}

	private List<Menu> loadSystemMenus() {
		List<Menu> menus = userMenuService.getAllMenus();
		return menus;
	}

	@PostConstruct
	public void init() {
		this.systemPrivileges = loadSystemPrivileges();
		this.menus = loadSystemMenus();
		this.systemPrivilegesByResourceGroupId=loadSystemPrivilegesByResourceGroupId();
		this.rootMenuNode = userMenuService.generateMenuNodeByList(menus);
		String[] types = { ResourceType.SERVICE.name() };
		// Same lookup as loadSystemPrivileges but with only the SERVICE type, so these privileges
		// stay out of systemPrivileges.
		this.serviceCompletePrivilegeMap = userPrivilegesService.getPrivilegesByResType(types);
	}
}
