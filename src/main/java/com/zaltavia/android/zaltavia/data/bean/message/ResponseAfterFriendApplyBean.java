package com.zaltavia.android.zaltavia.data.bean.message;

public class ResponseAfterFriendApplyBean {
    /**
     * id : 703
     * status : INITIAL
     * message :
     * result : true
     */

    public int id;
    public String status;
    public String message;
    /**
     * result is a primitive boolean and defaults to false.
     */
    public boolean result;
}
