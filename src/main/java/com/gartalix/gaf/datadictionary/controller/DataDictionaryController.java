/*
 * Serves GET /datadictionary auto-completion requests: a table, key column, value column, search
 * term and row cap go to the service, which returns matching key/value elements. A request is
 * passed on only when exactly one value column is sent, all three names match the identifier
 * pattern, and some JPA entity has a method whose Dictionary annotation declares that table, key
 * column and value column. If any of these checks fails, the response body is null.
 */
package com.gartalix.gaf.datadictionary.controller;

import com.gartalix.gaf.datadictionary.AutoCompletionDataElement;
import com.gartalix.gaf.datadictionary.Dictionary;
import com.gartalix.gaf.datadictionary.service.DataDictionaryService;
import com.gartalix.gaf.logger.Logger;
import com.gartalix.gaf.logger.LoggerFactory;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

import javax.persistence.EntityManagerFactory;
import javax.persistence.metamodel.EntityType;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/datadictionary")
public class DataDictionaryController {
	public static Logger log = LoggerFactory.getLogger(DataDictionaryController.class);
	//table and column names are put into SQL text, so only plain identifiers are accepted
	private static final Pattern SQL_IDENTIFIER = Pattern.compile("[A-Za-z_][A-Za-z0-9_$.]*");
	@Autowired
	DataDictionaryService dataDictionaryService;
	@Autowired
	EntityManagerFactory entityManagerFactory;
	/**
	 * Returns null when a check fails, while the service returns an empty list when nothing
	 * matches, so a rejected request can be told apart from an empty result.
	 */
	@RequestMapping(method = RequestMethod.GET)
	public List<AutoCompletionDataElement> getData(
			@RequestParam(value = "tableName", required = true) String tableName,
			@RequestParam(value = "keyColumnName", required = true) String keyColumnName,
			@RequestParam(value = "valueColumnName", required = true) String[] valueColumnName,
			@RequestParam(value = "maxRows", required = false, defaultValue = "50") int maxRows,
			@RequestParam(value = "term", required = true) String term) {
		List<AutoCompletionDataElement> autoCompletionData = null;
		// The length test comes first so valueColumnName[0] is read only when exactly one column
		// was sent; the pattern checks run before the reflective scan.
		if (valueColumnName.length == 1 && isIdentifier(tableName) && isIdentifier(keyColumnName)
				&& isIdentifier(valueColumnName[0]) && isDictionary(tableName, keyColumnName, valueColumnName[0]))
			autoCompletionData = dataDictionaryService.getMapByCretiria(tableName, keyColumnName, valueColumnName[0], term, maxRows);
		return autoCompletionData;
	}

	/**
	 * Null never matches; dots and dollar signs are allowed after the first character, so a
	 * qualified name like schema.t_data_dictionary passes, while spaces, quotes or semicolons
	 * fail.
	 */
	private static boolean isIdentifier(String name) {
		return name != null && SQL_IDENTIFIER.matcher(name).matches();
	}

	//only the lookups that a Dictionary annotation of an entity declares may be read
	private boolean isDictionary(String tableName, String keyColumnName, String valueColumnName) {
		// Walks every entity in the metamodel and every public method of its class, including
		// inherited ones, on each call. categoryName is not compared, so any annotation with the
		// same table and columns admits the request.
		for (EntityType<?> entity : entityManagerFactory.getMetamodel().getEntities())
			for (Method method : entity.getJavaType().getMethods()) {
				Dictionary dictionary = method.getAnnotation(Dictionary.class);
				// The value column only has to be one of the annotation's entries, so an
				// annotation declaring {"a","b"} admits requests for either.
				if (dictionary != null && dictionary.tableName().equals(tableName) && dictionary.keyColumnName().equals(keyColumnName)
						&& Arrays.asList(dictionary.valueColumnName()).contains(valueColumnName))
					return true;
			}
		return false;
	}

}
