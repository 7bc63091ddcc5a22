/*
 * Logs on once as admin and drives the privilege screens and saves over HTTP, checking the
 * rendered HTML and the rows left in the grant tables. Several tests write to the shared database,
 * through saves or direct inserts, and some restore the state they changed by posting empty saves.
 * The class also covers the data-dictionary lookup: which names it accepts, how the term filters,
 * and how maxRows limits the result.
 */
package com.gartalix.gaf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.gartalix.gaf.GafTestServer.Browser;

import org.junit.BeforeClass;
import org.junit.Test;

/** Privilege granting screens and saves, and the data-dictionary endpoint. */
public class PrivilegeGrantingTest {

	/**
	 * The exact JSON a successful save answers; a failure carries a message instead of null.
	 */
	private static final String SUCCESS = "{\"status\":\"SUCCESS\",\"message\":null}";
	/**
	 * One admin session shared by every test in the class, logged on in start.
	 */
	private static Browser admin;

	@BeforeClass
	public static void start() throws Exception {
		GafTestServer.start();
		admin = new Browser().logon("admin", "admin123");
	}

	/**
	 * Builds the owner's granted ids as a sorted comma list, for example "1,12" for menus 12 and
	 * 1. coalesce turns the null that string_agg gives for no rows into "". Column, table and
	 * owner are put into the SQL text, and only ownerId is a bound parameter.
	 */
	private static String ids(String column, String table, String owner, long ownerId) throws Exception {
		return String.valueOf(GafTestServer.query("SELECT coalesce(string_agg(" + column + "::text, ',' ORDER BY " + column + "), '') FROM "
				+ table + " WHERE " + owner + " = ?", ownerId));
	}

	@Test
	public void userPrivilegesScreen() throws Exception {
		// Page for user 2. Checked menus and resources are rendered with "checked", and the
		// organisation tree links to other users by id.
		String page = admin.get("/app/privilege/user/2").body();
		assertTrue(page, page.contains("<li>Shanghai<ul>\n\t\t<li>IT<ul><li><a href=\"/gaf/app/privilege/user/1\">Administrator</a></li></ul></li>"));
		assertTrue(page.contains("<li>London<ul>\n\t\t<li>IT<ul><li><a href=\"/gaf/app/privilege/user/4\">Bob</a>"));
		assertTrue(page.contains("<input type='checkbox' name='menu' onClick='checkAll(this)'  value='12' checked />"));
		assertTrue(page.contains("<input type='checkbox' name='menu' onClick='checkAll(this)'  value='11'/>"));
		assertTrue(page.contains("value='121' menuresource  onclick='return false' checked />"));
		assertTrue(page.contains("<input type=\"hidden\" name=\"user\" value=\"2\">"));
		// Without a user id the tree still lists users, but no privilege form is rendered.
		String noUser = admin.get("/app/privilege/user").body();
		assertTrue(noUser.contains("Demo User") && !noUser.contains("privilegeForm"));
	}

	@Test
	public void rolePrivilegesScreen() throws Exception {
		String page = admin.get("/app/privilege/role/2").body();
		assertTrue(page, page.contains("<li>Beijing<ul>\n\t\t<li>IT<ul><li><a href=\"/gaf/app/privilege/role/4\">Operator</a></li></ul></li>"));
		assertTrue(page.contains("value='11' checked />") && page.contains("value='104' normalresource onclick='checkAll(this)' checked />"));
		assertTrue(page.contains("value='12'/>") && page.contains("value='103' normalresource onclick='checkAll(this)'/>"));
		assertTrue(page.contains("<input type=\"hidden\" name=\"role\" value=\"2\">"));
		assertFalse(admin.get("/app/privilege/role").body().contains("privilegeForm"));
	}

	@Test
	public void userRoleScreen() throws Exception {
		String page = admin.get("/app/privilege/user-role/2").body();
		assertTrue(page, page.contains("<a href=\"/gaf/app/privilege/user-role/5\">Clerk</a>"));
		assertTrue(page.contains("<input type=\"checkbox\" name=\"user\" value=\"2\" checked> Demo User"));
		assertTrue(page.contains("<input type=\"checkbox\" name=\"user\" value=\"1\"> Administrator"));
		assertTrue(page.contains("<input type=\"hidden\" name=\"role\" value=\"2\">"));
		assertFalse(admin.get("/app/privilege/user-role").body().contains("userRoleForm"));
	}

