/*
 * Sends SMS through a gateway's batch-send HTTP call and turns the gateway's text reply into a
 * message id or an exception. Gateway URL, account and password start from field defaults and can
 * be replaced through the constructor or the adapter setters. The remaining options are passed to
 * the call unchanged.
 */
package com.teldatra.sms.adapter.bcloud;

import com.bcloud.msg.http.HttpSender;
import com.teldatra.common.exception.FOSSException;
import com.teldatra.common.util.CommonUtil;
import com.teldatra.sms.adapter.SMSAdapter;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 创蓝接口发送类
 *
 */
public class BCloudSMSClient implements SMSAdapter {
	
	//短信网关配置
	private String uri = "http://203.0.113.10/msg/index.jsp";
	private String account = "YOUR_ACCOUNT";
	private String pswd = "YOUR_PASSWORD";
	/**
	 * These three values go to every batchSend call as they are; no method here changes them.
	 */
	private boolean needstatus = true;
	private String product = null; 
	private String extno = null;
	private static final Logger logger = LoggerFactory.getLogger(BCloudSMSClient.class);

	public BCloudSMSClient() {
		super();
	}


	public BCloudSMSClient(String uri, String account, String pswd) {
		super();
		this.uri = uri;
		this.account = account;
		this.pswd = pswd;
	}

	@Override
	public String sendSMS(String mobileNo, String content) throws FOSSException {
		String returnString ="";
		try {
			//调用网关批量发送接口
			returnString = HttpSender.batchSend(uri, account, pswd, mobileNo, content, needstatus, product, extno);
		} catch (Exception ee) {
			logger.error("创蓝短信网关错误："+ee.getMessage());
			// Any failure inside the gateway call surfaces as code -9999 carrying the underlying
			// message.
			throw new  FOSSException("-9999", "创蓝短信网关错误："+ee.getMessage());
		} 
		if(CommonUtil.isNotNull(returnString)){
			// The reply must have at least two lines, with the status in the second comma field of
			// the first line: "abc,0\nxyz" returns "abc", "abc,103\nxyz" throws with code 103, and
			// a one-line reply returns null.
			String[ ] ss=returnString.split("\n");
			if(ss.length>1){
				String[] tt=ss[0].split("\\,");
				if(tt.length>1){
					if("0".equals(tt[1])){
						return tt[0];
					}else{
						throw new  FOSSException(tt[1], "创蓝短信网关错误："+tt[1]);
					}
					
				}
			}
		}
		// Null also covers a first line that has no comma.
		return null;
	}
	/**
	 * 创蓝短信网关测试
	 * @param args
	 */
   public static void main(String[] args) {
	try {
		BCloudSMSClient client=new BCloudSMSClient();
		// System properties that are not set leave the field defaults in place, because the
		// setters ignore values that CommonUtil.isNotNull rejects.
		client.setGwUrl(System.getProperty("gwUrl"));
		client.setGwUser(System.getProperty("gwUser"));
		client.setGwPwd(System.getProperty("gwPwd"));
		String str=client.sendSMS("13800000000", "您好，欢迎测试");
		String[ ] ss=str.split("\n");
		if(ss.length>1){
			String[ ] tt=ss[0].split("\\,");
			System.out.println(tt[0]);
		}
		System.out.println(ss[0]);
	} catch (Exception e) {
		e.printStackTrace();
	}
   
   }


	@Override
	public void setGwUrl(String url) {
		if(CommonUtil.isNotNull(url)){
			this.uri=url;
		}
		
	}


	@Override
	public void setGwUser(String user) {
		if(CommonUtil.isNotNull(user)){
			this.account=user;
		}
		
	}


	@Override
	public void setGwPwd(String pwd) {
		if(CommonUtil.isNotNull(pwd)){
			this.pswd=pwd;
		}
		
	}

}
