package com.gartalix.gaf.dao;

/**
 * One stored procedure parameter; OUT and INOUT values are written back after the call.
 */
public class StoreProcedureParam {
	private ParamMode parameterMode;
	private Object value;
	private Class<?> type;

	public StoreProcedureParam(ParamMode parameterMode, Object value, Class<?> type) {
		this.parameterMode = parameterMode;
		this.value = value;
		this.type = type;
	}

	public ParamMode getParameterMode() {
		return parameterMode;
	}

	public Object getValue() {
		return value;
	}

	/**
	 * This is the only setter. After the call it receives the OUT or INOUT result, while the mode
	 * and type stay as constructed.
	 */
	public void setValue(Object value) {
		this.value = value;
	}

	public Class<?> getType() {
		return type;
	}
}
