/*
 * Starts the embedded server once for the class and drives it over HTTP through Browser, one
 * cookie jar per simulated user. The logon tests check each JSON status the logon answers. They
 * also check the index page and the login-history row left in the database. The logout test checks
 * that the history row is closed and the session no longer reaches the index.
 */
package com.gartalix.gaf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.gartalix.gaf.GafTestServer.Browser;

import org.junit.BeforeClass;
import org.junit.Test;

/** Build, start and log on: the logon statuses and the logout. */
public class LogonTest {

	@BeforeClass
	public static void start() throws Exception {
		GafTestServer.start();
	}

	@Test
	public void logonAnswersEachStatusAndKeepsTheUserInTheSession() throws Exception {
		Browser browser = new Browser();
		// This first GET is the URL that the successful logon below reports as lastAccessUrl.
		assertTrue(browser.get("/app/login").body().contains("id=\"logonForm\""));
		assertEquals("{\"status\":\"USERNAMENOTEXIST\"}", browser.post("/app/logon", "loginId", "nobody", "password", "x").body());
		assertEquals("{\"status\":\"PASSWORDWRONG\"}", browser.post("/app/logon", "loginId", "admin", "password", "x").body());
		// the logon page asked for before logging on comes back as lastAccessUrl
		assertEquals("{\"lastAccessUrl\":\"/gaf/app/login\",\"status\":\"SUCCESS\"}",
				browser.post("/app/logon", "loginId", "admin", "password", "admin123").body());

		// Admin is user 1, and a successful logon leaves a history row with no logoff time.
		assertNotNull(GafTestServer.query("SELECT login_time FROM t_login_history WHERE user_id = 1 AND logoff_time IS NULL"));
		String index = browser.get("/app/index").body();
		assertTrue(index, index.contains("Logged on as Administrator"));
		assertTrue(index, index.contains(">System Management</a>"));
	}

	@Test
	public void logoutStampsTheHistoryAndEndsTheSession() throws Exception {
		Browser browser = new Browser().logon("alice", "alice123");
		assertTrue(browser.get("/app/logout").body().contains("id=\"logonForm\""));

		// Alice is user 3. After logout she has no open history row, yet a stamped one exists.
		assertNull(GafTestServer.query("SELECT entity_id FROM t_login_history WHERE user_id = 3 AND logoff_time IS NULL"));
		assertNotNull(GafTestServer.query("SELECT logoff_time FROM t_login_history WHERE user_id = 3"));
		assertTrue(browser.get("/app/index").body().contains("id=\"logonForm\""));
	}
}
