/*
 * Tests BCloudSMSClient against a RecordingServer whose replies follow the gateway form
 * "<id>,<status>\n<count>". Gateway errors and connection failures surface as FOSSException codes.
 */
package com.teldatra.sms.adapter.bcloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.net.URLDecoder;

import com.teldatra.common.exception.FOSSException;
import com.teldatra.common.net.http.RecordingServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class BCloudSMSClientTest {

	private RecordingServer server;
	private BCloudSMSClient client;

	@Before
	public void start() throws Exception {
		server = new RecordingServer();
		client = new BCloudSMSClient(server.url(), "demo", "secret");
	}

	@After
	public void stop() {
		server.server.stop(0);
	}

	/**
	 * fail() throws AssertionError, which the catch does not take, so the test fails if sendSMS
	 * returns normally.
	 */
	private void assertCode(String code) {
		try {
			client.sendSMS("13800000000", "hi");
			fail();
		} catch (FOSSException e) {
			assertEquals(code, e.getCode());
		}
	}

	@Test
	public void sendSMSReturnsIdAndPostsFormWithSettersKeepingOnBlank() throws Exception {
		server.reply = "id7,0\n2";
		// A blank user and a null password leave the constructor values, as the posted form's demo
		// and secret show.
		client.setGwUser(" ");
		client.setGwPwd(null);
		assertEquals("id7", client.sendSMS("13800000000,13900000000", "您好"));
		// The body arrives URL-encoded, so it is decoded before matching the Chinese text and
		// commas.
		String form = URLDecoder.decode(server.body, "UTF-8");
		assertTrue(form, form.contains("account=demo&pswd=secret&mobile=13800000000,13900000000&msg=您好"));
	}

	@Test
	public void sendSMSThrowsGatewayStatusOrUnreachable() {
		// A non-zero status on the first line becomes the exception code.
		server.reply = "id8,103\n0";
		assertCode("103");
		// Nothing listens on port 1, so the connection failure maps to -9999.
		client.setGwUrl("http://127.0.0.1:1/");
		assertCode("-9999");
	}

	@Test
	public void sendSMSReturnsNullOnSingleLineReply() throws Exception {
		// Status 0 without a second line gives null instead of the id.
		server.reply = "id9,0";
		assertNull(client.sendSMS("13800000000", "hi"));
	}

}
