package com.gartalix.gaf.util;

/**
 * Status and message answered to AJAX and service calls.
 */
public class ResultStatus {
	/**
	 * Answered by name in the JSON, e.g. SUCCESS, FAILURE, NO_PRIVILEGES or SESSION_TIME_OUT.
	 */
	private ResultStatusDesc status;
	private String message;

	public ResultStatusDesc getStatus() {
		return status;
	}

	public void setStatus(ResultStatusDesc status) {
		this.status = status;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
