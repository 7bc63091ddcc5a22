/*
 * Checks logon credentials, keeps the logged-in user in the session and decides whether a request
 * may reach a URL. A successful logon stores a UserLogonInfo, holding the user and the login
 * history id, under the session key "USER_LOGON_INFO". The privilege checks and logout read it
 * from there. A privilege check first looks up a key built from the HTTP method and path. If that
 * misses, it collects every privilege pattern matching the path with an AntPathMatcher, sorts them
 * by specificity and retries with the most specific one. saveLogonHist must run before
 * saveLogonUserInfo, because the latter needs the history id.
 */
package com.gartalix.gaf.logon.service;

import com.gartalix.gaf.dao.GenericDao;
import com.gartalix.gaf.logger.Logger;
import com.gartalix.gaf.logger.LoggerFactory;
import com.gartalix.gaf.logon.LogonStatus;
import com.gartalix.gaf.logon.ResourceOperation;
import com.gartalix.gaf.logon.UserLogonInfo;
import com.gartalix.gaf.privileges.Privilege;
import com.gartalix.gaf.privileges.UserPrivileges;
import com.gartalix.gaf.privileges.util.PrivilegesUtil;
import com.gartalix.gaf.setting.service.NoNeedEntitledUrlService;
import com.gartalix.gaf.shared.GafRequest;
import com.gartalix.gaf.shared.SharedResources;
import com.gartalix.gaf.user.model.User;
import com.gartalix.gaf.user.service.UserService;
import com.gartalix.gaf.util.EncryptionHelper;
import com.gartalix.gaf.util.RemoteAccessUtil;
import com.gartalix.gaf.util.UrlHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import javax.servlet.http.HttpSession;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.AntPathMatcher;

/**
 * 登录相关服务类
 *
 */
@Service
public class LogonService {

	@Autowired
	UserService userService;

	@Autowired
	LoginHistoryService loginHistoryService;
	
	@Autowired
	NoNeedEntitledUrlService noNeedEntitledUrlService;

	@Autowired
	private GenericDao dao;
	
	@Autowired
	UserPrivileges userPrivileges;
	
	@Autowired
	SharedResources sharedResources;
	
	/**
	 * One matcher instance is used both to test patterns and to build the comparator that orders
	 * matched patterns.
	 */
	AntPathMatcher pathMatcher = new AntPathMatcher();

	public static Logger log = LoggerFactory.getLogger(LogonService.class);

	/*
	 * 判断用户的权限中是否包含当前访问的URI（资源）
	 */
	public boolean isUserHasPrivileges() {

		//1.拿到用户请求的资源路径
		//2.判断用户权限中是否存在该用户请求的资源
		boolean isUserHasPrivileges = false;
		// The lookup path is taken from the current request, and the method is passed on as its
		// literal string.
		String requestPath = UrlHelper.getLookupPathForRequest(GafRequest.getRequest());

		isUserHasPrivileges = isUserHasPrivilegesWrapper(requestPath,GafRequest.getRequest().getMethod());

		return isUserHasPrivileges;
	}
	
	public boolean isUserHasPrivilegesWrapper(String requestPath, String resourceOperation){
		//访问session获取用户登录信息
		UserLogonInfo userLogonInfo = (UserLogonInfo) GafRequest.getRequest().getSession().getAttribute("USER_LOGON_INFO");

		//userLogonInfo有可能为空 在初始情况下
		HashMap<String,Privilege> privilegesOfUser = null;
		// Before logon the session holds no logon info, so privilegesOfUser stays null; every
		// lookup in a null map reports no match, and the request is denied.
		if (userLogonInfo != null && userLogonInfo.getUser() != null ) {
			privilegesOfUser  = userPrivileges.retriveUserPrivileges(userLogonInfo.getUser().getEntityId());
		}
		
		// 获取系统所有权限
		HashMap<String,Privilege> allPrivileges = sharedResources.systemPrivileges;
		
		// The method string is converted to a ResourceOperation before the checks, which compare
		// operations by equality.
		return isUserHasPrivileges(requestPath,ResourceOperation.fromLiteralvalue(resourceOperation),privilegesOfUser,allPrivileges);
	
	}
	

