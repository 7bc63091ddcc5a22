/*
 * Links Menu values into a tree: each node holds one Menu, a reference to its parent and a list of
 * children. Nothing here keeps the parent and child links consistent, so whoever builds the tree
 * must set both.
 */
package com.gartalix.gaf.menu;

import java.io.Serializable;
import java.util.List;

/**
 * MenuNode是菜单树的节点对象，持有菜单数据、父节点及子节点列表。
 */
public class MenuNode implements Serializable {

	private static final long serialVersionUID = 1L;
	private Menu              data;
	private MenuNode          parent;
	private List<MenuNode>    children;
	
	public MenuNode(Menu data, MenuNode parent, List<MenuNode> children) {
		super();
		this.data = data;
		this.parent = parent;
		// The list is stored as given, so later changes to the caller's list show in this node.
		this.children = children;
	}

	public void setData(Menu data) {
		this.data = data;
	}

	public Menu getData() {
		return data;
	}

	public void setParent(MenuNode parent) {
		this.parent = parent;
	}

	public MenuNode getParent() {
		return parent;
	}

	public void setChildren(List<MenuNode> children) {
		this.children = children;
	}

	public List<MenuNode> getChildren() {
		return children;
	}



}
