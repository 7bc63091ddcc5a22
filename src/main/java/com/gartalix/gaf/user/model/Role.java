/*
 * JPA entity for table t_role holding a role's name, code and optional location and department
 * ids. The id field entityId is inherited from BaseModel; only its getter and setter are
 * overridden here so the id mapping can be declared.
 */
package com.gartalix.gaf.user.model;

import com.gartalix.gaf.base.BaseModel;
import com.gartalix.gaf.datadictionary.Dictionary;
import com.gartalix.gaf.validation.RequiredValidation;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

@Entity
@Table(name = "t_role")
public class Role extends BaseModel{
	
	
	private static final long serialVersionUID = -6988744401113594589L;
	private String roleName;
	private String roleCode;
	private Long locationId;
	private Long departmentId;

	
	/**
	 * Mapping annotations sit on the getters, so JPA reaches this entity through its properties.
	 * allocationSize 1 draws one value from seq_role_id for each insert.
	 */
	@Override
	@Id
	@GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "role_seq")
	@SequenceGenerator(name = "role_seq", sequenceName = "seq_role_id", allocationSize = 1)
	public Long getEntityId() {
		return entityId;
	}
	@Override
	public void setEntityId(Long entityId) {
		this.entityId = entityId;
	}
	
	@RequiredValidation
	public String getRoleName() {
		return roleName;
	}
	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}
	
	@RequiredValidation
	public String getRoleCode() {
		return roleCode;
	}
	public void setRoleCode(String roleCode) {
		this.roleCode = roleCode;
	}
	/**
	 * The location id is tied to t_location, where entity_id is the key and location_name the
	 * display value. The department id below maps the same way into t_department.
	 */
	@Dictionary(tableName = "t_location", keyColumnName = "entity_id", valueColumnName = "location_name",categoryName="")
	public Long getLocationId() {
		return locationId;
	}
	public void setLocationId(Long locationID) {
		locationId = locationID;
	}
	@Dictionary(tableName = "t_department", keyColumnName = "entity_id", valueColumnName = "department_name",categoryName="")
	public Long getDepartmentId() {
		return departmentId;
	}
	public void setDepartmentId(Long departmentID) {
		departmentId = departmentID;
	}

	

	
	
}
