/*
 * Stand-in for the SMS gateway that BCloudSMSClient sends to, which can't be had here.
 * Run: java stubs/SmsGateway.java PORT ACCOUNT PASSWORD   (listens on 127.0.0.1)
 * Each POSTed send form is answered "<id>,<status>\n<numbers sent to>": status 0 when sent,
 * 101 for a wrong account or password, 103 when mobile is not 11-digit numbers separated by commas.
 */
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class SmsGateway {

	private static long lastId;

	public static void main(String[] args) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
		server.createContext("/", exchange -> {
			Map<String, String> form = new HashMap<>();
			for (String field : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
				String[] pair = field.split("=", 2);
				form.put(URLDecoder.decode(pair[0], StandardCharsets.UTF_8), pair.length > 1 ? URLDecoder.decode(pair[1], StandardCharsets.UTF_8) : "");
			}
			long id = ++lastId;
			String mobile = form.getOrDefault("mobile", "");
			String status = !args[1].equals(form.get("account")) || !args[2].equals(form.get("pswd")) ? "101"
					: mobile.matches("\\d{11}(,\\d{11})*") ? "0" : "103";
			int sent = "0".equals(status) ? mobile.split(",").length : 0;
			if (sent > 0) {
				System.out.println(id + " " + mobile + " " + form.get("msg"));
			}
			byte[] reply = (id + "," + status + "\n" + sent).getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, reply.length);
			exchange.getResponseBody().write(reply);
			exchange.close();
		});
		server.start();
	}

}