	/**
	 * 是否有权限 能否访问当前URL
	 *
	 * @param requestPath 当前URL
	 * @param resourceOperation HTTP请求方法
	 * @param privilegesOfUser 用户权限
	 * @param privileges 系统所有权限
	 * @return 是否有权限
	 */
	public boolean isUserHasPrivileges(String requestPath, ResourceOperation resourceOperation, HashMap<String,Privilege> privilegesOfUser, HashMap<String,Privilege> privileges){

		//默认没有权限
		boolean isHasPrivileges = false;
		
		/**
		 * 
		 * 通过如下规则判断用户是否对当前请求的路径具有明确的权限
		 * 1. 如果当前的URL在用户权限中 则允许通过
		 * 2. 如果当前URL在系统权限中,但没有在用户权限中，则意味着当前请求明确是不允许访问的。
		 *    这里之所以要加入系统权限判断，是因为有时候会通过正则表达式及通配符对用户的访问权限进行控制，
		 *    在这个场景下必须要判断该URL是否在权限表中。
		 *    
		 */

		boolean isMatched = isRequestDirectMatchInUserPrivileges(requestPath,resourceOperation,privilegesOfUser);
		// A direct hit in the user's privileges allows the request at once.
		if (isMatched) {
			// 1. 如果当前的URL在用户权限中 则允许通过 直接返回true
			isHasPrivileges = true;
		} else {
			//判断当前请求是否在系统权限名单中
			isMatched = isRequestDirectMatchInSystemPrivileges(requestPath,resourceOperation,privileges);
			if (!isMatched) {
				//如果当前请求不在系统权限名单中，判断可以覆盖上的最大权限是否存在于当前的用户权限中
				String bestPrivilege = getBestPrivileges(requestPath,resourceOperation,privileges);
				isMatched = isRequestDirectMatchInUserPrivileges(bestPrivilege,resourceOperation,privilegesOfUser);
				if (isMatched) {
					isHasPrivileges = true;
				}
			}
			

		}
		
		return isHasPrivileges;
	}
	
	/**
	 * 是否有权限 能否访问当前URL
	 *
	 * @param requestPath 当前URL
	 * @param resourceOperation HTTP请求方法
	 * @param privileges 可用权限
	 * @return 是否有权限
	 */
	public boolean isUserHasPrivileges(String requestPath, ResourceOperation resourceOperation, HashMap<String,Privilege> privileges){

		//默认没有权限
		boolean isHasPrivileges = false;

		// This single-map variant has no explicit-deny step: a direct hit or the best pattern from
		// the same map grants access.
		boolean isMatched = isDirectMatchInPrivileges(requestPath,resourceOperation,privileges);
		if (isMatched) {
			// 如果当前的URL在权限中 则允许通过 直接返回true
			isHasPrivileges = true;
		} else {
			//判断可以覆盖上的最大权限是否存在于权限中
			String bestPrivilege = getBestPrivileges(requestPath,resourceOperation,privileges);
			isMatched = isDirectMatchInPrivileges(bestPrivilege,resourceOperation,privileges);
			if (isMatched) {
				isHasPrivileges = true;
			}


		}

		return isHasPrivileges;
	}

	private boolean isRequestDirectMatchInUserPrivileges(String requestPath, ResourceOperation resourceOperation,HashMap<String,Privilege> privilegesOfUser) {
		return isDirectMatchInPrivileges(requestPath,resourceOperation,privilegesOfUser);
	}
	
	private boolean isRequestDirectMatchInSystemPrivileges(String requestPath, ResourceOperation resourceOperation,HashMap<String,Privilege> systemPrivileges) {
		return isDirectMatchInPrivileges(requestPath,resourceOperation,systemPrivileges);
	}

