/*
 * Static helpers for null-tolerant string handling: joining and concatenating string arrays,
 * trimming blank input to null, and turning objects into text with null mapped to "" or to null.
 */
package com.gartalix.gaf.util;

public class StringUtil {

	public static String convertArrayToString(String[] params) {
		String convertedParams = "";
		// A null or empty array yields "". For example, {"a","b"} builds "a,b," and then loses the
		// last comma to give "a,b".
		if(params != null && params.length !=0 ){
			for(String param : params){
				convertedParams += param + ",";
			}
			// drop the trailing comma
			convertedParams = convertedParams.substring(0,convertedParams.length()-1);
		}
		return convertedParams;
	}

	public static String[] ConcactArray(String[] array1, String[] array2) {
		int concatedSize = array1.length + array2.length;
		String[] concatedArray = new String[concatedSize];

		for(int index = 0; index < array1.length; index++){
			concatedArray[index] = array1[index];
		}

		// The start index equals array1.length, so array2[i] lands at array1.length + i. For
		// example, lengths 2 and 3 fill indexes 2..4 from array2[0..2].
		for(int index = concatedSize - array2.length; index < concatedSize; index++){
			concatedArray[index] = array2[index - array1.length];
		}

		return concatedArray;
	}


	/**
	 * Returns the trimmed string, or null for null, empty or blank input.
	 */
	public static String getString(String str) {
		if (str == null) {
			return null;
		}

		if ("".equals(str) || "".equals(str.trim())) {
			return null;
		}

		return str.trim();
	}

	public static String formatNullToEmptyString(Object obj) {
		if(null == obj){
			return "";
		}
		return String.valueOf(obj);
	}

	/**
	 * @description to avoid str.toString() -> NullPointerException
	 */
	public static String valueOf(Object str) {
		if(str==null){
			return null;
		}
		return String.valueOf(str);
	}
}
