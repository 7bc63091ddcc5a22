/*
 * Holds one menu entry's fields as a serializable value object. It can be filled all at once
 * through the eleven-argument constructor, or field by field through the no-argument constructor
 * and the setters.
 */
package com.gartalix.gaf.menu;

import java.io.Serializable;

public class Menu implements Serializable {

	/**
	 * This field is primitive, so it is 0 after the no-argument constructor and can never hold
	 * null, unlike the Long id fields.
	 */
	private long     resourceGroupId ;
	private Integer  displayOrder ;
	private String   icon ;
	private Integer  isLeaf ;
	private String   resourceGroupCaption ;
	private String   resourceGroupHint ;
	private Long     parentResourceGroupId ;
	private String   resourceName ;
	private String   resourceOperation ;
	private Long     defaultMenuId ; 
	/**
	 * The getter and setter pass this value through unchanged; ResourceType.fromLiteralvalue can
	 * turn a name string into one of its constants.
	 */
	private ResourceType resourceType ;

	/**
	 * 构造器，用于一次性填充菜单的全部字段
	 */
	public Menu(Long resourceGroupId, String resourceGroupCaption, Long parentResourceGroupId, 
		    String resourceGroupHint, String resourceName, Integer isLeaf, 
		    String icon, Integer displayOrder, String resourceOperation, Long defaultMenuId, ResourceType resourceType){
		       // The parameter order differs from the field order (the caption comes second, the
		       // icon seventh), so positional calls must follow the signature. Unboxing a null
		       // resourceGroupId here throws NullPointerException.
		       this.resourceGroupId=resourceGroupId;
		       this.resourceName = resourceName;
		       this.resourceOperation = resourceOperation;
		       this.parentResourceGroupId =parentResourceGroupId;
		       this.resourceGroupCaption = resourceGroupCaption;
		       this.resourceGroupHint = resourceGroupHint;
		       this.displayOrder=displayOrder;
		       this.icon= icon;
		       this.isLeaf = isLeaf ;
		       this.defaultMenuId = defaultMenuId;
		       this.resourceType = resourceType;
	}
	
	public long getResourceGroupId() {
		return resourceGroupId;
	}
	public void setResourceGroupId(long resourceGroupId) {
		this.resourceGroupId = resourceGroupId;
	}
	public Integer getDisplayOrder() {
		return displayOrder;
	}
	public void setDisplayOrder(Integer displayOrder) {
		this.displayOrder = displayOrder;
	}
	public String getIcon() {
		return icon;
	}
	public void setIcon(String icon) {
		this.icon = icon;
	}
	public Integer getIsLeaf() {
		return isLeaf;
	}
	public void setIsLeaf(Integer isLeaf) {
		this.isLeaf = isLeaf;
	}
	public String getResourceGroupCaption() {
		return resourceGroupCaption;
	}
	public void setResourceGroupCaption(String resourceGroupCaption) {
		this.resourceGroupCaption = resourceGroupCaption;
	}
	public String getResourceGroupHint() {
		return resourceGroupHint;
	}
	public void setResourceGroupHint(String resourceGroupHint) {
		this.resourceGroupHint = resourceGroupHint;
	}
	public Long getParentResourceGroupId() {
		return parentResourceGroupId;
	}
	public void setParentResourceGroupId(Long parentResourceGroupId) {
		this.parentResourceGroupId = parentResourceGroupId;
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
	 * Leaves every object field null and resourceGroupId at 0 until the setters are called.
	 */
	public Menu(){};

	public void setDefaultMenuId(Long defaultMenuId) {
		this.defaultMenuId = defaultMenuId;
	}
	public Long getDefaultMenuId() {
		return defaultMenuId;
	}

	public void setResourceType(ResourceType resourceType) {
		this.resourceType = resourceType;
	}

	public ResourceType getResourceType() {
		return resourceType;
	}

	
}