	/**
	 * A null or empty map always yields false. Otherwise the key comes from
	 * PrivilegesUtil.wrapPrivilegesKey with the operation and path, so both must agree with how
	 * the map was keyed.
	 */
	private boolean isDirectMatchInPrivileges(String requestPath, ResourceOperation resourceOperation,HashMap<String,Privilege> privileges) {
		boolean isMatched = false;
		if (privileges != null && !privileges.isEmpty()) {
			Privilege privilege = privileges.get(PrivilegesUtil.wrapPrivilegesKey(resourceOperation,requestPath));
			if (privilege != null) {
				isMatched = true;
			}
		}
		return isMatched;
	}

	/**
	 * 获取当前请求可以最匹配的权限
	 * @param requestPath
	 * @param resourceOperation
	 * @param systemPrivileges
	 * @return
	 */
	private String getBestPrivileges(String requestPath, ResourceOperation resourceOperation,HashMap<String,Privilege> systemPrivileges){
		String bestPrivilege = null;
		List<String> matchedPatterns = getAllMatchedPatterns(requestPath,resourceOperation,systemPrivileges);
		// Sorting is only needed with two or more matches. The comparator built for requestPath
		// puts the most specific pattern first, so index 0 is the best one.
		if (matchedPatterns.size() > 1) {
			Comparator<String> antPathComparator = pathMatcher.getPatternComparator(requestPath);
			Collections.sort(matchedPatterns,antPathComparator);
		}
		// With no matched pattern the result is null.
		if (matchedPatterns.size() >= 1) {
			bestPrivilege = matchedPatterns.get(0);
		}
		return bestPrivilege;
	}

	/**
	 * 获取所有匹配当前请求的权限URL
	 *
	 * @param requestPath 当前请求的URL
	 * @param resourceOperation HTTP请求方法
	 * @param systemPrivileges 系统权限
	 * @return List<String> 获取所有的可用权限的URL
	 */
	private List<String> getAllMatchedPatterns(String requestPath, ResourceOperation resourceOperation,HashMap<String,Privilege> systemPrivileges){

		List<String> matchedPatterns = new ArrayList<String>();

		// Only privileges with the same operation as the request are collected. The resource name,
		// not the map key, is added, so callers must rebuild the key from it.
		if (!systemPrivileges.isEmpty()) {
			for (Privilege privilege : systemPrivileges.values())
			{
				//权限配置中的URL
				boolean isPatternMatched = isPatternMatched(privilege.getResourceName(),privilege.getResourceOperation(),requestPath,resourceOperation);
				if (isPatternMatched) {
					matchedPatterns.add(privilege.getResourceName());
				}
			}
			return matchedPatterns;
		}
		return matchedPatterns;
	}

	/**
	 * 获取符合当前URL & HTTP请求方法 的权限<URL,权限(URL属性、URL操作、URL描述)>
	 *
	 * @param requestPath 当前URL
	 * @param resourceOperation HTTP请求方法
	 * @param userPrivileges 用户权限
	 * @param completeSetPrivileges 整个权限
	 * @return Privilege 符合当前请求URL & HTTP请求方法 的权限
	 */
	public Privilege findMatchedPrivilege(String requestPath, String resourceOperation, HashMap<String,Privilege> userPrivileges, HashMap<String,Privilege> completeSetPrivileges) {
		return findMatchedPrivilege(requestPath,ResourceOperation.fromLiteralvalue(resourceOperation),userPrivileges,completeSetPrivileges);
	}

	/**
	 * 先在 userPrivileges 中直接查找当前URL的权限，找不到则在整个权限中找出匹配上的最大权限，再在 userPrivileges 中查找
	 *
	 * @param requestPath 当前URL
	 * @param resourceOperation HTTP请求方法
	 * @param userPrivileges 用户权限
	 * @param completeSetPrivileges 整个权限
	 * @return Privilege 符合当前请求URL & HTTP请求方法 的权限
	 */
	public Privilege findMatchedPrivilege(String requestPath, ResourceOperation resourceOperation,HashMap<String,Privilege> userPrivileges, HashMap<String,Privilege> completeSetPrivileges) {

		// Unlike isUserHasPrivileges, this lookup does not deny paths that are listed in the
		// complete set. It returns the user's Privilege for the exact key or for the best pattern,
		// and null otherwise.
		String key = PrivilegesUtil.wrapPrivilegesKey(resourceOperation,requestPath);
		if (userPrivileges != null && userPrivileges.containsKey(key)) {
			return userPrivileges.get(key);
		}
		String bestPrivilege = getBestPrivileges(requestPath,resourceOperation,completeSetPrivileges);
		key = PrivilegesUtil.wrapPrivilegesKey(resourceOperation,bestPrivilege);
		if (userPrivileges != null && userPrivileges.containsKey(key)) {
			return userPrivileges.get(key);
		}
		return null;

	}

