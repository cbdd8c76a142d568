/*
 * Pairs a contact name with a phone number; the only constructor requires both values.
 */
package com.zaltavia.android.zaltavia.data.bean.message;

public class PhoneNumberBean {
    public String name;
    public String phone;

    public PhoneNumberBean(String name, String phone) {
        this.name = name;
        this.phone = phone;
    }
}
