/*
 * Stand-in for the SSO client's result of an account sync: a status code and a message.
 */
package com.gartalix.sso.util;

public class ResultStatus {
	private StatusCode status;
	private String msg;

	public StatusCode getStatus() {
		return status;
	}

	public void setStatus(StatusCode status) {
		this.status = status;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
}
