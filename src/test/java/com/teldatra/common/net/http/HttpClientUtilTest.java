/*
 * Posts through HttpClientUtil to a fresh RecordingServer and checks both the returned text and
 * what the server received.
 */
package com.teldatra.common.net.http;

import static org.junit.Assert.assertEquals;

import org.apache.commons.httpclient.NameValuePair;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class HttpClientUtilTest {

	private RecordingServer server;

	@Before
	public void start() throws Exception {
		server = new RecordingServer();
		// The two-line reply makes the expected "okdone" show that reply lines are joined with no
		// separator.
		server.reply = "ok\ndone";
	}

	@After
	public void stop() {
		server.server.stop(0);
	}

	@Test
	public void sendDataPostsJsonAndJoinsReplyLines() throws Exception {
		assertEquals("okdone", HttpClientUtil.sendData("{\"a\":1}", server.url()));
		assertEquals("{\"a\":1}", server.body);
		assertEquals("application/json", server.contentType);
		// A 500 status yields an empty string rather than an exception.
		server.status = 500;
		assertEquals("", HttpClientUtil.sendData("{}", server.url()));
	}

	@Test
	public void sendDataWithParamsPostsForm() throws Exception {
		NameValuePair[] form = { new NameValuePair("a", "1"), new NameValuePair("b", "x y") };
		assertEquals("okdone", HttpClientUtil.sendDataWithParams(form, server.url()));
		// "x y" arrives form-encoded as x+y, and pairs keep array order.
		assertEquals("a=1&b=x+y", server.body);
	}

	@Test
	public void sendDataHttpsPostsBody() throws Exception {
		// Points the https method at a plain http URL; only the body and reply are checked.
		assertEquals("okdone", HttpClientUtil.sendDataHttps("{\"b\":2}", server.url()));
		assertEquals("{\"b\":2}", server.body);
	}

}
