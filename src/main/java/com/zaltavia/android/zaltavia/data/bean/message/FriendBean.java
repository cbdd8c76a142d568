package com.zaltavia.android.zaltavia.data.bean.message;

import java.io.Serializable;

/**
 * One friend of the signed-in user. firstLetter is not sent by the server: the lists set it from
 * the name before sorting, and select marks the friend in a pick list. The bean travels as an
 * Intent extra, so it is Serializable.
 */
public class FriendBean implements Serializable {

    public int userId;
    public String username;
    public String avatar;
    public String companyName;
    public String companyPosition;
    public String firstLetter;
    private boolean select;

    public String getUsername() {
        return username;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
