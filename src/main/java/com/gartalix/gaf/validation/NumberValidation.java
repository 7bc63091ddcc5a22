/*
 * Method annotation retained at runtime with optional precision, min and max values, each -1 when
 * omitted.
 */
package com.gartalix.gaf.validation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD) 
@Retention(RetentionPolicy.RUNTIME)  
@Documented
public @interface NumberValidation {
	int precision() default -1; 
	
	double min() default -1; 
	
	double max() default -1; 
}
