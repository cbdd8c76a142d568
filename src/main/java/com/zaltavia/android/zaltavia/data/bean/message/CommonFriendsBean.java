/*
 * Carries a short user profile: id, username, company, position and avatar.
 */
package com.zaltavia.android.zaltavia.data.bean.message;

public class CommonFriendsBean {

    public String id;
    public String username;
    public String companyName;
    public String companyPosition;
    public String avatar;

}
