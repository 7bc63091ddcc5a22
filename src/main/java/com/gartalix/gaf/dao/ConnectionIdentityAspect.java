/*
 * Tags the current database session with the logged-on user and client address by calling
 * dbms_session.set_identifier through GenericDao with one IN string. setConnectionIdentity does
 * nothing outside a request. The class implements Ordered so its position among ordered components
 * can be configured; the default is 2.
 */
package com.gartalix.gaf.dao;

import com.gartalix.gaf.logger.Logger;
import com.gartalix.gaf.logger.LoggerFactory;
import com.gartalix.gaf.logon.UserLogonInfo;
import com.gartalix.gaf.shared.GafRequest;
import com.gartalix.gaf.util.RemoteAccessUtil;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.Ordered;

/**
 * 应用程序级别的连接角色定位。
 * 以当前登录用户名和ip地址，通过存储过程dbms_session.set_identifier为数据库连接设置身份标识。
 */

public class ConnectionIdentityAspect implements Ordered{
	private static Logger logger = LoggerFactory.getLogger(ConnectionIdentityAspect.class);
	/**
	 * Under Spring's Ordered contract, lower values sort earlier.
	 */
	private int order=2;
	@Autowired
	private GenericDao dao;
	
	public void setOrder(int order){
		this.order=order;
	}
	
	@Override
	public int getOrder() {
		return order;
	}
	public void setConnectionIdentity(){
		//设置角色定位
		//1)找出用户名和ip地址
		if(GafRequest.getRequest()!=null){
			String loginID = null;
			// The session's USER_LOGON_INFO takes precedence, and the loginId request attribute is
			// the fallback. With neither, an info line is logged and no procedure is called.
			if(GafRequest.getRequest().getSession()!=null && GafRequest.getRequest().getSession().getAttribute("USER_LOGON_INFO")!=null){
				UserLogonInfo info = (UserLogonInfo)GafRequest.getRequest().getSession().getAttribute("USER_LOGON_INFO");
				loginID = info.getUser().getLoginId();
			}else{
				if(GafRequest.getRequest().getAttribute("loginId")!=null){
					loginID = (String)GafRequest.getRequest().getAttribute("loginId");
				}else{
					logger.info("not found user info for setting connection identity");
					return;
				}
			}
			String ip = RemoteAccessUtil.getRemoteAttr(GafRequest.getRequest());
			// Yields, for example, user=u01;ip=<client address>; a null login id becomes the text
			// null.
			String identider="user="+loginID+";ip="+ip;
			
			StoreProcedureParam param = new StoreProcedureParam(ParamMode.IN,identider,String.class);
			dao.executeStoreProcedure("dbms_session.set_identifier", new StoreProcedureParam[]{param});
		}
	}
}
