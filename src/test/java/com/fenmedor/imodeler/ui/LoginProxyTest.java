/*
 * Covers two page requests that reach beyond the page. The first is a login sent as ajax with
 * useproxy true to a separately started Java process on localhost:9999. The second is a remote
 * model posted with #22, which must be stored in the workspace. Both tests read the workspace file
 * imms afterwards to check what was kept. The login test clears its system property and stops the
 * process in finally, so a failing assertion leaves neither behind.
 */
package com.fenmedor.imodeler.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fenmedor.core.base.io.IO;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The login through the proxy browser against the proxy server stand-in (stubs/ProxyServer.java
 * on localhost:9999), and a remote model kept in the workspace.
 */
class LoginProxyTest {

	private static final String USER = "anna@example.org";

	@TempDir
	File workspace;

	/**
	 * Parses the workspace file imms as JSON; the tests call it only after the page has been
	 * closed.
	 */
	private JSONObject imms() throws Exception {
		return new JSONObject(IO.readAsString(new File(workspace, "imms")));
	}

	@Test
	void loginThroughTheProxyAnswersThePageAndTheUserIsKept() throws Exception {
		// Runs the server source file with the java launcher of the running JDK. Stdout and stderr
		// are merged, so the first line read below carries either the listening message or the
		// error.
		Process server = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(), "stubs/ProxyServer.java")
				.redirectErrorStream(true).start();
		try {
			// its first line tells it listens (or why not)
			String line = new BufferedReader(new InputStreamReader(server.getInputStream(), StandardCharsets.UTF_8)).readLine();
			assertTrue(line != null && line.startsWith("Proxy stand-in on"), String.valueOf(line));
			// ProxyBrowser.getServerUrl reads it on each call
			System.setProperty("com.fenmedor.im.url", "http://localhost:9999");

			try (PageHarness page = new PageHarness(workspace)) {
				page.ajax("let/user/login", "POST", new JSONObject().put("Username", USER).put("Password", "secret"), true);

				// The ajax answer reaches the page as iMOD.ajaxsuccess, with the response text as
				// its first argument.
				JSONArray answer = page.waitForCall("iMOD.ajaxsuccess", 0);
				assertEquals(USER, new JSONObject(answer.getString(0)).getString("Username"));
				assertEquals("http://localhost:9999", page.calls("GLOBAL_EDITOR.proxyURL =").get(0).getString(0));
				// the page keeps the user who logged in
				page.post("#23", USER);
			}
			// imms is read after the page is closed and must hold the user that was posted with
			// #23.
			assertEquals(USER, imms().getString("Username"));
		} finally {
			System.clearProperty("com.fenmedor.im.url");
			server.destroy();
			// Waiting for the process to end frees port 9999 before another test runs.
			server.waitFor();
		}
	}

	@Test
	void remoteModelIsCachedAndOpened() throws Exception {
		JSONObject remote = new JSONObject().put("@uuid", "7b2e3c4d-5e6f-4a71-9b8c-0d1e2f3a4b5c").put("@name", "Remote")
				.put("#boxes", new JSONArray()).put("#arrows", new JSONArray());

		try (PageHarness page = new PageHarness(workspace)) {
			page.post("#22", new JSONObject().put("model", remote).put("lastmod", 1700000000000L).put("user", USER).toString());

			assertEquals("Remote", new JSONObject(page.waitForCall("GLOBAL_EDITOR.fromJSON", 0).getString(0)).getString("@name"));
			assertEquals(Boolean.TRUE, page.browser.evaluate("return GLOBAL_EDITOR.diagram.remotely;"));
		}
		// The posted model is written as <uuid>.imm. imms records it as the last model, along with
		// the remote flag, user and lastmod taken from the post.
		assertEquals("Remote", new JSONObject(IO.readAsString(new File(workspace, "7b2e3c4d-5e6f-4a71-9b8c-0d1e2f3a4b5c.imm"))).getString("@name"));
		JSONObject imms = imms();
		assertEquals("7b2e3c4d-5e6f-4a71-9b8c-0d1e2f3a4b5c", imms.getString("lastModel"));
		JSONObject info = imms.getJSONObject("7b2e3c4d-5e6f-4a71-9b8c-0d1e2f3a4b5c");
		assertTrue(info.getBoolean("remotely"));
		assertEquals(USER, info.getString("username"));
		assertEquals(1700000000000L, info.getLong("lastmod"));
	}
}
