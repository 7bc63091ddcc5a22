package com.gartalix.gaf.util;

import com.gartalix.gaf.logger.Logger;
import com.gartalix.gaf.logger.LoggerFactory;

import java.util.Iterator;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

public class RemoteAccessUtil {

	public static Logger log = LoggerFactory
			.getLogger(RemoteAccessUtil.class);

	/**
	 * Gets the remote attribute.
	 * 
	 * @param request
	 *            the request
	 * @return the remote attribute
	 */
	public static String getRemoteAttr(HttpServletRequest request) {
		// Uses the x-forwarded-for header unless StringUtil.getString returns null for it, then
		// falls back to the socket address. The header may hold a comma-separated chain of
		// addresses.
		String remoteAddr = request.getHeader("x-forwarded-for");
		if (StringUtil.getString(remoteAddr) == null) {
			remoteAddr = request.getRemoteAddr();
		}
		return remoteAddr;
	}

	/**
	 * checks whether it is a ajax call or not.
	 * 
	 * @param request
	 *            the request
	 * @return is a ajax call
	 */
	public static boolean isAjaxCall(HttpServletRequest request) {
		boolean isAjaxCall = false;
		String header = request.getHeader("x-requested-with");
		// Case-insensitive match on the header value some client libraries send with script
		// requests.
		if (header != null && header.equalsIgnoreCase("XMLHttpRequest")) {
			isAjaxCall = true;
		}
		return isAjaxCall;
	}

	/**
	 * Gets the server ip.
	 * 
	 * @param request
	 *            the request
	 * @return the server ip
	 */
	public static String getServerIp(HttpServletRequest request) {
		String localAddr = request.getLocalAddr();
		return localAddr;
	}

	/**
	 * Gets the Request URI.
	 * 
	 * @param request
	 *            http client invoke request
	 * @return the server Request URI
	 */
	public static String getRequestURI(HttpServletRequest request) {
		// Appends "?query" only when a query string exists.
		String url = "";
		String requestURI = request.getRequestURI();
		String queryString = request.getQueryString();
		if (queryString == null) {
			url = requestURI;
		} else {
			url = requestURI + "?" + queryString;
		}
		return url;
	}

	/**
	 * Builds "name=v1,v2&name2=v" in parameter map order and logs it at info. Values of parameters
	 * whose lowercased name contains "password" or "token" are replaced by "******".
	 */
	public static String getUserSubmittedParameters(
			HttpServletRequest request) {
		String parameters = "";
		Map<String, String[]> parameterMap = request.getParameterMap();
		Iterator<Map.Entry<String, String[]>> iter = parameterMap
				.entrySet().iterator();
		Boolean isFirst = true;
		while (iter.hasNext()) {
			Map.Entry<String, String[]> entry = iter.next();
			String parameterName = entry.getKey();
			String[] parameterValue = entry.getValue();
			// passwords and tokens are not written to the log in clear
			String parameterValues = parameterName.toLowerCase().matches(".*(password|token).*") ? "******"
					: concatParameterValues(parameterValue);
			if (isFirst){
				isFirst = false;
				parameters += parameterName + "=" + parameterValues;
			}else{
				parameters += "&" + parameterName + "=" + parameterValues;
			}
		}
		log.info("User Requested Parameters " +  parameters );
		return parameters;
	}

	/**
	 * ["a","b"] gives "a,b", and an empty array gives "".
	 */
	private static String concatParameterValues(String[] parameterValue) {
		String parameterValues = "";
		for (int index = 0; index < parameterValue.length; index++){
			if (index==0){
				parameterValues += parameterValue[index];
			}else{
				parameterValues += "," + parameterValue[index];				
			}
		}
		return parameterValues;
	}
}
