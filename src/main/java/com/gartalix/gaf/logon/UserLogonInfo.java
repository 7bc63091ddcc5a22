package com.gartalix.gaf.logon;

import com.gartalix.gaf.user.model.User;

import java.io.Serializable;

/**
 * Stored in the session under USER_LOGON_INFO and read back by Slf4jLogger, which expects user to
 * be set.
 */
public class UserLogonInfo implements Serializable{
	/**
	 * Keep this value fixed so serialized session copies stay readable.
	 */
	private static final long serialVersionUID = 653308141149512305L;
	private User user;
	private Long loginHistId;
	
	/**
     * @param loginHistId the loginHistId to set
     */
    public void setLoginHistId(Long loginHistId) {
        this.loginHistId = loginHistId;
    }
    
    /**
     * @return the loginHistId
     */
    public Long getLoginHistId() {
        return loginHistId;
    }
	
	/**
     * @param user the user to set
     */
    public void setUser(User user) {
        this.user = user;
    }
    
    /**
     * @return the user
     */
    public User getUser() {
        return user;
    }
}
