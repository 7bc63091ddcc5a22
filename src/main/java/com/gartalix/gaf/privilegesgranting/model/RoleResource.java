/*
 * Entity linking one role id to one resource id in t_role_resource. It holds the resource grants
 * of roles, beside the direct grants to users kept in UserResource.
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
 * 授予角色的资源。
 */
@Entity
@Table(name = "t_role_resource")
public class RoleResource extends BaseModel {

	private static final long serialVersionUID = 1L;
	private Long roleId;
	private Long resourceId;

	/**
	 * Key drawn from seq_role_resource, one value per insert.
	 */
	@Override
	@Id
	@GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "role_resource_seq")
	@SequenceGenerator(name = "role_resource_seq", sequenceName = "seq_role_resource", allocationSize = 1)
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
	public Long getResourceId() {
		return resourceId;
	}
	public void setResourceId(Long resourceId) {
		this.resourceId = resourceId;
	}
}
