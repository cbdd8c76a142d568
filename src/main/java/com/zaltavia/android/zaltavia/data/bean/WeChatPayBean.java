/*
 * Holds the signed parameters for a WeChat Pay app payment.
 */
package com.zaltavia.android.zaltavia.data.bean;

import com.google.gson.annotations.SerializedName;

public class WeChatPayBean {
	public String noncestr;
	/**
	 * package is a Java keyword, so Gson maps that JSON key onto packageX.
	 */
	@SerializedName("package")
	public String packageX;
	public String prepayid;
	public String sign;
	public String timestamp;
}
