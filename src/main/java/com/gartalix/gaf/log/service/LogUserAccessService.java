/*
 * Records one user's access to a resource by building a new UserAccessResourceLog from the
 * caller's user id, client IP, request parameters, URL and server IP, stamping it with the current
 * time and passing it to the injected GenericDao to save.
 */
package com.gartalix.gaf.log.service;

import com.gartalix.gaf.dao.GenericDao;
import com.gartalix.gaf.log.model.UserAccessResourceLog;

import java.util.Date;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class LogUserAccessService {

	@Autowired
	private GenericDao dao;

	public void logUserAccessResource(final Long userId, final String loginIp, final String parameters, final String url, String serverIp) {

		UserAccessResourceLog userAccessResourceLog = new UserAccessResourceLog();
		userAccessResourceLog.setUserId(userId);
		userAccessResourceLog.setLoginIp(loginIp);
		userAccessResourceLog.setParameters(parameters);
		userAccessResourceLog.setUrl(url);
		userAccessResourceLog.setServerIp(serverIp);
		// The access time is the moment this method runs, not a value the caller supplies.
		userAccessResourceLog.setAccessTime(new Date());
		dao.save(userAccessResourceLog);

	}

}
