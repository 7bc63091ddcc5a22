/*
 * JPA entity for a row of T_RESOURCE holding an accessible resource: name, operation, a default
 * flag, a forbidden-access time window, its group and UI descriptions. UserPrivilegesService loads
 * it by id and copies name, operation, default flag and window into a Privilege. Because the id
 * annotations sit on the getter, Hibernate maps every property through getters and setters.
 */
package com.gartalix.gaf.privileges.model;

import com.gartalix.gaf.base.BaseModel;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

import org.hibernate.annotations.GenericGenerator;

/**
 * Mapping an entity who stored in the t_resource table. <br>
 * resource_description_ui is user-friendly description of the resource.<br>
 */
@Entity
@Table(name = "T_RESOURCE")
public class Resource extends BaseModel{

	/**
	 * Keep unchanged so serialized instances stay compatible.
	 */
	private static final long serialVersionUID = -1229812370226395083L;
	
	// Fields
	private String resourceName;
	/**
	 * Prefixed to resourceName to build the privilege map key in UserPrivilegesService.
	 */
	private String resourceOperation;
	private Integer defaultResource;
	/**
	 * Start of the window, paired with forbidenAccessEndTime into a TimeInterval when the service
	 * adds extra intervals.
	 */
	private Integer forbidenAccessStartTime;
	private Integer forbidenAccessEndTime;
	/**
	 * Used to group privileges by resource group.
	 */
	private Long resourceGroupId;
	private String resourceDescriptionUi;
	private Integer isMenuResource;
	private String resourceDescription;
	
	
	public Integer getDefaultResource() {
		return this.defaultResource;
	}
	public void setDefaultResource(Integer defaultResource) {
		this.defaultResource = defaultResource;
	}	
	public Integer getForbidenAccessEndTime() {
		return forbidenAccessEndTime;
	}
	public void setForbidenAccessEndTime(Integer forbidenAccessEndTime) {
		this.forbidenAccessEndTime = forbidenAccessEndTime;
	}
	public Integer getForbidenAccessStartTime() {
		return forbidenAccessStartTime;
	}
	public void setForbidenAccessStartTime(Integer forbidenAccessStartTime) {
		this.forbidenAccessStartTime = forbidenAccessStartTime;
	}
	public Integer getIsMenuResource() {
		return isMenuResource;
	}
	public void setIsMenuResource(Integer isMenuResource) {
		this.isMenuResource = isMenuResource;
	}
	public String getResourceDescription() {
		return resourceDescription;
	}
	public void setResourceDescription(String resourceDescription) {
		this.resourceDescription = resourceDescription;
	}
	public String getResourceDescriptionUi() {
		return resourceDescriptionUi;
	}
	public void setResourceDescriptionUi(String resourceDescriptionUi) {
		this.resourceDescriptionUi = resourceDescriptionUi;
	}
	public Long getResourceGroupId() {
		return resourceGroupId;
	}
	public void setResourceGroupId(Long resourceGroupId) {
		this.resourceGroupId= resourceGroupId;
	}
	public String getResourceName() {
		return resourceName;
	}
	public void setResourceName(String resourceName) {
		this.resourceName = resourceName;
	}
	public String getResourceOperation() {
		return resourceOperation;
	}
	public void setResourceOperation(String resourceOperation) {
		this.resourceOperation = resourceOperation;
	}	
	
	/**
	 * The native generator lets Hibernate choose identity or sequence generation from the database
	 * dialect.
	 */
	@Override
	@Id
	@GeneratedValue(generator = "native")
	@GenericGenerator(name = "native", strategy = "native")
	public Long getEntityId() {
		return entityId;
	}
	/**
	 * Overridden as well, since property access needs this setter to write the generated id back.
	 */
	@Override
	public void setEntityId(Long entityId) {
		this.entityId = entityId;
	}	
}
