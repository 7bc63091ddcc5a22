/*
 * Exercises the administration screens of the running test server through one admin Browser shared
 * by all tests, plus sessions for alice, bob and demo. It covers list views with dictionary
 * options and grid settings, paged and sorted loads answered as XML rows, user create, read,
 * update and delete, password changes, column order composition, CSV export, action buttons by
 * privilege, and the GetDropdownListValueByKey function. Tests that change shared rows such as
 * passwords put them back, so later logons still work.
 */
package com.gartalix.gaf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.gartalix.gaf.GafTestServer.Browser;
import com.gartalix.gaf.datadictionary.Dictionary;
import com.gartalix.gaf.ftl.GetDropdownListValueByKey;
import com.gartalix.gaf.util.EncryptionHelper;

import java.net.http.HttpResponse;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.Test;

/** User and role administration, password change, grid settings, CSV export and the FreeMarker functions. */
public class AdministrationTest {

	/**
	 * Logged on once in start and reused by every test, so its session carries the sort history
	 * and the grid settings across tests.
	 */
	private static Browser admin;

	@BeforeClass
	public static void start() throws Exception {
		GafTestServer.start();
		admin = new Browser().logon("admin", "admin123");
	}

	@Test
	public void listShowsTheGridSettingAndTheOptions() throws Exception {
		String users = admin.get("/app/user/list").body();
		// data-col-seq is empty while no grid setting is saved for this list.
		assertTrue(users, users.contains("<table id=\"userGrid\" data-col-seq=\"\">"));
		// Department and location options come from dictionary keys and names, and status L shows
		// as Locked.
		assertTrue(users.contains("<option value=\"2\">Finance</option>") && users.contains("<option value=\"3\">London</option>"));
		assertTrue(users.contains("<option value=\"L\">Locked</option>"));
		assertTrue(admin.get("/app/role/list").body().contains("<option value=\"1\">Shanghai</option>"));
	}

	@Test
	public void loadPagesSortsAndFiltersInTheDatabase() throws Exception {
		// Five roles sorted by name, two rows a page: total is ceil(5/2) = 3, and page 2 holds the
		// third and fourth names, Clerk then Operator.
		String page = admin.get("/app/role/load?page=2&rows=2&sidx=roleName&sord=asc").body();
		assertTrue(page, page.contains("<page>2</page>\n\t<total>3</total>\n\t<records>5</records>"));
		assertTrue(page, page.matches("(?s).*<row id=\"5\"><cell>5</cell><cell>Clerk</cell>.*<row id=\"4\"><cell>4</cell><cell>Operator</cell>.*"));
		// Splitting on "<row " yields one piece more than the rows, so 3 pieces minus 1 gives 2
		// rows.
		assertEquals(2, page.split("<row ").length - 1);

		// the list view starts a new sort history; each load's sort key is then added last
		admin.get("/app/role/list");
		// Filtering by location 2 leaves two roles, and roleCode descending puts Operator before
		// Auditor.
		String filtered = admin.get("/app/role/load?page=1&rows=15&locationId=2&sidx=roleCode&sord=desc").body();
		assertTrue(filtered, filtered.contains("<records>2</records>"));
		assertTrue(filtered, filtered.matches("(?s).*<cell>Operator</cell>.*<cell>Auditor</cell>.*"));
	}

	@Test
	public void loadPagingRules() throws Exception {
		admin.get("/app/user/list");
		// a page past the end is answered as page 1, with the rows of the page asked for: none
		String past = admin.get("/app/user/load?page=9&rows=2&sidx=loginId&sord=asc").body();
		// The page number is reset to 1, yet no row is returned.
		assertTrue(past, past.contains("<page>1</page>") && !past.contains("<row id"));
		// any sord but asc sorts descending
		String descending = admin.get("/app/user/load?page=1&rows=1&sidx=loginId&sord=x").body();
		// sord=x sorts loginId descending, so of admin, alice, bob, demo and service the one-row
		// page holds service.
		assertTrue(descending, descending.contains("<cell>service</cell>"));
	}

