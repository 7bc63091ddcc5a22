/*
 * Entity linking one role id to one menu id in t_role_menu. A user's menus come from these rows
 * through the user's roles, together with the UserMenu rows granted to the user directly, as
 * AccessControlTest checks for demo.
 */
package com.gartalix.gaf.privilegesgranting.model;

import com.gartalix.gaf.base.BaseModel;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

/**
 * 授予角色的菜单。
 */
@Entity
@Table(name = "t_role_menu")
public class RoleMenu extends BaseModel {

	private static final long serialVersionUID = 1L;
	private Long roleId;
	private Long menuId;

	/**
	 * Key drawn from seq_role_menu, one value per insert.
	 */
	@Override
	@Id
	@GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "role_menu_seq")
	@SequenceGenerator(name = "role_menu_seq", sequenceName = "seq_role_menu", allocationSize = 1)
	public Long getEntityId() {
		return entityId;
	}
	@Override
	public void setEntityId(Long entityId) {
		this.entityId = entityId;
	}
	public Long getRoleId() {
		return roleId;
	}
	public void setRoleId(Long roleId) {
		this.roleId = roleId;
	}
	public Long getMenuId() {
		return menuId;
	}
	public void setMenuId(Long menuId) {
		this.menuId = menuId;
	}
}
