/*
 * Decides, for one HTTP request, whether the request may proceed, needs a logon, or lacks
 * privileges. Special-case URIs identified by UriParser are passed through without checks. All
 * other requests go through LogonService in a fixed order: logon validity first, then whether the
 * URL needs entitlement, and only then the user's privileges. Only the request URI is read here;
 * the service checks take no arguments.
 */
package com.gartalix.gaf.logon;

import com.gartalix.gaf.logger.Logger;
import com.gartalix.gaf.logger.LoggerFactory;
import com.gartalix.gaf.logon.service.LogonService;
import com.gartalix.gaf.util.UriParser;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class LogonControl {

	public static Logger log = LoggerFactory.getLogger(LogonControl.class);

	@Autowired
	LogonService logonService;

	@Autowired
	UriParser uriParser;


	/**
	 * Always returns null.
	 */
	public Long findMenuId() {
		return null;	
	}

	
	public LogonControlledStatus logonControl(HttpServletRequest request) throws IOException, ServletException {
		LogonControlledStatus logonControlledStatus;
		
		String requestUri = request.getRequestURI();
		// The logon and privilege checks below are skipped entirely for these URIs.
		Boolean isLogonRelatedSpecialCase = uriParser.isLogonRelatedSpecialCase(requestUri);
		if (isLogonRelatedSpecialCase) {
			logonControlledStatus = LogonControlledStatus.NORMAL_PROCEDURE;
		} else {
			//检查用户的logon是否有效，这个是判断用户是否已经登陆过了。 如果没有登陆，则必须登陆。 
			boolean isLogonStillValid = logonService.isLogonStillValid();
			// An expired or missing logon gives LOGON_NEEDED before any privilege check is made.
			if (isLogonStillValid) {

				//检查这条url是否需要校验
				boolean isNoNeedEntitledUrl = logonService.isNoNeedEntitledUrl();
				// Privileges are checked only for URLs that require entitlement; any other URL
				// proceeds normally.
				if (!isNoNeedEntitledUrl) {
					boolean hasPrivileges = logonService.isUserHasPrivileges();
					if (hasPrivileges) {
						logonControlledStatus = LogonControlledStatus.NORMAL_PROCEDURE;
					} else {
						logonControlledStatus = LogonControlledStatus.NO_PRIVILEGES;
					}
				} else {
					logonControlledStatus = LogonControlledStatus.NORMAL_PROCEDURE;
				}
			} else {
				logonControlledStatus = LogonControlledStatus.LOGON_NEEDED;
			}
		}

		return logonControlledStatus;
	}

	

	public static void main(String[] args) {
	}

}
