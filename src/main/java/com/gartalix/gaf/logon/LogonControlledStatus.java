/*
 * Lists the three outcomes of LogonControl's access check, each with a readable description.
 */
package com.gartalix.gaf.logon;

public enum LogonControlledStatus {
	NO_PRIVILEGES("No Privileges"), 
	NORMAL_PROCEDURE("Normal Procedure"), 
	LOGON_NEEDED("Logon Needed"),
	;


	private String description;
	
	private LogonControlledStatus(String description) {
		this.description = description; 
	}
	
}
