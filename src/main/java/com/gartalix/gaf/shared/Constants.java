/*
 * Holds string keys shared across the program, naming logon info, the last accessed URL, menu
 * data, privileges, menu ids and breadcrumbs.
 */
package com.gartalix.gaf.shared;

public class Constants {

	public final static String USER_LOGON_INFO = "USER_LOGON_INFO";
	public final static String LAST_ACCRSS_URL = "LAST_ACCRSS_URL";
	public static final String USER_MENU_UI = "USER_MENU_UI";
	/**
	 * The value differs from the constant's name, so callers must use the constant rather than
	 * retyping the name.
	 */
	public static final String USER_MENU_ROOT_NODE = "USER_MENUE_ROOT_NODE";
	public static final String ROOT_USER_MENU = "ROOT_USER_MENU";
	public static final String ROOT_USER_MENU_UI = "ROOT_USER_MENU_UI";
	public static final String USER_PRIVILEGES = "USER_PRIVILEGES";
	public static final String USER_PRIVILEGES_LIST = "USER_PRIVILEGES_LISt";
	public static final String ROOT_MENU_ID = "ROOT_MENU_ID";
	public static final String CURRENT_MENU_ID = "CURRENT_MENU_ID";
	public static final String BREADCRUMB = "BREADCRUMB";
	public static final String ORPHAN_MENU = "ORPHAN";
}
