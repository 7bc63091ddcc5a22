/*
 * Describes one permission a user holds on a named resource. It records the allowed operation,
 * whether the resource is a default one, whether it is a menu entry, its group and ID, and time
 * windows in which access is blocked. The constructors turn raw numeric flags into booleans: only
 * a value equal to 1 is true, and null is false. isAllowToAccessNow checks the current time
 * against each blocked window.
 */
package com.gartalix.gaf.privileges;

import com.gartalix.gaf.logon.ResourceOperation;
import com.gartalix.gaf.util.TimeInterval;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class Privilege implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * 资源名称
	 */
	private String resourceName;
	/**
	 * 操作
	 */
	private ResourceOperation resourceOperation;

	/**
	 * 是否为默认资源
	 */
	private Boolean defaultResource;

	/**
	 * 禁止访问的时间段
	 */
	private List<TimeInterval> forbidenAccessTimeIntervals;
	
	/**
	 * 权限所属资源分组
	 */
	private Long resourceGroupId;
	
	/**
	 * 权限描述
	 */
	private String resourceDescriptionInUi;
	
	/**
	 * 是否为菜单权限
	 */
	private Boolean isMenuResource;
	
	/**
	 * 资源ID
	 */
	private Long resourceId;

	public Privilege(String resourceName, ResourceOperation resourceOperation,
			BigDecimal defaultResource) {
		super();
		this.resourceName = resourceName;
		this.resourceOperation = resourceOperation;
		// compareTo ignores scale, so both 1.00 and 1 count as default, whereas BigDecimal.equals
		// would reject 1.00. This constructor leaves the blocked-time list null, so
		// isAllowToAccessNow always returns true for it.
		if(defaultResource != null)
			this.defaultResource = defaultResource.compareTo(BigDecimal.ONE) == 0;
		else
			this.defaultResource = false;
	}

	public Privilege(String resourceName, String resourceOperation,
			Integer defaultResource, Integer forbidenAccessStartTime,
			Integer forbidenAccessEndTime) {
		super();
		this.resourceName = resourceName;
		this.resourceOperation = ResourceOperation
				.fromLiteralvalue(resourceOperation);
		// equals(1) compares against a boxed Integer 1, so 0, 2 and null all give false.
		if (defaultResource != null)
			this.defaultResource = defaultResource.equals(1) ? true : false;
		else
			this.defaultResource = false;
		// The list always holds exactly one interval here, built from the two bounds as given,
		// even when they are null.
		TimeInterval timeInterval = new TimeInterval(forbidenAccessStartTime,
				forbidenAccessEndTime);
		this.forbidenAccessTimeIntervals = new ArrayList<TimeInterval>();
		this.forbidenAccessTimeIntervals.add(timeInterval);
	}
	
	/**
	 * This form also sets group, UI description, menu flag and resource ID. The menu flag follows
	 * the same rule as the default flag: only 1 is true.
	 */
	public Privilege(String resourceName, String resourceOperation,
			Integer defaultResource, Integer forbidenAccessStartTime,
			Integer forbidenAccessEndTime,Long resourceGroupId,
			String resourceDescriptionInUi,Integer isMenuResource,Long resourceId) {
		super();
		this.resourceName = resourceName;
		this.resourceOperation = ResourceOperation.fromLiteralvalue(resourceOperation);
		if (defaultResource != null)
			this.defaultResource = defaultResource.equals(1) ? true : false;
		else
			this.defaultResource = false;
		TimeInterval timeInterval = new TimeInterval(forbidenAccessStartTime,
				forbidenAccessEndTime);
		this.forbidenAccessTimeIntervals = new ArrayList<TimeInterval>();
		this.forbidenAccessTimeIntervals.add(timeInterval);
		this.resourceGroupId = resourceGroupId;
		this.resourceDescriptionInUi = resourceDescriptionInUi;
		if(isMenuResource != null)
			this.isMenuResource = isMenuResource.equals(1) ? true : false;
		else
			this.isMenuResource = false;
		this.resourceId = resourceId;
	}

	public String getResourceName() {
		return resourceName;
	}

	public void setResourceName(String resourceName) {
		this.resourceName = resourceName;
	}

	public ResourceOperation getResourceOperation() {
		return resourceOperation;
	}

	public void setResourceOperation(ResourceOperation resourceOperation) {
		this.resourceOperation = resourceOperation;
	}

	/**
	 * Unboxes the field, so it throws NullPointerException if null was stored through
	 * setDefaultResource(Boolean). The constructors never store null.
	 */
	public boolean isDefaultResource() {
		return defaultResource;
	}

	public void setDefaultResource(boolean defaultResource) {
		this.defaultResource = defaultResource;
	}

	public Boolean getDefaultResource() {
		return defaultResource;
	}

	/**
	 * This overload accepts a Boolean object and can store null. A plain true or false argument
	 * selects the boolean overload instead.
	 */
	public void setDefaultResource(Boolean defaultResource) {
		this.defaultResource = defaultResource;
	}

	/**
	 * Returns the stored list itself, so changes made through it change this privilege's blocked
	 * windows.
	 */
	public List<TimeInterval> getForbidenAccessTimeIntervals() {
		return forbidenAccessTimeIntervals;
	}

	public void setForbidenAccessTimeIntervals(
			List<TimeInterval> forbidenAccessTimeIntervals) {
		this.forbidenAccessTimeIntervals = forbidenAccessTimeIntervals;
	}

	/**
	 * Returns false at the first interval that contains the current moment. A null or empty list
	 * means no restriction.
	 */
	public boolean isAllowToAccessNow() {
		Date now = new Date();
		if (this.forbidenAccessTimeIntervals != null
				&& this.forbidenAccessTimeIntervals.size() > 0) {
			Iterator<TimeInterval> i = this.forbidenAccessTimeIntervals
					.iterator();
			TimeInterval ti;
			while (i.hasNext()) {
				ti = i.next();
				if (ti.contain(now))
					return false;
			}
		}
		return true;
	}

	public void setResourceGroupId(Long resourceGroupId) {
		this.resourceGroupId = resourceGroupId;
	}

	public Long getResourceGroupId() {
		return resourceGroupId;
	}

	public void setResourceDescriptionInUi(String resourceDescriptionInUi) {
		this.resourceDescriptionInUi = resourceDescriptionInUi;
	}

	public String getResourceDescriptionInUi() {
		return resourceDescriptionInUi;
	}

	public void setIsMenuResource(Boolean isMenuResource) {
		this.isMenuResource = isMenuResource;
	}

	public Boolean getIsMenuResource() {
		return isMenuResource;
	}

	public void setResourceId(Long resourceId) {
		this.resourceId = resourceId;
	}

	public Long getResourceId() {
		return resourceId;
	}
	
	
}
