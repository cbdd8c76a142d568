/*
 * Holds one user's activity registration: ticket, status and its description, sign-in flag and
 * time, and the user's profile and company. Every field is a String, flags and times included.
 */
package com.zaltavia.android.zaltavia.data.bean.act;

import java.io.Serializable;

public class ActCheckoutBean implements Serializable {

    public String id;
    public String userId;
    public String activityId;
    public String theme;
    public String createTime;
    public String ticket;
    public String status;
    public String statusDesc;
    public String isSignIn;
    public String signInTime;
    public String username;
    public String avatar;
    public String phone;
    public String companyName;
    public String companyPosition;
}
