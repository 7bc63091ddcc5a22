/*
 * Builds menu trees from native SQL rows, either for one user or for every menu, and turns them
 * into HTML fragments: sidebar lists, first-level menu items and a breadcrumb. It also finds a
 * node by id and its chain of ancestors. Rows from getUserMenuByLoginUserId or getAllMenus become
 * Menu objects, and generateMenuNodeByList links them under a synthetic root whose data and parent
 * are null. The lookup and rendering methods then walk that tree recursively. Links are built from
 * the context path and servlet path of the request that GafRequest.getRequest() returns.
 * findDefaultResourceName combines the shared privilege map, the current user's privileges and the
 * user's stored menu tree.
 */
package com.gartalix.gaf.menu.service;

import com.gartalix.gaf.dao.GenericDao;
import com.gartalix.gaf.logger.Logger;
import com.gartalix.gaf.logger.LoggerFactory;
import com.gartalix.gaf.menu.Menu;
import com.gartalix.gaf.menu.MenuNode;
import com.gartalix.gaf.menu.ResourceType;
import com.gartalix.gaf.menu.UserMenu;
import com.gartalix.gaf.privileges.Privilege;
import com.gartalix.gaf.privileges.UserPrivileges;
import com.gartalix.gaf.privileges.service.UserPrivilegesService;
import com.gartalix.gaf.shared.GafRequest;
import com.gartalix.gaf.shared.SharedResources;
import com.gartalix.gaf.util.TypeConversion;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class UserMenuService {

	@Autowired
	private GenericDao dao; 
	
	@Autowired
	private SharedResources sharedResoruces;
	
	@Autowired
	private UserPrivileges userPrivileges;
	
	@Autowired
	private UserMenu userMenu;
	
	/**
	 * The logger is created with UserPrivilegesService.class, so entries from this class appear
	 * under that class's logger name.
	 */
	public static Logger log = LoggerFactory.getLogger(UserPrivilegesService.class);
	
	/**
	 *根据id获取其所在的第一级菜单id
	 * @param menuId
	 * @param rootMenuNode
	 * @return
	 */
	public Long getRootMenuId(Long menuId,MenuNode rootMenuNode){
		Long rootMenuId = null;
		// The result is null when the id is not in the tree; otherwise the last element of the
		// upward path is the first-level ancestor.
		MenuNode currentMenu = findCurrentMenu(menuId,rootMenuNode);
		if(currentMenu != null){
			log.debug("currentMenuId = "+currentMenu.getData().getResourceGroupId());
			ArrayList<MenuNode> menuPath = findMenuPath(currentMenu);
			// Example: with root, then A(1), then B(5), then C(9), menuId 9 gives the path [C, B,
			// A], so this returns 1; for menuId 1 the path is [A] and the result is 1 too.
			rootMenuId = menuPath.get(menuPath.size()-1).getData().getResourceGroupId();
			log.debug("rootMenuId = "+rootMenuId);
		}
		return rootMenuId;
	}
	
	public Long getCurrentMenuId(Long menuId,MenuNode rootMenuNode){
		Long currentMenuId = null;
		// Returns the id of the matched node, which equals menuId when found, or null when no node
		// in the tree has that id.
		MenuNode currentMenu = findCurrentMenu(menuId,rootMenuNode);
		if(currentMenu != null){
			currentMenuId = currentMenu.getData().getResourceGroupId();
		}
		return currentMenuId;
	}
	
	/**
	 * 找出menuId所在的完整路径
	 * @param menuId
	 * @param rootMenuNode
	 * @return
	 */
	public ArrayList<MenuNode> findMenuPath(Long menuId,MenuNode rootMenuNode){
		MenuNode currentMenu = findCurrentMenu(menuId,rootMenuNode);
		// The path runs from the matched node up to its first-level ancestor, never including the
		// synthetic root.
		ArrayList<MenuNode> menuPath = findMenuPath(currentMenu);
		return menuPath;
	}
	
	/**
	 * 根据menuId所在的完整路径生成面包屑导航
	 * @param menuId
	 * @param rootMenuNode
	 * @return
	 */
	public String generateBreadcrumb(Long menuId,MenuNode rootMenuNode){
		// The path is ordered from the current node upwards, so the loop runs backwards to emit
		// items from the first-level menu down to the current one.
		ArrayList<MenuNode> menuPath = findMenuPath(menuId,rootMenuNode);
		String breadcrumb = "";
		for(int i = menuPath.size()-1; i>=0; i--){
			MenuNode menuNode = menuPath.get(i);
			
			String resourceName = menuNode.getData().getResourceName();
			String url = null;
			
			Long currentMenuId = menuNode.getData().getResourceGroupId();
			Long defaultMenuId = null;
			// A node with a default menu links to that id in the menuId parameter; otherwise it
			// links to its own id.
			if(menuNode.getData().getDefaultMenuId() != null ){
				defaultMenuId = menuNode.getData().getDefaultMenuId();
			}else{
				defaultMenuId = currentMenuId;
			}
			// A null or whitespace-only resource name gives a "#" link, so group nodes without a
			// page still appear in the trail.
			if(resourceName == null || resourceName.trim().equals("")){
				url="#";
			}else{
				// The parts are joined with no separator, so resourceName must carry its own
				// leading slash. Example: context "/app", servlet "/gaf", resource "/user/list"
				// and default id 7 give "/app/gaf/user/list?menuId=7".
				url = GafRequest.getRequest().getContextPath()+GafRequest.getRequest().getServletPath()+resourceName;
				url += "?menuId="+defaultMenuId;
			}
			// Each item opens an li and an anchor carrying menu id, parent id and leaf flag as
			// attributes; the caption goes in unescaped.
			breadcrumb += "<li><a menuid="+currentMenuId
								+" parentmenuid="+menuNode.getData().getParentResourceGroupId()
								+" isleaf="+menuNode.getData().getIsLeaf()
								+" href='"+url+"'>"
								+menuNode.getData().getResourceGroupCaption()
								+"</a>";
		}
		return breadcrumb;
	}	
	
	/**
	 * 找出menuId所在的完整路径
	 * @param currentMenu
	 * @return
	 */
	public ArrayList<MenuNode> findMenuPath(MenuNode currentMenu){
		ArrayList<MenuNode> menuPath = new ArrayList<MenuNode>();
		menuPath.add(currentMenu);
		// The loop stops once the parent is the synthetic root, whose own parent is null. That
		// keeps the root out of the path, so a first-level node yields a path of one element.
		while(currentMenu.getParent() != null && currentMenu.getParent().getParent() != null){
			menuPath.add(currentMenu.getParent());
			currentMenu = currentMenu.getParent();
		}			
		return menuPath;
	}
	
    /**
     * 根据menuId找出对应的菜单
     * @param menuId
     * @param parentNode
     * @return
     */
    public MenuNode findCurrentMenu(Long menuId,MenuNode parentNode){
    	MenuNode currentMenuNode = null;
    	// A node flagged isLeaf == 1 is never searched below. The synthetic root has null data, so
    	// it skips this check and its children are searched.
    	if(parentNode.getData() != null 
    			&& parentNode.getData().getIsLeaf() != null 
    			&&	parentNode.getData().getIsLeaf() == 1){
    		return null;
    	}
    	
    	// This is a depth-first, pre-order search, and the first match in child order wins. If two
    	// nodes share an id, the one reached earlier is returned.
    	Iterator iterator = parentNode.getChildren().iterator();
		while(iterator.hasNext()){		
			MenuNode menuNode = (MenuNode) iterator.next();
			// The right side is a primitive long, so the ids are compared by numeric value rather
			// than by Long identity.
			if(menuNode.getData().getResourceGroupId() == menuId.longValue()){
				currentMenuNode = menuNode;
				return currentMenuNode;
			}else{				
				MenuNode tempMenuNode = findCurrentMenu(menuId,menuNode);
				if(tempMenuNode != null){
					currentMenuNode = tempMenuNode;
					return currentMenuNode;
				}
			}
		}
		return currentMenuNode;
    }
    
	
	/**
	 * 根据用户id，得到该用户可以访问的菜单树
	 * @param userId
	 * @return
	 */
	public MenuNode BuildupUserMenuByLoginUserId(Long userId){
		// Loads the rows the user may see and links them into a tree rooted at a synthetic node.
		List<Menu> menus = getUserMenuByLoginUserId(userId);
		
		MenuNode rootMenuNode = generateMenuNodeByList(menus);
		
		return rootMenuNode;
	}
	
	/**
	 * 通过menu list 生成 rootMenuNode
	 * @param menus
	 * @return
	 */
	public MenuNode generateMenuNodeByList(List<Menu> menus){
		List<MenuNode> childNodes;
		childNodes = new LinkedList<MenuNode>();
		// The synthetic root has null data and no parent. Other methods rely on this:
		// parent-of-parent null marks a first-level node.
		MenuNode rootParentNode = new MenuNode(null, null, childNodes); //root parent
		MenuNode currentNode = null;
		// An empty list returns the bare root with no children.
		if(menus.size()>=1){
			for(Menu menu : menus){
				// Rows with no parent id become first-level nodes in list order, which is
				// display_order from the query, and each is filled in by getSubNodes. Rows whose
				// parent id matches no node reachable from these are never attached.
				if(menu.getParentResourceGroupId() == null){
					childNodes = new LinkedList<MenuNode>();
					currentNode = new MenuNode(menu, rootParentNode, childNodes);
					rootParentNode.getChildren().add(currentNode);
					getSubNodes(menus,currentNode);
				}
			}
		}
		
		return rootParentNode;
	}
	
	/**
	 * generate the entire menu Hashmap to ui
	 * @param userId
	 * @return
	 */
	public HashMap<Long,String> menuHashMapGenerate(Long userId){	
		// Each first-level node's subtree is rendered to HTML and stored under that node's id. A
		// repeated id keeps the last rendering put.
		MenuNode rootParentNode = BuildupUserMenuByLoginUserId(userId);

		HashMap<Long,String> menuHashMap = new HashMap<Long,String>();
		for (Iterator iterator = rootParentNode.getChildren().iterator(); iterator.hasNext(); ) {
			MenuNode levelOneParentMenuNode = (MenuNode)iterator.next();
			String subNodesEnriched = enrichSubNodes(levelOneParentMenuNode);
			menuHashMap.put(levelOneParentMenuNode.getData().getResourceGroupId(), subNodesEnriched);
		}	
		
		return menuHashMap;
	}
	
	/**
	 * menuMap generate
	 * @param rootParentNode
	 * @return 
	 */
	public HashMap<Long,String> menuHashMapGenerateByRootNode(MenuNode rootParentNode){
		
		HashMap<Long,String> menuHashMap = new HashMap<Long,String>();
		// Same as menuHashMapGenerate, but for a tree the caller already holds, so no query is
		// run.
		for (MenuNode levelOneParentMenuNode:rootParentNode.getChildren()) {
			String subNodesEnriched = enrichSubNodes(levelOneParentMenuNode);
			menuHashMap.put(levelOneParentMenuNode.getData().getResourceGroupId(), subNodesEnriched);
		}	
		
		return menuHashMap;
	}
	
	/**
	 * 取出第一级菜单
	 * @param rootParentNode
	 * @return 
	 */
	public List<Menu> rootMenuGenerateByRootNode(MenuNode rootParentNode){
		List<Menu> rootMenus = new ArrayList<Menu>();
			// Returns the data of the first-level nodes in tree order, without their children.
			for (MenuNode levelOneParentMenuNode:rootParentNode.getChildren()) {
				rootMenus.add(levelOneParentMenuNode.getData());
			}
		return rootMenus;
	}
   /**
	* 将第一级menuTree用来做RootMenu
	* @param rootParentNode
	* @return
	*/
	public String rootMenuGenerateByRootNodeTOUi(MenuNode rootParentNode){
		
		String rootMenuStr = "";
		
		for(MenuNode levelOneParentMenuNode:rootParentNode.getChildren()){
			// Only first-level nodes of type MENU are rendered; other types are skipped entirely.
			if(levelOneParentMenuNode.getData().getResourceType() == ResourceType.MENU){
				String resourceName = levelOneParentMenuNode.getData().getResourceName();
				String url = null;
				Long defaultMenuId = null;
				Long menuId = levelOneParentMenuNode.getData().getResourceGroupId();
				// With a default menu, the link uses the default menu's resource name. That name
				// is null when the user has no privilege on it, which then yields "#".
				if(levelOneParentMenuNode.getData().getDefaultMenuId() != null){
					defaultMenuId = levelOneParentMenuNode.getData().getDefaultMenuId();
					resourceName = findDefaultResourceName(defaultMenuId);
				}else{
					defaultMenuId = menuId;
				}

				
				// Only null gives "#" here. An empty name still builds a link that ends at the
				// servlet path.
				if(resourceName == null ){
					url="#";
				}else{
					url = GafRequest.getRequest().getContextPath()+GafRequest.getRequest().getServletPath()+resourceName;
					url += "?menuId="+defaultMenuId;
				}
				rootMenuStr += "<li><a menuid="+menuId+" href='"+url+"'>"
									+levelOneParentMenuNode.getData().getResourceGroupCaption()
									+"</a>"
								+"</li>";
			}
		}
		
		return rootMenuStr;
	}
	
	/**
	 * 通过defaultMenuId找到对应的menu的resourceName,没有权限返回null
	 * @param defaultMenuId
	 * @return
	 */
	public String findDefaultResourceName(Long defaultMenuId){
			String resourceName = null;
			//取得该menu下的所有符合条件的resource
			List<Privilege> resourcesOfDefaultMenu = sharedResoruces.systemPrivilegesByResourceGroupId.get(defaultMenuId);
			
			List<Long> defaultResourceIds = new ArrayList<Long>();
			for(Privilege privilege:resourcesOfDefaultMenu){
				defaultResourceIds.add(privilege.getResourceId());
			}
			
			//看当前用户是否有该menu下的权限
			List<Privilege> resourcesOfUser = userPrivileges.retriveUserPrivilegesList(null);
			
			List<Long> resourceIds = new ArrayList<Long>();
			for(Privilege privilege:resourcesOfUser){
				resourceIds.add(privilege.getResourceId());
			}
			
			// List.contains is linear, so the cost grows with the product of both list sizes.
			// Example: menu resources [11, 12] and user resources [12, 30]: 11 misses, 12 matches,
			// and the default menu's name is returned. Any match gives the same answer, hence the
			// break.
			for(Long defaultResourceId:defaultResourceIds){
				if(resourceIds.contains(defaultResourceId)){
					// The default menu is looked up in the user's own menu tree, not the full one,
					// to read its resource name.
					MenuNode rootNode = userMenu.retriveUseMenuRootNode(null);
					MenuNode defaultMenuNode = findCurrentMenu(defaultMenuId, rootNode);
					resourceName = defaultMenuNode.getData().getResourceName();
					break;
				}
			}
		return resourceName;
	}
 
	/**
	 * enrich the default sub menus
	 * @param parentNode
	 * @return
	 */
	public  String enrichSubNodes(MenuNode parentNode)	{
		String html = "";
		// A leaf renders as an empty string, so it gets no nested ul.
		if(parentNode.getData().getIsLeaf() != null 
    			&&	parentNode.getData().getIsLeaf() == 1){
			return html;
		}
		
		
		// A node whose grandparent is null sits directly under the synthetic root. Its list gets
		// the main sidebar class, and deeper lists get the nested class.
		if(parentNode.getParent().getParent() == null){
			html += "<ul class='nav nav-sidebar-main'>";
		}else{
			html += "<ul class='nav nav-sidebar-2 leaf'>";
		}
		
		for(MenuNode menuNode:parentNode.getChildren()){
			
			
			String resourceName = menuNode.getData().getResourceName();
			String url = null;
			Long defaultMenuId = null;
			Long menuId = menuNode.getData().getResourceGroupId();
			// As in the first-level renderer, a default menu replaces the node's own resource
			// name, and that name is null without privilege.
			if(menuNode.getData().getDefaultMenuId() != null ){
				defaultMenuId = menuNode.getData().getDefaultMenuId();
				resourceName = findDefaultResourceName(defaultMenuId);
			}else{
				defaultMenuId = menuId;
			}
			if(resourceName == null || resourceName.trim().equals("")){
				url="#";
			}else{
				url = GafRequest.getRequest().getContextPath()+GafRequest.getRequest().getServletPath()+resourceName;
				url += "?menuId="+defaultMenuId;
			}
			
			String className = "icon-cc-nd";
			
			// Nodes that have children get the arrow icon; childless nodes, including leaves, get
			// the other icon.
			if(menuNode.getChildren().size()>=1){
				className = "icon-arrow-right-4";
			}
			
			html += "<li><a menuid="+menuId
							+" parentmenuid="+menuNode.getData().getParentResourceGroupId()
							+" isleaf="+menuNode.getData().getIsLeaf()
							+" href='"+url+"'><span\tclass='"+className+"'></span> "
							+menuNode.getData().getResourceGroupCaption()
							+"</a>";
			// The child's own list is rendered inside its li before the li is closed, so nesting
			// in the HTML mirrors the tree.
			html += enrichSubNodes(menuNode);
			html += "</li>";
		}
		
		html += "</ul>";
		return html;
		
	}
	
	
	
	/**
	 * Writes the first-level captions and then each subtree to the debug log, using the pre-order
	 * walk below.
	 */
	private void menuTraverse(MenuNode rootParentNode){
		if(rootParentNode.getChildren().size()>=1){
			for(MenuNode menuNode:rootParentNode.getChildren()){
				log.debug("child:"+menuNode.getData().getResourceGroupCaption()+" and parent : root");
				subNodesTraverseByPre(menuNode);
			}
		}
	}
	
	private void subNodesTraverseByPre(MenuNode parentNode){
		
		// Leaves stop the walk, matching how the tree builder never attaches children to them.
		if(parentNode.getData().getIsLeaf() != null 
    			&&	parentNode.getData().getIsLeaf() == 1){
			return;
		}
		
		// Pre-order: each child is logged before its own children.
		for(MenuNode menuNode:parentNode.getChildren()){
			log.debug("child:"+menuNode.getData().getResourceGroupCaption()+" and parent:"+parentNode.getData().getResourceGroupCaption());
			subNodesTraverseByPre(menuNode);
		}
	}
	
	
	private void subNodesTraverseByPost(MenuNode parentNode){
		if(parentNode.getData().getIsLeaf() != null 
    			&&	parentNode.getData().getIsLeaf() == 1){
			return;
		}
		
		// Post-order: a child's descendants are logged before the child itself.
		for(MenuNode menuNode:parentNode.getChildren()){
			subNodesTraverseByPost(menuNode);
			log.debug("child:"+menuNode.getData().getResourceGroupCaption()+" and parent:"+parentNode.getData().getResourceGroupCaption());
		}
	}
	
	/**
	 * given a parent node, recursively attach its child menus from the list
	 * @param menus
	 * @param parentNode
	 */
	private void getSubNodes(List<Menu> menus, MenuNode parentNode){
		List<MenuNode> childNodes;
		MenuNode currentNode;
		
		// Leaf nodes get no children even if rows name them as parent.
		if(parentNode.getData().getIsLeaf() != null
				&& parentNode.getData().getIsLeaf() == 1){
			return;
		}
		
		// The whole list is scanned for every node, so building the tree costs about n scans of n
		// rows. Children keep the list's display_order.
		for(Menu menu : menus){
			if(menu.getParentResourceGroupId() != null
			&& menu.getParentResourceGroupId().longValue() == parentNode.getData().getResourceGroupId()){
				childNodes = new LinkedList<MenuNode>();
				currentNode = new MenuNode(menu, parentNode, childNodes);
				parentNode.getChildren().add(currentNode);
				getSubNodes(menus,currentNode);
			}
		}
	}
	
	public List<Menu> getUserMenuByLoginUserId(Long userId){
		// The selected menus are those assigned directly to the user in t_user_menu, unioned with
		// menus granted through any of the user's roles. The left join adds the menu resource of
		// each group, so a group without one still appears with null resource name and operation.
		// display_order sets sibling order in the tree.
		String menuSql	="  select m.entity_id,                                                                           m.resource_group_caption,                                                              m.parent_resource_group_id,                                                            m.resource_group_hint,                                                                 r.resource_name,                                                                       m.is_leaf,                                                                             m.icon,                                                                                m.display_order,                                                                       r.RESOURCE_OPERATION,                                                                  m.default_menu_id,                                                                               m.resource_type                                                           from (select m.entity_id,                                                                           m.resource_group_caption,                                                              m.parent_resource_group_id,                                                            m.resource_group_hint,                                                                 m.is_leaf,                                                                             m.icon,                                                                                m.display_order,                                                                       m.default_menu_id,                                                                       m.resource_type                                                                   from t_resource_group m                                                               where entity_id in (select menu_id                                                                           from t_user_menu                                                                      where user_id =  :userId                                                                    union                                                                                  select distinct rm.menu_id                                                               from t_role_menu rm, t_user_role ur                                                   where rm.role_id = ur.role_id                                                            and ur.user_id = :userId)) m                                   left join t_resource r                                                                   on r.is_menu_resource = 1                                                             and r.resource_group_id = m.entity_id                                                order by m.display_order              \t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t";
		// The :userId named parameter occurs twice in the SQL and is bound once by name here.
		List<Object[]> tempMenuOfUser =	dao.nativeQuery(menuSql, new String[]{"userId"},new Object[]{userId});
		List<Menu> menuOfUser = new ArrayList<Menu>();
		for(Object[] result: tempMenuOfUser){
			// Numeric columns arrive as BigDecimal and are converted to Long or Integer. The array
			// indexes 0 to 10 must stay in step with the order of the select list.
			Long defaultMenuId = TypeConversion.fromBigDecimalToLong(result[9]);
			// The resource_type text in column 10 is mapped to the ResourceType enum that the
			// first-level renderer filters on.
			ResourceType resouceType = ResourceType.fromLiteralvalue((String)result[10]);
			Menu menu = new Menu(TypeConversion.fromBigDecimalToLong(result[0]),
								  (String)result[1],
								  TypeConversion.fromBigDecimalToLong(result[2]),
								  (String)result[3],
								  (String)result[4],
								  TypeConversion.fromBigDecimalToInteger(result[5]),
								  (String)result[6],
								  TypeConversion.fromBigDecimalToInteger(result[7]),
								  (String)result[8],
								  defaultMenuId,
								  resouceType);
			
			menuOfUser.add(menu);
		}
		return menuOfUser;
	}
	
	/**
	 * 根据全部菜单生成需要的树
	 * 
	 * @return
	 */
	public MenuNode getMenuNodeByAllMenu() {
		// Builds the same kind of tree as BuildupUserMenuByLoginUserId, but over every MENU or
		// ORPHAN row, regardless of user.
		List<Menu> menus = getAllMenus();
		MenuNode rootMenuNode = generateMenuNodeByList(menus);
		return rootMenuNode;
	}
	
	/**
	 * 取出所有类型为MENU或ORPHAN的菜单
	 * @return
	 */
	public List<Menu> getAllMenus(){
		// Same columns, join and ordering as the per-user query, but the filter is resource type
		// instead of user and role assignments.
		String menuSql	="  select m.entity_id,                                                                           m.resource_group_caption,                                                              m.parent_resource_group_id,                                                            m.resource_group_hint,                                                                 r.resource_name,                                                                       m.is_leaf,                                                                             m.icon,                                                                                m.display_order,                                                                       r.RESOURCE_OPERATION,                                                                  m.default_menu_id,                                                                       m.resource_type                                                                 from (select m.entity_id,                                                                           m.resource_group_caption,                                                              m.parent_resource_group_id,                                                            m.resource_group_hint,                                                                 m.is_leaf,                                                                             m.icon,                                                                                m.display_order,                                                                       m.default_menu_id,                                                                      m.resource_type                                                                 from t_resource_group m                                                               where m.resource_type in ('MENU', 'ORPHAN')) m                                   left join t_resource r                                                                   on r.is_menu_resource = 1                                                             and r.resource_group_id = m.entity_id                                                order by m.display_order              \t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t";
		// No parameters are bound, since this query has no placeholders.
		List<Object[]> tempMenus =	dao.nativeQuery(menuSql,new String[]{},new Object[]{});
		List<Menu> menus = new ArrayList<Menu>();
		for(Object[] result: tempMenus){
			// Rows are mapped exactly as in getUserMenuByLoginUserId, so both queries must keep
			// the same column order.
			ResourceType resouceType = ResourceType.fromLiteralvalue((String)result[10]);
			Menu menu = new Menu(TypeConversion.fromBigDecimalToLong(result[0]),
								  (String)result[1],
								  TypeConversion.fromBigDecimalToLong(result[2]),
								  (String)result[3],
								  (String)result[4],
								  TypeConversion.fromBigDecimalToInteger(result[5]),
								  (String)result[6],
								  TypeConversion.fromBigDecimalToInteger(result[7]),
								  (String)result[8],
								  TypeConversion.fromBigDecimalToLong(result[9]),
								  resouceType);			
			menus.add(menu);
		}
		return menus;
	}
}
