package com.gartalix.gaf;

import static org.junit.Assert.assertTrue;

import com.gartalix.data.SendAppMessageAuth;

import java.io.IOException;
import java.net.CookieManager;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.WebAppContext;

/**
 * Runs the web application as deployed (src/main/webapp with its web.xml, Spring XML and filters)
 * in an embedded Jetty on a free port of 127.0.0.1, against the database gaf_test, which each start
 * fills anew from schema.sql and data.sql. Surefire gives every test class a JVM of its own.
 */
public class GafTestServer {

	/**
	 * stringtype=unspecified makes the driver send string parameters untyped, so PostgreSQL infers
	 * their type. query and update can then bind strings to non-text columns.
	 */
	static final String DATABASE = "jdbc:postgresql://127.0.0.1:5432/gaf_test?stringtype=unspecified";
	private static Server server;
	private static String url;

	public static synchronized void start() throws Exception {
		if (server != null) {
			return;
		}
		// Connects to the postgres database because gaf_test may not exist yet.
		try (Connection connection = DriverManager.getConnection("jdbc:postgresql://127.0.0.1:5432/postgres", "postgres", "");
				ResultSet found = connection.createStatement().executeQuery("SELECT 1 FROM pg_database WHERE datname = 'gaf_test'")) {
			if (!found.next()) {
				connection.createStatement().execute("CREATE DATABASE gaf_test");
			}
		}
		// Must come before server.start(), so the webapp sees the test database while it starts.
		System.setProperty("jdbc.url", DATABASE);
		// Port 0 lets the system pick a free port. The real port is read back only after start,
		// below.
		server = new Server(new InetSocketAddress("127.0.0.1", 0));
		WebAppContext webApp = new WebAppContext("src/main/webapp", "/gaf");
		// Parent-first class loading: the webapp uses the test classpath's copies of shared
		// classes.
		webApp.setParentLoaderPriority(true);
		// A webapp that fails to start makes server.start() throw, instead of leaving tests to run
		// against a dead context.
		webApp.setThrowUnavailableOnStartupException(true);
		server.setHandler(webApp);
		server.start();
		url = "http://127.0.0.1:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort() + "/gaf";
	}

	private static PreparedStatement prepare(Connection connection, String sql, Object... params) throws SQLException {
		PreparedStatement statement = connection.prepareStatement(sql);
		for (int i = 0; i < params.length; i++) {
			// JDBC parameters are numbered from 1.
			statement.setObject(i + 1, params[i]);
		}
		return statement;
	}

	/** The first column of the first row, or null when there is none. */
	public static Object query(String sql, Object... params) throws SQLException {
		// A fresh connection in autocommit mode, so every change is visible to the webapp at once.
		try (Connection connection = DriverManager.getConnection(DATABASE, "postgres", "");
				PreparedStatement statement = prepare(connection, sql, params);
				ResultSet rows = statement.executeQuery()) {
			return rows.next() ? rows.getObject(1) : null;
		}
	}

	public static void update(String sql, Object... params) throws SQLException {
		try (Connection connection = DriverManager.getConnection(DATABASE, "postgres", "");
				PreparedStatement statement = prepare(connection, sql, params)) {
			statement.executeUpdate();
		}
	}

	/** What the alert stand-in has recorded so far. */
	public static String alerts() throws IOException {
		// Empty while nothing has been recorded. The file grows across tests, so callers match
		// unique text with contains.
		return Files.exists(Paths.get(SendAppMessageAuth.RECORD_FILE)) ? Files.readString(Paths.get(SendAppMessageAuth.RECORD_FILE)) : "";
	}

	/** A client with a cookie jar of its own, as one browser; it follows no redirect. */
	public static class Browser {
		/**
		 * Each Browser holds its own session cookie. Redirects come back as 302 with a Location
		 * header, so tests can assert on them.
		 */
		private final HttpClient client = HttpClient.newBuilder().cookieHandler(new CookieManager())
				.followRedirects(HttpClient.Redirect.NEVER).build();

		/** Logs on and checks that the logon succeeded. */
		public Browser logon(String loginId, String password) throws Exception {
			String answer = post("/app/logon", "loginId", loginId, "password", password).body();
			assertTrue(answer, answer.contains("\"status\":\"SUCCESS\""));
			return this;
		}

		public HttpResponse<String> get(String path, String... headers) throws Exception {
			HttpRequest.Builder request = HttpRequest.newBuilder(URI.create(url + path));
			// headers() rejects an empty array, so it is called only when there are headers; names
			// and values alternate.
			if (headers.length > 0) {
				request.headers(headers);
			}
			return client.send(request.build(), HttpResponse.BodyHandlers.ofString());
		}

		/** A form post of name, value pairs. */
		public HttpResponse<String> post(String path, String... nameValues) throws Exception {
			return send(path, false, nameValues);
		}

		/** The same post as an AJAX call. */
		public HttpResponse<String> ajaxPost(String path, String... nameValues) throws Exception {
			return send(path, true, nameValues);
		}

		private HttpResponse<String> send(String path, boolean ajax, String... nameValues) throws Exception {
			StringBuilder form = new StringBuilder();
			// Names and values alternate, and an odd count throws. Only values are URL-encoded. A
			// repeated name, such as menu, sends several values.
			for (int i = 0; i < nameValues.length; i += 2) {
				form.append(i == 0 ? "" : "&").append(nameValues[i]).append('=')
						.append(URLEncoder.encode(nameValues[i + 1], StandardCharsets.UTF_8));
			}
			HttpRequest.Builder request = HttpRequest.newBuilder(URI.create(url + path))
					.header("Content-Type", "application/x-www-form-urlencoded")
					.POST(HttpRequest.BodyPublishers.ofString(form.toString()));
			if (ajax) {
				request.header("X-Requested-With", "XMLHttpRequest");
			}
			return client.send(request.build(), HttpResponse.BodyHandlers.ofString());
		}
	}
}
