/*
 * Lets a FreeMarker template turn a stored key into its display text, using the Dictionary
 * annotation on a named method to decide where the text comes from. The template passes a class
 * name, the name of a public no-argument method, and a key. The method is found by reflection and
 * its annotation is read. A non-blank categoryName means the key is looked up by category;
 * otherwise the table, key column and value columns are used. A missing annotation or a null
 * lookup result yields an empty string.
 */
package com.gartalix.gaf.ftl;

import com.gartalix.gaf.datadictionary.Dictionary;
import com.gartalix.gaf.datadictionary.service.DataDictionaryService;
import com.gartalix.gaf.logger.Logger;
import com.gartalix.gaf.logger.LoggerFactory;
import com.gartalix.gaf.util.SpringContextHolder;

import freemarker.template.TemplateMethodModelEx;
import freemarker.template.TemplateModelException;

import java.lang.reflect.Method;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;

public class GetDropdownListValueByKey implements TemplateMethodModelEx {
    protected static final Logger log = LoggerFactory.getLogger(GetDropdownListValueByKey.class);

    @Autowired
    private DataDictionaryService dataDictionaryService;

	@Override
	public Object exec(List args) throws TemplateModelException {
		String className = args.get(0).toString();
		String methodName = args.get(1).toString();
		String key = args.get(2).toString();
		Method method = null;
		
		String value = "";
		Object[] valueArray = null;
		
		try {
			dataDictionaryService = SpringContextHolder.getBean(DataDictionaryService.class);
			// An unknown class, or a method name that needs parameters, makes Class.forName or
			// getMethod fail; the error is rethrown as TemplateModelException, so the template
			// fails rather than rendering a value.
			Class t = Class.forName(className);
			method=  t.getMethod(methodName);
		} catch (Exception e) {
			log.error(e.getMessage());
			e.printStackTrace();
			throw new TemplateModelException(e);
		}
	
		Dictionary da = method.getAnnotation(Dictionary.class);
		if (da != null) {
			String categoryName = da.categoryName();
			String tableName = da.tableName();
			String keyColumnName = da.keyColumnName();
			String[] valueColumnName = da.valueColumnName();
			if (StringUtils.isNotBlank(categoryName)) {
				value = (String) dataDictionaryService.getDisplayValueByKeyValue(categoryName, key);
			} else {
				if (valueColumnName.length == 1) {
					value = (String) dataDictionaryService.getDisplayValueByKeyValue(tableName, keyColumnName, valueColumnName[0], key);	
				} else {
					// With several value columns their values are joined with a space.
					valueArray = dataDictionaryService.getDisplayValueByKeyValue(tableName, keyColumnName, valueColumnName, key);
					// If the value columns return Li and 7, the result is "Li 7". StringUtils.join
					// renders null entries as empty, and a null array gives null, which is turned
					// into an empty string below.
					value = StringUtils.join(valueArray, " ");
				}
				
			}
		}
		
		if (value == null) {
			value = "";
		}
		return value;
	}
}
