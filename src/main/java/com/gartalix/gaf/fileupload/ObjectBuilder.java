/*
 * Turns the rows of a CSVEntityHelper into instances of a given class by matching each header text
 * to a setter. Setter names are compared upper-cased, and an "ID" column goes to setEntityId. Each
 * row gets a fresh instance from the no-argument constructor. A row whose conversion throws is
 * logged and recorded with its message and partly set object, and the remaining rows are still
 * converted. The helper set here must already have run packData.
 */
package com.gartalix.gaf.fileupload;

import com.gartalix.gaf.logger.Logger;
import com.gartalix.gaf.logger.LoggerFactory;

import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class ObjectBuilder 
{
	public static Logger log = LoggerFactory.getLogger(ObjectBuilder.class);
	private CSVEntityHelper entityHelper;
	public CSVEntityHelper getEntityHelper() {
		return entityHelper;
	}

	public void setEntityHelper(CSVEntityHelper entityHelper) {
		this.entityHelper = entityHelper;
	}

	public <T> ImportResultObj covertToObject(Class<T> clazz) throws Exception{
		List<T> resRightLst = new ArrayList<T>();
		List<WrongMsgObj> resWrongLst = new ArrayList<WrongMsgObj>();

		// getDeclaredMethods leaves out inherited setters, and overloads with the same name
		// collapse to one map entry.
		Method[] allMethord =clazz.getDeclaredMethods();
		HashMap<String,Method> meHash = new HashMap<String,Method>();
		for(Method me:allMethord){
			if(me.getName().startsWith("set")){
				meHash.put(me.getName().toUpperCase(), me);
			}
		}
		
		//for each row
		for(int i=1;i<=entityHelper.getRowNumber();i++){
		    //new an instance
			T newEach = clazz.newInstance();
			// Any exception in this block, from a bad number or date or from the setter itself,
			// sends the row to the wrong list; a failure of newInstance before it propagates out
			// of the method.
			try{
			    //for each column
				for(int j=0;j<entityHelper.getColNumber();j++){
					String selVal ="";
					String selColName = "";
					String selColNameEnrich = "";
					
					selVal= entityHelper.getCell(i, j);
					selColName = entityHelper.getColumnName(j);
					//an "ID" column is mapped to setEntityId
					selColNameEnrich = new StringBuilder("SET").append(selColName.replace(" ", "").toUpperCase()).toString();
					// Spaces are removed before upper-casing, e.g. header "Trade Date" gives
					// SETTRADEDATE; headers with no matching setter are skipped silently.
					if(selColNameEnrich.equals("SETID")){
						selColNameEnrich = "SETENTITYID";
					}
					if(meHash.containsKey(selColNameEnrich)){
						Method m = meHash.get(selColNameEnrich);
						Type[] argTypes= m.getGenericParameterTypes();
						// The type text is split on spaces and its last word kept, so "class
						// java.lang.String" becomes java.lang.String while a primitive prints as
						// just "double".
						String paramTypeTmp = argTypes[0].toString();
						String[] paramType = paramTypeTmp.split(" ");
						String typeVal = paramType[paramType.length - 1];
						// Types not listed, such as boolean or BigDecimal, fall to default and
						// leave the property unset.
						switch (typeVal){
						case "java.lang.String":
							m.invoke(newEach, String.valueOf(selVal));
							break;
						case "java.util.Date":
						    //selVal in format:yyyy-MM-dd 
							Date formatDate = new SimpleDateFormat("yyyy-MM-dd" , Locale.ENGLISH).parse(selVal);
							// Text not in yyyy-MM-dd form throws ParseException and fails the row.
							m.invoke(newEach, formatDate);
							break;
						case "java.lang.Double":
						case "double":
							// Commas are stripped first, so "1,234.5" becomes 1234.5; an empty
							// cell throws NumberFormatException and fails the row.
							m.invoke(newEach, Double.valueOf(selVal.replace(",", "")));
							break;
						case "java.lang.Integer":
						case "int":
							m.invoke(newEach, Integer.valueOf(selVal.replace(",", "")));
							break;
						case "java.lang.Long":
						case "long":
							m.invoke(newEach, Long.valueOf(selVal.replace(",","")));
							break;
						default:
							break;
						}
					}
				}
				//each row converted to an object with class Type clazz
				resRightLst.add(newEach);
			}catch(Exception e){
			    log.error(e.getMessage(), e);
			    e.printStackTrace();
			    // The row number is not kept, only the message and the object as filled so far.
			    WrongMsgObj wrongMsgObj = new WrongMsgObj();
			    wrongMsgObj.setMessage(e.getMessage());
				wrongMsgObj.setObject(newEach);
				resWrongLst.add(wrongMsgObj);
			}
		}
		// Both lists are always set, possibly empty, even when every row failed.
		ImportResultObj importResultObj = new ImportResultObj();
		importResultObj.setRightObjList(resRightLst);
		importResultObj.setWrongObjList(resWrongLst);
		return importResultObj;
	}
}