	/**
	 * Test if the given ant path matches the given lookup path
	 *
	 * @param patternName Pattern from privileges table
	 * @param patternOperation Operation of the privilege
	 * @param lookupPath Lookup URL
	 * @param lookupOperation Operation of the request
	 * @return boolean match .
	 */
	private boolean isPatternMatched(String patternName, ResourceOperation patternOperation, String lookupPath, ResourceOperation lookupOperation) {
		// Matching runs in this order: equal operation first, then exact string equality, then an
		// Ant match, then two relaxed forms of the pattern.
		boolean isPatternMatched = false;
		// 1. do operation match check
		if (patternOperation.equals(lookupOperation)) {
			// 2. start resource url match check
			// 2.1 exact match
			if (patternName.equals(lookupPath)) {
				isPatternMatched = true;
			} else {
				if (pathMatcher.match(patternName, lookupPath)) {
					isPatternMatched = true;
				} else {
					//if the privilege name already contains suffix, skip the suffix match
					boolean hasSuffix = (patternName.indexOf('.') != -1);
					// A pattern without a dot also covers suffixed paths: "/user/list" matches
					// "/user/list.json" through "/user/list.*". A pattern such as "/a.do" skips
					// this form.
					if (!hasSuffix && pathMatcher.match(patternName + ".*", lookupPath)) {
						isPatternMatched = true;
					} else if (!patternName.endsWith("/") && pathMatcher.match(patternName + "/", lookupPath)) {
						// A pattern without a trailing slash also covers the same path with one,
						// so "/user/list" matches "/user/list/".
						isPatternMatched = true;
					}
				}
			}
		}
		return isPatternMatched;
	}
	
	
	
	/**
	 *
	 * 判断用户当前是否还处于登录状态
	 */
	public boolean isLogonStillValid() {
		
		//获取用户登录状态
		boolean isLogonStillValid = false;

		//获取session
		UserLogonInfo userLogonInfo = (UserLogonInfo)GafRequest.getRequest().getSession().getAttribute("USER_LOGON_INFO");
		
		//默认情况下，就是没有有效用户的
		if (userLogonInfo != null) {
			//如果session能拿到登录用户
			isLogonStillValid = true;
		}
		//返回是否登录标记位
		return isLogonStillValid;
	}
	
	/**
	 * 
	 * 判断当前请求的URL是否是无需授权的URL
	 * 
	 * */
	public boolean isNoNeedEntitledUrl(){
		// 获取请求路径
		String requestPath = UrlHelper.getLookupPathForRequest(GafRequest.getRequest());
		//获取当前请求方法 （GET POST PUT DELETE）
		ResourceOperation resourceOperation = ResourceOperation.fromLiteralvalue(GafRequest.getRequest().getMethod());
		// 获取所有免认证URL
		HashMap<String,Privilege> noNeedEntitledUrls = noNeedEntitledUrlService.getNoNeedEntitledUrl();
		// The no-need-entitled URLs go through the single-map overload, so a pattern in that list
		// also opens every path it covers for the request's method.
		return isUserHasPrivileges(requestPath,resourceOperation,noNeedEntitledUrls);
	}

