/*
 * Entity for one account in t_user: the logon id and hashed password, personal and contact
 * details, and the ids of the user's department and location, with the key and audit values from
 * BaseModel. Access log and grant rows carry this entity id as their user id, e.g. 3 for alice and
 * 4 for bob in the tests.
 */
package com.gartalix.gaf.user.model;

import com.gartalix.gaf.base.BaseModel;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

@Entity
@Table(name = "t_user")
public class User extends BaseModel {

	private static final long serialVersionUID = 1L;
	/**
	 * The name typed at logon, matched against the loginId parameter posted to /app/logon.
	 */
	private String loginId;
	/**
	 * Holds EncryptionHelper.SHA1 of the password, 40 lower-case hex digits. AdministrationTest
	 * expects an update that sends no password to keep the stored hash.
	 */
	private String password;	//SHA-1
	private String ip;
	private String userName;
	private String userCode;
	private String employeeCode;
	private String email;
	private String homePhone;
	private String fax;
	private String country;
	/**
	 * Key into the department dictionary; the list page shows department 2 as Finance.
	 */
	private Long departmentId;
	/**
	 * Key into the location dictionary; location 3 shows as London and is preselected when a user
	 * saved with it is read.
	 */
	private Long locationId;

	/**
	 * Maps the key inherited from BaseModel, one value per insert from seq_user.
	 */
	@Override
	@Id
	@GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "user_seq")
	@SequenceGenerator(name = "user_seq", sequenceName = "seq_user", allocationSize = 1)
	public Long getEntityId() {
		return entityId;
	}
	@Override
	public void setEntityId(Long entityId) {
		this.entityId = entityId;
	}
	public String getLoginId() {
		return loginId;
	}
	public void setLoginId(String loginId) {
		this.loginId = loginId;
	}
	public String getPassword() {
		return password;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	public String getIp() {
		return ip;
	}
	public void setIp(String ip) {
		this.ip = ip;
	}
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public String getUserCode() {
		return userCode;
	}
	public void setUserCode(String userCode) {
		this.userCode = userCode;
	}
	public String getEmployeeCode() {
		return employeeCode;
	}
	public void setEmployeeCode(String employeeCode) {
		this.employeeCode = employeeCode;
	}
	public String getEmail() {
		return email;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public String getHomePhone() {
		return homePhone;
	}
	public void setHomePhone(String homePhone) {
		this.homePhone = homePhone;
	}
	public String getFax() {
		return fax;
	}
	public void setFax(String fax) {
		this.fax = fax;
	}
	public String getCountry() {
		return country;
	}
	public void setCountry(String country) {
		this.country = country;
	}
	public Long getDepartmentId() {
		return departmentId;
	}
	public void setDepartmentId(Long departmentId) {
		this.departmentId = departmentId;
	}
	public Long getLocationId() {
		return locationId;
	}
	public void setLocationId(Long locationId) {
		this.locationId = locationId;
	}
}
