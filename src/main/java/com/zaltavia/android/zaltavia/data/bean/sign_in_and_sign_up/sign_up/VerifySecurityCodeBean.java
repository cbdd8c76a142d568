/*
 * Pairs a number string with a verifyToken; both are public and null until set.
 */
package com.zaltavia.android.zaltavia.data.bean.sign_in_and_sign_up.sign_up;

public class VerifySecurityCodeBean {
    public String number;
    public String verifyToken;
}