	/**
	 * The user is first looked up with a null password to tell an unknown login id from a wrong
	 * password. The password is then SHA1-hashed and looked up again. Every path overwrites the
	 * FAILURE default.
	 */
	public LogonStatus logon(String loginId, String password) {
		
		//用户名不存在
		//用户存在密码错误
		//成功登录
		LogonStatus userLogonStatus = LogonStatus.FAILURE;
		
		//判断用户名是否存在
		User user = userService.getUserByLoginIdAndPassword(loginId,null);
		if (user == null) {
			userLogonStatus = LogonStatus.USERNAMENOTEXIST;
		} else {
			//如果用户名存在，判断密码是否正确
			String passwordEncrypted = EncryptionHelper.SHA1(password);
			user = userService.getUserByLoginIdAndPassword(loginId,passwordEncrypted);
			
			if (user == null) {
				// 密码错误
				userLogonStatus = LogonStatus.PASSWORDWRONG;
			} else {
				//登录成功
				userLogonStatus = LogonStatus.SUCCESS;
			}
		}
		return userLogonStatus;
	}
	
	/**
	 * 
	 * 用户真实信息认证
	 * */
	public User authenticate(String loginId, String password) {
		// Returns the matching user or null, without distinguishing the failure cause and without
		// touching the session.
		String passwordEncrypted = EncryptionHelper.SHA1(password);
		User user = userService.getUserByLoginIdAndPassword(loginId,passwordEncrypted);
		
		return user;
	}
	
	/**
	 * 注销登录
	 * */
	public void logout (){
		// If someone is logged in, the history record stored at logon gets its logoff time. The
		// session is then invalidated whether or not anyone was logged in.
		UserLogonInfo userLogonInfo = (UserLogonInfo) GafRequest.getRequest().getSession().getAttribute("USER_LOGON_INFO");
		
		Long loginHistId = null;
		if (userLogonInfo != null) {
			loginHistId = userLogonInfo.getLoginHistId();
			this.loginHistoryService.updateLoginHistory(loginHistId);
		}
		
		//session 对于每一个登录用户都是唯一的
		GafRequest.getRequest().getSession().invalidate();	
	}
	
	/**
	 * 注销登录
	 * */
	public void logout (HttpSession session){
		// This variant only closes the history record for the given session and leaves the session
		// itself valid.
		UserLogonInfo userLogonInfo = (UserLogonInfo) session.getAttribute("USER_LOGON_INFO");
		
		Long loginHistId = null;
		if (userLogonInfo != null) {
			loginHistId = userLogonInfo.getLoginHistId();
			this.loginHistoryService.updateLoginHistory(loginHistId);
		}
	}

	/**
	 * Runs both saves in the order the second one needs.
	 */
	public void saveLogonInfoIfSuccess(String loginId){
		Long loginHistId = saveLogonHist(loginId);
		saveLogonUserInfo(loginId, loginHistId);

	}
	
	/**
	 * Login 保存登录用户历史相关信息
	 * */
	public Long saveLogonHist(String loginId) {
		//保存登录历史信息
		String loginIp = RemoteAccessUtil.getRemoteAttr(GafRequest.getRequest());
		// The user is looked up by login id alone and dereferenced directly, so the id must belong
		// to an existing user, as it does after a SUCCESS status.
		User user = userService.getUserByLoginIdAndPassword(loginId,null);
		Long userId = user.getEntityId();
		Long loginHistId = this.loginHistoryService.saveLoginHistoryByUserIdAndLoginIp(userId, loginIp);
		return loginHistId;
	}
	
	/**
	 * Login 保存登录用户信息
	 * */
	public UserLogonInfo saveLogonUserInfo(String loginId, Long loginHistId) {
		User user = userService.getUserByLoginIdAndPassword(loginId,null);
		UserLogonInfo userLoggonInfo = new UserLogonInfo();
		userLoggonInfo.setLoginHistId(loginHistId);
		userLoggonInfo.setUser(user);

		// Storing under "USER_LOGON_INFO" is what isLogonStillValid, the privilege checks and
		// logout later read.
		GafRequest.getRequest().getSession().setAttribute("USER_LOGON_INFO", userLoggonInfo);
		return userLoggonInfo;
	}

}
