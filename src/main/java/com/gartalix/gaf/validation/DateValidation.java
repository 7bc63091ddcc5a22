/*
 * Method annotation retained at runtime, so reflection can read its required format string.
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
public @interface DateValidation {
	String format();
}
