/*
 * Entity granting one resource id straight to one user id in t_user_resource. AdministrationTest
 * inserts such a row (user 4, resource 108) so that bob may save grid settings.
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
 * 直接授予用户的资源。
 */
@Entity
@Table(name = "t_user_resource")
public class UserResource extends BaseModel {

	private static final long serialVersionUID = 1L;
	private Long userId;
	private Long resourceId;

	/**
	 * Key drawn from seq_user_resource, one value per insert.
	 */
	@Override
	@Id
	@GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "user_resource_seq")
	@SequenceGenerator(name = "user_resource_seq", sequenceName = "seq_user_resource", allocationSize = 1)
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
	public Long getResourceId() {
		return resourceId;
	}
	public void setResourceId(Long resourceId) {
		this.resourceId = resourceId;
	}
}
