/*
 * Wraps the JDK HttpServer on a loopback port picked by the system. Tests set status and reply
 * before a call and read body and contentType after it.
 */
package com.teldatra.common.net.http;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/**
 * Local HTTP server for the tests: records the last request and answers the status and body set here.
 */
public class RecordingServer {

	public final HttpServer server;
	/**
	 * Overwritten by each request, so only the last one is kept.
	 */
	public String body;
	public String contentType;
	public int status = 200;
	public String reply = "";

	public RecordingServer() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			contentType = exchange.getRequestHeaders().getFirst("Content-Type");
			byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
			// The length is the UTF-8 byte count, not the character count. An empty reply passes
			// 0, which the JDK server treats as a chunked body.
			exchange.sendResponseHeaders(status, bytes.length);
			exchange.getResponseBody().write(bytes);
			exchange.close();
		});
		server.start();
	}

	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
	}

}
