/*
 * Exercises the library classes directly in the test JVM, without starting the embedded web
 * server. CSV text is written to a temporary file, read by CSVEntityHelper and turned into row
 * objects by ObjectBuilder, which splits them into a right list and a wrong list. Mail goes to a
 * local GreenMail SMTP server and is read back from it. The cache runs against Redis. The logging
 * tests check the alert record through GafTestServer.alerts, or check System.err. GafRequest holds
 * a request that one test sets and the @After method clears.
 */
package com.gartalix.gaf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.gartalix.gaf.fileupload.CSVEntityHelper;
import com.gartalix.gaf.fileupload.ImportResultObj;
import com.gartalix.gaf.fileupload.ObjectBuilder;
import com.gartalix.gaf.logger.Logger;
import com.gartalix.gaf.logger.LoggerFactory;
import com.gartalix.gaf.logon.UserLogonInfo;
import com.gartalix.gaf.logon.model.LoginHistory;
import com.gartalix.gaf.shared.GafRequest;
import com.gartalix.gaf.tools.CacheManager;
import com.gartalix.gaf.tools.CacheManagerFactory;
import com.gartalix.gaf.user.model.User;
import com.gartalix.gaf.util.Mail;
import com.gartalix.gaf.util.MailUtil;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetupTest;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import javax.mail.Message;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.junit.After;
import org.junit.Test;

/** The library parts: CSV import, mail, Redis cache, logging with alerts. */
public class LibraryTest {

	/**
	 * Runs after every test so that a request bound by the logger test cannot leak into later
	 * ones; onlyMessagesAtOrAboveTheConfiguredLevelAreSent expects its alert line with no "alice:"
	 * prefix.
	 */
	@After
	public void noRequest() {
		GafRequest.setRequest(null);
	}

	/** A row type whose setters take primitives. */
	public static class Reading {
		/**
		 * Package-private so the assertions can read what the import set, since Reading has no
		 * getters.
		 */
		int count;
		double weight;

		public void setCount(int count) {
			this.count = count;
		}

		public void setWeight(double weight) {
			this.weight = weight;
		}
	}

	/**
	 * Maps rows to LoginHistory, the type most of the CSV tests use.
	 */
	private static ImportResultObj importCsv(String csv) throws Exception {
		return importCsv(csv, LoginHistory.class);
	}

	/**
	 * The CSV is written to disk first because the helper is given only a file path, which
	 * packData then reads. deleteOnExit removes the file only when the JVM ends, not after the
	 * test.
	 */
	private static ImportResultObj importCsv(String csv, Class<?> type) throws Exception {
		File file = File.createTempFile("import", ".csv");
		file.deleteOnExit();
		Files.writeString(file.toPath(), csv);
		CSVEntityHelper helper = new CSVEntityHelper();
		helper.setFilePath(file.getPath());
		helper.packData();
		ObjectBuilder builder = new ObjectBuilder();
		builder.setEntityHelper(helper);
		return builder.covertToObject(type);
	}

	@Test
	public void csvImportBuildsAnObjectPerRow() throws Exception {
		// The quoted "1,002" stays one field despite its comma, and the expected userId 1002 shows
		// that the grouping comma is dropped when the value becomes a number.
		ImportResultObj result = importCsv("ID,User Id,Login Ip,Login Time\n7,1,10.0.0.1,2024-01-02\n8,\"1,002\",10.0.0.2,2024-03-04\n");
		assertTrue(result.getWrongObjList().isEmpty());
		List<?> rows = result.getRightObjList();
		assertEquals(2, rows.size());
		LoginHistory second = (LoginHistory) rows.get(1);
		assertEquals("8|1002|10.0.0.2|2024-03-04", second.getEntityId() + "|" + second.getUserId() + "|" + second.getLoginIp() + "|"
				+ new SimpleDateFormat("yyyy-MM-dd").format(second.getLoginTime()));
	}

	@Test
	public void aCsvRowThatFailsLandsInTheWrongList() throws Exception {
		// Row 8 fails on the date "yesterday" and row 9 on "x" as a User Id, so one row is right
		// and two are wrong. Index 0 of the wrong list is row 8, which still carries the entity id
		// 8 read from its ID column.
		ImportResultObj result = importCsv("ID,User Id,Login Time\n7,1,2024-01-02\n8,2,yesterday\n9,x,2024-01-03\n");
		assertEquals(1, result.getRightObjList().size());
		assertEquals(2, result.getWrongObjList().size());
		assertEquals("Unparseable date: \"yesterday\"", result.getWrongObjList().get(0).getMessage());
		assertEquals(Long.valueOf(8), ((LoginHistory) result.getWrongObjList().get(0).getObject()).getEntityId());
	}

	@Test
	public void csvImportSkipsBlankLinesAndSetsPrimitivesAndSingleColumns() throws Exception {
		// The empty line between the two data rows yields no object, and "4" set through
		// setWeight(double) reads back as 4.0.
		ImportResultObj result = importCsv("Count,Weight\n1,2.5\n\n3,4\n", Reading.class);
		assertTrue(result.getWrongObjList().isEmpty());
		assertEquals(2, result.getRightObjList().size());
		Reading second = (Reading) result.getRightObjList().get(1);
		assertEquals("3|4.0", second.count + "|" + second.weight);

		// A file with a single column and no commas still maps its value, here userId 5.
		assertEquals(Long.valueOf(5), ((LoginHistory) importCsv("User Id\n5\n").getRightObjList().get(0)).getUserId());
	}

