package com.gartalix.gaf.fileupload;

/**
 * A row that failed to import: the partly built object and the reason.
 */
public class WrongMsgObj {
	private String message;
	/**
	 * Holds what was built before the row failed, so any of its fields may still be unset.
	 */
	private Object object;

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public Object getObject() {
		return object;
	}

	public void setObject(Object object) {
		this.object = object;
	}
}
