package com.gartalix.gaf.tools;

/**
 * Checked exception that JsonUtil throws for invalid input or for any wrapped Jackson failure.
 */
public class JsonParseException extends Exception {

	private static final long serialVersionUID = -1911031733270491330L;

	public JsonParseException(String info) {
		super(info);
	}

	public JsonParseException(Exception e) {
		super(e);
	}

}
