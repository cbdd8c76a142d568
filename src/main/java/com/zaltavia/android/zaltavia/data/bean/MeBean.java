/*
 * Holds the current account's id, email and phone number.
 */
package com.zaltavia.android.zaltavia.data.bean;

public class MeBean {

    public String email;
    public int id;
    public String phone;
}