	@Test
	public void createReadUpdateDelete() throws Exception {
		// The create action answers an empty form.
		assertTrue(admin.post("/app/user/create").body().contains("<input name=\"loginId\" value=\"\">"));
		// An update with no id creates the user; the check below shows the password stored as its
		// SHA-1 hash.
		admin.post("/app/user/update", "loginId", "carol", "password", "carol123", "userName", "Carol", "departmentId", "2", "locationId", "3");
		Object id = GafTestServer.query("SELECT entity_id FROM t_user WHERE login_id = 'carol'");
		assertEquals(EncryptionHelper.SHA1("carol123"), GafTestServer.query("SELECT password FROM t_user WHERE entity_id = ?", id));

		String detail = admin.post("/app/user/read/" + id).body();
		assertTrue(detail, detail.contains("value=\"Carol\"") && detail.contains("<option value=\"3\" selected>London</option>"));
		// With an id, the update changes the name, and the password it does not send keeps its
		// hash.
		admin.post("/app/user/update", "id", id.toString(), "entityId", id.toString(), "userName", "Carol Ann");
		assertEquals("Carol Ann|" + EncryptionHelper.SHA1("carol123"), GafTestServer.query("SELECT user_name || '|' || password FROM t_user WHERE entity_id = ?", id));
		// a failing update answers the exception's message
		String failed = admin.post("/app/role/update", "roleName", "Too long", "roleCode", "C".repeat(51)).body();
		assertTrue(failed, failed.startsWith("could not execute statement"));

		admin.post("/app/user/delete/" + id);
		assertNull(GafTestServer.query("SELECT entity_id FROM t_user WHERE login_id = 'carol'"));
	}

	@Test
	public void passwordChange() throws Exception {
		Browser alice = new Browser().logon("alice", "alice123");
		// The password view is prefilled with the session's loginId.
		assertTrue(alice.get("/app/user/password").body().contains("name=\"loginId\" value=\"alice\""));
		assertEquals("{\"status\":\"SUCCESS\",\"message\":\"password changed!\"}",
				alice.post("/app/user/password", "loginId", "alice", "oldPassword", "alice123", "newPassword", "alice456").body());
		// alice's latest access log row is her password change; it must show oldPassword as ******
		// and neither password text.
		String logged = (String) GafTestServer.query("SELECT parameters FROM t_user_access_resource_log WHERE user_id = 3 ORDER BY entity_id DESC LIMIT 1");
		assertTrue(logged, logged.contains("oldPassword=******") && !logged.contains("alice123") && !logged.contains("alice456"));
		new Browser().logon("alice", "alice456");
		// admin resets user 3, alice, through password/admin back to alice123, restoring the
		// shared password that other tests log on with.
		assertTrue(admin.post("/app/user/password/admin", "entityId", "3", "newPassword", "alice123").body().contains("\"SUCCESS\""));
		new Browser().logon("alice", "alice123");
	}

	@Test
	public void passwordChangeFailures() throws Exception {
		// A wrong old password is refused, before the new one is looked at.
		assertEquals("{\"status\":\"FAILURE\",\"message\":\"old password is not correct\"}",
				admin.post("/app/user/password", "loginId", "bob", "oldPassword", "wrong", "newPassword", "x").body());
		// newPassword missing, so the empty check fails.
		assertEquals("{\"status\":\"FAILURE\",\"message\":\"loginId or oldPassword or newPassword can't be empty\"}",
				admin.post("/app/user/password", "loginId", "bob", "oldPassword", "bob123").body());
		// No user has entity id 999.
		assertEquals("{\"status\":\"FAILURE\",\"message\":\"user dosen't exist\"}",
				admin.post("/app/user/password/admin", "entityId", "999", "newPassword", "x").body());
		// User 4 exists, but no newPassword is sent.
		assertEquals("{\"status\":\"FAILURE\",\"message\":\"newPassword can't be empty\"}",
				admin.post("/app/user/password/admin", "entityId", "4").body());
		// bob's password is unchanged by all these failed attempts.
		new Browser().logon("bob", "bob123");
	}

	@Test
	public void gridSettingsAreSavedShownAndDeleted() throws Exception {
		// colWidth gives each column's width and hidden flag; colSeq gives the column order.
		admin.post("/app/role/saveGridSetting", "colSeq", "[2,0,1]",
				"colWidth", "[{\"name\":\"roleName\",\"width\":\"120\",\"hidden\":false},{\"name\":\"roleCode\",\"width\":\"60\",\"hidden\":true}]");
		String list = admin.get("/app/role/list").body();
		assertTrue(list, list.contains("data-col-seq=\"[2,0,1]\""));
		assertTrue(list, list.contains("<th data-name=\"roleName\" data-width=\"120\">"));
		// hidden true is rendered as a hidden attribute on the header cell.
		assertTrue(list, list.contains("<th data-name=\"roleCode\" data-width=\"60\" hidden>"));
		// the user list keeps its own setting
		assertTrue(admin.get("/app/user/list").body().contains("data-col-seq=\"\""));

		// deleteGridSetting answers the list view without the setting, and the stored row, keyed
		// by a grid id ending in the controller's class name, is removed.
		assertTrue(admin.get("/app/role/deleteGridSetting").body().contains("<table id=\"roleGrid\" data-col-seq=\"\">"));
		assertNull(GafTestServer.query("SELECT entity_id FROM t_grid_setting WHERE jqgrid_id LIKE '%RoleController'"));
	}

