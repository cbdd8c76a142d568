package com.zaltavia.android.zaltavia.data.bean.message;

public class FriendApplyRequestBean {
    /**
     * id : 703
     * userId : 5790
     * friendId : 154
     * status : INITIAL
     * message : 重新请求添加好友
     * name :
     * avatar :
     * createTime : 2018-04-02 10:13:08 +0000
     */

    public String id;
    public String userId;
    public String friendId;
    /**
     * status holds raw text such as INITIAL, not an enum, so compare it as a string.
     */
    public String status;
    public String message;
    public String name;
    public String avatar;
    public String createTime;


}