	@Test
	public void mailIsDeliveredToEveryListWithItsAttachment() throws Exception {
		// The server is stopped in the finally block, so a failed assertion does not leave the
		// SMTP port bound for later tests.
		GreenMail smtp = new GreenMail(ServerSetupTest.SMTP);
		smtp.start();
		try {
			File attachment = File.createTempFile("report", ".txt");
			attachment.deleteOnExit();
			Files.writeString(attachment.toPath(), "attached text");
			Mail mail = new Mail();
			mail.setFrom("gaf@example.com");
			mail.setToList(Arrays.asList("to@example.com"));
			mail.setCcList(Arrays.asList("cc@example.com"));
			mail.setBccList(Arrays.asList("bcc@example.com"));
			mail.setSubject("Monthly report");
			mail.setContent("<p>See the attachment.</p>");
			mail.setMimeType("text/html;charset=UTF-8");
			mail.setAttachFiles(Arrays.asList(attachment.getPath()));
			MailUtil mailUtil = new MailUtil("mail-test.properties");
			mailUtil.init();
			assertTrue(mailUtil.sendMail(mail));

			// Three messages are awaited because GreenMail stores one copy per recipient: to, cc
			// and bcc.
			assertTrue(smtp.waitForIncomingEmail(5000, 3));
			MimeMessage received = smtp.getReceivedMessages()[0];
			assertEquals("Monthly report", received.getSubject());
			assertEquals("to@example.com", received.getRecipients(Message.RecipientType.TO)[0].toString());
			assertEquals("cc@example.com", received.getRecipients(Message.RecipientType.CC)[0].toString());
			// Part 0 holds the HTML content and part 1 the attached file's text.
			MimeMultipart parts = (MimeMultipart) received.getContent();
			assertEquals("<p>See the attachment.</p>", GreenMailUtil.getBody(parts.getBodyPart(0)));
			assertEquals("attached text", parts.getBodyPart(1).getContent());
			// once: the second server of mail-test.properties is not used after the first took it
			assertEquals(3, smtp.getReceivedMessages().length);
		} finally {
			smtp.stop();
		}
	}

	@Test
	public void cachePutsGetsAndDeletesThroughRedis() {
		// Needs a reachable Redis. The random key keeps this run from colliding with entries left
		// by other runs.
		CacheManager cache = CacheManagerFactory.getCacheManager();
		String key = "gaf-test-" + UUID.randomUUID();
		assertTrue(cache.put(key, "cached"));
		assertEquals("cached", cache.get(key));
		assertTrue(cache.delete(key));
		// After the delete, get answers null rather than the old value.
		assertNull(cache.get(key));
	}

	@Test
	public void loggerPrefixesTheLoggedOnUserAndSendsTheAlert() throws Exception {
		// The proxies make it look as if alice is logged on. The session answers info when the
		// first argument is "USER_LOGON_INFO" and null otherwise. The request answers that session
		// for getSession and null for every other method.
		User user = new User();
		user.setLoginId("alice");
		UserLogonInfo info = new UserLogonInfo();
		info.setUser(user);
		HttpSession session = (HttpSession) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { HttpSession.class },
				(proxy, method, args) -> "USER_LOGON_INFO".equals(args[0]) ? info : null);
		GafRequest.setRequest((HttpServletRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] { HttpServletRequest.class }, (proxy, method, args) -> method.getName().equals("getSession") ? session : null));

		// The alert record is read as a whole file, so the random suffix makes sure the match is
		// this test's message.
		String message = "disk full " + UUID.randomUUID();
		LoggerFactory.getLogger(LibraryTest.class).error(message);
		// The expected line is tab-separated: level, subject, then the message prefixed with the
		// logged-on user's login id and a colon.
		assertTrue(GafTestServer.alerts().contains("\tERROR\tGAF alert\talice:" + message + "\n"));
	}

	@Test
	public void onlyMessagesAtOrAboveTheConfiguredLevelAreSent() throws Exception {
		// userconf.properties sends ERROR and above
		Logger log = LoggerFactory.getLogger(LibraryTest.class);
		// Both messages are unique, so the checks are not fooled by alerts recorded earlier in the
		// same JVM.
		String below = "below " + UUID.randomUUID();
		String at = "at " + UUID.randomUUID();
		log.warn(below);
		log.error(at, new IllegalStateException());
		assertFalse(GafTestServer.alerts().contains(below));
		assertTrue(GafTestServer.alerts().contains("\tERROR\tGAF alert\t" + at + "\n"));
	}

	@Test
	public void anExceptionAloneIsLoggedWithItsTypeAndStackTrace() throws Exception {
		// System.err is swapped for a buffer and restored in finally, so a throwing logger cannot
		// leave later output captured.
		PrintStream err = System.err;
		ByteArrayOutputStream logged = new ByteArrayOutputStream();
		System.setErr(new PrintStream(logged, true));
		try {
			LoggerFactory.getLogger(LibraryTest.class).error(new IllegalStateException());
		} finally {
			System.setErr(err);
		}
		// Passes only if both the exception type and a stack frame from this class are printed.
		assertTrue(logged.toString(), logged.toString().contains("java.lang.IllegalStateException\n\tat com.gartalix.gaf.LibraryTest."));
	}
}
