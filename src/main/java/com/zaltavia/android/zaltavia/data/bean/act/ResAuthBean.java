/*
 * Holds an authorization reply: result flag, message, id and status code.
 */
package com.zaltavia.android.zaltavia.data.bean.act;

public class ResAuthBean {
    public boolean result;
    public String message;
    public int id;
    public int status;
}
