/*
 * Holds the ids, time and button and status texts that one order card displays; it is
 * Serializable, so instances can go through Java serialization.
 */
package com.zaltavia.android.zaltavia.data.bean;

import java.io.Serializable;

public class OrderCardViewNeedInfoToShowBean implements Serializable {
	public String buttonText;
	public String doneText;
	public String itemId;
	public String orderId;
	public String productOrPackage;
	public String time;
	public String willText;

}
