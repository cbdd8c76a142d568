/*
 * Public int id and text message with no logic; until assigned they read 0 and null.
 */
package com.zaltavia.android.zaltavia.data.bean.sign_in_and_sign_up.forget_password;

public class ForgetPasswordBean {
    public int id;
    public String message;
}
