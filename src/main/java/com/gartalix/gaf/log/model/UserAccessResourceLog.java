/*
 * Entity for one row of t_user_access_resource_log, written for each request of a logged-on user,
 * as AccessControlTest checks: who asked, for which URL and parameters, from which client address
 * to which server, and when.
 */
package com.gartalix.gaf.log.model;

import com.gartalix.gaf.base.BaseModel;

import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

/**
 * 已登录用户的一次资源访问记录。
 */
@Entity
@Table(name = "t_user_access_resource_log")
public class UserAccessResourceLog extends BaseModel {

	private static final long serialVersionUID = 1L;
	/**
	 * Entity id of the requesting User row; alice's requests carry 3 in the tests.
	 */
	private Long userId;
	private String loginIp;
	/**
	 * Request parameters as name=value text, e.g. menuId=21; AdministrationTest expects password
	 * values here to appear as ******.
	 */
	private String parameters;
	private String url;
	private String serverIp;
	private Date accessTime;

	/**
	 * Key drawn from seq_user_access_resource_log, one value per insert since allocationSize is 1.
	 */
	@Override
	@Id
	@GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "user_access_resource_log_seq")
	@SequenceGenerator(name = "user_access_resource_log_seq", sequenceName = "seq_user_access_resource_log", allocationSize = 1)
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
	public String getLoginIp() {
		return loginIp;
	}
	public void setLoginIp(String loginIp) {
		this.loginIp = loginIp;
	}
	public String getParameters() {
		return parameters;
	}
	public void setParameters(String parameters) {
		this.parameters = parameters;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public String getServerIp() {
		return serverIp;
	}
	public void setServerIp(String serverIp) {
		this.serverIp = serverIp;
	}
	public Date getAccessTime() {
		return accessTime;
	}
	public void setAccessTime(Date accessTime) {
		this.accessTime = accessTime;
	}
}
