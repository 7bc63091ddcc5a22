/*
 * Direction of each stored-procedure parameter, mapped by name to JPA's ParameterMode.
 */
package com.gartalix.gaf.dao;

public enum ParamMode {

	IN,INOUT,OUT;
	
}
