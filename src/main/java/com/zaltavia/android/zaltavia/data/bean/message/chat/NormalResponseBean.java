package com.zaltavia.android.zaltavia.data.bean.message.chat;

public class NormalResponseBean {

    /**
     * id : 694
     * message : 你好啊
     * status : v
     * result : true
     * like : true
     */

    public int id;
    public String message;
    public int status;
    public boolean result;
    /**
     * like and result are primitives and read false when absent.
     */
    public boolean like;

}
