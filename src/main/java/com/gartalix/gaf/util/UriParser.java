/*
 * Splits request URIs on "/" to pull out the application prefix segment and the last segment, and
 * decides whether a request targets the configured logon or exit action. The prefix and both
 * postfixes are injected from the gaf.app properties. isRequestLogon and isRequestExit both go
 * through isRequestedActionProperty, which matches the third split element against the prefix and
 * the last element against the postfix, ignoring case.
 */
package com.gartalix.gaf.util;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component
public class UriParser{
	@Value("${gaf.app.prefix}")
	private String appPrefix;
	
	@Value("${gaf.app.exit.postfix}")
	private String appExitPostfix;
	
	@Value("${gaf.app.logon.postfix}")
	private String appLogonPostfix;

	public  String getUserRequestUri(String uri){
		String userRequestUri = "";
		String[] splitedUri = uri.split("/");
		// For example, "/ctx/app/page/x" splits to ["", "ctx", "app", "page", "x"]. fromIndex is
		// 0+3+3+2 = 8, so the result is "/page/x", keeping its leading slash. With fewer than
		// three parts the method returns "".
		if(splitedUri.length >=3){
			// the first three segments are separated by 2 divisors; the rest starts at the third divisor
			int fromIndex = splitedUri[0].length() 
					+ splitedUri[1].length() 
					+ splitedUri[2].length()
					+ 2;
			int endIndex = uri.length();
			userRequestUri = uri.substring(fromIndex, endIndex);
		}
		return userRequestUri;
	}
	
	public  String getUriPrefix(String uri){
		String uriPrefix = null;
		String[] splitedUri = uri.split("/");
		// For a leading-slash URI, index 2 is the second path segment ("app" above). Shorter URIs
		// give "", so equalsIgnoreCase in isRequestedActionProperty is never called on null.
		if(splitedUri.length >=3){
			uriPrefix = splitedUri[2];
		}else{
			uriPrefix = "";
		}
		
		return uriPrefix;
	}
	
	public  String getHtmlPageIfViews(String uri){
		String[] splitedUri = uri.split("/");
		// String.split drops trailing empty strings, so "/a/b/" yields "b".
		String view = splitedUri[splitedUri.length - 1];
		return view;
	}
	
	public String getActionPostfixIfAction(String uri){
		String[] splitedUri = uri.split("/");
		String actionName = splitedUri[splitedUri.length - 1];
		return actionName;
	}
	
	public Boolean isLogonRelatedSpecialCase(String requestUri){
		Boolean isLogonRelatedSpecialCase = false;
		
		if(!isLogonRelatedSpecialCase){
			isLogonRelatedSpecialCase = isRequestLogon(requestUri);
			if(!isLogonRelatedSpecialCase ){
				isLogonRelatedSpecialCase = isRequestExit(requestUri);
			}
		}
		
		return isLogonRelatedSpecialCase;
	}
	
	public Boolean isRequestedActionProperty(String requestedActionPostfixName, String requestUri){
		Boolean isRequestedActionProperty = false;
		
		String uriPrefix = getUriPrefix(requestUri);	
		if(uriPrefix.equalsIgnoreCase(appPrefix)){
			String actionPostfix = getActionPostfixIfAction(requestUri);
			if(actionPostfix.equalsIgnoreCase(requestedActionPostfixName)){
				isRequestedActionProperty = true;
			}
		}
		
		return isRequestedActionProperty;
	}
	
	public Boolean isRequestExit(String requestUri){
		return isRequestedActionProperty(appExitPostfix,requestUri);
	}
	
	public Boolean isRequestLogon(String requestUri){
		return isRequestedActionProperty(appLogonPostfix,requestUri);
	}
}
