/*
 * Converts BigDecimal values, given typed or as plain Object, to Integer or Long. Null or
 * non-BigDecimal input returns null.
 */
package com.gartalix.gaf.util;

import java.math.BigDecimal;

public class TypeConversion {
	public static Integer fromBigDecimalToInteger(BigDecimal sourceData){
		Integer convertedValue = null;
		if(sourceData != null){
			// This parses the decimal's string form, so a fractional value such as 1.5, or one out
			// of Integer range, throws NumberFormatException instead of being truncated.
			convertedValue = Integer.valueOf(String.valueOf(sourceData));
		} 
			
		return convertedValue;
	}
	
	public static Integer fromBigDecimalToInteger(Object sourceData){
		if(sourceData instanceof BigDecimal){
			return fromBigDecimalToInteger((BigDecimal)sourceData);
		} 
		
		return null;
	}
	
	public static Long fromBigDecimalToLong(BigDecimal sourceData){
		Long convertedValue = null;
		if(sourceData != null){
			convertedValue = Long.valueOf(String.valueOf(sourceData));
		} 
			
		return convertedValue;
	}
	
	public static Long fromBigDecimalToLong(Object sourceData){
		if(sourceData instanceof BigDecimal){
			return fromBigDecimalToLong((BigDecimal)sourceData);
		} 
		
		return null;
	}
}
