/*
 * Keeps a user's menu in the current request's HTTP session. loadUserMenu asks UserMenuService to
 * build the tree and its derived forms, then stores each under a fixed attribute name; the two
 * retrieve methods read those attributes back. loadUserMenu must therefore run in the same session
 * first. The retrieve methods ignore loginUserId and return whatever this session loaded.
 */
package com.gartalix.gaf.menu;

import com.gartalix.gaf.logger.Logger;
import com.gartalix.gaf.logger.LoggerFactory;
import com.gartalix.gaf.menu.service.UserMenuService;
import com.gartalix.gaf.shared.GafRequest;
import com.gartalix.gaf.tools.JsonParseException;
import com.gartalix.gaf.tools.JsonUtil;

import java.util.HashMap;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * HttpSession版本的用户菜单实现：用户菜单绑定到当前请求的Session中。
 */
@Component
public class UserMenuSessionImpl implements UserMenu {
	
	 @Autowired
	 UserMenuService userMenuService;

	 public static Logger log = LoggerFactory.getLogger(UserMenuSessionImpl.class);
	 
	 @Override
	public void loadUserMenu(Long loginUserId) {
				
		      /**
		       * 这里是Http Session版本的实现，因此除了service返回的对象外，还需要自行将对象设置入Http Session，供查找使用。
		       */
		      //1.将完整菜单树的根节点放入session
		      MenuNode rootMenuNode = userMenuService.BuildupUserMenuByLoginUserId(loginUserId);
		      // This key is spelled USER_MENUE_ROOT_NODE and must match the read in
		      // retriveUseMenuRootNode exactly.
		      GafRequest.getRequest().getSession().setAttribute("USER_MENUE_ROOT_NODE", rootMenuNode );
		      //2.将完整的菜单的UI expression放入session
		      HashMap<Long,String> menuHashMap = userMenuService.menuHashMapGenerateByRootNode(rootMenuNode);
		      GafRequest.getRequest().getSession().setAttribute("USER_MENU_UI_MAP", menuHashMap );
	          String menuJson = null;
			    try {
					menuJson = JsonUtil.toJson(menuHashMap);
				} catch (JsonParseException e) {
				  log.error(e.getMessage(), e);
				} 
			    // If JSON conversion failed, the error has been logged and this stores null rather
			    // than ending the load.
			    GafRequest.getRequest().getSession().setAttribute("USER_MENU_UI", menuJson );
			    
			    //3.将一级菜单及其UI表达式放入session中。
			    List<Menu> rootMenus = userMenuService.rootMenuGenerateByRootNode(rootMenuNode);
			    GafRequest.getRequest().getSession().setAttribute("ROOT_USER_MENU", rootMenus );
			    String rootMenusUiExpression = userMenuService.rootMenuGenerateByRootNodeTOUi(rootMenuNode);
			    GafRequest.getRequest().getSession().setAttribute("ROOT_USER_MENU_UI", rootMenusUiExpression );
			     
	}

	@Override
	public String retriveUserMenuByLevelOneParentMenu(Long loginUserId, Long parentMenuNodeId) {
		// Before loadUserMenu runs, this attribute is missing, so menuHashMap is null and the next
		// line throws NullPointerException. A loaded map returns null for an id it lacks.
		HashMap<Long,String> menuHashMap = (HashMap<Long, String>) GafRequest.getRequest().getSession().getAttribute("USER_MENU_UI_MAP");
		return menuHashMap.get(parentMenuNodeId);

	}

	@Override
	public MenuNode retriveUseMenuRootNode(Long loginUserId) {
		// Returns null when loadUserMenu has not run in this session.
		MenuNode rootMenuNode = (MenuNode) GafRequest.getRequest().getSession().getAttribute("USER_MENUE_ROOT_NODE");
		return rootMenuNode;
	}

}
