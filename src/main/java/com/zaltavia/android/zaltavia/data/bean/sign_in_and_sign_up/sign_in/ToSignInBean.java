/*
 * Bundles six public text fields, all null until assigned, with no validation or logic.
 */
package com.zaltavia.android.zaltavia.data.bean.sign_in_and_sign_up.sign_in;

public class ToSignInBean {
    public String phone;
    public String type;
    public String password;
    public String uid;
    public String verifyToken;
    public String oid;
}
