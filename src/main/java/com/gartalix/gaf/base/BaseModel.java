/*
 * Base class of every entity here, holding the primary key and four audit values: who created and
 * last updated the row, and when it was inserted and last updated. Mapping annotations sit on
 * getters, so each subclass maps the key by overriding getEntityId.
 */
package com.gartalix.gaf.base;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.MappedSuperclass;
import javax.persistence.Transient;

/**
 * 所有实体的基类：主键及审计字段。每个实体在自己的getEntityId覆盖上映射主键。
 */
@MappedSuperclass
public abstract class BaseModel implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * Protected so each subclass's overriding getter and setter can reach the key directly.
	 */
	protected Long entityId;
	private Long createdBy;
	private Long updatedBy;
	private Date insertTime;
	private Date lastUpdateTime;

	@Transient
	public Long getEntityId() {
		return entityId;
	}

	public void setEntityId(Long entityId) {
		this.entityId = entityId;
	}

	public Long getCreatedBy() {
		return createdBy;
	}

	public void setCreatedBy(Long createdBy) {
		this.createdBy = createdBy;
	}

	public Long getUpdatedBy() {
		return updatedBy;
	}

	public void setUpdatedBy(Long updatedBy) {
		this.updatedBy = updatedBy;
	}

	public Date getInsertTime() {
		return insertTime;
	}

	public void setInsertTime(Date insertTime) {
		this.insertTime = insertTime;
	}

	public Date getLastUpdateTime() {
		return lastUpdateTime;
	}

	public void setLastUpdateTime(Date lastUpdateTime) {
		this.lastUpdateTime = lastUpdateTime;
	}
}
