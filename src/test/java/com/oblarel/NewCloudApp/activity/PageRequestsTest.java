/*
 * Runs a local HTTP server for each test and drives the page's JavaScript bridge (Ajax and
 * PushMsgConfig) through a PageHarness. It then checks both what reached the server and the
 * javascript: URL the page was sent back. The handler stores the last request line, body and X-At
 * header in fields that the test thread reads afterwards. Answers arrive asynchronously, so
 * awaitCallback polls the harness's last URL and idles the main looper between tries. start must
 * run before each test so that the bridge exists, and stop frees the port for the next test.
 */
package com.oblarel.NewCloudApp.activity;

import static org.junit.Assert.*;

import com.oblarel.NewCloudApp.PageHarness;
import com.oblarel.NewCloudApp.filedir.ReadFromFile;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetSocketAddress;
import java.net.URLEncoder;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Requests the page sends to a server on this machine: the push server setting's port, 8091. */
@RunWith(RobolectricTestRunner.class)
public class PageRequestsTest {
	private PageHarness h;
	private AboutActivity.Javascript js;
	private HttpServer server;
	/**
	 * These are volatile because the server's own thread writes them while the test thread reads
	 * them.
	 */
	private volatile String request, body, header;

	@Before
	public void start() throws Exception {
		// Binding fails while another server holds the port, which is why stop must release it
		// after every test.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 8091), 0);
		server.createContext("/", ex -> {
			request = ex.getRequestMethod() + " " + ex.getRequestURI();
			body = ReadFromFile.read(ex.getRequestBody(), "UTF-8");
			header = ex.getRequestHeaders().getFirst("X-At");
			// Only the /text path answers HTML; every other path answers the JSON that the
			// one-argument awaitCallback expects.
			boolean text = ex.getRequestURI().getPath().equals("/text");
			byte[] answer = (text ? "it's <b>\"plain\"</b>" : "{\"ok\":\"it's\"}").getBytes("UTF-8");
			ex.getResponseHeaders().add("Content-Type", text ? "text/html" : "application/json");
			ex.sendResponseHeaders(200, answer.length);
			ex.getResponseBody().write(answer);
			ex.close();
		});
		server.start();
		h = new PageHarness();
		js = h.bridge();
	}

	@After
	public void stop() {
		server.stop(0);
	}

	private void awaitCallback(String id) throws Exception {
		awaitCallback(id, "{\"ok\":\"it's\"}");
	}

	private void awaitCallback(String id, String answer) throws Exception {
		String start = "javascript:YdbOpen.resultForCallback(" + id + ",[" + answer + ",{";
		// With 500 tries at 20 ms each, the test waits about 10 s before failing with the last URL
		// as the message.
		for (int i = 0; h.lastUrl() == null || !h.lastUrl().startsWith(start); i++) {
			assertTrue(h.lastUrl(), i < 500);
			Thread.sleep(20);
			PageHarness.idle();
		}
		assertTrue(h.lastUrl(), h.lastUrl().contains("\"code\":\"200\""));
	}

	@Test
	public void ajaxAnswersReachThePage() throws Exception {
		js.Ajax("{\"url\":\"http://127.0.0.1:8091/list?q=1\",\"method\":\"get\"}", "1");
		awaitCallback("1");
		assertEquals("GET /list?q=1", request);
		String post = "{\"url\":\"http://127.0.0.1:8091/save\",\"method\":\"post\",\"data\":{\"k\":\"v\"}}";
		js.Ajax(post, "2");
		awaitCallback("2");
		// With data and no pictures, the post goes form-encoded as "k=v".
		assertEquals("k=v", body);
		File pic = new File(h.page.getCacheDir(), "pic.png");
		FileOutputStream out = new FileOutputStream(pic);
		out.write("PIXELS".getBytes("UTF-8"));
		out.close();
		// Once a picture path is listed, the same post goes out multipart, with the field and the
		// file bytes as separate parts.
		h.page.picPathList.add(pic.getPath());
		js.Ajax(post, "3");
		awaitCallback("3");
		assertTrue(body, body.contains("name=\"k\"\r\n\r\nv\r\n"));
		assertTrue(body, body.contains("filename=\"pic.png\"\r\nContent-Type: application/octet-stream\r\n\r\nPIXELS\r\n"));
	}

	@Test
	public void ajaxSendsValuesWholeAndHandsTextBackAsAString() throws Exception {
		js.Ajax("{\"url\":\"http://127.0.0.1:8091/save\",\"method\":\"post\",\"headers\":{\"X-At\":\"12:30, UTC\"},"
				+ "\"data\":{\"at\":\"12:30, UTC\",\"next\":\"http://a/b\"}}", "4");
		awaitCallback("4");
		assertEquals("12:30, UTC", header);
		// Each value is URL-encoded whole: ':' becomes %3A, ',' becomes %2C, a space becomes '+'
		// and '/' becomes %2F.
		assertEquals("at=12%3A30%2C+UTC&next=http%3A%2F%2Fa%2Fb", body);
		// no method: a GET; a text answer reaches the page as a string
		js.Ajax("{\"url\":\"http://127.0.0.1:8091/text\"}", "5");
		// JSONObject.quote gives the JSON string literal with its inner quotes escaped, so here
		// the callback array starts with a string, not an object.
		awaitCallback("5", JSONObject.quote("it's <b>\"plain\"</b>"));
		assertEquals("GET /text", request);
	}

	@Test
	public void pushSettingsGoToThePushServer() throws Exception {
		js.PushMsgConfig("{\"alias\":\"u1\"}", "pushed");
		PageHarness.idle();
		// A single idle is enough here, and the answer's single quote arrives backslash-escaped so
		// the quoted JavaScript argument stays whole.
		assertEquals("javascript:pushed( '{\"ok\":\"it\\'s\"} ');", h.lastUrl());
		assertEquals("POST /push", request);
		// deviceid depends on the device, so only the start and the end of the body are fixed; msg
		// carries the settings JSON URL-encoded.
		assertTrue(body, body.startsWith("appsid=1001&deviceid="));
		assertTrue(body, body.endsWith("&msg=" + URLEncoder.encode("{\"alias\":\"u1\"}", "UTF-8")));
	}
}
