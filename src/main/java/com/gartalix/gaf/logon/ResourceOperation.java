/*
 * Lists the four RESTful operations a resource can be subject to.
 */
package com.gartalix.gaf.logon;

/**
 * 对资源的操作。资源的基本操作。 对应restful的资源操作。 
 * 
 */
public enum ResourceOperation {

	GET,
	
	POST,
	
	PUT,
	
	DELETE;
	

	/**
	 * Matches constant names ignoring case, so "put" gives PUT. Unmatched or null input returns
	 * null, where valueOf would throw.
	 */
	public static ResourceOperation fromLiteralvalue(String literalValue) {
		
		ResourceOperation specificResourceOperation = null;
		
		ResourceOperation[] resourceOperations = ResourceOperation.values();
		for (int index = 0; index < resourceOperations.length; index++) {
			if (resourceOperations[index].name().equalsIgnoreCase(literalValue)) {
				specificResourceOperation = resourceOperations[index];
				break;
			}
		}
		return specificResourceOperation;

	}
	
}
