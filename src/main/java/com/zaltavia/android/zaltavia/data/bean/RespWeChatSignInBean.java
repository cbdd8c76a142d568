/*
 * Holds the fields of WeChat's OAuth access-token reply, each field named after the reply's JSON
 * key.
 */
package com.zaltavia.android.zaltavia.data.bean;

public class RespWeChatSignInBean {
	public String access_token;
	public int expires_in;
	public String openid;
	public String refresh_token;
	public String scope;
	public String unionid;
}
