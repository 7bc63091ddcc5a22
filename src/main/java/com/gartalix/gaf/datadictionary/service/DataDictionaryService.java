/*
 * Declares data-dictionary lookups: key-to-value maps and single display values, found either by
 * category or by table and column names. A term search returns auto-completion elements capped at
 * maxRows, and the variants taking several value columns return an Object[] per key.
 */
package com.gartalix.gaf.datadictionary.service;

import com.gartalix.gaf.base.BaseModel;
import com.gartalix.gaf.datadictionary.AutoCompletionDataElement;

import java.util.List;
import java.util.Map;

public interface DataDictionaryService{
	public Map<String, Object> getMap(String categoryName);
	public <T extends BaseModel> Map<String, Object> getMap(String tableName,
			String keyColumnName, String valueColumnName);
	public <T extends BaseModel> Map<String, Object[]> getMap(String tableName,
			String keyColumnName, String[] valueColumnNames);
	public Object getDisplayValueByKeyValue(String categoryName, String keyValue);
	public Object getDisplayValueByKeyValue(String tableName, String keyColumnName,
			String valueColumnName, String keyValue);
	public Object[] getDisplayValueByKeyValue(String tableName, String keyColumnName,
			String[] valueColumnNames, String keyValue);
	public List<AutoCompletionDataElement> getMapByCretiria(String tableName, String keyColumnName,
			String valueColumnName, String term, int maxRows);
}
