/*
 * Immutable settings for one SMTP server, all fixed by the constructor.
 */
package com.gartalix.gaf.util;

/**
 * One SMTP server from the mail settings: host;port;user;password;Y|N (Y: log in).
 */
public class MailServer {
	private String host;
	/**
	 * Kept as text, as it stands in the settings string.
	 */
	private String port;
	private String userName;
	private String password;
	/**
	 * True for the Y flag of the settings entry; read through getIsAuthentication.
	 */
	private boolean isAuthentication;

	public MailServer(String host, String port, String userName, String password, boolean isAuthentication) {
		this.host = host;
		this.port = port;
		this.userName = userName;
		this.password = password;
		this.isAuthentication = isAuthentication;
	}

	public String getHost() {
		return host;
	}

	public String getPort() {
		return port;
	}

	public String getUserName() {
		return userName;
	}

	public String getPassword() {
		return password;
	}

	public boolean getIsAuthentication() {
		return isAuthentication;
	}
}
