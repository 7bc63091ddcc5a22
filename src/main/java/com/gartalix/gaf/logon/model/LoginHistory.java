/*
 * Entity for one logon in t_login_history: the user's id, the client address, and the logon and
 * logoff times, with the key and audit values from BaseModel.
 */
package com.gartalix.gaf.logon.model;

import com.gartalix.gaf.base.BaseModel;

import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

/**
 * 登录历史：每次登录一行，登出时写入登出时间。
 */
@Entity
@Table(name = "t_login_history")
public class LoginHistory extends BaseModel {

	private static final long serialVersionUID = 1L;
	private Long userId;
	private String loginIp;
	/**
	 * Set at logon; together with logoffTime it bounds one session.
	 */
	private Date loginTime;
	private Date logoffTime;

	/**
	 * Key drawn from seq_login_history, one value per insert since allocationSize is 1, so no
	 * block of ids is reserved.
	 */
	@Override
	@Id
	@GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "login_history_seq")
	@SequenceGenerator(name = "login_history_seq", sequenceName = "seq_login_history", allocationSize = 1)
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
	public Date getLoginTime() {
		return loginTime;
	}
	public void setLoginTime(Date loginTime) {
		this.loginTime = loginTime;
	}
	public Date getLogoffTime() {
		return logoffTime;
	}
	public void setLogoffTime(Date logoffTime) {
		this.logoffTime = logoffTime;
	}
}
