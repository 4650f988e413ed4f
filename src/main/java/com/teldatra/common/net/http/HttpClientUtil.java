/*
 * Static helpers that POST to a URL with Commons HttpClient, two of them sending a string body
 * under a JSON content-type header and one sending name-value pairs. Each call builds its own
 * client with the connect timeout, executes a single PostMethod, and reads the response body only
 * when the status is 200. Any other status, or any exception raised during the call, is logged and
 * becomes an empty string rather than an error. Each method releases its connection in a finally
 * block.
 */
package com.teldatra.common.net.http;

import com.teldatra.common.exception.FOSSException;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.NameValuePair;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.methods.RequestEntity;
import org.apache.commons.httpclient.methods.StringRequestEntity;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@SuppressWarnings("deprecation")
public class HttpClientUtil {
	
	private static final String APPLICATION_JSON = "application/json";
	private static final String CONTENT_TYPE_TEXT_JSON = "text/json";
	private static final String UTF_8="UTF-8";  
	/**
	 * Connection-establish timeout in milliseconds; no read timeout is set.
	 */
	private static final int CONNECTION_TIMEOUT=15000;	//连接超时时间15秒钟
	private static final Logger logger = LoggerFactory.getLogger(HttpClientUtil.class);
	
	public final static String sendData(String data,String url) throws FOSSException{
		HttpClient httpClient = new HttpClient();  
		// The timeout is set on this client's own connection manager, so it affects only this one
		// call.
		httpClient.getHttpConnectionManager().getParams().setConnectionTimeout(CONNECTION_TIMEOUT); 
		RequestEntity se = null;
		
		PostMethod httpPost = new PostMethod(url);
		httpPost.setRequestHeader("content-type", APPLICATION_JSON);
		// A null or empty data string posts with no request body, only the JSON content-type
		// header.
		if (data!=null&&!data.equals("")){
			se = new StringRequestEntity(data);
			httpPost.setRequestEntity(se);
		}
		
		try {
			// Only status 200 leads to the body being read; a 201 or 204, for example, is logged
			// as a failure and yields an empty string.
			int responseCode = httpClient.executeMethod(httpPost);
			String responseString ="";
			if (responseCode==HttpStatus.SC_OK){
				InputStream txtis = httpPost.getResponseBodyAsStream();
				// The body is decoded with the platform default charset, and readLine drops line
				// terminators, so a body "a\nb" comes back as "ab".
				BufferedReader br = new BufferedReader(new InputStreamReader(txtis)); 
				String tempbf = null;
				StringBuffer responseStr = new StringBuffer(100);
				while ((tempbf = br.readLine()) != null) {
					responseStr.append(tempbf);
				}
				responseString = responseStr.toString();
			}else{
				logger.error("请求："+url+"，失败，返回码:"+responseCode);
			}
			return responseString;
		    
		} catch (Exception e) {
			e.printStackTrace();
			logger.error("请求："+url+"，失败:"+e.getMessage());
		}finally {
			// Runs whether the call succeeded, returned a non-200 status or threw.
			httpPost.releaseConnection();
		}
		// Reached only after an exception, so a caller cannot tell a failed request from a 200
		// response with an empty body.
		return "";
	}
	
	public final static String sendDataWithParams(NameValuePair[] param,String url) throws FOSSException{
		HttpClient httpClient = new HttpClient();  
		httpClient.getHttpConnectionManager().getParams().setConnectionTimeout(CONNECTION_TIMEOUT); 
		
		PostMethod httpPost = new PostMethod(url);
		// The pairs are sent as a URL-encoded form body instead of the JSON header and string
		// entity used by the other two methods.
		httpPost.setRequestBody(param);
		try {
			int responseCode = httpClient.executeMethod(httpPost);
			if (responseCode==HttpStatus.SC_OK){
				InputStream txtis = httpPost.getResponseBodyAsStream();
				BufferedReader br = new BufferedReader(new InputStreamReader(txtis)); 
				String tempbf = null;
				StringBuffer responseStr = new StringBuffer(100);
				while ((tempbf = br.readLine()) != null) {
					responseStr.append(tempbf);
				}
				return responseStr.toString();
			}else{
				logger.error("请求："+url+"，失败，返回码:"+responseCode);
			}
		    
		} catch (Exception e) {
			e.printStackTrace();
			logger.error("请求："+url+"，失败:"+e.getMessage());
		}finally {
			httpPost.releaseConnection();
		}
		// Both a non-200 status and an exception end here with an empty string.
		return "";
	}
	
	public final static String sendDataHttps(String data,String url) throws FOSSException{
		HttpClient httpClient = new HttpClient();
		
		httpClient.getHttpConnectionManager().getParams().setConnectionTimeout(CONNECTION_TIMEOUT); 
		RequestEntity se = null;
		PostMethod httpPost = null;
		try {
			 // The PostMethod is built inside the try, so an exception from the URL is caught and
			 // logged while httpPost is still null, which is why finally checks for null.
			 httpPost = new PostMethod(url);
			 httpPost.setRequestHeader("content-type", APPLICATION_JSON);
			 // Unlike sendData, the entity is set even when data is empty.
			 se = new StringRequestEntity(data);
			 httpPost.setRequestEntity(se); 
			 int responseCode = httpClient.executeMethod(httpPost); 
			 // Every status code is logged at info level before it is checked.
			 logger.info("Http Response:"+responseCode);
			 String responseString ="";
			 if (responseCode==HttpStatus.SC_OK){						 
				InputStream txtis = httpPost.getResponseBodyAsStream(); 
				BufferedReader br = new BufferedReader(new InputStreamReader(txtis));
				String tempbf = null;
				StringBuffer responseStr = new StringBuffer(100);
				while ((tempbf = br.readLine()) != null) {
					responseStr.append(tempbf);
				}
				responseString = responseStr.toString();
				
			 }else{
				 logger.error("请求："+url+"，失败，返回码:"+responseCode); 
			 }
			 return responseString;
		} catch (Exception e) {
			e.printStackTrace();
			logger.error("请求："+url+"，失败:"+e.getMessage());
		}finally {
			if (httpPost!=null){
				httpPost.releaseConnection();
			}
		}
		return "";
	}
	

	public static void main(String[] args) throws Exception{
		// Only constructs an instance; no request is sent.
		new HttpClientUtil();
	}
	

}
