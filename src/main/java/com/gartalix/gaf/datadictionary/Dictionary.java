/*
 * Runtime method annotation naming a lookup table, category, key column and value columns; the
 * controller checks entity methods for it to decide which table lookups a request may read.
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
public @interface Dictionary {
	String tableName() default "t_data_dictionary";
	String categoryName();
	String keyColumnName() default "key_item";
	String[] valueColumnName() default "value_item";
}