	@Test
	public void colSeqIsComposedWithTheSavedOrder() throws Exception {
		// Grants bob, user 4, resource 108 directly, so his calls below are allowed.
		GafTestServer.update("INSERT INTO t_user_resource (entity_id, user_id, resource_id) VALUES (90, 4, 108)");
		Browser bob = new Browser().logon("bob", "bob123");
		String seq = "SELECT col_seq FROM t_grid_setting WHERE user_id = 4";
		bob.post("/app/user/saveGridSetting", "colSeq", "[3,1,0,2]");
		bob.post("/app/user/saveGridSetting", "colSeq", "[2,0,3,1]");
		// The second order indexes into the saved one: saved [3,1,0,2] read at 2, 0, 3 and 1 gives
		// 0, 3, 2 and 1, so [0,3,2,1] is stored.
		assertEquals("[0,3,2,1]", GafTestServer.query(seq));
		// an index outside the saved order is answered with the error and changes nothing
		String answer = bob.post("/app/user/saveGridSetting", "colSeq", "[7,0,1,2]").body();
		// The answer begins with this fixed text, and the stored order stays as it was.
		assertTrue(answer, answer.startsWith("Meet error when saving column width: "));
		assertEquals("[0,3,2,1]", GafTestServer.query(seq));
	}

	@Test
	public void exportWritesTheCsvFileAndReturnsIt() throws Exception {
		// The CSV text and a data name are posted; the answer returns the same text as an Excel
		// download.
		HttpResponse<String> csv = admin.post("/app/user/export2Csv", "dataName", "users", "exportData", "login,name\nadmin,Administrator\n");
		assertEquals("login,name\nadmin,Administrator\n", csv.body());
		assertTrue(csv.headers().firstValue("Content-Type").get().startsWith("application/vnd.ms-excel"));
		// The header value starts with "filename=", cut off here to leave users_<digits>.csv.
		String file = csv.headers().firstValue("Content-disposition").get().substring("filename=".length());
		assertTrue(file, file.matches("users_\\d+\\.csv"));
		// The same text was also written to a file of that name in java.io.tmpdir.
		assertEquals(csv.body(), Files.readString(Paths.get(System.getProperty("java.io.tmpdir"), file)));
	}

	@Test
	public void viewsShowActionsByPrivilegeAndDictionaryNames() throws Exception {
		String adminList = admin.get("/app/user/list").body();
		// admin sees create, update and delete buttons; demo sees read only.
		assertTrue(adminList.contains("id=\"create\"") && adminList.contains("id=\"update\"") && adminList.contains("id=\"delete\""));
		String demoList = new Browser().logon("demo", "demo123").get("/app/user/list").body();
		assertTrue(demoList.contains("id=\"read\""));
		assertFalse(demoList.contains("id=\"create\"") || demoList.contains("id=\"update\"") || demoList.contains("id=\"delete\""));

		// Location and department ids are shown as their dictionary names, here Shanghai and IT.
		assertTrue(admin.get("/app/role/load?page=1&rows=1&sidx=roleName&sord=asc").body()
				.contains("<cell>Administrator</cell><cell>ADMIN</cell><cell>Shanghai</cell><cell>IT</cell>"));
		// The read view joins location and department with a comma, a newline and a tab.
		assertTrue(admin.post("/app/role/read/3").body().contains("<p id=\"placement\">Beijing,\n\tSales</p>"));
		// a Dictionary of several value columns gives their values joined
		assertEquals("Auditor AUDIT", new GetDropdownListValueByKey().exec(Arrays.asList(Grant.class.getName(), "getRoleId", "3")));
	}

	/** A getter whose Dictionary names two value columns. */
	public static class Grant {
		/**
		 * The key column entity_id is matched to the key 3 passed to the function, and the two
		 * value columns give the name and code.
		 */
		@Dictionary(tableName = "t_role", keyColumnName = "entity_id", valueColumnName = { "role_name", "role_code" }, categoryName = "")
		public Long getRoleId() {
			// Never called for its value; the function finds this getter by class and method name
			// and reads only its annotation.
			return null;
		}
	}
}
