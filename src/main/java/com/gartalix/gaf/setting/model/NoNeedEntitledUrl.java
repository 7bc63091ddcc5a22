/*
 * Maps rows of table t_no_need_entitled_url to a resource name and a resource operation string,
 * with the id generated by the database's native strategy.
 */
package com.gartalix.gaf.setting.model;

import com.gartalix.gaf.base.BaseModel;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

import org.hibernate.annotations.GenericGenerator;

@Entity
@Table(name = "t_no_need_entitled_url")
public class NoNeedEntitledUrl extends BaseModel implements Serializable{
	private static final long serialVersionUID = 1L;
	private String resourceName;
	/**
	 * Kept as plain text; NoNeedEntitledUrlService converts it with
	 * ResourceOperation.fromLiteralvalue and also uses the raw text in the map key.
	 */
	private String resourceOperation;
	public void setResourceOperation(String resourceOperation) {
		this.resourceOperation = resourceOperation;
	}
	public String getResourceOperation() {
		return resourceOperation;
	}
	public void setResourceName(String resourceName) {
		this.resourceName = resourceName;
	}
	public String getResourceName() {
		return resourceName;
	}

	/**
	 * The mapping annotations sit on this getter rather than on a field, so JPA reads and writes
	 * the id through these property accessors.
	 */
	@Override
	@Id
	@GeneratedValue(generator = "native")
	@GenericGenerator(name = "native", strategy = "native")
	public Long getEntityId() {
		return this.entityId;
	}
	@Override
	public void setEntityId(Long entityId) {
		this.entityId = entityId;
	}
}