	@Test
	public void savedUserPrivilegesTakeEffectAtTheNextLogon() throws Exception {
		// Bob is user 4. Each repeated "menu" or "resource" pair is one id, so this grants menus 1
		// and 12 and resources 121 and 122.
		assertEquals(SUCCESS, admin.post("/app/privilege/user", "user", "4", "menu", "1", "menu", "12", "resource", "121", "resource", "122").body());
		assertEquals("1,12", ids("menu_id", "t_user_menu", "user_id", 4));
		assertEquals("121,122", ids("resource_id", "t_user_resource", "user_id", 4));
		// Bob logs on after the save, and his index page and the role list then show the granted
		// Roles screen.
		Browser bob = new Browser().logon("bob", "bob123");
		assertTrue(bob.get("/app/index").body().contains("> Roles</a>"));
		assertTrue(bob.get("/app/role/list").body().contains("<h1>Roles</h1>"));

		// Posting the user with no ids removes all of that user's menu and resource grants.
		assertEquals(SUCCESS, admin.post("/app/privilege/user", "user", "4").body());
		assertEquals("", ids("menu_id", "t_user_menu", "user_id", 4) + ids("resource_id", "t_user_resource", "user_id", 4));
	}

	@Test
	public void savedRolePrivilegesAndRoleUsersTakeEffect() throws Exception {
		assertEquals(SUCCESS, admin.post("/app/privilege/role", "role", "5", "menu", "2", "menu", "23", "resource", "231", "resource", "232").body());
		assertEquals("2,23", ids("menu_id", "t_role_menu", "role_id", 5));
		assertEquals("231,232", ids("resource_id", "t_role_resource", "role_id", 5));
		// Role 5 gets user 5, who then logs on as "service" and can open the user-role screen.
		assertEquals(SUCCESS, admin.post("/app/privilege/user-role", "role", "5", "user", "5").body());
		assertEquals("5", ids("user_id", "t_user_role", "role_id", 5));
		Browser service = new Browser().logon("service", "service123");
		assertTrue(service.get("/app/privilege/user-role/1").body().contains("<h1>User roles</h1>"));

		// A role posted with no users is left with no user-role rows.
		assertEquals(SUCCESS, admin.post("/app/privilege/user-role", "role", "5").body());
		assertEquals("", ids("user_id", "t_user_role", "role_id", 5));
	}

	@Test
	public void savesKeepExactlyThePostedIds() throws Exception {
		// stored {101,102,103}, posted {102,104}: 104 is added, 101 and 103 are removed
		GafTestServer.update("INSERT INTO t_role_resource (entity_id, role_id, resource_id) VALUES (91, 4, 101), (92, 4, 102), (93, 4, 103)");
		assertEquals(SUCCESS, admin.post("/app/privilege/role", "role", "4", "resource", "102", "resource", "104").body());
		assertEquals("102,104", ids("resource_id", "t_role_resource", "role_id", 4));
		// Entity id 92 shows that the kept grant is the original row, not one deleted and inserted
		// again.
		assertEquals("92", String.valueOf(GafTestServer.query("SELECT entity_id FROM t_role_resource WHERE role_id = 4 AND resource_id = 102")));
	}

	@Test
	public void aFailedSaveAnswersFailure() throws Exception {
		// a grant stored twice cannot be removed as one row
		GafTestServer.update("INSERT INTO t_user_menu (entity_id, user_id, menu_id) VALUES (95, 3, 11), (96, 3, 11)");
		String answer = admin.post("/app/privilege/user", "user", "3", "menu", "1").body();
		assertTrue(answer, answer.startsWith("{\"status\":\"FAILURE\",\"message\":\"") && answer.contains("unique result"));
		// Both duplicate rows are still there after the failed save.
		assertEquals("11,11", ids("menu_id", "t_user_menu", "user_id", 3));
	}

	@Test
	public void dataDictionaryFindsValuesContainingTheTerm() throws Exception {
		// The term matches without regard to case: "I" finds both Beijing and Shanghai, with
		// Beijing listed first. maxRows=1 then keeps only Beijing.
		String lookup = "/app/datadictionary?tableName=t_location&keyColumnName=entity_id&valueColumnName=location_name";
		assertEquals("[{\"key\":\"2\",\"label\":\"Beijing\",\"value\":\"Beijing\"},{\"key\":\"1\",\"label\":\"Shanghai\",\"value\":\"Shanghai\"}]",
				admin.get(lookup + "&maxRows=5&term=I").body());
		assertEquals("[{\"key\":\"2\",\"label\":\"Beijing\",\"value\":\"Beijing\"}]", admin.get(lookup + "&maxRows=1&term=i").body());
		// without maxRows
		assertEquals(admin.get(lookup + "&maxRows=5&term=I").body(), admin.get(lookup + "&term=I").body());
	}

	@Test
	public void dataDictionaryRefusesANameThatIsNoIdentifierOrNoDeclaredLookup() throws Exception {
		// "%20l" makes the table name "t_location l", which is not a plain identifier, and the
		// answer is an empty body.
		assertEquals("", admin.get("/app/datadictionary?tableName=t_location%20l&keyColumnName=entity_id&valueColumnName=location_name&maxRows=5&term=a").body());
		// t_role is an entity's table, but no Dictionary annotation names it
		assertEquals("", admin.get("/app/datadictionary?tableName=t_role&keyColumnName=entity_id&valueColumnName=role_name&maxRows=5&term=a").body());
	}
}
