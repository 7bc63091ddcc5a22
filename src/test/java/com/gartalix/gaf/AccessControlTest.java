/*
 * Drives the running test server over HTTP with Browser sessions that log on as admin, demo, alice
 * or bob, and checks what the request filters answer. Pages and AJAX calls are told apart by the
 * X-Requested-With header: pages get the logon or index view, while AJAX gets JSON status objects.
 * Other checks read the database through GafTestServer.query to confirm access logging, the
 * marking of service connections, and that a failed delete left the data unchanged. All tests
 * share one server and database, so counts are compared with a value taken just before.
 */
package com.gartalix.gaf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.gartalix.gaf.GafTestServer.Browser;

import java.math.BigDecimal;
import java.net.http.HttpResponse;

import org.junit.BeforeClass;
import org.junit.Test;

/** Access control, menus and audit, through the filters as web.xml chains them. */
public class AccessControlTest {

	/**
	 * Header that marks a request as AJAX; sent with XMLHttpRequest, it makes the filters answer
	 * JSON instead of a view.
	 */
	private static final String AJAX = "X-Requested-With";
	/**
	 * JSON body expected whenever an AJAX call asks for a resource the user lacks.
	 */
	private static final String NO_PRIVILEGES = "{\"status\":\"NO_PRIVILEGES\",\"message\":\"No privileges\"}";

	@BeforeClass
	public static void start() throws Exception {
		GafTestServer.start();
	}

	@Test
	public void pageBeforeLogonShowsTheLogonViewAndComesBackAfterIt() throws Exception {
		Browser browser = new Browser();
		// The first request made before logon is remembered for this session, and the logon answer
		// checked below returns it.
		assertTrue(browser.get("/app/user/list?menuId=11").body().contains("id=\"logonForm\""));
		// A POST also gets the logon view. It runs in a separate Browser, so the first session's
		// remembered URL stays the list page.
		assertTrue(new Browser().post("/app/user/create").body().contains("id=\"logonForm\""));
		String answer = browser.post("/app/logon", "loginId", "admin", "password", "admin123").body();
		// The remembered URL comes back as lastAccessUrl, with the /gaf context path in front and
		// the menuId query kept.
		assertTrue(answer, answer.contains("\"lastAccessUrl\":\"/gaf/app/user/list?menuId=11\""));
	}

	@Test
	public void ajaxBeforeLogonGetsSessionTimeout() throws Exception {
		// Without a session, an AJAX call gets SESSION_TIME_OUT JSON rather than the logon page.
		assertEquals("{\"status\":\"SESSION_TIME_OUT\",\"message\":\"Session timeout, please login!\"}",
				new Browser().get("/app/user/list", AJAX, "XMLHttpRequest").body());
	}

	@Test
	public void withoutThePrivilegeAPageGoesToTheIndexAndAjaxIsRefused() throws Exception {
		Browser demo = new Browser().logon("demo", "demo123");
		// rootMenu marks the index view: a page request without the privilege is answered with the
		// index, for GET and POST alike.
		assertTrue(demo.get("/app/privilege/user").body().contains("id=\"rootMenu\""));
		assertTrue(demo.post("/app/user/create").body().contains("id=\"rootMenu\""));
		// The same POST sent as AJAX is refused with NO_PRIVILEGES JSON instead.
		assertEquals(NO_PRIVILEGES, demo.ajaxPost("/app/user/create").body());
	}

	@Test
	public void privilegeRules() throws Exception {
		Browser admin = new Browser().logon("admin", "admin123");
		Browser demo = new Browser().logon("demo", "demo123");
		// exact resource name and method
		assertTrue(demo.get("/app/user/list").body().contains("<h1>Users</h1>"));
		// the most specific pattern decides: demo holds /user/read/* but not /user/**
		assertTrue(demo.ajaxPost("/app/user/read/2").body().contains("value=\"demo\""));
		// a resource of the system that the user does not hold
		assertEquals(NO_PRIVILEGES, demo.ajaxPost("/app/user/update").body());
		// another method than the resource's is refused
		assertEquals(NO_PRIVILEGES, admin.get("/app/user/update", AJAX, "XMLHttpRequest").body());
		// a URL that needs no entitlement passes for any logged-on user
		assertTrue(new Browser().logon("bob", "bob123").get("/app/index", AJAX, "XMLHttpRequest").body().contains("Logged on as Bob"));
		// the logon and logout URIs always pass
		Browser anonymous = new Browser();
		// A logon with an unknown loginId answers USERNAMENOTEXIST even though the caller has no
		// session, so the logon URI skips the session check.
		assertEquals("{\"status\":\"USERNAMENOTEXIST\"}", anonymous.ajaxPost("/app/logon", "loginId", "x", "password", "y").body());
		// Logout with the AJAX header still answers the logon view, not session-timeout JSON.
		assertTrue(anonymous.get("/app/logout", AJAX, "XMLHttpRequest").body().contains("id=\"logonForm\""));
	}

