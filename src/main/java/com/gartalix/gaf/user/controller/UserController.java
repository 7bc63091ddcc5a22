/*
 * Serves the user screens under /user: a grid list and its data load, a detail form, save and
 * delete. Before each handler, getUser preloads the user named by an id parameter into the model.
 * It also handles password change. When single sign-on is enabled, the form is replaced by a
 * redirect to the SSO server. A change is made either from a login id with old and new passwords,
 * or by an administrator from an entity id alone.
 */
package com.gartalix.gaf.user.controller;

import com.gartalix.gaf.controller.BaseController;
import com.gartalix.gaf.datadictionary.service.DataDictionaryService;
import com.gartalix.gaf.logon.UserLogonInfo;
import com.gartalix.gaf.shared.GafRequest;
import com.gartalix.gaf.user.model.User;
import com.gartalix.gaf.user.service.UserService;
import com.gartalix.gaf.util.ResultStatus;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/user")
public class UserController extends BaseController {

	@Autowired
	private UserService userService;

	@Autowired
	DataDictionaryService dataDictionaryService;

	/**
	 * The SSO settings come from property placeholders; changePwdUrl is the base of the redirect
	 * built in showChangePwdForm.
	 */
	@Value("${sso.changepwd.url}")
	private String changePwdUrl;

	@Value("${sso.user.url}")
	private String userManagementUrl;

	@Value("${sso.enable}")
	private Boolean isSSOEnable;

	@RequestMapping(method = RequestMethod.GET, value = "list")
	public String listUser(HttpServletRequest request, Model model) throws Exception {
		readGridSetting(request, model);
		clearComparatorList();
		addWebAttributes(model);
		return "gaf/user/userList";
	}

	@RequestMapping(method = RequestMethod.GET, value = "load")
	public String loadUser(HttpServletRequest request, @ModelAttribute("user") User user, Model model)
			throws Exception {
		// Request parameters bound onto the user act as the filter example for the paged query.
		List<User> userList = userService.listByExample(user, initJqgridPagination(request, model));

		model.addAttribute("entityList", userList);
		model.addAttribute("actionPagination", getActionPagination(request, model));
		return "gaf/user/xmlUserList";
	}

	@RequestMapping(method = RequestMethod.POST, value = "create")
	public String createUser(HttpServletRequest request, Model model) {
		model.addAttribute("user", new User());
		addWebAttributes(model);
		return "gaf/user/userDetail";
	}

	@RequestMapping(method = RequestMethod.POST, value = "read/{id}")
	public String readUser(HttpServletRequest request, @PathVariable("id") Long id, Model model) {
		model.addAttribute("user", userService.read(id));
		addWebAttributes(model);
		return "gaf/user/userDetail";
	}

	@RequestMapping(method = RequestMethod.POST, value = "update")
	public void updateUser(HttpServletResponse response, @ModelAttribute("user") User user, Model model)
			throws Exception {
		try {
			Long id = user.getEntityId();
			// A user with no entity id is created, otherwise the bound user is updated; a
			// successful save writes no response body.
			if (id == null) {
				userService.create(user);
			} else {
				userService.update(user);
			}
		} catch (Exception e) {
			log.error(e.getMessage(), e);
			// Errors are returned as UTF-8 text, falling back to the exception's toString when the
			// message is null.
			response.getOutputStream().write(StringUtils.defaultString(e.getMessage(), e.toString()).getBytes("utf-8"));
		}
	}

	@RequestMapping(method = RequestMethod.POST, value = "delete/{id}")
	@ResponseBody
	public void deleteUser(@PathVariable("id") Long id) {
		userService.delete(id);
	}

	@ModelAttribute
	public void getUser(@RequestParam(value = "id", defaultValue = "-1") Long id, Model model) {
		if (id != -1) {
			model.addAttribute("user", userService.read(id));
		}
	}

	private void addWebAttributes(Model model) {
		String tableNameForDepartmentId = "t_department";
		String keyColumnNameForDepartmentId = "entity_id";
		Map<String, Object> departmentIdMapTemp = dataDictionaryService.getMap(tableNameForDepartmentId,
				keyColumnNameForDepartmentId, "department_name");
		Map<String, Object> departmentIdMap = new TreeMap<String, Object>();
		departmentIdMap.putAll(departmentIdMapTemp);
		// A TreeMap sorts the keys as strings, so the added empty key comes first as a blank entry
		// ahead of all ids.
		departmentIdMap.put("", "");
		model.addAttribute("departmentIdMap", departmentIdMap);

		String tableNameForLocationId = "t_location";
		String keyColumnNameForLocationId = "entity_id";
		Map<String, Object> locationIdMapTemp = dataDictionaryService.getMap(tableNameForLocationId,
				keyColumnNameForLocationId, "location_name");
		Map<String, Object> locationIdMap = new TreeMap<String, Object>();
		locationIdMap.putAll(locationIdMapTemp);
		locationIdMap.put("", "");
		model.addAttribute("locationIdMap", locationIdMap);
		String categoryuserStatusName = "USER_STATUS";

		// User statuses come from the USER_STATUS category instead of a table and column, and get
		// the same blank first entry.
		Map<String, Object> userStatusMapTemp = dataDictionaryService.getMap(categoryuserStatusName);
		Map<String, Object> userStatusMap = new TreeMap<String, Object>();
		userStatusMap.putAll(userStatusMapTemp);
		userStatusMap.put("", "");
		model.addAttribute("userStatusMap", userStatusMap);

	}

	@Override
	public String list(Model model) {
		addWebAttributes(model);
		return "gaf/user/userList";
	}

	/*
	 * 显示修改密码页面，启用SSO时重定向到SSO的修改密码地址
	 */
	@RequestMapping(method = RequestMethod.GET, value = "password")
	public String showChangePwdForm(HttpServletRequest request, HttpServletResponse response) throws IOException {
		if (isSSOEnable) {
			HttpServletRequest gr = GafRequest.getRequest();
			// The logged-in user's details come from the session attribute USER_LOGON_INFO on the
			// request held by GafRequest, not from a request parameter.
			UserLogonInfo uf = (UserLogonInfo) gr.getSession().getAttribute("USER_LOGON_INFO");
			String loginId = uf.getUser().getLoginId();
			// For a login id of u01 the redirect goes to changePwdUrl followed by ?userID=u01.
			String url = changePwdUrl + "?userID=" + loginId;
			response.sendRedirect(url);
		} else {
			return "gaf/user/changePassword";
		}

		return null;
	}

	@RequestMapping(method = RequestMethod.POST, value = "password")
	@ResponseBody
	public ResultStatus changePassword(HttpServletRequest request, HttpServletResponse response, String loginId,
			String oldPassword, String newPassword, ModelMap model) {
		// Passes the login id with the old and new passwords to the service, and the returned
		// ResultStatus is written straight into the response body.
		return userService.changePwd(loginId, oldPassword, newPassword);
	}

	@RequestMapping(method = RequestMethod.POST, value = "password/admin")
	@ResponseBody
	public ResultStatus changePassword(HttpServletRequest request, HttpServletResponse response, Long entityId,
			String newPassword) {
		// The admin form names the user by entity id and passes only the new password, with no old
		// password.
		return userService.changePwd(entityId, newPassword);
	}

}
