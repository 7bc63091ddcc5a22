/*
 * Runtime method annotation with two integer settings: minLength defaults to 1, and maxRows
 * defaults to 50, the controller's default row cap.
 */
package com.gartalix.gaf.datadictionary;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface RemoteAutoCompletion {
	int minLength() default 1;
	int maxRows() default 50;
}
