/*
 * Holds a role's id, name and code, plus two independent flags for a user-role link and a
 * menu-role link, both false until set.
 */
package com.gartalix.gaf.privilegesgranting;

public class RoleView {
	private String roleName;
	private String roleCode;
	private Long roleID;
	/**
	 * This flag is separate from menuRoleLinkChecked; setting one leaves the other unchanged.
	 */
	private boolean userRoleLinkChecked = false;
	private boolean menuRoleLinkChecked = false;

	/**
	 * The link flags are not constructor arguments; set them afterwards through
	 * setUserRoleLinkChecked and setMenuRoleLinkChecked.
	 */
	public RoleView(Long roleID, String roleName,String roleCode) {
		this.setRoleID(roleID);
		this.roleName = roleName;
		this.roleCode = roleCode;
		
	}

	public String getRoleName() {
		return roleName;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public String getRoleCode() {
		return roleCode;
	}

	public void setRoleCode(String roleCode) {
		this.roleCode = roleCode;
	}

	public static void main(String[] args) {

	}

	public boolean isUserRoleLinkChecked() {
		return userRoleLinkChecked;
	}

	public void setUserRoleLinkChecked(boolean userRoleLinkChecked) {
		this.userRoleLinkChecked = userRoleLinkChecked;
	}

	public boolean isMenuRoleLinkChecked() {
		return menuRoleLinkChecked;
	}

	public void setMenuRoleLinkChecked(boolean menuRoleLinkChecked) {
		this.menuRoleLinkChecked = menuRoleLinkChecked;
	}

	public void setRoleID(Long roleID) {
		this.roleID = roleID;
	}

	public Long getRoleID() {
		return roleID;
	}

}
