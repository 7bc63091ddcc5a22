/*
 * Calls the application with a username and password in the query string instead of a session
 * logon. Each request comes from a fresh Browser, so no cookie carries a login. One test checks
 * each refusal message, and one checks that an authorized call returns the controller's JSON.
 */
package com.gartalix.gaf;

import static org.junit.Assert.assertEquals;

import com.gartalix.gaf.GafTestServer.Browser;

import org.junit.BeforeClass;
import org.junit.Test;

/** Service API: calls with username and password through ServiceAuthFilter, with no session logon. */
public class ServiceApiTest {

	/**
	 * The term "a" matches Shanghai but not Beijing, which is why the authorized call returns a
	 * single row.
	 */
	private static final String LOOKUP = "/app/datadictionary?tableName=t_location&keyColumnName=entity_id&valueColumnName=location_name&maxRows=5&term=a";

	@BeforeClass
	public static void start() throws Exception {
		GafTestServer.start();
	}

	@Test
	public void wrongCredentialsAreRefused() throws Exception {
		assertEquals("{\"message\":\"the authentication failed!\",\"status\":0}",
				new Browser().get(LOOKUP + "&username=service&password=wrong").body());
	}

	@Test
	public void aPathNoServicePrivilegeCoversIsNotAuthorized() throws Exception {
		assertEquals("{\"message\":\"the service is not authorized!\",\"status\":0}",
				new Browser().get("/app/user/list?username=service&password=service123").body());
	}

	@Test
	public void aPrivilegeInItsForbiddenPeriodIsRefused() throws Exception {
		// The credentials are right, but this path's privilege is refused at the current time.
		assertEquals("{\"message\":\"the service is forbiden to access at this time period\",\"status\":0}",
				new Browser().get("/app/role/list?username=service&password=service123").body());
	}

	@Test
	public void anAuthorizedCallIsForwardedToItsController() throws Exception {
		assertEquals("[{\"key\":\"1\",\"label\":\"Shanghai\",\"value\":\"Shanghai\"}]",
				new Browser().get(LOOKUP + "&username=service&password=service123").body());
	}
}
