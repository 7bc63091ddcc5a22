/*
 * Stand-in for the SSO client's account-sync callback interface (the SSO client is not
 * available here). The stand-in SSO client, SSOClientFilter, calls it with the posted accounts.
 */
package com.gartalix.sso.user.servlet;

import com.gartalix.sso.util.ResultStatus;

import javax.servlet.http.HttpServletRequest;

public interface OpenAccount {

	ResultStatus open(HttpServletRequest request, String usersInfo);
}
