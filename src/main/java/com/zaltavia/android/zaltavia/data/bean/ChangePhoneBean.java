/*
 * Holds a new phone number together with separate unbind and bind verification tokens.
 */
package com.zaltavia.android.zaltavia.data.bean;

public class ChangePhoneBean {
	public String bindVerifyToken;
	public String number;
	public String unbindVerifyToken;
}
