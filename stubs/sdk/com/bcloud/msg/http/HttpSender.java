/*
 * Stand-in for the SMS gateway vendor's HTTP SDK, which no registry serves: posts one send
 * request to the gateway as a UTF-8 form and returns the gateway's reply body as it came.
 */
package com.bcloud.msg.http;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.methods.PostMethod;

public class HttpSender {

	public static String batchSend(String uri, String account, String pswd, String mobile, String msg,
			boolean needstatus, String product, String extno) throws Exception {
		PostMethod method = new PostMethod(uri);
		method.getParams().setContentCharset("UTF-8");
		method.addParameter("account", account);
		method.addParameter("pswd", pswd);
		method.addParameter("mobile", mobile);
		method.addParameter("msg", msg);
		method.addParameter("needstatus", String.valueOf(needstatus));
		if (product != null) {
			method.addParameter("product", product);
		}
		if (extno != null) {
			method.addParameter("extno", extno);
		}
		try {
			int status = new HttpClient().executeMethod(method);
			if (status != HttpStatus.SC_OK) {
				throw new Exception("HTTP status " + status);
			}
			return method.getResponseBodyAsString();
		} finally {
			method.releaseConnection();
		}
	}

}
