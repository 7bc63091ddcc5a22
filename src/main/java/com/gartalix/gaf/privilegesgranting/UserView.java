/*
 * Holds a user's id and name, both fixed by the constructor since the class has no setters.
 */
package com.gartalix.gaf.privilegesgranting;

/**
 * User row for the granting screens.
 */
public class UserView {
	private Long userId;
	private String userName;

	public UserView(Long userId, String userName) {
		this.userId = userId;
		this.userName = userName;
	}

	public Long getUserId() {
		return userId;
	}

	public String getUserName() {
		return userName;
	}
}
