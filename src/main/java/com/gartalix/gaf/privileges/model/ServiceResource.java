/*
 * Entity for one row of t_service_resource, tying a service user's id and one client IP address to
 * one resource id. Each allowed pair of address and resource therefore needs a row of its own.
 */
package com.gartalix.gaf.privileges.model;

import com.gartalix.gaf.base.BaseModel;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

/**
 * 服务接口权限：某服务用户从某IP可访问的资源。
 */
@Entity
@Table(name = "t_service_resource")
public class ServiceResource extends BaseModel {

	private static final long serialVersionUID = 1L;
	private Long serviceUserId;
	private String ip;
	private Long resourceId;

	/**
	 * Key drawn from seq_service_resource, one value per insert since allocationSize is 1.
	 */
	@Override
	@Id
	@GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "service_resource_seq")
	@SequenceGenerator(name = "service_resource_seq", sequenceName = "seq_service_resource", allocationSize = 1)
	public Long getEntityId() {
		return entityId;
	}
	@Override
	public void setEntityId(Long entityId) {
		this.entityId = entityId;
	}
	public Long getServiceUserId() {
		return serviceUserId;
	}
	public void setServiceUserId(Long serviceUserId) {
		this.serviceUserId = serviceUserId;
	}
	public String getIp() {
		return ip;
	}
	public void setIp(String ip) {
		this.ip = ip;
	}
	public Long getResourceId() {
		return resourceId;
	}
	public void setResourceId(Long resourceId) {
		this.resourceId = resourceId;
	}
}
