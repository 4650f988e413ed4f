/*
 * Sends SMS content to a mobile number through a gateway configured by URL, user and password
 * setters.
 */
package com.teldatra.sms.adapter;

import com.teldatra.common.exception.FOSSException;

public interface SMSAdapter {

	public String sendSMS(String mobileNo, String content) throws FOSSException;

	public void setGwUrl(String url);

	public void setGwUser(String user);

	public void setGwPwd(String pwd);

}
