/*
 * Renders a nested HTML checkbox tree of menu groups and their resources, marking the ones already
 * granted. GenerateGrantingMenu wraps the output of enrichSubNodes in the root list.
 * enrichSubNodes walks the children depth first and emits a folder checkbox for each group; for
 * leaf groups it also calls enrichLeafResource, which lists that group's privileges from the
 * shared SharedResources map. Default and menu resources get checkboxes that ignore clicks, while
 * normal resources call checkAll.
 */
package com.gartalix.gaf.privilegesgranting;

import com.gartalix.gaf.menu.MenuNode;
import com.gartalix.gaf.privileges.Privilege;
import com.gartalix.gaf.shared.SharedResources;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class GrantingMenu {
	@Autowired private SharedResources sharedResources;
	
	/**
	 * The root node's own checkbox is never emitted; only its children appear, directly inside the
	 * menuTree list.
	 */
	public String GenerateGrantingMenu(MenuNode rootMenuNode, List<Long> grantedMenuIds, List<Long> resourceIdsOfUser) {
		String grantingMenu = "<ul id='menuTree'  class='filetree treeview-famfamfam'>";

		grantingMenu = grantingMenu + enrichSubNodes(rootMenuNode, grantedMenuIds, resourceIdsOfUser);

		grantingMenu = grantingMenu + "</ul>";
		return grantingMenu;
	}

	public String enrichSubNodes(MenuNode parentNode, List<Long> grantedMenuIds, List<Long> resourceIdsOfUser) {
		String str = "";
		
		// A node counts as a leaf only when its data is present and isLeaf equals 1. A null isLeaf
		// or null data falls through to the loop over children, so the root may carry no data.
		if (parentNode.getData()!=null && parentNode.getData().getIsLeaf()!=null && parentNode.getData().getIsLeaf() == 1) {
			 // no subnodes
		 } else {
			
			// The parent-less root gets no inner ul because GenerateGrantingMenu already supplies
			// the outer one; every deeper level opens its own.
			if (parentNode.getParent() != null){
				str = str + "<ul>";
			}
			
			for (MenuNode menuNode : parentNode.getChildren()) {
				Long menuId = menuNode.getData().getResourceGroupId();
				
				// The folder checkbox value is the resource group id, and it is checked when
				// grantedMenuIds contains that id.
				str=str+"<li class='closed'><span class='folder'>&nbsp;<input type='checkbox' name='menu' onClick='checkAll(this)'  value='"+ menuId +"'";
				//check menu granting status
				if (grantedMenuIds.contains(menuNode.getData().getResourceGroupId())) {
					str=str+" checked ";		
				}
				
				String menuCaption = menuNode.getData().getResourceGroupCaption();
				str=str+"/> "+ menuCaption + "</span>";
				
				if (menuNode.getData().getIsLeaf()!=null && menuNode.getData().getIsLeaf() == 1) {
					// Leaf groups list their resources here. The recursive call below then returns
					// an empty string for them, so a leaf contributes only its resources.
					str=str+this.enrichLeafResource(menuNode, resourceIdsOfUser);
				}
				
				str=str+this.enrichSubNodes(menuNode, grantedMenuIds,resourceIdsOfUser);

				str=str+"</li>";
			}
				
			
			if (parentNode.getParent() != null){
				str = str + "</ul>";
			}
		 }
		
		return str;
	}


	private String enrichLeafResource(MenuNode menuNode,List<Long> resourceIdsOfUser) {
		String enrichedLeafResource="<ul>";
		// Every leaf group id needs an entry in systemPrivilegesByResourceGroupId, because the
		// returned list is iterated directly.
		for (Privilege resource : sharedResources.systemPrivilegesByResourceGroupId.get(menuNode.getData().getResourceGroupId())) {
			Long resourceId = resource.getResourceId();
			String menuCaption = resource.getResourceDescriptionInUi();
			// Default wins: a resource flagged both default and menu is labelled as a default
			// resource.
			if (resource.getDefaultResource() || resource.getIsMenuResource()) {
				if (resource.getDefaultResource()){
					enrichedLeafResource=enrichedLeafResource+"<li><span class='file defaultresource'>&nbsp;<input type='checkbox' name='resource'  value='"+ resourceId +"'";
					enrichedLeafResource=enrichedLeafResource+" defaultresource ";
					menuCaption = menuCaption + " (Default Resource)";
				}else{
					enrichedLeafResource=enrichedLeafResource+"<li><span class='file menuresource'>&nbsp;<input type='checkbox' name='resource'  value='"+ resourceId +"'";
					enrichedLeafResource=enrichedLeafResource+" menuresource ";
					menuCaption = menuCaption + " (Menu Resource)";
				}
				// return false on click stops the user from toggling default and menu resource
				// checkboxes, though they can still render checked.
				enrichedLeafResource=enrichedLeafResource+" onclick='return false'";
			
			}else{
				enrichedLeafResource=enrichedLeafResource+"<li><span class='file normalresource'>&nbsp;<input type='checkbox' name='resource'  value='"+ resourceId +"'";
				enrichedLeafResource=enrichedLeafResource+" normalresource onclick='checkAll(this)'";
			}
			
			//check resource granting status
			if (resourceIdsOfUser.contains(resourceId)) {
				// The checked state comes from the user's resource ids, whatever the resource
				// kind.
				enrichedLeafResource=enrichedLeafResource+" checked ";		
			}
			
			enrichedLeafResource=enrichedLeafResource+"/> "+ menuCaption + "</span>";

			enrichedLeafResource=enrichedLeafResource+"</li>";

		}	
		enrichedLeafResource=enrichedLeafResource+"</ul>";
		
		return enrichedLeafResource;
	}
}
