/*
 * Holds a phone-change reply: a result flag, a status code, a message and an id.
 */
package com.zaltavia.android.zaltavia.data.bean;

public class ChangePhoneResBean {
	public int id;
	public String message;
	public boolean result;
	public int status;
}
