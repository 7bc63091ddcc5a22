/*
 * Method annotation retained at runtime with optional maxLength and minLength integers, both -1
 * when omitted, readable through reflection.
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
public @interface SizeValidation {
	int maxLength() default -1; 
	
	int minLength() default -1; 
}
