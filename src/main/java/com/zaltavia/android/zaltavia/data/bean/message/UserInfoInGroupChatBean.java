package com.zaltavia.android.zaltavia.data.bean.message;

/**
 * des:群成员
 */
public class UserInfoInGroupChatBean{

    /**
     * userId : 608
     * username :
     * role : NONE
     * avatar :
     * companyName :
     * companyPosition : 董事长
     */

    public String userId;
    public String username;
    /**
     * role holds raw text such as NONE; no fixed set is enforced.
     */
    public String role;
    public String avatar;
    public String companyName;
    public String companyPosition;

}