	@Test
	public void indexShowsTheUsersMenusAndTheBreadcrumb() throws Exception {
		Browser admin = new Browser().logon("admin", "admin123");
		String index = admin.get("/app/index").body();
		// the first-level menu links to the resource of its default menu
		assertTrue(index, index.contains("<li><a menuid=1 href='/gaf/app/user/list?menuId=11'>System Management</a></li>"));
		// A second-level menu appears with its icon span and a link to its resource that carries
		// its own menuId.
		assertTrue(index, index.contains("href='/gaf/app/role/list?menuId=12'><span\tclass='icon-cc-nd'></span> Roles</a>"));
		assertTrue(index, index.contains("> User Roles</a>"));

		// With menuId=12 the breadcrumb runs from root menu 1 to menu 12: the root shows
		// parentmenuid null, isleaf 0 and href '#', and the leaf links to its resource.
		String page = admin.get("/app/index?menuId=12").body();
		assertTrue(page, page.contains("<ul id=\"breadcrumb\" data-root-menu-id=\"1\" data-current-menu-id=\"12\">"
				+ "<li><a menuid=1 parentmenuid=null isleaf=0 href='#'>System Management</a>"
				+ "<li><a menuid=12 parentmenuid=1 isleaf=1 href='/gaf/app/role/list?menuId=12'>Roles</a></ul>"));
		// demo's menus: its role's and its own grants only
		String demoIndex = new Browser().logon("demo", "demo123").get("/app/index").body();
		// demo sees Roles but no Privileges menu.
		assertTrue(demoIndex.contains("> Roles</a>") && !demoIndex.contains("Privileges"));
	}

	@Test
	public void everyRequestOfALoggedOnUserIsLogged() throws Exception {
		Browser alice = new Browser().logon("alice", "alice123");
		// Rows of user 3, alice, counted before and after one request, so rows left by earlier
		// tests do not matter.
		String count = "SELECT count(*) FROM t_user_access_resource_log WHERE user_id = 3";
		long before = ((Number) GafTestServer.query(count)).longValue();
		alice.get("/app/privilege/user?menuId=21");
		assertEquals(before + 1, ((Number) GafTestServer.query(count)).longValue());
		// The row holds the URL with context path and query, the parameters without '?', the
		// client and server address, and a set access time, joined with '|' in SQL.
		assertEquals("/gaf/app/privilege/user?menuId=21|menuId=21|127.0.0.1|127.0.0.1|true", GafTestServer.query(
				"SELECT url || '|' || parameters || '|' || login_ip || '|' || server_ip || '|' || (access_time IS NOT NULL)"
						+ " FROM t_user_access_resource_log WHERE user_id = 3 ORDER BY entity_id DESC LIMIT 1"));
	}

	@Test
	public void serviceCallsMarkTheirConnectionAndTheirExceptionsAreLogged() throws Exception {
		Browser admin = new Browser().logon("admin", "admin123");
		// One request after logon, so a service call runs on a marked connection.
		admin.get("/app/index");
		// pg_stat_activity shows a connection to gaf_test whose application_name is
		// user=admin;ip=127.0.0.1.
		assertNotNull(GafTestServer.query("SELECT pid FROM pg_stat_activity WHERE datname = 'gaf_test' AND application_name = ?",
				"user=admin;ip=127.0.0.1"));

		// Deleting a role id with no row fails with status 500.
		HttpResponse<String> failed = admin.post("/app/role/delete/987654");
		assertEquals(500, failed.statusCode());
		// The exception text lands in the alerts, after a tab and the login id.
		assertTrue(GafTestServer.alerts().contains("\tadmin:attempt to create delete event with null entity\n"));
		// count is cast to numeric so that query returns a BigDecimal to compare; five roles
		// remain after the failed delete.
		assertEquals(BigDecimal.valueOf(5), GafTestServer.query("SELECT count(*)::numeric FROM t_role"));
	}
}
