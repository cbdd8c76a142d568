/*
 * Holds a reply with an id, a numeric code, a text message and two times.
 */
package com.zaltavia.android.zaltavia.data.bean.message.chat;

public class ReceiptBean {

    /**
     * recvTime : 1518000194820
     * id : 17
     * sendTime : 1518144780321
     * code : 0
     * message : 发送成功
     */

    public long recvTime;
    public int id;
    /**
     * Times are long because values such as 1518144780321 exceed the int maximum of 2147483647.
     */
    public long sendTime;
    public int code;
    public String message;
}
