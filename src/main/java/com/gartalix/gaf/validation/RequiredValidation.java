/*
 * Attribute-free method annotation with runtime retention, so code can test for it by reflection.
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
public @interface RequiredValidation {

}
