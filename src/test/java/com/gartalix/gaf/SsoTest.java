/*
 * Sets sso.enable before starting the server and drives SSO login, logout and account sync through
 * the /sso paths. Checks are made through redirects, pages and the t_login_history and t_user
 * tables. The Browser follows no redirect, so each 302 and its Location header are checked
 * directly. The account-sync test posts JSON lists of accounts and checks the status, the failed
 * userIDs and the rows created or updated.
 */
package com.gartalix.gaf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.gartalix.gaf.GafTestServer.Browser;

import java.net.http.HttpResponse;

import org.junit.BeforeClass;
import org.junit.Test;

/** SSO through the stand-in sign-in host in stubs/, with sso.enable=true. */
public class SsoTest {

	/**
	 * The placeholders are userID, displayName, the mail local part and departmentNumber, in that
	 * order.
	 */
	private static final String ACCOUNT = "{\"userID\":\"%s\",\"employeeNumber\":\"E9\",\"displayName\":\"%s\",\"mail\":\"%s@example.com\","
			+ "\"phone\":\"1\",\"fax\":\"2\",\"country\":\"CN\",\"departmentNumber\":\"%s\"}";

	@BeforeClass
	public static void start() throws Exception {
		// Set before start, because the server is started only once per JVM.
		System.setProperty("sso.enable", "true");
		GafTestServer.start();
	}

	private static String account(String userId, String name, String department) {
		return String.format(ACCOUNT, userId, name, userId, department);
	}

	@Test
	public void ssoLoginOfAnExistingUser() throws Exception {
		Browser browser = new Browser();
		HttpResponse<String> login = browser.get("/sso/login?account=alice");
		assertEquals(302, login.statusCode());
		assertTrue(login.headers().firstValue("Location").get().endsWith("/gaf/app/index"));
		// Alice is user 3, and the SSO login opens a history row for her.
		assertNotNull(GafTestServer.query("SELECT entity_id FROM t_login_history WHERE user_id = 3 AND logoff_time IS NULL"));
		String index = browser.get("/app/index").body();
		assertTrue(index, index.contains("Logged on as Alice") && index.contains("<li><a menuid=2 href='/gaf/app/privilege/user?menuId=21'>Privileges</a></li>"));
		assertTrue(browser.get("/app/privilege/user").body().contains("<h1>User privileges</h1>"));
	}

	@Test
	public void ssoLogoutStampsTheHistory() throws Exception {
		Browser browser = new Browser();
		browser.get("/sso/login?account=bob");
		assertTrue(browser.get("/sso/logout").headers().firstValue("Location").get().endsWith("/gaf/app/login"));
		assertNull(GafTestServer.query("SELECT entity_id FROM t_login_history WHERE user_id = 4 AND logoff_time IS NULL"));
		assertTrue(browser.get("/app/index").body().contains("id=\"logonForm\""));
	}

	@Test
	public void accountSyncCreatesAndUpdatesAccounts() throws Exception {
		Browser browser = new Browser();
		assertEquals("{\"status\":\"SUCCESS\",\"msg\":null}", browser.post("/sso/openAccount", "usersInfo",
				"[" + account("frank", "Frank", "3") + "," + account("demo", "Demo Renamed", "1") + "]").body());
		assertEquals("Frank|3", GafTestServer.query("SELECT user_name || '|' || department_id FROM t_user WHERE login_id = 'frank'"));
		assertEquals("Demo Renamed|1", GafTestServer.query("SELECT user_name || '|' || department_id FROM t_user WHERE login_id = 'demo'"));

		assertEquals("{\"status\":\"PATIAL_FAILURE\",\"msg\":\"[{\\\"userID\\\":\\\"gina\\\"}]\"}", browser.post("/sso/openAccount", "usersInfo",
				"[" + account("gina", "Gina", "Finance") + "," + account("frank", "Frank B", "2") + "]").body());
		assertNull(GafTestServer.query("SELECT entity_id FROM t_user WHERE login_id = 'gina'"));
		assertEquals("Frank B", GafTestServer.query("SELECT user_name FROM t_user WHERE login_id = 'frank'"));

		assertEquals("{\"status\":\"FAILURE\",\"msg\":\"[{\\\"userID\\\":\\\"gina\\\"}]\"}", browser.post("/sso/openAccount", "usersInfo",
				"[" + account("gina", "Gina", "Finance") + "]").body());
	}

	@Test
	public void withSsoEnabledLogoutAndPasswordChangeGoToTheSsoHost() throws Exception {
		Browser browser = new Browser();
		browser.get("/sso/login?account=demo");
		// With SSO on, the password page redirects to the SSO password path for the logged-on
		// userID, and logout redirects to the SSO logout.
		HttpResponse<String> password = browser.get("/app/user/password");
		assertEquals(302, password.statusCode());
		assertTrue(password.headers().firstValue("Location").get().endsWith("/gaf/sso/password?userID=demo"));
		HttpResponse<String> logout = browser.get("/app/logout");
		assertEquals(302, logout.statusCode());
		assertTrue(logout.headers().firstValue("Location").get().endsWith("/gaf/sso/logout"));
	}
}
