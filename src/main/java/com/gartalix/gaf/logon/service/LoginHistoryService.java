/*
 * Persists login history records through the generic DAO. At login a record is created with the
 * user id, client IP and current time. At logout the same record is loaded by id and its logoff
 * time is filled in, so the id returned at login must be kept until then.
 */
package com.gartalix.gaf.logon.service;

import com.gartalix.gaf.dao.GenericDao;
import com.gartalix.gaf.logger.Logger;
import com.gartalix.gaf.logger.LoggerFactory;
import com.gartalix.gaf.logon.model.LoginHistory;

import java.util.Date;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 用户登录历史服务
 */
@Service
public class LoginHistoryService  {
	
    @Autowired
    private GenericDao dao;

    public static Logger log = LoggerFactory.getLogger(LoginHistoryService.class);
    
    //保存登录用户基本信息
    public Long saveLoginHistoryByUserIdAndLoginIp(Long userId, String loginIp) {
    	LoginHistory tLoginHistory = new LoginHistory();
    	tLoginHistory.setUserId(userId);
    	tLoginHistory.setLoginIp(loginIp);
    	tLoginHistory.setLoginTime(new Date());
    	// Returns the id assigned by the DAO save, cast to Long. The caller keeps this id in the
    	// session so logout can find the record again.
    	Long loginHistId = this.save(tLoginHistory);
    	return loginHistId;
    }
    
    public void delete(Integer loginHistId) {
    	LoginHistory tLoginHistory = dao.get(LoginHistory.class,loginHistId);	
        dao.delete(tLoginHistory);
    }

    //更新用户登出时间
    public void updateLoginHistory(Long loginHistId) {
    	LoginHistory tLoginHistory = dao.get(LoginHistory.class,loginHistId);	
    	// The entity is loaded before the update so that only the logoff time changes; it is
    	// stamped with the current server time.
    	tLoginHistory.setLogoffTime(new Date());
        dao.update(tLoginHistory);
    }

    public LoginHistory query(Integer loginHistId) {
    	LoginHistory tLoginHistory = dao.get(LoginHistory.class,loginHistId);
        return tLoginHistory;		
    }

    public Long save(LoginHistory tLoginHistory) {
        return (Long)dao.save(tLoginHistory);
    }

}
