/*
 * Entity linking one user id to one role id in t_user_role. It is the step through which RoleMenu
 * and RoleResource grants reach a user.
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
 * 用户与角色的关联。
 */
@Entity
@Table(name = "t_user_role")
public class UserRole extends BaseModel {

	private static final long serialVersionUID = 1L;
	private Long userId;
	private Long roleId;

	/**
	 * Key drawn from seq_user_role, one value per insert.
	 */
	@Override
	@Id
	@GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "user_role_seq")
	@SequenceGenerator(name = "user_role_seq", sequenceName = "seq_user_role", allocationSize = 1)
	public Long getEntityId() {
		return entityId;
	}
	@Override
	public void setEntityId(Long entityId) {
		this.entityId = entityId;
	}
	public Long getUserId() {
		return userId;
	}
	public void setUserId(Long userId) {
		this.userId = userId;
	}
	public Long getRoleId() {
		return roleId;
	}
	public void setRoleId(Long roleId) {
		this.roleId = roleId;
	}
}
