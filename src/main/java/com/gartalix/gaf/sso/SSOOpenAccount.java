/*
 * Receives user accounts pushed from the single sign-on server as a JSON array string and saves or
 * updates each one through UserService, reporting the outcome as a ResultStatus. open stores the
 * request in GafRequest first, because saveOrUpdateByUser reads it back to reach the Spring
 * context, so saveOrUpdate needs a stored request. Each account is handled on its own, so one
 * failure does not stop the rest.
 */
package com.gartalix.gaf.sso;

import com.gartalix.gaf.logger.Logger;
import com.gartalix.gaf.logger.LoggerFactory;
import com.gartalix.gaf.shared.GafRequest;
import com.gartalix.gaf.user.service.UserService;
import com.gartalix.sso.user.servlet.OpenAccount;
import com.gartalix.sso.util.ResultStatus;
import com.gartalix.sso.util.StatusCode;

import javax.servlet.http.HttpServletRequest;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.springframework.web.context.WebApplicationContext;
import org.springframework.web.context.support.WebApplicationContextUtils;

public class SSOOpenAccount implements OpenAccount {

	private static Logger log = LoggerFactory.getLogger(OpenAccount.class);

	@Override
	public ResultStatus open(HttpServletRequest request, String usersInfo) {

		GafRequest.setRequest(request);// 设置request

		ResultStatus resultStatus = saveOrUpdate(usersInfo);

		return resultStatus;
	}

	/**
	 * 更新用户信息
	 * 
	 * @param usersInfo
	 * @return ResultStatus
	 */
	public ResultStatus saveOrUpdate(String usersInfo) {
		JSONArray jsonArray = JSONArray.fromObject(usersInfo);
		JSONArray errorSyncedAccountList = new JSONArray();

		// 遍历用户信息，保存或更新用户
		for (int i = 0; i < jsonArray.size(); i++) {
			JSONObject userInfo = jsonArray.getJSONObject(i);
			log.info("Account messages received from SSO " + userInfo.toString());
			int result = saveOrUpdateByUser(userInfo);
			// 操作失败，将操作失败的用户信息放在errorSyncedAccountList中
			if (result == 0) {
				JSONObject errorSyncedAccount = new JSONObject();
				String loginId = userInfo.getString("userID");
				// Only the failed account's userID is echoed back, and the message holds these
				// entries as a JSON array such as [{"userID":"u01"}].
				errorSyncedAccount.put("userID", loginId);
				errorSyncedAccountList.add(errorSyncedAccount);
			}
		}

		// 返回操作结果
		ResultStatus resultStatus = new ResultStatus();
		// The status depends on how many entries failed: 3 accounts with 1 failure give
		// PATIAL_FAILURE, all 3 failing give FAILURE, and none failing, or an empty array, gives
		// SUCCESS.
		if (errorSyncedAccountList.size() == 0) {
			resultStatus.setStatus(StatusCode.SUCCESS);
		} else if (errorSyncedAccountList.size() == jsonArray.size()) {

			resultStatus.setStatus(StatusCode.FAILURE);
			resultStatus.setMsg(errorSyncedAccountList.toString());
		} else {
			resultStatus.setStatus(StatusCode.PATIAL_FAILURE);
			resultStatus.setMsg(errorSyncedAccountList.toString());
		}
		return resultStatus;
	}

	/**
	 * 根据userInfo实现用户保存
	 * 
	 * @param userInfo
	 * @return 1 成功，0 失败
	 */
	@SuppressWarnings("unchecked")
	public int saveOrUpdateByUser(net.sf.json.JSONObject userInfo) {
		int result = 1;
		WebApplicationContext ctx = WebApplicationContextUtils
				.getWebApplicationContext(GafRequest.getRequest().getServletContext());
		UserService userService = ctx.getBean(UserService.class);
		try {
			userService.saveOrUpdate(userInfo);
		} catch (Exception ex) {
			// Any exception from the save is logged and turned into 0, so the caller can record
			// this account and go on to the next.
			result = 0;
			log.error(ex);
		}

		return result;

	}
}
