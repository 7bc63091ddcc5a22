/*
 * Implements the dictionary lookups through a GenericDao. Category lookups query the
 * DataDictionary entity. Table lookups build native SQL by joining the given table and column
 * names into the text, and read each row as an Object array with the key in position 0. The map
 * builders keep the first row seen for each key and return null instead of an empty map.
 * Display-value lookups by category or by several columns scan those maps with a case-insensitive
 * key match.
 */
package com.gartalix.gaf.datadictionary.service;

import com.gartalix.gaf.base.BaseModel;
import com.gartalix.gaf.dao.GenericDao;
import com.gartalix.gaf.datadictionary.AutoCompletionDataElement;
import com.gartalix.gaf.datadictionary.DataDictionary;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class DataDictionaryServiceImpl implements DataDictionaryService {
	@Autowired
	private GenericDao genericDao;

	@Override
	public Map<String, Object> getMap(String categoryName) {
		// Asks the DAO for DataDictionary rows by the categoryName property; key and value come
		// from each row's keyItem and valueItem.
		List<DataDictionary> data = genericDao.query(DataDictionary.class,
				"categoryName", categoryName);
		if (data != null && !data.isEmpty()) {
			Map<String, Object> dataMap = new HashMap<String, Object>();
			for (DataDictionary item : data) {
				// The first row for a duplicate key wins; later rows with that key are skipped
				// rather than overwriting it.
				if (!dataMap.containsKey(item.getKeyItem())) {
					dataMap.put(item.getKeyItem(), item.getValueItem());
				}
			}
			return dataMap;
		}
		return null;
	}

	@Override
	public <T extends BaseModel> Map<java.lang.String, java.lang.Object> getMap(
			String tableName, String keyColumnName, String valueColumnName) {

		// Names go into the SQL text as given, e.g. ("t_x","k","v") gives SELECT k,v FROM t_x, so
		// callers must pass plain identifiers.
		String select = new StringBuilder("SELECT ").append(keyColumnName)
				.append(",").append(valueColumnName).append(" FROM ")
				.append(tableName).toString();
		List<Object[]> entities = genericDao.nativeQuery(select, null, null);

		if (entities != null && entities.size() > 0) {
			Map<String, Object> dataMap = new HashMap<String, Object>();
			for (Object[] pair : entities) {
				// String.valueOf turns a null key into the text "null" and numbers into their
				// decimal text, so all later lookups compare strings.
				String key = String.valueOf(pair[0]);
				if (!dataMap.containsKey(key)) {
					dataMap.put(key, pair[1]);
				}
			}
			return dataMap;
		}
		return null;
	}
	
	@Override
	public <T extends BaseModel> Map<java.lang.String, java.lang.Object[]> getMap(
			String tableName, String keyColumnName, String[] valueColumnNames) {
		// Builds SELECT key,v1,v2,... FROM table by appending one value column per loop pass.
		String select = new StringBuilder("SELECT ").append(keyColumnName).toString();
		for(String valueColumnName : valueColumnNames)
			select = new StringBuilder(select).append(",").append(valueColumnName).toString();
		select = new StringBuilder(select).append(" FROM ").append(tableName).toString();
		List<Object[]> entities = genericDao.nativeQuery(select, null, null);

		if (entities != null && entities.size() > 0) {
			Map<String, Object[]> dataMap = new HashMap<String, Object[]>();
			for (Object[] pair : entities) {
				String key = String.valueOf(pair[0]);
				// Each value is the row without its key, so a row {k, a, b} maps k to {a, b}; the
				// first row per key wins.
				if (!dataMap.containsKey(key))
					dataMap.put(key, Arrays.copyOfRange(pair, 1, pair.length));
			}
			return dataMap;
		}
		return null;
	}

	@Override
	public Object getDisplayValueByKeyValue(String categoryName, String keyValue) {
		Map<String, Object> dataMap = getMap(categoryName);
		return getDisplayValue(dataMap,keyValue);
	}

	/**
	 * Linear scan with equalsIgnoreCase, so key "abc" finds the entry "ABC"; if entries differ
	 * only by case, whichever the HashMap yields first is returned. A null keyValue matches
	 * nothing and gives null.
	 */
	private Object getDisplayValue(Map<String, Object> dataMap,String keyValue) {
		Object displayValue=null;
		if(dataMap !=null){
			Set<Map.Entry<String,Object>> entrySets = dataMap.entrySet();
			for(Iterator<Map.Entry<String,Object>> iterator = entrySets.iterator();iterator.hasNext();){
				Map.Entry<String,Object> entry = iterator.next();
				String entryKeyValue =entry.getKey() ;
				if(entryKeyValue.equalsIgnoreCase(keyValue)){
					displayValue = entry.getValue();
					break;
				}
			}
		}
		return displayValue;
	}

	@Override
	public Object getDisplayValueByKeyValue(String tableName,
			String keyColumnName, String valueColumnName, String keyValue) {
		return getDisplayValue(tableName, keyColumnName, valueColumnName,keyValue);
	}


	public Object getDisplayValue(String tableName, String keyColumnName,
			String valueColumnName, String keyValue) {
		Object displayValue = null;
		// A null or blank key returns null without running a query.
		if (keyValue == null || keyValue.trim().equals(""))
			return displayValue;
		String select = new StringBuilder("SELECT ").append(keyColumnName)
				.append(",").append(valueColumnName).append(" FROM ")
				.append(tableName).toString();
		// Unlike the map scans, this matches the key by SQL equality, with only the key bound as
		// the parameter named key.
		String whereClause = new StringBuilder(" WHERE ").append(keyColumnName)
				.append(" = :key ").toString();
		select = new StringBuilder(select).append(whereClause).toString();
		List<Object[]> entities = genericDao
				.nativeQuery(select, new String[]{"key"}, new Object[]{keyValue});

		if (entities != null && entities.size() > 0) {
			// Only the first row's value is used, e.g. rows {k,"A"} and {k,"B"} give "A".
			for (Object[] pair : entities) {
				displayValue = pair[1];
				break;
			}
		}
		return displayValue;
	}

	@Override
	public Object[] getDisplayValueByKeyValue(String tableName,
			String keyColumnName, String[] valueColumnNames, String keyValue) {
		// Loads the whole table into a map, then scans it case-insensitively; returns the value
		// array without its key, or null.
		Map<String, Object[]> dataMap = getMap(tableName,keyColumnName, valueColumnNames);
		Object[] displayValue = null;
		if(dataMap !=null){
			Set<Map.Entry<String,Object[]>> entrySets = dataMap.entrySet();
			for(Iterator<Map.Entry<String,Object[]>> iterator = entrySets.iterator();iterator.hasNext();){
				Map.Entry<String,Object[]> entry = iterator.next();
				String entryKeyValue =entry.getKey() ;
				if(entryKeyValue.equalsIgnoreCase(keyValue)){
					displayValue = entry.getValue();
					break;
				}
			}
		}
		return displayValue;
	}

	@Override
	public List<AutoCompletionDataElement> getMapByCretiria(String tableName,
			String keyColumnName, String valueColumnName, String term, int maxRows) {
		String select = new StringBuilder("SELECT ").append(keyColumnName)
				.append(",").append(valueColumnName).append(" FROM ")
				.append(tableName).toString();
		// Both sides are upper-cased, so matching ignores case; wildcards come only from the term,
		// e.g. "ab%" finds values starting with AB, while "ab" alone matches only a value equal to
		// it.
		String whereClause = new StringBuilder(" WHERE upper( ").append(valueColumnName).append(") like :term ").toString();
		String orderbyClause = new StringBuilder(" order by ").append(valueColumnName).toString();
		select = new StringBuilder(select).append(whereClause).toString();
		select = new StringBuilder(select).append(orderbyClause).toString();
		// A null term stays null and is passed to the DAO unchanged.
		String termUpper = term;
		if(term!=null)
			termUpper = term.toUpperCase();
		List<Object[]> entities = genericDao
				.nativeDataDictQuery(select, "term", termUpper, maxRows);
		// Always returns a list, empty when nothing matched; the value text fills both the second
		// and third constructor arguments.
		List<AutoCompletionDataElement> autoCompletionData = new ArrayList<AutoCompletionDataElement>();
		if (entities != null && entities.size() > 0) {
			for (Object[] pair : entities) {
				String key = String.valueOf(pair[0]);
				String value = String.valueOf(pair[1]);
				AutoCompletionDataElement dataElement = new AutoCompletionDataElement(key, value, value);
				autoCompletionData.add(dataElement);
			}
		}
		return autoCompletionData;
	}
}
